package com.ixvoto.tieren.app;

/**
 * Input checks for phone numbers and ID card numbers.
 */
public final class RegularExpression {

    /** Weights of the first 17 digits of an 18-character ID number (GB 11643). */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each weighted sum modulo 11. */
    private static final String ID_CHECKS = "10X98765432";

    private RegularExpression() {}

    /**
     * 11 digits: 1, then 3 to 9, then nine more digits (mainland mobile numbers).
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 15 digits (first generation), or 17 digits and a matching check digit or X.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard.matches("\\d{15}")) return true;
        if (!idCard.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECKS.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
