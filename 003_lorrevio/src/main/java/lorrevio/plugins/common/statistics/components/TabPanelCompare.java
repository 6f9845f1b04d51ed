/*
 * A statistics tab whose view update does nothing, so calls to updateView only store their
 * arguments in the base class and the panel keeps just the base setup: null layout, given bounds,
 * no opaque background.
 */
package lorrevio.plugins.common.statistics.components;

import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.utils.localization.Localization;

import java.awt.Rectangle;
import java.util.Collection;

public class TabPanelCompare extends StatisticsPanel
{
    private static final long serialVersionUID = 4049070562297002294L;

	public TabPanelCompare(Localization localization, Rectangle bounds)
	{
		super(localization, bounds);

	}
	
	@Override
	public void onUpdateView(StatisticsInterpreter interpreter, Collection<String> levels, int earlierDate, int latterDate)
	{
	}
}
