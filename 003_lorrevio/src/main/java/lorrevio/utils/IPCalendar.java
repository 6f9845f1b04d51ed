/*
 * Static helpers that convert between Calendar and an int date of the form YYYYMMDD, format it,
 * and count days between two such dates.
 */
package lorrevio.utils;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Outils pour les calendriers.
 */
public class IPCalendar {
	
	/**
	 * Travaille sur un entier qui représente une date : YYYYMMDD.
	 * @param cal
	 * @return
	 */
	public static int createIntDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so the extra 100 adds one month: day 5, month index 2,
		// year Y give 10000Y + 305.
		return (day + 100 * month + 100) + 10000 * year;
	}
	
	public static Calendar constructCalendar(int date) {
		Calendar cal = Calendar.getInstance();
		int y = (int)date / 10000;
		int m = (date - (y * 10000)) / 100; 
		int d = date - (date / 100) * 100;
		// m - 1 turns the month back to zero-based; only the date fields change, so the time of
		// day stays the current one.
		cal.set(y, m - 1, d);
		return cal;
	}
	
	public static String formatIntDate(int date) {
		Calendar cal = constructCalendar(date);
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
		return df.format(cal.getTime());
	}
	
	public static int getCurrentIntDate() {
		Calendar cal = Calendar.getInstance();
		return createIntDate(cal);		
	}
	
	public static int getDaysDifference(int inf, int sup) {
		Calendar calInf = constructCalendar(inf);
		Calendar calSup = constructCalendar(sup);
		
		long d = calSup.getTimeInMillis() - calInf.getTimeInMillis();
		// Integer division truncates toward zero, and the result is negative when inf is later
		// than sup.
		d /= 1000 * 60 * 60 * 24;
		return (int)d;
	}
}
