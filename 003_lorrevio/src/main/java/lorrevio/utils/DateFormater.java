/*
 * Formats a number of seconds as zero-padded hours:minutes:seconds, dropping fractions of a
 * second. For example, 3725.5 gives hrs 1, min 62 - 60 = 2 and sec 5.5, hence "01:02:05".
 */
package lorrevio.utils;

public class DateFormater {
	/**
	 * Transforme un nombre de secondes en heure:minutes:secondes.
	 * @param seconds Le nombre de secondes.
	 * @return
	 */
	public static String formatSecondsToHoursMinutesSeconds(float seconds) {
		double hrs = Math.floor(seconds / 3600.0);
		double min = Math.floor(seconds / 60.0) - hrs * 60;
		double sec = seconds - 60 * min - 3600 * hrs;
		int m = (int) min;
		int h = (int) hrs;
		int s = (int) sec;

		String sh, sm, ss;
		// Hours are not capped, so 100 hours prints as "100".
		if (h < 10) {
			sh = new String("0" + h);
		} else {
			sh = new String("" + h);
		}
		if (m < 10) {
			sm = new String("0" + m);
		} else {
			sm = new String("" + m);
		}
		if (s < 10) {
			ss = new String("0" + s);
		} else {
			ss = new String("" + s);
		}

		String result = new String(sh + ":" + sm + ":" + ss);
		return result;
	}
}
