/*
 * Static helpers that turn vecmath vectors, matrices, AWT colors and numbers to and from text, and
 * that cut file-path strings into names, directories and dotted paths. The vector parsers split on
 * whitespace and fill components in order, leaving any missing component at zero. The matrix
 * writer and parser use the same row-major order, m00 through m33. The path helpers treat both '/'
 * and '\' as separators. No state is shared, so the methods can be called in any order.
 */
package com.evrozo.partykewl.utils;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

public class StringUtils {

    /**
     * Matches ext case-insensitively and cuts from its last occurrence, even if that is not at the
     * end: ("Model.OBJ", ".obj") gives "Model", and ("a.obj.bak", ".obj") gives "a".
     */
    public static String removeExtension(String s, String ext) {

        if (s == null) return null;
        int lastIndex = s.toLowerCase().lastIndexOf(ext.toLowerCase());
        if (lastIndex < 0) {
            return (s);
        } else {
            return (s.substring(0, lastIndex));
        }
    }

    public static String stringFromTime(float timeInSec) {
        // The cast applies to timeInSec before the division, so fractions are dropped first: 125.7
        // becomes 125, giving minutes 2 and seconds 5, which is "02:05". Minutes of 100 or more
        // print all their digits.
        int minutes = (int) timeInSec / 60;
        int seconds = (int) timeInSec - minutes * 60;

        String finalTime = (minutes < 10 ? "0" + minutes : minutes) + ":" +
                (seconds < 10 ? "0" + seconds : seconds);

        return finalTime;
    }

    public static Color colorFromVector4f(Vector4f v) {
        // The float Color constructor needs each component in 0 to 1, so v is expected in the
        // range that vector4fFromColor produces.
        return new Color(v.x, v.y, v.z, v.w);
    }

    public static Vector4f vector4fFromColor(Color c) {
        Vector4f result = new Vector4f(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
        // Maps the 0 to 255 channel values onto 0 to 1, so 255 becomes 1.0 and 128 becomes about
        // 0.502.
        result.scale(1.0f / 255.0f);
        return result;
    }

    public static String stringFromVector4f(Vector4f v) {
        return new String(v.x + " " + v.y + " " + v.z + " " + v.w);
    }

    public static String stringFromTuple3f(Tuple3f v) {
        return new String(v.x + " " + v.y + " " + v.z);
    }


    public static String stringFromVector2f(Vector2f v) {
        return new String(v.x + " " + v.y);
    }

    public static String stringFromMatrix4f(Matrix4f m) {
        // Row-major order with a trailing space, which matrix4fFromString accepts because split
        // drops trailing empty strings.
        return new String(m.m00 + " " + m.m01 + " " + m.m02 + " " + m.m03 + " " +
                m.m10 + " " + m.m11 + " " + m.m12 + " " + m.m13 + " " +
                m.m20 + " " + m.m21 + " " + m.m22 + " " + m.m23 + " " +
                m.m30 + " " + m.m31 + " " + m.m32 + " " + m.m33 + " ");
    }

    public static javax.vecmath.Matrix4f matrix4fFromString(String s) {
        // Values must be separated by exactly one space, since a doubled space yields an empty
        // token that makes parseFloat throw. At least 16 tokens are required, and any beyond the
        // sixteenth are ignored.
        String list[] = s.split(" ");

        javax.vecmath.Matrix4f m = new javax.vecmath.Matrix4f();
        m.m00 = Float.parseFloat(list[0]);
        m.m01 = Float.parseFloat(list[1]);
        m.m02 = Float.parseFloat(list[2]);
        m.m03 = Float.parseFloat(list[3]);
        m.m10 = Float.parseFloat(list[4]);
        m.m11 = Float.parseFloat(list[5]);
        m.m12 = Float.parseFloat(list[6]);
        m.m13 = Float.parseFloat(list[7]);
        m.m20 = Float.parseFloat(list[8]);
        m.m21 = Float.parseFloat(list[9]);
        m.m22 = Float.parseFloat(list[10]);
        m.m23 = Float.parseFloat(list[11]);
        m.m30 = Float.parseFloat(list[12]);
        m.m31 = Float.parseFloat(list[13]);
        m.m32 = Float.parseFloat(list[14]);
        m.m33 = Float.parseFloat(list[15]);

        return m;
    }


    public static Float floatFromString(String s) {
        Float fl = null;
        try {
            float f = Float.parseFloat(s);
            fl = new Float(f);
            return fl;
        } catch (NumberFormatException ex) {
            // Unparsable text yields 0 rather than an error. A null string is not caught, since
            // parseFloat throws NullPointerException for it.
            return new Float(0);
        }
    }

    public static Boolean booleanFromString(String s) {
        Boolean B = null;
        try {
            // parseBoolean never throws: it returns true only for "true" in any letter case, and
            // false for everything else, including null.
            boolean b = Boolean.parseBoolean(s);
            B = new Boolean(b);
            return B;
        } catch (NumberFormatException ex) {
            return new Boolean(false);
        }
    }

    public static Integer intFromString(String s) {
        Integer i = null;
        try {
            int value = Integer.parseInt(s);
            i = new Integer(value);
            return i;
        } catch (NumberFormatException ex) {
            // Integer.parseInt throws NumberFormatException for null as well, so null also gives
            // 0.
            return new Integer(0);
        }
    }

    public static Vector4f vector4fFromString(String s) {
        Vector4f v = new Vector4f();
        if (s != null) {
            StringTokenizer st = new StringTokenizer(s);

            try {
                // Each component is read only if a token remains. For "1 2 x", x and y are set,
                // the failing third token is printed, and z and w stay 0. Extra tokens are
                // ignored.
                if (st.hasMoreTokens()) {
                    v.x = Float.parseFloat(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    v.y = Float.parseFloat(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    v.z = Float.parseFloat(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    v.w = Float.parseFloat(st.nextToken());
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return v;
    }


    public static Vector3f vector3fFromString(String s) {
        Vector3f v = new Vector3f();
        if (s != null) {
            StringTokenizer st = new StringTokenizer(s);

            try {
                if (st.hasMoreTokens()) {
                    v.x = Float.parseFloat(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    v.y = Float.parseFloat(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    v.z = Float.parseFloat(st.nextToken());
                }

            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return v;
    }

    public static Point3f point3fFromString(String s) {
        // Parses through vector3fFromString, so Point3f gets the same defaults and error handling.
        return new Point3f(vector3fFromString(s));
    }

    public static Vector2f vector2fFromString(String s) {
        Vector2f v = new Vector2f();
        if (s != null) {
            StringTokenizer st = new StringTokenizer(s);
            try {
                if (st.hasMoreTokens()) {
                    v.x = Float.parseFloat(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    v.y = Float.parseFloat(st.nextToken());
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        return v;
    }

    public static String replace(String string, String pattern, String replace) {
        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        // Replaces non-overlapping matches from left to right, restarting after each match:
        // ("a\\b\\c", "\\", ".") gives "a.b.c".
        while ((e = string.indexOf(pattern, s)) >= 0) {
            result.append(string.substring(s, e));
            result.append(replace);
            s = e + pattern.length();
        }
        // Appends whatever follows the last match, or the whole string when nothing matched.
        result.append(string.substring(s));
        return result.toString();
    }



    public static String convertToStandardSlashs(String s) {
        return s.replace("\\", "/");
    }

    // Turns a file path into a dotted package path starting at the last "lorrevio" segment
    public static String toLorrevioPackagePath(String s) {
        // "src/com/lorrevio/x/Y.java" becomes "src.com.lorrevio.x.Y.java", and the leading dot
        // found at 220 is skipped by the +1, leaving "lorrevio.x.Y.java". The file extension's dot
        // stays in the result.
        s = replace(s, "\\", ".");
        s = replace(s, "/", ".");
        int index = s.lastIndexOf(".lorrevio.");
        // When no ".lorrevio." segment exists, index is -1 and the whole dotted string is
        // returned.
        return s.substring(index + 1);
    }


    public static String extractFileNameFromPath(String path) {

        if (path == null || path.length() == 0) {
            return path;
        }
        int max;
        int idx1 = path.lastIndexOf("/");
        int idx2 = path.lastIndexOf("\\");
        // Whichever separator occurs later wins, so mixed paths work: "C:\dir/sub\f.txt" gives
        // "f.txt". With no separator both indexes are -1 and the whole path is returned.
        if (idx1 > idx2) {
            max = idx1;
        } else {
            max = idx2;
        }
        return path.substring(max + 1, path.length());
    }

    public static String extractFileNameWithoutSimpleExtFromPath(String path) {
        String fileName = extractFileNameFromPath(path);
        if (fileName == null) {
            return path;
        }

        // Cuts at the last dot, so "a.tar.gz" gives "a.tar", a name with no dot is unchanged, and
        // ".hidden" gives an empty string.
        return removeExtension(fileName, ".");
    }

    public static String extractDirectoryFromPath(String path) {
        int max;
        int idx1 = path.lastIndexOf("/");
        int idx2 = path.lastIndexOf("\\");
        if (idx1 > idx2) {
            max = idx1;
        } else {
            max = idx2;
        }

        // Keeps the trailing separator, so "dir/sub/f.txt" gives "dir/sub/". A path with no
        // separator gives an empty string.
        return path.substring(0, max + 1);
    }

    // Truncates (does not round) the float's text to the given number of decimals
    public static String getFloatString(float f, int decimals) {
        String p = Float.toString(f);
        int index = p.lastIndexOf('.');
        // For 3.14159f with 2 decimals, p is "3.14159", index is 1, and the substring ends at 4,
        // giving "3.14". Math.min keeps short strings such as "2.5" intact.
        p = p.substring(0, Math.min(p.length(), index + decimals + 1));
        return p;
    }

    /**
     * Uses the first occurrence of "lorrevio", whereas toLorrevioPackagePath uses the last.
     */
    public static String removePartBefore_lorrevio(String path) {
        // Index 0 is left untouched as well, and a path without "lorrevio" is returned unchanged.
        int index = path.indexOf("lorrevio");
        if (index > 0) {
            path = path.substring(index);
        }

        return path;
    }
}
