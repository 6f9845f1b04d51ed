/*
 * A plugin with no configuration files that reacts to two dispatcher messages. ShowScoreWindow
 * opens a statistics dialog over the statistics file. SaveStatisticEntry appends one entry to that
 * file by loading it, adding the entry and writing it back. initialize attaches the observers and
 * destroy detaches them, so messages arrive only between those two calls.
 */
package lorrevio.plugins.common.statistics;

import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.plugins.common.statistics.components.DialogStatistics;
import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.SaveStatisticEntry;
import lorrevio.utils.messages.system.ShowScoreWindow;

public class StatisticsPlugin extends Plugin
{
    // Localization for messages
    Localization localization;
    
    /**
     * Constructor
     * @param model Model instance to store and data or share datas.
     */
    public StatisticsPlugin(Model model, String absolutePath)
    {
        super("StatisticsPlugin", 1.0f, model, absolutePath);
        
        localization = new Localization("lorrevio.plugins.common.statistics.statisticsPluginLocalization");
    }


    /**
     * An empty type tells the base plugin there are no configuration files, so
     * onWorkingConfigurationChanged has nothing to apply.
     */
    @Override
    protected final String getConfigurationFilesType()
    {
        // This plugin have no configuration
        return "";
    }

    @Override
    protected void onWorkingConfigurationChanged()
    {
        // Nothing to do
    }

    
    @Override
    public void destroy()
    {
        super.destroy();

        // Detach all
        MessageDispatcher.getInstance().detachObserver(this);
    }

    // Observer callback
    @Override
    public void onMessage(Message msg)
    {
        super.onMessage(msg);

        if (msg instanceof ShowScoreWindow)
        {
            ShowScoreWindow o = (ShowScoreWindow) msg;
            
            // A fresh dialog with no owner window is built on each request and reads the
            // statistics file itself.
            DialogStatistics stats = new DialogStatistics(null, localization, Statistics.statisticsFilePath);

            stats.setVisible(true);
            // The repaint is requested after the dialog is shown so its content is drawn once
            // visible.
            stats.getContentPane().repaint();
        }
        else if (msg instanceof lorrevio.utils.messages.game.SaveStatisticEntry)
        {
            SaveStatisticEntry o = (SaveStatisticEntry) msg;
            
            // Every entry costs a full read, append and write of the XML file, so each saved entry
            // is on disk before the handler returns.
            Statistics statistics = new Statistics();
            statistics.constructFromXML(Statistics.statisticsFilePath, false);
            statistics.addEntry(o.getEntry());
            statistics.saveXML(Statistics.statisticsFilePath);
        }
    }
    
    @Override
    public void initialize()
    {
        super.initialize();

        // Attach to the dispatcher for callbacks
        MessageDispatcher dsp = MessageDispatcher.getInstance();
        // Only these two message types reach onMessage; another type needs its own attachObserver
        // call here.
        dsp.attachObserver(this, ShowScoreWindow.class);
        dsp.attachObserver(this, SaveStatisticEntry.class);
    }
}
