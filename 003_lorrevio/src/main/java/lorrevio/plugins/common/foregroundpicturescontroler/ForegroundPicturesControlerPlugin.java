/*
 * Builds the foreground picture layers from a configuration and publishes them in the shared model
 * under FOREGROUND_PICTURES_LAYERS, where the render plugin reads them. Each LAYER child container
 * becomes one layer description. The descriptions are sorted by ascending Z and copied into a
 * concurrent queue. The instance keeps its queue in mCQueue, rebuilds it when the working
 * configuration changes and republishes it on every update. The static onUpdate does the same for
 * a configuration the caller supplies.
 */
package lorrevio.plugins.common.foregroundpicturescontroler;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.ForceDefaultConfigurationInMainWindowMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ConcurrentLinkedQueue;

/** A plugin publishing the foreground picture layers, sorted by depth, in the model.
 *
 */
public class ForegroundPicturesControlerPlugin extends ControlerPlugin {
    /**
     * Replaced by a new queue rather than modified, so each update publishes whichever queue is
     * current.
     */
    private ConcurrentLinkedQueue<ForegroundPicturesLayerDescription> mCQueue = new ConcurrentLinkedQueue<ForegroundPicturesLayerDescription>();

    public ForegroundPicturesControlerPlugin(Model model,String absolutePath) {
        super("foregroundpicturescontroler",0.512f,model,absolutePath);
    }
    public void onMessage(Message msg) {
        super.onMessage(msg);
    }
    public void initialize() {
        super.initialize();
    }
    public void destroy() {
        super.destroy();
    }
    /**
     * Static, so the default-configuration message is posted at most once per class load, by
     * whichever instance updates first.
     */
    private static boolean firstTime = true;
    protected void update() {
        if(firstTime)
        {
            String l_default = getInitConfigurationString("defaultconfiguration");
            if(l_default != null)
                MessageDispatcher.getInstance().postMessage(new ForceDefaultConfigurationInMainWindowMenu(getConfigurationFilesType(),l_default));
            firstTime = false;
        }
        getModel().addSimpleProperty("FOREGROUND_PICTURES_LAYERS",mCQueue,true);
    }
    public static void onUpdate(Model model,Configuration configuration) {
        ConcurrentLinkedQueue<ForegroundPicturesLayerDescription> queue = fillAQueueFrom(configuration);
        // A null configuration yields a null queue, and that null is what gets published.
        model.addSimpleProperty("FOREGROUND_PICTURES_LAYERS",queue,true);
    }
    protected final String getConfigurationFilesType() { return "foregroundpicturesconfiguration"; }
    protected void onWorkingConfigurationChanged() {
        // A null working configuration keeps the previous queue instead of clearing it.
        if(getWorkingConfiguration() == null) return;
        mCQueue = fillAQueueFrom(getWorkingConfiguration());
    }
    private static ConcurrentLinkedQueue<ForegroundPicturesLayerDescription> fillAQueueFrom(Configuration configuration)
    {
        if(configuration == null)
            return null;
        PropertyContainer pc = configuration.getPropertyContainer();
        ArrayList<PropertyContainer> result = pc.getPropertyContainers("LAYER");
        ArrayList<ForegroundPicturesLayerDescription> array = new ArrayList<ForegroundPicturesLayerDescription>();
        // A configuration with no LAYER children gives an empty queue rather than null.
        if(result != null)
        {
            for(PropertyContainer r : result) {
                // X, Y, Z, DX and DY must each hold text that Float.parseFloat accepts; otherwise
                // the exception propagates and no queue is built.
                array.add(new ForegroundPicturesLayerDescription(Float.parseFloat(r.getString("X")),Float.parseFloat(r.getString("Y")),Float.parseFloat(r.getString("Z")),Float.parseFloat(r.getString("DX")),Float.parseFloat(r.getString("DY")),r.getString("TEXTURE_PATH")));
            }
        }
        Comparator<ForegroundPicturesLayerDescription> cp = new Comparator<ForegroundPicturesLayerDescription>() {
                                                    public int compare(ForegroundPicturesLayerDescription a,ForegroundPicturesLayerDescription b)
                                                    {
                                                        // Orders by the sign of the Z difference: Z values
                                                        // 0.8, 0.2 and 0.5 sort to 0.2, 0.5, 0.8. Layers
                                                        // with equal Z keep their configuration order
                                                        // because Collections.sort is stable.
                                                        float d = a.getZ() - b.getZ();
                                                        if(d < 0) return -1;
                                                        if(d > 0) return  1;
                                                        return 0;
                                                    } };
        Collections.sort(array,cp);

        ConcurrentLinkedQueue<ForegroundPicturesLayerDescription> queue = new ConcurrentLinkedQueue<ForegroundPicturesLayerDescription>();
        // ConcurrentLinkedQueue iterates in insertion order, so readers see the layers from lowest
        // to highest Z.
        for(ForegroundPicturesLayerDescription f : array) queue.add(f);
        return queue;
    }
}
