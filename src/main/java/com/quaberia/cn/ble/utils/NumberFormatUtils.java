package com.quaberia.cn.ble.utils;

import java.util.regex.Pattern;

/**
 * Input checks for the account field: a mainland mobile number or an e-mail address.
 */
public class NumberFormatUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isMail(String text) {
        return text != null && MAIL.matcher(text).matches();
    }
}
