/*
 * Masks names and phone numbers for display and validates mainland ID numbers. The 15-digit form
 * is accepted on its pattern alone. The 18-digit form must also pass a weighted checksum built
 * from WEIGHTS and CHECK_CODES.
 */
package com.example.lib_network.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Masking for names and phone numbers shown on screen, and a check of mainland ID numbers.
 */
public class PhoneUtil {

    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * Each of the first 17 digits is multiplied by its weight here. CHECK_CODES, indexed by the
     * sum mod 11, gives the expected last character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Hides all but the last character of a name: "张三" gives "*三", "欧阳娜娜" gives "***娜".
     */
    public static String changeName(String name) {
        // Null, empty and one-character names come back unchanged, so a single character is never
        // masked.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * Hides the middle four digits of an 11-digit number: "13812345678" gives "138****5678".
     * Shorter input is returned unchanged.
     */
    public static String changePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Only the minimum length is checked, so longer input keeps everything from index 7 on.
        // For example, "138123456789" gives "138****56789".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * True for a well-formed 15-digit ID, or an 18-digit ID whose date is valid in form and whose
     * last character matches the checksum.
     */
    public static boolean isIdCardNum(String id) {
        if (id == null) {
            return false;
        }
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern guarantees the first 17 characters are digits, so subtracting '0' gives
            // their values. For example, a sum of 213 gives 213 % 11 = 4, so the last character
            // must be '8'.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a lowercase x match the 'X' check code.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
