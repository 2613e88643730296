/*
 * Backs the Quran screen by passing through the download manager's download, bookmark and settings
 * flows and by keeping four state flows of its own, each a private MutableStateFlow with a
 * read-only view. On creation it loads the surah and juz lists into the dialog state.
 * loadQuranData stores the kareem data and then the page state derived from it, or flags a load
 * error. downloadFile starts DownloadService, and the preference, bookmark, font and translation
 * methods only report events to Analytics.
 */
package app.pager

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadManager
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadService
import app.quran.dialog.DialogState
import app.quran.dialog.QuranScreenStates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.AppLogger
import app.util.AppUtils
import app.util.QuranMetadata
class QuranViewModel(
    repository: DownloadManager,
) : MainViewModel2() {


    /**
     * These come straight from the repository, so collectors observe the repository's own flows.
     */
    val downloadsFlow = repository.downloadsFlow
    val bookmarksFlow = repository.bookmarksFlow
    val settingsFlow = repository.settingsFlow
    /**
     * setScreenState replaces this state wholesale, and so does loadQuranData when a load fails.
     */
    private val screenStateFlowMutable = MutableStateFlow(QuranScreenStates())
    val screenStateFlow = screenStateFlowMutable.asStateFlow()

    private val pageStateFlowMutable: MutableStateFlow<DialogState> = MutableStateFlow(DialogState())
    val pageStateFlow = pageStateFlowMutable.asStateFlow()


    private val kareemStateFlowMutable = MutableStateFlow(QuranKareem())
    val kareemStateFlow = kareemStateFlowMutable.asStateFlow()

    private val quranStateFlowMutable = MutableStateFlow(QuranState())
    val quranStateFlow = quranStateFlowMutable.asStateFlow()

    fun logEvent(value: String?){
        Analytics.logQuranDownload(value)
    }
    init {
        viewModelScope.launch {
            // Reloads both lists again if the state changed meanwhile
            pageStateFlowMutable.update {
                // A null result from either loader becomes an empty list, so a failed load shows
                // as an empty list rather than null.
                var surah_list = AppUtils.fetchDataSuspend(QuranMetadata.INSTANCE.surahListJson) ?: emptyList()
                var juz_list = AppUtils.loadAsync(QuranMetadata.INSTANCE.juzListJson) ?: emptyList()

                // The previous state is ignored, and a fresh DialogState is built from the two
                // lists, so any other fields return to their defaults.
                DialogState(
                    surahList = surah_list,
                    juzList = juz_list
                )
            }
        }
    }

    /**
     * Nothing is stored here, and all ten values are only forwarded to Analytics.
     */
    fun updatePreferences(
        kareemType: String?,
        quranFont: String?,
        translation: String?,
        wordDetail: String?,
        wordByWord: String?,
        colorScheme: String?,
        scriptLanguage: String?,
        textType: String?,
        showIndopakMarker: String?,
        textTypeData: String?) {

        Analytics.logQuranReading(
            kareemType,
            quranFont,
            translation,
            wordDetail,
            wordByWord,
            colorScheme,
            scriptLanguage,
            textType,
            showIndopakMarker,
            textTypeData
        )
    }

    fun setPreference(key: String?, value: String?){
        Analytics.logQuranFiltration(key, value)
    }

    fun savePageBookmark(name: String?, pageNumber: String){
        Analytics.logBookmarkEvent(name, pageNumber)
    }

    fun setFontSize(fontSize: String){
        Analytics.logFontSize(fontSize)
    }

    fun handleAction(action: String){
        Analytics.logTranslationSelection(action)
    }

    fun downloadFile(context: Context, url: String, fileName: String){
        val intent = Intent(context, DownloadService::class.java)
        intent.putExtra("url", url)
        intent.putExtra("fileName", fileName)

        viewModelScope.launch(Dispatchers.IO) {
            // Android 8.0 (API 26) and later restrict starting background services, so
            // startForegroundService is used there, and older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    fun setScreenState(quranScreenStates: QuranScreenStates) {
            screenStateFlowMutable.value = quranScreenStates
    }


    /**
     * Errors are not rethrown but logged and turned into a loadError screen state, which leaves
     * quranStateFlow at its previous value.
     */
    suspend fun loadQuranData(filePath: String?, fileName: String?){
        try {
            val kareemData = AppUtils.downloadFile(filePath, fileName)

            if (kareemData != null) {
                // This is set first because the three derived values below read
                // kareemStateFlow.value back instead of kareemData.
                kareemStateFlowMutable.value = kareemData

                quranStateFlowMutable.value = QuranState(
                    versePages = groupVersesByPage(kareemStateFlow.value),
                    juzToPageMap = juzToFirstPageMap(kareemStateFlow.value),
                    surahToPageMap = surahToFirstPageMap(kareemStateFlow.value)
                )

            } else {
                // A null download result is handled like an exception, so the screen state is
                // replaced by one whose only non-default field is loadError.
                screenStateFlowMutable.value = QuranScreenStates(loadError = true)
            }

        } catch (e: Exception) {
            AppLogger.logError("TAG_LOAD_QURAN_DATA", "Error loading Quran data: ${e.message}")
            screenStateFlowMutable.value = QuranScreenStates(loadError = true)
        }
    }

}
