package com.bridetra.platform.ui.dialog;

/**
 * A mainland mobile number: 11 digits starting 13 to 19.
 */
public class PhoneValidator {
    public static boolean isInvalidPhone(String phone) {
        // matches needs the whole string to fit: "13800138000" passes, while "+8613800138000" or a
        // spaced number fails; null throws.
        return !phone.matches("1[3-9]\\d{9}");
    }
}
