package com.example.dozencalc;

/**
 * Converts between dozenal strings (digits 0-9, a, b) and decimal doubles.
 */
public class baseconv {


    /**
     * Parses a dozenal string with an optional leading '-' and an optional '.' fraction, for
     * example "1.6" gives 1 + 6/12 = 1.5.
     */
    public static double decimalize(String input) {

        int sgn = 0;
        if (input.charAt(0) == '-') {
            sgn = 1;
            // Every '-' in the string is removed, not only the leading one.
            input = input.replace("-", "");
        }

        //full positive number

        if (input.contains(".")) {
            String[] parts = input.split("\\.");
            String fraction = parts[1];

            // fractional digits are worth their dozenal value divided by 12^digits
            int howmanysig = fraction.length();
            // The fraction digits are read as one dozenal integer and then scaled, so "16" gives
            // 18 * 12^-2 = 0.125.
            double decpart = Long.parseLong(fraction, 12) * Math.pow(12, -howmanysig);

            double value;

            // The sign is applied after the fraction is added, so "-1.6" gives -1.5.
            if (sgn == 1) {
                value = (Long.parseLong(parts[0], 12) + decpart) * -1;
            } else {
                value = Long.parseLong(parts[0], 12) + decpart;
            }

            return value;

        } else {
            return sgn == 1 ? Long.parseLong(input, 12) * -1 : Long.parseLong(input, 12);
        }

    }

    /**
     * Only the integer part is converted, and casts truncate it: 30 gives digit 6, then 2.5
     * truncates to 2, giving "26".
     */
    private static String dectodoz(double value) {

        int sgnt = 0;
        // The sign is read from the string form, so -0.0 also takes the negative path.
        String text = Double.toString(value);
        if (text.charAt(0) == '-') {
            sgnt = 1;
            value *= -1;
        }

        String rev = "";
        double d = value;

        // digits are collected least significant first and reversed at the end
        while (d >= 12) {

            // floor rather than an int cast, which stops at 2^31 - 1 and gives wrong digits above it
            int digit = (int) (Math.floor(d) % 12);

            d /= 12;

            rev = rev + getdozdig(digit);

        }

        int digit = (int) d % 12;


        rev = rev + getdozdig(digit);


        // The '-' goes on last so that it ends up in front after reversal.
        return reverse(sgnt == 1 ? rev + "-" : rev);
    }

    /**
     * Decimal string to dozenal, with ';' between the integer and fraction digits.
     */
    public static String dozenalize(String input) {

        // Double.toString writes E notation (1.0E7, 1.0E-4), which is first turned into plain digits.
        if (input.contains("E")) input = new java.math.BigDecimal(input).toPlainString();

        if (input.contains(".")) {
            String[] parts = input.split("\\.");


            String dozpart = dectodoz(Double.parseDouble(parts[0]));
            String datpart = "";

            double decpart = Double.parseDouble("0." + parts[1]);


            // repeatedly multiply the fraction by 12 and take the integer part as the next digit
            // Always emits exactly MainActivity.precision digits, truncated rather than rounded,
            // so 0.5 gives "6" followed by zeros.
            for (int i = 0; i < MainActivity.precision; i++) {
                decpart *= 12;
                int digit = (int) Math.floor(decpart);
                decpart -= digit;
                datpart = datpart + getdozdig(digit);
            }
            return dozpart + ";" + datpart;

        } else {
            return dectodoz(Double.parseDouble(input));
        }

    }

    private static String reverse(String input) {
        char[] in = input.toCharArray();
        String end = "";

        for (int i = in.length - 1; i >= 0; i--) {
            end = end + in[i];
        }

        return end;
    }

    /**
     * Values outside 0-11 map to "0".
     */
    private static String getdozdig(int digit) {
        String rev = "";
        switch (digit) {

            case 10:
                rev = "a";
                break;
            case 11:
                rev = "b";
                break;
            case 0:
                rev = "0";
                break;
            case 1:
                rev = "1";
                break;
            case 2:
                rev = "2";
                break;
            case 3:
                rev = "3";
                break;
            case 4:
                rev = "4";
                break;
            case 5:
                rev = "5";
                break;
            case 6:
                rev = "6";
                break;
            case 7:
                rev = "7";
                break;
            case 8:
                rev = "8";
                break;
            case 9:
                rev = "9";
                break;
            default:
                rev = "0";
                break;
        }

        return rev;
    }
}
