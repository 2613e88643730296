package app.encoding;

public abstract class DecimalLongText {
   public static String toDecimalString(long value) {
      return RadixLongText.toRadixString(value, 10);
   }
}
