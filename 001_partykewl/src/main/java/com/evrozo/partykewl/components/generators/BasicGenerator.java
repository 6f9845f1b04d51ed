package com.evrozo.partykewl.components.generators;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.components.AbstractEmitter;
import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.components.AbstractMaterial;
import com.evrozo.partykewl.components.AbstractRenderer;
import com.evrozo.partykewl.factory.factories.AffectorFactory;
import com.evrozo.partykewl.factory.factories.EmitterFactory;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.factory.factories.MaterialFactory;
import com.evrozo.partykewl.message.Message;
import com.evrozo.partykewl.message.messages.MsgComponentRenamed;
import com.evrozo.partykewl.particles.ParticleIterator;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.particles.ParticleRange;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;

/**
 * The generator: it names its emitters, affectors, material and child generators (properties
 * ending in "_objectreference", looked up by name in the factories on each rendering pass), takes
 * a range of particles from the ParticleManager and, on each render, lets its emitters emit and
 * move the particles, applies its own affectors and those of its parents, and hands every live
 * particle to the renderer. Then it renders its children, which are moved by its affectors too.
 */
public class BasicGenerator extends AbstractGenerator {

    /**
     * These lists hold names, not components: each name is looked up in its factory on every pass,
     * so a name with no factory entry is skipped rather than failing, and onMessage keeps the
     * names in step with renames.
     */
    private ArrayList<String> emitters = new ArrayList<String>();
    private ArrayList<String> affectors = new ArrayList<String>();
    private ArrayList<String> children = new ArrayList<String>();
    private String material = null;
    /* Size of the particle range taken from the ParticleManager */
    private int maxParticles = 1000;
    /* Orientation of the particles, read by the renderer (0 faces the camera) */
    private int orientation = 0;

    /**
     * Null until the first render allocates it, and again after freeMemory; a clone also starts
     * with null.
     */
    private ParticleRange range = null;

    public BasicGenerator(String p_name) {
        super(p_name);
    }

    @Override
    public boolean isNeedToUpdateOnEachFrame() {
        ArrayList<AbstractAffector> l_affectors = getAffectorComponents();
        int count = l_affectors.size();
        for (int i = 0; i < count; i++) {
            if (l_affectors.get(i).isNeedToUpdateParentGeneratorOnEachFrame())
                return true;
        }
        return false;
    }

    /* Emitters start again and every particle of the range dies */
    @Override
    public void reset() {
        ArrayList<AbstractEmitter> l_emitters = getEmitterComponents();
        int count = l_emitters.size();
        for (int i = 0; i < count; i++) {
            l_emitters.get(i).reset();
        }
        if (range != null)
            ParticleManager.getInstance().initializeRange(range);
    }

    /* Gives the particle range back to the ParticleManager; the next render takes a new one */
    @Override
    public void freeMemory() {
        if (range != null) {
            ParticleManager.getInstance().freeRange(range);
            range = null;
        }
    }

    @Override
    public void render(AbstractRenderer p_renderer, GeneratorContext p_context) {
        ParticleManager PM = ParticleManager.getInstance();
        // When the ParticleManager cannot provide maxParticles, nothing is drawn this frame and
        // the allocation is tried again on the next render.
        if (range == null) {
            range = PM.allocRange(maxParticles);
            if (range == null)
                return;
        }

        ArrayList<AbstractEmitter> l_emitters = getEmitterComponents();
        ArrayList<AbstractAffector> l_affectors = getAffectorComponents();

        // The generator has no transformation of its own: its world matrix is its parent's one.
        p_context.getLocalMatrix().setIdentity();
        // Full = parent × identity, so the full world matrix ends up equal to the parent's one.
        p_context.getFullWorldMatrix().mul(p_context.getParentWorldMatrix(), p_context.getLocalMatrix());

        /* Affectors: the direct ones, then the ones inherited from the parents */
        p_context.clearDirectAffectors();
        // The direct affectors replace whatever the previous generator left in the context.
        // onNewRenderingPass runs once per pass, before any particle is affected.
        p_context.getDirectAffectors().addAll(l_affectors);
        boolean l_useDirection = false;
        int count = p_context.getDirectAffectorsCount();
        for (int i = 0; i < count; i++) {
            AbstractAffector l_affector = p_context.getDirectAffectorAt(i);
            l_affector.onNewRenderingPass(p_context);
            // One affector using particle direction is enough to turn the flag on, whether it is
            // direct or inherited.
            l_useDirection |= l_affector.isUseDirectionOfParticles();
        }
        int l_parentCount = p_context.getParentAffectorsCount();
        for (int i = 0; i < l_parentCount; i++) {
            l_useDirection |= p_context.getParentAffectorAt(i).isUseDirectionOfParticles();
        }
        p_context.setUseDirectionOfParticles(l_useDirection);
        // The count covers every emitter, direct affector and parent affector, and it is set
        // before emission and the particle loop, which both use it.
        p_context.setCountOfRandoms(AbstractEmitter.getRandomsUsed(l_emitters)
                + AbstractAffector.getRandomsUsed(p_context.getDirectAffectors())
                + AbstractAffector.getRandomsUsed(p_context.getParentAffectors()));

        /* Emission: each emitter adds the particles due this frame, marked with its index */
        int l_emitterCount = l_emitters.size();
        for (int i = 0; i < l_emitterCount; i++) {
            // The index is a position in the list resolved this frame, not in the name list. Each
            // particle keeps it, and the loop below reads it back to pick the emitter that moves
            // that particle.
            p_context.setIndexOfCurrentEmitter(i);
            // updateFrame runs before updateParticles, for each emitter in turn.
            l_emitters.get(i).updateFrame(p_context);
            l_emitters.get(i).updateParticles(p_context, range);
        }

        /* Move, affect and render every particle, freeing those at the end of their life */
        p_context.setOrientation(orientation);
        p_renderer.beginGenerator(this, p_context);
        AbstractMaterial l_material = getMaterialComponent();
        if (l_material != null)
            p_renderer.installMaterial(l_material, p_context);

        // freeParticle is given the last kept particle so it can unlink the current one. Until a
        // particle has been kept, that predecessor is INVALID_PARTICLE.
        int l_previous = ParticleManager.INVALID_PARTICLE;
        ParticleIterator l_it = new ParticleIterator(range);
        while (l_it.isValid()) {
            int l_current = l_it.currentRelative();
            p_context.tCurrentParticle = l_it.currentAbsolute();
            // The per-particle definition and randoms are cleared so nothing carries over from the
            // previous particle.
            p_context.particleDefinition.reset();
            p_context.resetRandomsForCurrentParticle();

            int l_emitterIndex = PM.extractParticleParentEmitter(p_context.tCurrentParticle);
            // A particle whose emitter index is beyond the emitters resolved this frame counts as
            // dead and is freed, as is one whose emitter reports the end of its life.
            boolean l_alive = l_emitterIndex < l_emitterCount
                    && l_emitters.get(l_emitterIndex).updateParticlePosition(p_context);

            // The iterator moves on before the particle is freed, since freeing relinks it.
            l_it.nextAbsolute();
            if (l_alive) {
                // Direct affectors run first, then inherited ones, using the counts taken before
                // the loop.
                for (int i = 0; i < count; i++) {
                    p_context.getDirectAffectorAt(i).affect(p_context);
                }
                for (int i = 0; i < l_parentCount; i++) {
                    p_context.getParentAffectorAt(i).affect(p_context);
                }
                p_renderer.renderParticle(p_context);
                // l_previous moves on only for kept particles, so it always points at the particle
                // linked before the next one.
                l_previous = l_current;
            } else {
                range.freeParticle(l_previous, l_current);
            }
        }
        p_renderer.endGenerator(this);

        /* Children: placed by this generator's world matrix and moved by its affectors */
        if (children.size() > 0) {
            // The context's matrices are shared with the children and overwritten by them, so
            // copies are taken to restore the parent matrix and to reset it before each child.
            Matrix4f l_parentMatrix = new Matrix4f(p_context.getParentWorldMatrix());
            Matrix4f l_fullMatrix = new Matrix4f(p_context.getFullWorldMatrix());
            // This generator's affectors are pushed onto the inherited list for the children.
            // Exactly as many are popped afterwards, so the caller and the siblings see the list
            // unchanged.
            p_context.getParentAffectors().addAll(l_affectors);
            int l_childCount = children.size();
            for (int i = 0; i < l_childCount; i++) {
                AbstractGenerator l_child = (AbstractGenerator) GeneratorFactory.getInstance().get(children.get(i));
                // A generator naming itself as a child is skipped, since rendering it would
                // recurse without end.
                if (l_child != null && l_child != this) {
                    // Each child starts from this generator's full matrix, whatever the previous
                    // child left in the context.
                    p_context.getParentWorldMatrix().set(l_fullMatrix);
                    l_child.render(p_renderer, p_context);
                }
            }
            for (int i = 0; i < l_affectors.size(); i++) {
                p_context.popParentAffector();
            }
            p_context.getParentWorldMatrix().set(l_parentMatrix);
        }
    }

    /* References follow the components renamed in the factories */
    @Override
    public void onMessage(Message p_msg) {
        if (p_msg instanceof MsgComponentRenamed) {
            MsgComponentRenamed l_msg = (MsgComponentRenamed) p_msg;
            renameReference(emitters, l_msg.getOldName(), l_msg.getNewName());
            renameReference(affectors, l_msg.getOldName(), l_msg.getNewName());
            renameReference(children, l_msg.getOldName(), l_msg.getNewName());
            // A null material never matches, because equals(null) is false.
            if (l_msg.getOldName().equals(material))
                material = l_msg.getNewName();
        }
    }

    private static void renameReference(ArrayList<String> p_names, String p_old, String p_new) {
        // Only the first occurrence of the old name is renamed.
        int l_index = p_names.indexOf(p_old);
        if (l_index >= 0)
            p_names.set(l_index, p_new);
    }

    @Override
    public BasicGenerator clone() {
        BasicGenerator cloned = (BasicGenerator) super.clone();
        // The clone references the same components but owns its lists and has no particles yet.
        cloned.emitters = new ArrayList<String>(emitters);
        cloned.affectors = new ArrayList<String>(affectors);
        cloned.children = new ArrayList<String>(children);
        cloned.range = null;
        return cloned;
    }

    @Override
    public void destroy() {
        // The range is handed back before the base class destroys the component.
        freeMemory();
        super.destroy();
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        // When the base class refuses the container, which happens for a container of another
        // component type, nothing here changes.
        if (!super.onConfigurationChange(p_pc))
            return false;

        // A missing key gives an empty list and a missing material gives null. MaxParticles and
        // Orientation keep their current values when absent.
        emitters = getNames(p_pc, "emitter_objectreference");
        affectors = getNames(p_pc, "affector_objectreference");
        children = getNames(p_pc, "generator_objectreference");
        material = p_pc.getString("material_objectreference");
        if (p_pc.getString("MaxParticles") != null)
            maxParticles = StringUtils.intFromString(p_pc.getString("MaxParticles"));
        if (p_pc.getString("Orientation") != null)
            orientation = StringUtils.intFromString(p_pc.getString("Orientation"));
        // A new size takes effect with a new range.
        freeMemory();
        return true;
    }

    /* One reference is a simple property, several are a collection */
    private static ArrayList<String> getNames(PropertyContainer p_pc, String p_key) {
        ArrayList<String> l_result = new ArrayList<String>();
        ArrayList<Object> l_values = p_pc.getCollection(p_key);
        if (l_values != null) {
            for (Object l_value : l_values) {
                // Every value must be a String, or the cast throws ClassCastException.
                l_result.add((String) l_value);
            }
        }
        return l_result;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc))
            return false;

        // One collection entry is written per name, in list order, and an empty list writes
        // nothing, so it loads back as an empty list.
        for (String l_name : emitters)
            p_pc.addCollectionProperty("emitter_objectreference", l_name);
        for (String l_name : affectors)
            p_pc.addCollectionProperty("affector_objectreference", l_name);
        for (String l_name : children)
            p_pc.addCollectionProperty("generator_objectreference", l_name);
        // A null material is not written, so loading the saved container back gives null.
        if (material != null)
            p_pc.addSimpleProperty("material_objectreference", material, true);
        p_pc.addSimpleProperty("MaxParticles", Integer.toString(maxParticles), true);
        p_pc.addSimpleProperty("Orientation", Integer.toString(orientation), true);
        return true;
    }

    /**
     * Names of the child generators, looked up in the GeneratorFactory.
     */
    public ArrayList<String> getChildren() {
        // This is the live list: editing it changes what is rendered and saved.
        return children;
    }

    private ArrayList<AbstractEmitter> getEmitterComponents() {
        // A new list is built on each call, in name order, without the unknown names.
        ArrayList<AbstractEmitter> l_result = new ArrayList<AbstractEmitter>();
        for (String l_name : emitters) {
            AbstractEmitter l_emitter = (AbstractEmitter) EmitterFactory.getInstance().get(l_name);
            if (l_emitter != null)
                l_result.add(l_emitter);
        }
        return l_result;
    }

    private ArrayList<AbstractAffector> getAffectorComponents() {
        ArrayList<AbstractAffector> l_result = new ArrayList<AbstractAffector>();
        for (String l_name : affectors) {
            AbstractAffector l_affector = (AbstractAffector) AffectorFactory.getInstance().get(l_name);
            if (l_affector != null)
                l_result.add(l_affector);
        }
        return l_result;
    }

    private AbstractMaterial getMaterialComponent() {
        // Null when no material is named or the name is unknown; render then installs no material.
        return material == null ? null : (AbstractMaterial) MaterialFactory.getInstance().get(material);
    }
}
