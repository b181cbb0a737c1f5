package com.common.utils;

/**
 * Stand-in for the maker's common library: string helpers for display.
 */
public class StringUtil {
    private StringUtil() {
    }

    /**
     * The city name without a trailing "市"; "" for null.
     */
    public static String substringCity(String city) {
        if (city == null) {
            return "";
        }
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * The number with the characters at positions start to end (both included) replaced by '*',
     * e.g. phone(3, 6, "13812345678") gives "138****5678". Positions past the end are ignored;
     * null gives "".
     */
    public static String phone(int start, int end, String phone) {
        if (phone == null) {
            return "";
        }
        StringBuilder masked = new StringBuilder(phone);
        for (int i = start; i <= end && i < masked.length(); i++) {
            masked.setCharAt(i, '*');
        }
        return masked.toString();
    }
}
