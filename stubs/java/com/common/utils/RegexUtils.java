package com.common.utils;

import java.util.regex.Pattern;

/**
 * Stand-in for the maker's common library: format checks.
 */
public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private RegexUtils() {
    }

    /**
     * Mainland-China mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobilePhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
