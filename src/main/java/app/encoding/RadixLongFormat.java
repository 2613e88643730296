package app.encoding;

public abstract class RadixLongFormat {
    public static String toRadixString(long value, int radix) {
        if (value == 0L) {
            return "0";
        } else if (value > 0L) {
            return Long.toString(value, radix);
        } else {
            // Negative values are written as unsigned 64-bit numbers
            if (radix < 2 || radix > 36) {
                radix = 10;
            }
            int index = 64;
            char[] digits = new char[64];
            int mask = radix - 1;
            if ((radix & mask) == 0) {
                int shift = Integer.numberOfTrailingZeros(radix);

                do {
                    --index;
                    digits[index] = Character.forDigit((int) value & mask, radix);
                    value >>>= shift;
                } while (value != 0L);
            } else {
                long quotient;
                if ((radix & 1) == 0) {
                    quotient = (value >>> 1) / (radix >>> 1);
                } else {
                    quotient = Long.divideUnsigned(value, radix);
                }

                long radixValue = radix;
                digits[63] = Character.forDigit((int) (value - quotient * radixValue), radix);
                index = 63;

                while (quotient > 0L) {
                    --index;
                    digits[index] = Character.forDigit((int) (quotient % radixValue), radix);
                    quotient /= radixValue;
                }
            }

            return new String(digits, index, 64 - index);
        }
    }
}
