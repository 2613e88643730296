package app.quran.dialog

import com.galbenia.jazzworld.data.appmodels.quran_data.Juz
import com.galbenia.jazzworld.data.appmodels.quran_data.Surah

/**
 * The Quran reader's dialogs: the surah and juz lists they pick from, and which dialog is open.
 * Lists start empty until the bundled lists are read; no dialog is open at first.
 */
data class DialogState(
    val surahList: List<Surah> = emptyList(),
    val juzList: List<Juz> = emptyList(),
    val showBookmarkPopup: Boolean = false,
    val showDownloadQuranPopup: Boolean = false,
    val showQuranDownloadProgressDialog: Boolean = false
)
