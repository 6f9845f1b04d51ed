/*
 * Loads an XML particle configuration into the component factories under a name prefix, then
 * drives its main generator frame by frame into a recording renderer and checks what was drawn.
 * loadFountain clears the factories except the renderers before each test and reloads the file, so
 * a rename, clone or removal made in one test does not reach the next. The particle manager
 * singleton is created once for the class. runFrames keeps its frame counter across calls, so
 * successive calls continue one timeline rather than starting over.
 */
package com.evrozo.partykewl;

import static org.junit.Assert.*;

import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.components.emitters.BasicEmitter;
import com.evrozo.partykewl.components.generators.BasicGenerator;
import com.evrozo.partykewl.components.materials.BasicMaterial;
import com.evrozo.partykewl.configurations.XMLConfigurationBuilder;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.factory.factories.EmitterFactory;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.factory.factories.MaterialFactory;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.properties.XMLPropertyContainerBuilder;
import com.evrozo.partykewl.utils.GeneratorContext;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/* The library's jobs, joined as its caller (lorrevio's ParticlesRenderPlugin) joins them */
public class ParticleSystemTest {
    /**
     * Records what the generator draws; the tests read its particles after runFrames as those of
     * the latest frame, which is why the list is empty once every particle has ended.
     */
    private final RecordingRenderer renderer = new RecordingRenderer();
    /**
     * One context is reused for every frame; runFrames sets the frame number, resets it and sets
     * the elapsed time before each render.
     */
    private final GeneratorContext context = new GeneratorContext();
    /**
     * Pre-incremented in runFrames, so the first frame rendered is 1; JUnit makes a new instance
     * for each test, so numbering restarts in each test.
     */
    private int frame = 0;

    @BeforeClass
    public static void initializeParticles() {
        // The manager is one instance for the whole JVM, created with 5000 only if no earlier test
        // class has created it; RulesTest makes the same check.
        if (ParticleManager.getInstance() == null)
            ParticleManager.initializeSingletonInstance(5000);
    }

    @Before
    public void loadFountain() {
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder("fountain.partykewl.xml");
        assertTrue(l_builder.loadConfiguration());
        // Clearing first means the factories hold only this file's components, freshly named, at
        // the start of every test.
        FactoryUtilities.destroyFactoriesExceptRenderers();
        // The prefix is put before each component name, so Fountain is found as system_Fountain
        // and MainGenerator as system_MainGenerator.
        assertTrue(FactoryUtilities.addPropertyContainerToTheFactory("system_", l_builder.getConfigurationClone().getPropertyContainer()));
        // As the caller does before showing a system: emitters start with their loaded durations
        ((BasicGenerator) generator()).reset();
    }

    private AbstractGenerator generator() {
        // Looked up on every call rather than kept, so each frame uses whatever the factory holds
        // under that name at the time.
        return (AbstractGenerator) GeneratorFactory.getInstance().get("system_MainGenerator");
    }

    private void runFrames(int p_count, float p_dt) {
        for (int i = 0; i < p_count; i++) {
            renderer.beginFrame(null);
            context.setCurrentFrame(++frame);
            context.reset();
            // Each frame advances the system by p_dt seconds; four frames of 0.05 s cover 0.2 s.
            context.setElapsedTime(p_dt);
            generator().render(renderer, context);
            renderer.endFrame();
        }
    }

    @Test
    public void fileIsLoadedIntoTheFactoriesWithPrefixedNames() {
        // The rate of 100 comes from the file; the next lookup without the prefix returns null,
        // showing the name was prefixed.
        BasicEmitter l_emitter = (BasicEmitter) EmitterFactory.getInstance().get("system_Fountain");
        assertEquals(100f, l_emitter.getEmissionRate(), 0f);
        assertNull(EmitterFactory.getInstance().get("Fountain"));
        BasicMaterial l_material = (BasicMaterial) MaterialFactory.getInstance().get("system_Spark");
        assertEquals("[spark.png]", l_material.getAListOfUsedTexturePaths().toString());
        assertEquals(1, l_material.getBlendFuncDst());
        assertEquals(0.5f, l_material.getUV().z, 0f);
        // A file that cannot be loaded makes loadConfiguration return false rather than throw.
        assertFalse(new XMLConfigurationBuilder("missing.partykewl.xml").loadConfiguration());
    }

    @Test
    public void framesEmitMoveFadeAndEndParticles() {
        runFrames(4, 0.05f);
        int l_emitted = renderer.particles.size();
        assertTrue("particles emitted: " + l_emitted, l_emitted > 5);
        assertSame(MaterialFactory.getInstance().get("system_Spark"), renderer.material);
        // The test treats index 0 of a recorded particle as its x position and index 3 as its
        // alpha.
        float[] l_first = renderer.particles.get(0);
        // Emitted along +X at velocity 10, faded in by the Fade affector during its first 0.5 s
        assertTrue(l_first[0] > 1f);
        assertTrue(l_first[3] > 0f && l_first[3] < 1f);

        // One more frame of 0.05 s must carry the oldest particle further along +X.
        runFrames(1, 0.05f);
        assertTrue(renderer.particles.get(0)[0] > l_first[0]);

        // Emission stops after 0.5 s, and particles live 1 s
        runFrames(30, 0.05f);
        // 35 frames of 0.05 s make 1.75 s, beyond the 0.5 s of emission plus the 1 s of life, so
        // the last frame draws nothing.
        assertEquals(0, renderer.particles.size());
    }

    @Test
    public void resetAndFreeMemoryRestartTheEmission() {
        // 31 frames, 1.55 s, outlast the 1.5 s of emission and life, so the frame after them is
        // empty.
        runFrames(30, 0.05f);
        runFrames(1, 0.05f);
        assertEquals(0, renderer.particles.size());
        BasicGenerator l_generator = (BasicGenerator) generator();
        // Reset restores the loaded durations and freeMemory follows it; two frames later
        // particles appear again.
        l_generator.reset();
        l_generator.freeMemory();
        runFrames(2, 0.05f);
        assertTrue(renderer.particles.size() > 0);
    }

    @Test
    public void renamedClonedAndRemovedComponents() {
        // Only the name changes, and the generator keeps emitting from the same emitter under its
        // new name.
        assertTrue(EmitterFactory.getInstance().rename("system_Fountain", "system_Jet"));
        runFrames(2, 0.05f);
        assertTrue("the generator follows the renamed emitter", renderer.particles.size() > 0);

        // The clone must get a name other than the original's, and setting its rate to 1 must
        // leave the original's 100 untouched.
        BasicEmitter l_clone = (BasicEmitter) EmitterFactory.getInstance().createClone("system_Jet");
        assertNotEquals("system_Jet", l_clone.getName());
        l_clone.setEmissionRate(1);
        assertEquals(100f, ((BasicEmitter) EmitterFactory.getInstance().get("system_Jet")).getEmissionRate(), 0f);

        // Once the emitter is gone from the factory, the next frame draws none of its particles.
        EmitterFactory.getInstance().remove("system_Jet");
        assertNull(EmitterFactory.getInstance().get("system_Jet"));
        runFrames(1, 0.05f);
        assertEquals("particles of a removed emitter end", 0, renderer.particles.size());
    }

    @Test
    public void componentConfigurationSavedAndLoadedBack() throws Exception {
        PropertyContainer l_saved = new PropertyContainer("component");
        // The generator's settings go into an empty container, are written to a new XML document,
        // then read back into a fresh container, so the save and the load of the builder are both
        // covered.
        assertTrue(generator().saveConfiguration(l_saved));

        Document l_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        PropertyContainer l_loaded = new PropertyContainer("component");
        XMLPropertyContainerBuilder.load(l_loaded, XMLPropertyContainerBuilder.save(l_saved, l_doc));

        BasicGenerator l_copy = new BasicGenerator("copy");
        // The copy takes its name from the loaded settings, not the "copy" it was built with.
        assertTrue(l_copy.onConfigurationChange(l_loaded));
        assertEquals("system_MainGenerator", l_copy.getName());
        assertEquals("system_Spark", l_loaded.getString("material_objectreference"));
        assertEquals("200", l_loaded.getString("MaxParticles"));
        // a component of another type is refused
        assertFalse(new BasicMaterial("m").onConfigurationChange(l_loaded));

        // an element holding only a comment is left out, as an empty one is
        Document l_commented = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new InputSource(new StringReader("<component><name>c</name><MaxParticles><!-- 200 --></MaxParticles></component>")));
        PropertyContainer l_uncommented = new PropertyContainer("component");
        // Loads straight from the parsed root element, one property per child element.
        XMLPropertyContainerBuilder.load(l_uncommented, l_commented.getDocumentElement());
        assertEquals("c", l_uncommented.getString("name"));
        assertNull(l_uncommented.getString("MaxParticles"));
    }
}
