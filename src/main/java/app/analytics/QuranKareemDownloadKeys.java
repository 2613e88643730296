/*
 * Keeps the Quran Kareem download event name and its Version parameter key as private constants,
 * read only through the two static getters.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class QuranKareemDownloadKeys {

    public static final QuranKareemDownloadKeys INSTANCE = new QuranKareemDownloadKeys();

    @NotNull
    private static final String quranKareemDownload = "Quran_Kareem_Download";
    @NotNull
    private static final String version = "Version";

    private QuranKareemDownloadKeys() {
    }

    @NotNull
    public static String getQuranKareemDownload() {
        return quranKareemDownload;
    }

    @NotNull
    public static String getVersion() {
        return version;
    }
}
