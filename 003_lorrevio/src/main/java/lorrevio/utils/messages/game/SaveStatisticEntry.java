/*
 * Message carrying one statistic entry, set at construction and read through getEntry();
 * toString() appends the entry's own text.
 */
package lorrevio.utils.messages.game;

import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.utils.messages.Message;

/**
 * Message order to save a statistic entry
 * 
 */
public class SaveStatisticEntry extends Message {

	StatisticEntry se = null;

	public SaveStatisticEntry(StatisticEntry p_se) {
		se = p_se;
	}

	public String toString() {
		return "SaveStatisticEntry " + se;
	}

	public StatisticEntry getEntry() {
		return se;
	}

}
