/*
 * Coordinates the OK, Cancel and Apply buttons of a configuration window that holds one
 * PanelConfigurationsList per tab. OK saves every list, hides the window, applies the selections
 * and posts the close message. Cancel resets every list, hides the window and posts the close
 * message. Apply only applies, which means saving each list and posting three messages that carry
 * the list's type and selected name. setReferences must be called before any click, since
 * onButtonClicked and applyCurrentChanges read the main tab and button fields.
 */
package lorrevio.plugins.configuration.utils;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.Pair;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.ChangeDefaultConfiguration;
import lorrevio.utils.messages.configurations.ForceDefaultConfigurationInMainWindowMenu;
import lorrevio.utils.messages.configurations.UpdateConfigurationMenu;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public class ConfigurationWindowMediator extends Mediator
{
	private ConfigurationWindowMainTab mMainTab = null;
	private WidgetButton mButtonOk = null;
	private WidgetButton mButtonCancel = null;
	private WidgetButton mButtonApply = null;
	/**
	 * Window hidden by OK and Cancel; Apply leaves it open.
	 */
	private JFrame mDialog = null;
	/**
	 * Posted after OK or Cancel has hidden the window.
	 */
	private Message mMsgOnClose = null;

	public ConfigurationWindowMediator(JFrame dialog, Message msgOnClose)
	{
		mDialog = dialog;
		mMsgOnClose = msgOnClose;
	}

	public void setReferences(ConfigurationWindowMainTab mainTab,
			WidgetButton buttonOk,
			WidgetButton buttonCancel,
			WidgetButton buttonApply)
	{
		mMainTab = mainTab;
		mButtonOk = buttonOk;
		mButtonCancel = buttonCancel;
		mButtonApply = buttonApply;
	}

	public void onButtonClicked(WidgetAbstractButton button)
	{
		// Buttons are matched by identity against the references given to setReferences; a button
		// that matches none of them only reaches the base mediator.
		if(button == mButtonOk)
		{
			for(Pair<PanelConfigurationsList, JTabbedPane> pair : mMainTab.getPanelConfigurationsList())
			{
				pair.getKey().getWidgetConfigurationsList().saveConfigurations();
			}

			mDialog.setVisible(false);
			applyCurrentChanges();
			MessageDispatcher.getInstance().postMessage(mMsgOnClose);
		}
		else if(button == mButtonCancel)
		{
			for(Pair<PanelConfigurationsList, JTabbedPane> pair : mMainTab.getPanelConfigurationsList())
			{
				// Drops the list's tracked configuration entries without saving them.
				pair.getKey().getWidgetConfigurationsList().reset();
			}

			mDialog.setVisible(false);
			MessageDispatcher.getInstance().postMessage(mMsgOnClose);
		}
		else if(button == mButtonApply)
			applyCurrentChanges();

		// Runs for every button after any branch above, so the base Mediator handling still
		// applies to OK, Cancel and Apply too.
		super.onButtonClicked(button);
	}

	public void applyCurrentChanges()
	{
		for(Pair<PanelConfigurationsList, JTabbedPane> pair : mMainTab.getPanelConfigurationsList())
		{
			WidgetConfigurationsList configList = pair.getKey().getWidgetConfigurationsList();
			String configType = configList.getType();
			String selected = (String) configList.getSelectedValue();
			configList.saveConfigurations();
			// The three messages are posted in this order for every tab, each with the same type
			// and selected name.
			MessageDispatcher.getInstance().postMessage(
					new UpdateConfigurationMenu(configType, selected));
			MessageDispatcher.getInstance().postMessage(
					new ChangeDefaultConfiguration(configType, selected));
			MessageDispatcher.getInstance().postMessage(
					new ForceDefaultConfigurationInMainWindowMenu(configType, selected));
		}
	}

	public WidgetButton getButtonOk()
	{
		return mButtonOk;
	}

	public void setButtonOk(WidgetButton val)
	{
		mButtonOk = val;
	}

	public WidgetButton getButtonCancel()
	{
		return mButtonCancel;
	}

	public void setButtonCancel(WidgetButton val)
	{
		mButtonCancel = val;
	}

	public WidgetButton getButtonApply()
	{
		return mButtonApply;
	}

	public void setButtonApply(WidgetButton val)
	{
		mButtonApply = val;
	}

	public JFrame getDialog()
	{
		return mDialog;
	}

	public void setDialog(JFrame val)
	{
		mDialog = val;
	}

	public Message getMsgOnClose()
	{
		return mMsgOnClose;
	}

	public void setMsgOnClose(Message val)
	{
		mMsgOnClose = val;
	}
}
