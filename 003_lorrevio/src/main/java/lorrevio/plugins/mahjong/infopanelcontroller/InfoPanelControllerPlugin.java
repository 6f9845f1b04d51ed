/*
 * Shows and hides one information window in response to ShowInfoWindow and HideInfoWindow
 * messages. initialize must run before any of these messages arrive, because it registers the
 * plugin with the dispatcher for both types. The window's page, icon and background come from
 * localization keys.
 */
package lorrevio.plugins.mahjong.infopanelcontroller;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.system.HideInfoWindow;
import lorrevio.utils.messages.system.ShowInfoWindow;

public class InfoPanelControllerPlugin extends ControlerPlugin
{
  Localization localization = null;
  
  /**
   * Created on the first show and then reused, so later shows only make it visible again and
   * ignore the strings read at that time.
   */
  Info m_info = null;

  public InfoPanelControllerPlugin(Model p_model, String p_absolutePath)
  {
    super("InfoPanelControllerPlugin", 0.9f, p_model, p_absolutePath);
    localization = new Localization("lorrevio.plugins.mahjong.infopanelcontroller.infoPanelControllerPluginLocalization");
  }
  
  @Override
  public void onMessage(Message msg)
  {
    super.onMessage(msg);
    if (msg instanceof ShowInfoWindow)
    {
      // Create or load the window.
      String l_file = localization.convertString("description.html").getString();
      String l_icon = localization.convertString("window.icon").getString();
      String l_background = localization.convertString("window.background").getString();

      if (m_info==null)
          m_info = new Info(l_file, l_icon, l_background);
      // Through Info.setVisible this also restores the window if it was minimized.
      m_info.setVisible(true);
      // Force a render
      m_info.update(m_info.getGraphics());
    }
    else if (msg instanceof HideInfoWindow)
    {
      // Hide the window if it exists.
      if (m_info != null)
        m_info.setVisible(false);
    }
  }
  
  @Override
  public void initialize()
  {
    super.initialize();
    MessageDispatcher dsp = MessageDispatcher.getInstance();
    dsp.attachObserver(this, ShowInfoWindow.class);
    dsp.attachObserver(this, HideInfoWindow.class);
  }
  
  @Override
  protected final String getConfigurationFilesType()
  {
    return "";
  }

  @Override
  protected void onWorkingConfigurationChanged()
  {
    // Returns early when no configuration is set; otherwise there is nothing to apply either.
    if (getWorkingConfiguration() == null) return;
  }
  
  @Override
  protected void update()
  {
  }
  
  @Override
  public void destroy()
  {   
      super.destroy();
  }
}
