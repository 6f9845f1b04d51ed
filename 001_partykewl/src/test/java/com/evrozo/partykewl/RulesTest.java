package com.evrozo.partykewl;

import static org.junit.Assert.*;

import com.evrozo.partykewl.components.AbstractGenerator;
import com.evrozo.partykewl.configurations.XMLConfigurationBuilder;
import com.evrozo.partykewl.factory.FactoryUtilities;
import com.evrozo.partykewl.factory.factories.GeneratorFactory;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.utils.FastTrig;
import com.evrozo.partykewl.utils.GeneratorContext;

import org.junit.Test;

public class RulesTest {

    @Test
    public void fastTrigTakesAnyAngle() {
        // Negative angles, angles beyond one turn and large angles exercise the wrapping. With
        // 4096 entries, the linear interpolation error is at most about (2π/4096)²/8 ≈ 2.9e-7,
        // well within 1e-5.
        double[] l_angles = { -1000.3, -3 * Math.PI / 2, 0.1, 7.5, 123456.789 };
        for (double l_angle : l_angles) {
            assertEquals(Math.sin(l_angle), FastTrig.fastSin(l_angle), 1e-5);
            assertEquals(Math.cos(l_angle), FastTrig.fastCos(l_angle), 1e-5);
        }
    }

    @Test
    public void childGeneratorsRenderAfterTheirParentWithItsAffectors() {
        // The singleton may already exist when another test class ran first.
        if (ParticleManager.getInstance() == null)
            ParticleManager.initializeSingletonInstance(5000);
        XMLConfigurationBuilder l_builder = new XMLConfigurationBuilder("children.partykewl.xml");
        assertTrue(l_builder.loadConfiguration());
        FactoryUtilities.destroyFactoriesExceptRenderers();
        FactoryUtilities.addPropertyContainerToTheFactory("c_", l_builder.getConfigurationClone().getPropertyContainer());
        AbstractGenerator l_parent = (AbstractGenerator) GeneratorFactory.getInstance().get("c_Parent");
        l_parent.reset();
        ((AbstractGenerator) GeneratorFactory.getInstance().get("c_Child")).reset();

        RecordingRenderer l_renderer = new RecordingRenderer();
        GeneratorContext l_context = new GeneratorContext();
        // Three frames of 0.1 s each.
        for (int i = 1; i <= 3; i++) {
            l_renderer.beginFrame(null);
            l_context.setCurrentFrame(i);
            l_context.reset();
            l_context.setElapsedTime(0.1f);
            l_parent.render(l_renderer, l_context);
        }

        // Counted for the last frame only: the parent, then its child.
        assertEquals(2, l_renderer.generators);
        boolean l_left = false, l_right = false;
        for (float[] l_particle : l_renderer.particles) {
            l_left |= l_particle[0] == -100f;
            l_right |= l_particle[0] == 100f;
            assertTrue("faded by the parent's affector", l_particle[3] < 0.1f);
        }
        assertTrue(l_left && l_right);
    }
}
