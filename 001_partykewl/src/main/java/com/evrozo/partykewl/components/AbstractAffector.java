package com.evrozo.partykewl.components;

import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.shapes.GeometricShape;
import com.evrozo.partykewl.utils.GeneratorContext;

import java.util.ArrayList;

/* Generic abstract Affector class to acts or change little effects on particles and/or particles emitters */
public abstract class AbstractAffector extends Component {
    /**
     * Every affector is created with type AFFECTOR, which Component.onConfigurationChange later
     * checks against the saved "type" property.
     */
    public AbstractAffector(String p_name) {
        super(p_name, Type.AFFECTOR);
    }

    /* Affect particles using context given in p_context */
    public abstract void affect(GeneratorContext p_context);

    /* Return the random count used by this affector */
    public abstract int getCountOfRandomUsed();

    /* Return true if the parent generator of this affector needs to be updated on each frame */
    public boolean isNeedToUpdateParentGeneratorOnEachFrame() {
        return false;
    }

    /* This method will be called on every new generator rendering pass. Useful for resetting state on some affectors. */
    public void onNewRenderingPass(GeneratorContext p_context) {

    }

    /* Return true if this affector actually return list of geometric shapes on getListOfGeometricShapes */
    public final boolean hasGeometricShapes() {
        // Null and empty are treated alike, so subclasses may return either to mean no shapes.
        ArrayList<GeometricShape> l_shapes = getListOfGeometricShapes();
        return l_shapes != null && l_shapes.size() > 0;
    }

    /* Return array of geometric shapes used by this affector. NULL is a valid value, returned by default implementation */
    public ArrayList<GeometricShape> getListOfGeometricShapes() {
        return null;
    }

    /* Return true if this affector need direction of the particle in order to do some computations */
    public boolean isUseDirectionOfParticles() {
        return false;
    }

    /* Return the sum of the random counts used by all affectors in the given array list */
    public static final int getRandomsUsed(ArrayList<AbstractAffector> p_affectors) {
        int l_result = 0;
        int count = p_affectors.size();
        for (int i = 0; i < count; i++) {
            l_result += p_affectors.get(i).getCountOfRandomUsed();
        }
        return l_result;
    }

    /* --- SOME NECESSARY OVERRIDES --- */

    /* String Representation */
    @Override
    public String toString() {
        return super.toString();
    }

    /* Cloning */
    @Override
    public AbstractAffector clone() {
        AbstractAffector cloned = null;
        cloned = (AbstractAffector) super.clone();
        return cloned;
    }

    /* Configuration change */
    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        // Only the base check matters here. A false from Component means the container is null, is
        // not named "component", or holds a different type.
        if (super.onConfigurationChange(p_pc) == false) {
            return false;
        }
        return true;
    }

    /* Save Configuration */
    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (super.saveConfiguration(p_pc) == false) {
            return false;
        }
        return true;
    }
}
