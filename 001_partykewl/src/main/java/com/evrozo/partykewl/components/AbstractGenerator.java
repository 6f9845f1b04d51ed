package com.evrozo.partykewl.components;

import com.evrozo.partykewl.utils.GeneratorContext;

/* Generator class is the root class instanced in order to generate particles.

Generators are composed of:

- One or multiple emitters

- Multiple affectors */
public abstract class AbstractGenerator extends Component implements Cloneable {
    /**
     * The type is fixed to GENERATOR. Configuration with any other type id is rejected by
     * Component.
     */
    public AbstractGenerator(String name) {
        super(name, Type.GENERATOR);
    }

    /* Abstract methods subclasses must implement */
    public abstract boolean isNeedToUpdateOnEachFrame();
    /**
     * Lets a generator release its particle storage before being discarded.
     */
    public abstract void freeMemory();
    public abstract void render(AbstractRenderer p_renderer, GeneratorContext p_generatorContext);
}
