/*
 * Supplies the event name and the single parameter key for a bill download analytics event as
 * public constant strings, each with a matching static getter.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class DownloadBillKeys {

    public static final DownloadBillKeys INSTANCE = new DownloadBillKeys();

    @NotNull
    public static final String downloadBill = "Download_Bill";
    @NotNull
    public static final String downloaded = "downloaded";

    private DownloadBillKeys() {
    }

    @NotNull
    public static String getDownloaded() {
        return downloaded;
    }

    @NotNull
    public static String getDownloadBill() {
        return downloadBill;
    }
}
