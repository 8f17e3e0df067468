/*
 * Parses a decimal int and returns def for null, non-numeric or out-of-range text; for example,
 * "12a" gives def.
 */
package com.zenvovia.proxy.help;

public class Objects {
    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
