package app.encoding;

public abstract class RadixLongText {
   public static String toRadixString(long value, int radix) {
      if (value == 0L) {
         return "0";
      } else {
         return value > 0L ? Long.toString(value, radix) : RadixLongText.toNegativeRadixString(value, radix);
      }
   }

   // Writes a negative value as an unsigned 64-bit number
   private static String toNegativeRadixString(long value, int radix) {
      final int actualRadix = radix < 2 || radix > 36 ? 10 : radix;
      char[] result = new char[64];
      int index = result.length;
      if ((actualRadix & actualRadix - 1) == 0) {
            int shift = Integer.numberOfTrailingZeros(actualRadix);
            int mask = actualRadix - 1;

          do {
            index -= 1;
            result[index] = Character.forDigit((int)value & mask, actualRadix);
            value >>>= shift;
         } while (value != 0L);
      } else {
         long unsignedQuotient = (actualRadix & 1) == 0
               ? (value >>> 1) / (actualRadix >>> 1)
               : Long.divideUnsigned(value, actualRadix);

          result[result.length - 1] = Character.forDigit((int)(value - actualRadix * unsignedQuotient), actualRadix);
         index = result.length - 1;
         long quotient = unsignedQuotient;

          while (quotient > 0L) {
            index -= 1;
            result[index] = Character.forDigit((int)(quotient % actualRadix), actualRadix);
            quotient /= actualRadix;
         }
      }

      return new String(result, index, result.length - index);
   }
}
