package lorrevio.utils.string;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.StringTokenizer;

import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Static class with some useful string utils that are usually not part
 * of standard language for some reason
 */
 public class StringUtils {
	
	// ---------------------------------------------------------------------
	/**
	 * Remove extension (with dot) from string
	 * @param s String to remove extension from
	 * @param ext Extension to remove (with starting dot)
	 * @return String without extension (unchanged if extension is not found)
	 */
	public static String removeExtension(String s, String ext) {
		// The last occurrence is used, so for "a.b.png" with ext "." the result is "a.b". The
		// match does not have to be at the end: "x.png.bak" with ext ".png" gives "x", dropping
		// ".bak" as well. A null s throws.
		int index = s.lastIndexOf(ext);
		return index >= 0 ? s.substring(0,index) : s;
	}

 	/**
	 * Formats time given in seconds as "mm:ss".
	 * @param p_timeInSec Time to process.
	 * @return String from time
	 */
	public static String stringFromTime(float p_timeInSec) {
		// The cast truncates toward zero before the division, so 125.9 gives 2 minutes.
		int l_minutes = (int) p_timeInSec / 60;
		// With 125.9 this gives 125 minus 120, which is 5 seconds. Negative times produce negative
		// parts.
		int l_seconds = (int) p_timeInSec - (l_minutes * 60);

		// Zero padding applies only below 10. Minutes are not wrapped into hours, so 6000 seconds
		// gives "100:00".
		String l_finalTime = ((l_minutes < 10) ? "0" + l_minutes : l_minutes)
		 						+ ":" + ((l_seconds < 10) ? "0" + l_seconds : l_seconds);

		return l_finalTime;
	}

 	/**
	 * Converts Vector4f to string with components separated by spaces.
	 * @param v Vector to convert.
	 * @return String representation of the vector.
	 */
	public static String stringFromVector4f(Vector4f v) {
		// The output is space separated so that vector4fFromString can read it back.
		return new String(v.x + " " + v.y + " " + v.z + " " + v.w);
	}

 	/**
	 * Converts Vector3f to string with components separated by spaces.
	 * @param v Vector to convert.
	 * @return String representation of the vector.
	 */
	public static String stringFromVector3f(Vector3f v) {
		// The output is space separated so that vector3fFromString can read it back.
		return new String(v.x + " " + v.y + " " + v.z);
	}

	/**
	 * Converts Vector2f to string with components separated by spaces.
	 * @param v Vector to convert.
	 * @return String representation of the vector.
	 */
	public static String stringFromVector2f(Vector2f v) {
		// The output is space separated so that vector2fFromString can read it back.
		return new String(v.x + " " + v.y);
	}

	/**
	 * Method tries to get Float from String.
	 * @param s String to get float from.
	 * @return Float extracted from string (returns zero value if parsing error occured).
	 */
	public static Float floatFromString ( String s ) {
		Float fl = null;

		try {
			// This path returns 0 for both invalid text and null, so a caller cannot tell a real 0
			// from an error. Text such as "NaN" is accepted as NaN.
			float f = Float.parseFloat( s );
			fl = new Float( f );

			return fl;
		}
		catch ( NumberFormatException ex ) {
		    // This handles invalid number text, which comes back as zero.
		    return new Float( 0 );
		}
		catch( NullPointerException ex ) {
			// Float.parseFloat throws NullPointerException for null, so null input also comes back
			// as zero.
			return new Float( 0 );
		}
	}

	/**
	 * Method tries to get Boolean from String.
	 * @param s String to get Boolean from.
	 * @return Boolean extracted from string (false unless string is "true", ignoring case).
	 */
	public static Boolean booleanFromString ( String s )
	{
		Boolean B = null;

		try {
			// Boolean.parseBoolean never throws, so null or any text other than "true", in any
			// case, gives false, and the catch is never reached.
			boolean b = Boolean.parseBoolean( s );
			B = new Boolean( b );

			return B;
		}
		catch ( NumberFormatException ex ) {
		    return new Boolean( false );
		}
	}

	/**
	 * Method tries to retrieve int from String.
	 * @param s String to get int from.
	 * @return int extracted from string (returns zero if parsing error occured).
	 */
	public static Integer intFromString( String s )
	{
		Integer i = null;

		try {
			// A null string or a value out of the int range throws NumberFormatException and comes
			// back as zero; there is no catch for other exceptions.
			int l_i = Integer.parseInt( s );
			i = new Integer( l_i );
			return i;

		}
		catch ( NumberFormatException ex ) {
			return new Integer( 0 );
		}
	}

	/**
	 * Method tries to get Vector4f from String.
	 * @param s String to get vector from.
	 * @return Vector4f extracted from string (returns empty vector if parsing error occured).
	 */
	public static Vector4f vector4fFromString ( String s )
	{
		// Starts at zero, so missing trailing tokens stay 0. For example, "1 2" gives (1, 2, 0,
		// 0), and extra tokens are ignored.
		Vector4f v = new Vector4f();

		if ( s != null ) {
			// Tokens are split on default whitespace, which matches the separator written by
			// stringFromVector4f.
			StringTokenizer st = new StringTokenizer( s );
			try
			{
				if ( st.hasMoreTokens() ) {
					v.x = Float.parseFloat( st.nextToken() );
				}
				if ( st.hasMoreTokens() ) {
					v.y = Float.parseFloat( st.nextToken() );
				}
				if ( st.hasMoreTokens() ) {
					v.z = Float.parseFloat( st.nextToken() );
				}
				if ( st.hasMoreTokens() ) {
					v.w = Float.parseFloat( st.nextToken() );
				}
			}
			catch ( NumberFormatException ex ) {
				// error occured, vector will contain original values.
				ex.printStackTrace();
			}
		}

		return v;
	}

	/**
	 * Method tries to get Vector3f from String.
	 * @param s String to get vector from.
	 * @return Vector3f extracted from string (returns empty vector if parsing error occured).
	 */
	public static Vector3f vector3fFromString ( String s )
	{
		// Starts at zero, so missing components stay 0, and tokens after the third are ignored.
		Vector3f v = new Vector3f();

		if ( s != null ) {
			StringTokenizer st = new StringTokenizer( s );
			try
			{
				if ( st.hasMoreTokens() ) {
					v.x = Float.parseFloat( st.nextToken() );
				}
				if ( st.hasMoreTokens() ) {
					v.y = Float.parseFloat( st.nextToken() );
				}
				if ( st.hasMoreTokens() ) {
					v.z = Float.parseFloat( st.nextToken() );
				}
			}
			catch ( NumberFormatException ex ) {
				// error occured, vector will contain original values.
				ex.printStackTrace();
			}
		}

		return v;
	}

 	/**
	 * Method tries to get Vector2f from String.
	 * @param s String to get vector from.
	 * @return Vector2f extracted from string (returns empty vector if parsing error occured).
	 */
	public static Vector2f vector2fFromString ( String s )
	{
		// Starts at zero, so missing components stay 0, and tokens after the second are ignored.
		Vector2f v = new Vector2f();

		if ( s != null ) {
			StringTokenizer st = new StringTokenizer( s );
			try
			{
				if ( st.hasMoreTokens() ) {
					v.x = Float.parseFloat( st.nextToken() );
				}
				if ( st.hasMoreTokens() ) {
					v.y = Float.parseFloat( st.nextToken() );
				}
			}
			catch ( NumberFormatException ex ) {
				// error occured, vector will contain original values.
				ex.printStackTrace();
			}
		}

		return v;
	}
	
	// -----------------------------------------------------------------
	/**
	 * Replace in string one string with other.
	 */
	public static String replace(String string, String pattern, String replace )
	{
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		// An empty pattern would match at the same index forever, because s never moves forward,
		// so the pattern must not be empty. Matches do not overlap and are scanned from left to
		// right.
		while ((e = string.indexOf(pattern, s)) >= 0) {
			result.append(string.substring(s, e));
			result.append(replace);
			s = e+pattern.length();
		}
		// This copies the text after the last match, or the whole string when nothing matched.
		result.append(string.substring(s));
		
		return result.toString();
	}
	
	// -------------------------------------------------------------------------------
	/**
	 * Method converts http: and file: paths to standard use of slash
	 */
	public static String	convertToStandardSlashs ( String p_path )
	{
		// Only backslashes are changed. String.replace treats its arguments as plain text, not as
		// a regex.
		return p_path.replace("\\","/");
	}
	
	// -------------------------------------------------------------------------------
	/**
	 * Method converts path like "uni/lorrevio/misc/exceptions" to
	 * "lorrevio.misc.exceptions". It should be used for error messages.
	 */
	public static String toLorrevioPackagePath ( String p_fullPath )
	{
		String path = replace(p_fullPath,"\\",".");
		path = replace(path,"/",".");
		// we need package path relative to project path = "lorrevio."
		int index = path.lastIndexOf(".lorrevio.");
		// When ".lorrevio." is missing, the index is -1 and the whole dotted string is kept. When
		// it is found, the substring starts at "lorrevio", and the last occurrence wins.
		path = path.substring(index + 1);
		return path;
	}
	
	// ---------------------------------------------------------------------------
	/**
	 * Method will extract file name from path passed here. File name contains
	 * extension but not the path.
	 */
	public static String extractFileNameFromPath ( String p_path )
	{
	  if (p_path == null || p_path.length() == 0)
	    return p_path;
	  
	  // Both separator kinds are checked, so mixed Windows and Unix paths work.
	  int idx1 = p_path.lastIndexOf("/");
	  int idx2 = p_path.lastIndexOf("\\");
	  int max = idx1 > idx2 ? idx1 : idx2;
	  
	  // With no separator, max is -1 and the whole string is returned. A path ending in a
	  // separator gives "".
	  return p_path.substring(max + 1,p_path.length());
	}
	
	// ---------------------------------------------------------------------------
	/**
	 * Method will extract file name from path passed here. File name contains
	 * neither the path nor the simple extension. Simple extension is .jpg, .png,
	 * .wav, .max, but not /tga.
	 */
	public static String extractFileNameWithoutSimpleExtFromPath ( String p_path )
	{
	  // The last dot is removed along with what follows it, so "a.tar.gz" becomes "a.tar". A name
	  // without a dot is returned unchanged, and null passes through.
	  return removeExtension(extractFileNameFromPath(p_path),".");
	}
	
	// ---------------------------------------------------------------------------
	/**
	 * Method gets args[0], ie. path to main class as parameter and returns
	 * path to directory of this class. 
	 *
	 */
	public static String extractDirectoryFromPath ( String p_path )
	{
		// Unlike extractFileNameFromPath, this has no null check, so null throws.
		int idx1 = p_path.lastIndexOf("/");
		int idx2 = p_path.lastIndexOf("\\");
		int max = idx1 > idx2 ? idx1 : idx2;
		
		// The trailing separator is kept. With no separator the result is "".
		return p_path.substring(0,max + 1);
	}
	
	// ---------------------------------------------------------------------------
	public static String getFloatString(float f, int decimals)
	{
		// Float.toString may use exponent form, for example "1.0E-5", which this truncation does
		// not handle.
		String p = Float.toString(f);
		int index = p.lastIndexOf('.');
		// This truncates rather than rounds: 3.14159 with 2 decimals gives "3.14". Zero decimals
		// keeps the dot, as in "3.".
		p = p.substring(0, Math.min(p.length(), index + decimals + 1));
		return p;
	}
	
	// -------------------------------------------------------------------------------------------
	public static String removePartBefore_lorrevio(String path)
	{
		// The check uses > 0, so a path that already starts with "lorrevio" is returned unchanged.
		// The first occurrence is used.
		int index = path.indexOf("lorrevio");
		return index > 0 ? path.substring(index) : path;
	}
	
	// -------------------------------------------------------------------------------------------

  	/**
  	* Returns a version of the String <code>aText</code> with HTML-reserved
  	* characters, punctuation, tabs and new lines removed.
  	*
  	* @param aText - original text fragment.
  	* @param p_isConvertSpacesToUnderscores - whather to convert spaces to underscore
  	* @return String - same fragment with these characters removed.
  	*/
  	public static String forHTML(String aText, boolean p_isConvertSpacesToUnderscores){
    	// Null input gives null back, not an empty string.
    	if (aText == null) return null;
    	
    	StringBuilder result = new StringBuilder();
    	StringCharacterIterator iterator = new StringCharacterIterator(aText);
    	char character =  iterator.current();
    	// Each character is checked once. The listed characters are dropped, and all others pass
    	// through, including carriage returns and non-ASCII characters.
    	while (character != CharacterIterator.DONE ){
      		// reserved and punctuation characters are dropped
      		if (character == '<') {
      		} else if (character == '>') {
      		} else if (character == '&') {
      		} else if (character == '\"') {
      		} else if (character == '\t') {
      		} else if (character == '!') {
      		} else if (character == '#') {
      		} else if (character == '$') {
      		} else if (character == '%') {
      		} else if (character == '\'') {
      		} else if (character == '(') {
      		} else if (character == ')') {
      		} else if (character == '*') {
      		} else if (character == '+') {
      		} else if (character == ',') {
      		} else if (character == '-') {
      		} else if (character == '.') {
      		} else if (character == '/') {
      		} else if (character == ':') {
      		} else if (character == ';') {
      		} else if (character == '=') {
      		} else if (character == '?') {
      		} else if (character == '@') {
      		} else if (character == '[') {
      		} else if (character == '\\') {
      		} else if (character == ']') {
      		} else if (character == '^') {
      		} else if (character == '_') {
      		} else if (character == '`') {
      		} else if (character == '{') {
      		} else if (character == '|') {
      		} else if (character == '}') {
      		} else if (character == '~') {
      		} else if (character == '\n') {
      			// remove new lines
      		} else {
      			// The underscore check runs after the drop list, so only literal spaces become
      			// underscores, while real underscores in the input are removed.
      			if ( p_isConvertSpacesToUnderscores && character == ' ' )
      			{
      				result.append('_');
      			}
      			else
      			{
      				result.append(character);
      			}
      		}
      		character = iterator.next();
    	}
    	return result.toString();
  	}
}
