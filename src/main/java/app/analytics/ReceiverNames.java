/*
 * Provides display names for three receivers as private constants, each returned by its own
 * getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ReceiverNames {

    public static final ReceiverNames INSTANCE = new ReceiverNames();

    @NotNull
    private static final String sehrAftaarReceiverValue = "Sehr Aftaar Receiver";

    @NotNull
    private static final String deviceRestartReceiverValue = "Device Restart Receiver";

    @NotNull
    private static final String prayerAlertReceiverValue = "Prayer Alert Receiver";

    private ReceiverNames() {
    }

    @NotNull
    public static String getSehrAftaarReceiverValue() {
        return sehrAftaarReceiverValue;
    }

    @NotNull
    public static String getDeviceRestartReceiverValue() {
        return deviceRestartReceiverValue;
    }

    @NotNull
    public static String getPrayerAlertReceiverValue() {
        return prayerAlertReceiverValue;
    }
}
