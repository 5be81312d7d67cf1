package net.bradadex.redcube.until;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * Drops trailing zeros from a number string, e.g. "0.50" gives "0.5" and "2.00" gives "2".
     * A string that is not a plain number, such as "0/0.5", is returned as it is.
     */
    public static String getFormatByNum0(String num) {
        if (num == null) {
            return null;
        }
        try {
            return new BigDecimal(num.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
