package app.encoding;

public abstract class DecimalLongFormat {
    public static String toDecimalString(long value) {
        return RadixLongFormat.toRadixString(value, 10);
    }
}
