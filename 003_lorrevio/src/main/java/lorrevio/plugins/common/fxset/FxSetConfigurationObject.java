/*
 * Maps effect events to sound names read from the FX children of a container, keeping only entries
 * that have an EVENT. A lookup returns the sound of the first entry whose event matches, or null.
 */
package lorrevio.plugins.common.fxset;

import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Pair;

import java.util.ArrayList;

public class FxSetConfigurationObject {
    ArrayList<Pair<String,String> > fxs = new ArrayList<Pair<String,String> >();
    public FxSetConfigurationObject(PropertyContainer pc) {
        initialize(pc);
    }
    public void initialize(PropertyContainer pc) {
        ArrayList<PropertyContainer> fx = pc.getPropertyContainers("FX");
        for(PropertyContainer l_pc : fx) {
            String event = l_pc.getString("EVENT");
            String sound = l_pc.getString("SOUND");
            if(event != null)
                fxs.add(new Pair<String,String>(event,sound));
        }

    }
    public String getSoundAssociatedWith(String event) {
        for(Pair<String,String> pair : fxs)
            if(pair.getKey().equals(event))
                return pair.getValue();
        return null;
    }
}
