/*
 * Holds the Quran screen's state in four read-only StateFlows and forwards reading events to
 * Analytics. At construction it loads the downloaded surah and juz lists once from BundleParser.
 * loadQuranData then fills in the Quran content and derives the navigation pages from it, or flags
 * an error on the screen state. Download progress, status and errors come straight from the
 * DownloadRepository, and downloadFile only starts DownloadService without touching those flows.
 * Most other methods are one-line Analytics calls that change no state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quran

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadRepository
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import qurannavigation.QuranNavigationState
import qurannavigation.currentPageOf
import qurannavigation.firstPageOf
import qurannavigation.lastPageOf
import quranstate.QuranScreenState
import quranstate.SurahListState
import app.util.AppLogger
import utils.BundleParser
import utils.QuranKeys

class QuranViewModel(repository: DownloadRepository) : BaseViewModel() {

    /**
     * These are shared directly from the repository, and this class never writes to them.
     */
    val progressFlow = repository.progressFlow
    val statusFlow = repository.statusFlow
    val errorFlow = repository.errorFlow

    /**
     * The mutable flows stay private and the screen sees only their asStateFlow views, so every
     * write goes through this class.
     */
    private val mutableScreenState = MutableStateFlow(QuranScreenState())
    val screenState = mutableScreenState.asStateFlow()

    private val mutableSurahLists = MutableStateFlow(SurahListState())
    val surahLists = mutableSurahLists.asStateFlow()

    private val mutableKareem = MutableStateFlow(QuranKareem())
    val kareem = mutableKareem.asStateFlow()

    private val mutablePageInfo = MutableStateFlow(QuranNavigationState())
    val pageInfo = mutablePageInfo.asStateFlow()

    init {
        viewModelScope.launch {
            // A null from either BundleParser lookup becomes an empty list, so the list state
            // never holds null.
            mutableSurahLists.update {
                SurahListState(
                    downloadedSurahs = BundleParser.getDownloadedSurahs(QuranKeys.surahListKey()) ?: listOf(),
                    downloadedJuzzs = BundleParser.getDownloadedJuzzs(QuranKeys.juzzListKey()) ?: listOf()
                )
            }
        }
    }

    /**
     * This runs on the caller's coroutine. Success updates kareem and pageInfo but leaves
     * screenState as it was. A null result or any Exception instead replaces screenState with a
     * new one where only isError is set, so its other fields go back to their defaults.
     */
    suspend fun loadQuranData(filePath: String?, expectedVersion: String?) {
        try {
            val quranFileContent = BundleParser.loadQuranKareem(filePath, expectedVersion)
            if (quranFileContent != null) {
                mutableKareem.value = quranFileContent
                // The page bounds are read from kareem.value after the assignment above, so they
                // describe the content just loaded. Swapping the two steps would derive them from
                // the previous content.
                mutablePageInfo.value = QuranNavigationState(
                    currentPage = currentPageOf(kareem.value),
                    firstPage = firstPageOf(kareem.value),
                    lastPage = lastPageOf(kareem.value)
                )
            } else {
                mutableScreenState.value = QuranScreenState(isError = true)
            }
        } catch (e: Exception) {
            // Only the message is logged, and the exception is swallowed, so callers never see it.
            AppLogger.error("TAG_LOAD_QURAN_DATA", "Error loading Quran data: ${e.message}")
            mutableScreenState.value = QuranScreenState(isError = true)
        }
    }

    fun saveVersion(version: String?) {
        Analytics.logQuranVersion(version)
    }

    /**
     * Nothing is stored here; every argument goes to Analytics.logQuranReading unchanged.
     */
    fun saveReadingPosition(
        juzzNumber: String?,
        juzzName: String?,
        surahNumber: String?,
        surahName: String?,
        pageNumber: String?,
        bookmark: String?,
        ayahNumber: String?,
        selectedFont: String?,
        selectedTranslation: String?,
        pageChangeType: String?
    ) {
        Analytics.logQuranReading(
            juzzNumber = juzzNumber,
            juzzName = juzzName,
            surahNumber = surahNumber,
            surahName = surahName,
            pageNumber = pageNumber,
            bookmark = bookmark,
            ayahNumber = ayahNumber,
            selectedFont = selectedFont,
            selectedTranslation = selectedTranslation,
            pageChangeType = pageChangeType
        )
    }

    fun applyFilter(filterSelection: String?, selectedItemName: String?) {
        Analytics.logQuranFilter(filterSelection, selectedItemName)
    }

    fun trackPageAction(action: String?, pageNumber: String) {
        Analytics.logQuranPageAction(action, pageNumber)
    }

    fun saveFontSize(fontSize: String) {
        Analytics.logQuranFontSize(fontSize)
    }

    fun trackAction(action: String) {
        Analytics.logQuranAction(action)
    }

    /**
     * The start call runs on Dispatchers.IO inside viewModelScope. If the ViewModel is cleared
     * before the coroutine runs, the service is never started.
     */
    fun downloadFile(context: Context, url: String, fileName: String) {
        val intent = Intent(context, DownloadService::class.java).apply {
            putExtra("url", url)
            putExtra("fileName", fileName)
        }
        viewModelScope.launch(Dispatchers.IO) {
            // From API 26 a service started while the app may be in the background must use
            // startForegroundService, and the service must then call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    /**
     * This replaces the whole state, including any error flag set by loadQuranData.
     */
    fun setScreenState(quranScreenStates: QuranScreenState) {
        mutableScreenState.value = quranScreenStates
    }
}
