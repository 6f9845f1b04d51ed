/*
 * A Swing action that only sets its name, small icon and tooltip text under the standard Action
 * keys. actionPerformed does nothing, so any behaviour must come from an overriding subclass.
 */
package lorrevio.utils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class IPAction extends AbstractAction {

	private static final long serialVersionUID = 3762537797621201208L;

	public IPAction(String name, Icon icon, String description) {
		
		// Set action menu properties
		putValue("Name", name);
		putValue("SmallIcon", icon);
		putValue("ShortDescription", description);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
