package com.evrozo.partykewl.components;

import java.util.ArrayList;

/* Material class used by generators */
public abstract class AbstractMaterial extends Component {
    public AbstractMaterial(String name) {
        super(name, Component.Type.MATERIAL);
    }

    /* Return the list of files path to all images used in materials. This must be done in order to allow some computation
    on those files before installing materials (particle's sprites generation for example) */
    public abstract ArrayList<String> getAListOfUsedTexturePaths();
}
