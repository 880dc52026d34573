/*
 * Three static helpers with no shared state, and formatMoney builds on formatAmount.
 */
package formatting;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

// Italian formatting of euro-cent amounts and yyyyMMdd draw dates.
public final class FormatUtils {

    public static String formatAmount(long cents) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ITALY);
        nf.setMinimumFractionDigits(2);
        // valueOf(cents, 2) moves the decimal point two places, so 150 becomes 1.50 and prints as
        // 1,50. Thousands are grouped with a dot, so 123456 gives 1.234,56.
        return nf.format(BigDecimal.valueOf(cents, 2));
    }

    public static String formatMoney(long cents) {
        return formatAmount(cents) + " €";
    }

    public static String formatDate(String yyyymmdd) {
        // Rearranges the string by position, so 20200523 gives 23/05/2020. Input shorter than
        // eight characters throws StringIndexOutOfBoundsException.
        return yyyymmdd.substring(6, 8) + "/" + yyyymmdd.substring(4, 6) + "/" + yyyymmdd.substring(0, 4);
    }
}
