/*
 * Keeps two private constants, the HE response event name and its URL parameter key, and exposes
 * them through static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class HeResponseKeys {

    public static final HeResponseKeys INSTANCE = new HeResponseKeys();

    @NotNull
    private static final String heResponseFromWeb = "HE_Response_From_Web";
    @NotNull
    private static final String heResponseUrl = "HE_Response_URL";

    private HeResponseKeys() {
    }

    @NotNull
    public static String getHeResponseFromWeb() {
        return heResponseFromWeb;
    }

    @NotNull
    public static String getHeResponseUrl() {
        return heResponseUrl;
    }
}
