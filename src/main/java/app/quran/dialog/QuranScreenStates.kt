/*
 * Immutable UI flags for a load error and three popups, all defaulting false.
 */
package app.quran.dialog

data class QuranScreenStates(
    val loadError: Boolean = false,
    val showDownloadQuranPopup: Boolean = false,
    val showBookmarkPopup: Boolean = false,
    val showQuranDownloadProgressDialog: Boolean = false
)
