/*
 * Builds a LAYER container holding the X, Y, Z, DX and DY keys that the foreground controller
 * parses, each set to the text 0.4, plus the given texture path.
 */
package lorrevio.plugins.common.foregroundpicturescontroler;

import lorrevio.properties.PropertyContainer;

public class ForegroundPicturesLayerPropertyContainer extends PropertyContainer {
    public ForegroundPicturesLayerPropertyContainer(String texturePath) {
        super("LAYER");
        addSimpleProperty("X","0.4",true);
        addSimpleProperty("Y","0.4",true);
        addSimpleProperty("Z","0.4",true);
        addSimpleProperty("DX","0.4",true);
        addSimpleProperty("DY","0.4",true);
        addSimpleProperty("TEXTURE_PATH",texturePath,true);
    }
}
