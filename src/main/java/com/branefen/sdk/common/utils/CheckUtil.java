/*
 * Format checks on user input: empty text, password, mobile number, verification code and 15- or
 * 18-digit ID numbers. The format checks return false for null, while checkTextEmpty counts null
 * as empty.
 */
package com.branefen.sdk.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CheckUtil {
    /** true when one of the texts is empty */
    public static boolean checkTextEmpty(String... texts) {
        for (String t : texts) {
            if (TextUtils.isEmpty(t)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPasswordValid(String pwd) {
        // 6 to 20 non-whitespace characters, so "abc 123" fails on its space.
        return pwd != null && pwd.matches("\\S{6,20}");
    }

    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits: 1, then a digit from 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkVerifyCode(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    public static boolean is15ByteIdCard(String id) {
        // Digits 7 to 12 are a yyMMdd birth date, read as 19yy.
        return id != null && id.matches("\\d{15}") && isBirthDate("19" + id.substring(6, 12));
    }

    public static boolean is18ByteIdCard(String id) {
        // Digits 7 to 14 are the yyyyMMdd birth date; only the last character may be X or x.
        return id != null && id.matches("\\d{17}[\\dXx]") && isBirthDate(id.substring(6, 14));
    }

    // a real date (yyyyMMdd) in the past
    private static boolean isBirthDate(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects a day 30 of February instead of rolling it over into March.
        f.setLenient(false);
        try {
            return f.parse(date).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
