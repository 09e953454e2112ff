package com.ralveto.utils;

/**
 * Checks of what the user typed.
 */
public class TextValidator {

    /**
     * Letters and digits only, no spaces or symbols.
     */
    public static boolean isValid(String text) {
        return text != null && text.matches("[0-9A-Za-z]+");
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
