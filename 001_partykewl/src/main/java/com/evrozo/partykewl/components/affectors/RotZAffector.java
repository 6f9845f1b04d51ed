/*
 * Sets each particle's Z rotation from a quadratic in the particle's age. Each affect call draws
 * three random values to spread the constant, linear and squared coefficients, each between base
 * and base plus random times delta. It then evaluates the polynomial at
 * tCurrentParticleLifeWithDelta. The six base/delta pairs are loaded from and saved to a
 * PropertyContainer under keys named after them, and clone copies them.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

public class RotZAffector extends AbstractAffector {

    /**
     * Each coefficient is a pair: the Base value is used as is, and the Delta value is scaled by
     * one random draw and added.
     */
    private float rotZCstBase = 0.0f;
    private float rotZCstDelta = 0.0f;
    private float rotZBase = 0.0f;
    private float rotZDelta = 0.0f;
    private float rotZSqrBase = 0.0f;
    private float rotZSqrDelta = 0.0f;

    public RotZAffector(String name) {
        super(name);
    }

    @Override
    public final int getCountOfRandomUsed() {
        // Must match the three getNextRandom calls in affect.
        return 3;
    }

    @Override
    public final void affect(GeneratorContext context) {
        // y = a*x^2 + b*x + c, y = rotZFactor, x = delta from point appears, a = rotZSqr, b = rotZ, c = rotZCst
        float c = getRotZCstBase() + context.getNextRandom()*getRotZCstDelta();
        // The draws are consumed in the order constant, linear, squared; reordering these lines
        // changes which random value spreads which coefficient.
        float b = getRotZBase() + context.getNextRandom()*getRotZDelta();
        float a = getRotZSqrBase() + context.getNextRandom()*getRotZSqrDelta();
        float t2 = context.tCurrentParticleLifeWithDelta;
        // Quadratic in age. For example, c=0.5, b=2, a=1 and t2=3 give 0.5 + 6 + 9 = 15.5. With
        // all fields at their default of 0, rotation stays 0.
        float rotZ = c + b*t2 + a*t2*t2;
        // Replaces the particle's Z rotation rather than adding to it.
        context.particleDefinition.setRz(rotZ);
    }

    @Override
    public String toString() {
        return super.toString()+" rotZCstBase: "+rotZCstBase+"\n"+
                " rotZCstDelta: "+rotZCstDelta+"\n"+
                " rotZBase: "+rotZBase+"\n"+
                " rotZDelta: "+rotZDelta+"\n"+
                " rotZSqrBase: "+rotZSqrBase+"\n"+
                " rotZSqrDelta: "+rotZSqrDelta+"\n";

    }

    @Override
    public RotZAffector clone() {
        RotZAffector rza = null;
        rza = (RotZAffector)super.clone();
        // Copies all six coefficient fields explicitly onto the object returned by super.clone.
        rza.setRotZCstBase(this.getRotZCstBase());
        rza.setRotZCstDelta(this.getRotZCstDelta());
        rza.setRotZBase(this.getRotZBase());
        rza.setRotZDelta(this.getRotZDelta());
        rza.setRotZSqrBase(this.getRotZSqrBase());
        rza.setRotZSqrDelta(this.getRotZSqrDelta());
        return rza;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer propertyContainer) {
        // When the base class rejects the container, no key is read and false is returned.
        if (!super.onConfigurationChange(propertyContainer)) return false;
        // RotZCstBase
        if ( propertyContainer.getString("RotZCstBase") != null ) {
            // Absent keys leave the current value unchanged.
            setRotZCstBase(StringUtils.floatFromString(propertyContainer.getString("RotZCstBase")));
        }
        // RotZCstDelta
        if ( propertyContainer.getString("RotZCstDelta") != null ) {
            setRotZCstDelta(StringUtils.floatFromString(propertyContainer.getString("RotZCstDelta")));
        }
        // RotZBase
        if ( propertyContainer.getString("RotZBase") != null ) {
            setRotZBase(StringUtils.floatFromString(propertyContainer.getString("RotZBase")));
        }
        // RotZDelta
        if ( propertyContainer.getString("RotZDelta") != null ) {
            setRotZDelta(StringUtils.floatFromString(propertyContainer.getString("RotZDelta")));
        }
        // RotZSqrBase
        if ( propertyContainer.getString("RotZSqrBase") != null ) {
            setRotZSqrBase(StringUtils.floatFromString(propertyContainer.getString("RotZSqrBase")));
        }
        // RotZSqrDelta
        if ( propertyContainer.getString("RotZSqrDelta") != null ) {
            setRotZSqrDelta(StringUtils.floatFromString(propertyContainer.getString("RotZSqrDelta")));
        }
        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer propertyContainer) {
        if (!super.saveConfiguration(propertyContainer)) return false;
        // Unlike the parsing side, the raw float is passed straight to addSimpleProperty.
        propertyContainer.addSimpleProperty("RotZCstBase",getRotZCstBase(), true);
        propertyContainer.addSimpleProperty("RotZCstDelta",getRotZCstDelta(), true);
        propertyContainer.addSimpleProperty("RotZBase",getRotZBase(), true);
        propertyContainer.addSimpleProperty("RotZDelta",getRotZDelta(), true);
        propertyContainer.addSimpleProperty("RotZSqrBase",getRotZSqrBase(), true);
        propertyContainer.addSimpleProperty("RotZSqrDelta",getRotZSqrDelta(), true);
        return true;
    }

    @Override
    public String getValidationString() {
        return super.getValidationString();
    }

    public final float getRotZBase() {
        return rotZBase;
    }

    public final void setRotZBase(float rotZBase) {
        this.rotZBase = rotZBase;
    }

    public final float getRotZDelta() {
        return rotZDelta;
    }

    public final void setRotZDelta(float rotZDelta) {
        this.rotZDelta = rotZDelta;
    }

    public final float getRotZSqrBase() {
        return rotZSqrBase;
    }

    public final void setRotZSqrBase(float rotZSqrBase) {
        this.rotZSqrBase = rotZSqrBase;
    }

    public final float getRotZSqrDelta() {
        return rotZSqrDelta;
    }

    public final void setRotZSqrDelta(float rotZSqrDelta) {
        this.rotZSqrDelta = rotZSqrDelta;
    }

    public float getRotZCstBase() {
        return rotZCstBase;
    }

    public void setRotZCstBase(float rotZCstBase) {
        this.rotZCstBase = rotZCstBase;
    }

    public float getRotZCstDelta() {
        return rotZCstDelta;
    }

    public void setRotZCstDelta(float rotZCstDelta) {
        this.rotZCstDelta = rotZCstDelta;
    }
}
