package com.talderix.yxquoteprice.util;

import java.text.DecimalFormat;

/**
 * Text checks and formats.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyString(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isPhoneNumber(String phone) {
        return CommonUtils.isMobileNumber(phone);
    }

    /**
     * A nickname of Chinese characters, letters, digits and underscores.
     */
    public static boolean isValidName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    }

    /**
     * Length with each Chinese character counted twice (as ChineseLengthFilter does).
     */
    public static int getCharLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            length += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return length;
    }

    /**
     * Text of an error message without its "code|" prefix: "401000|没有数据" gives "没有数据".
     */
    public static String formatMessage(String message) {
        if (message == null) {
            return "";
        }
        int bar = message.indexOf('|');
        return bar >= 0 ? message.substring(bar + 1) : message;
    }

    public static String formatErrorMessage(String message) {
        return formatMessage(message);
    }

    /**
     * 11 digits grouped 3-4-4 as PhoneNumberFormatter types them: "13812345678" gives "138 1234 5678".
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    public static String formatPhoneNumber(String phone) {
        return formatPhone(phone);
    }

    /**
     * Middle four digits hidden: "13812345678" gives "138****5678".
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return null;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Only the digits: "30%" gives "30", "36期" gives "36".
     */
    public static String stripNonNumeric(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /**
     * A price in yuan with thousands separators and no decimals: "155000.0" gives "155,000".
     */
    public static String formatPrice(String price) {
        return new DecimalFormat("#,##0").format(Double.parseDouble(price));
    }

    public static String getDeviceId() {
        return DeviceIdentifier.getDeviceId2();
    }
}
