/*
 * shows a Quran reader built with Jetpack Compose: QuranMainRoute wraps QuranScreen in
 * SnackBarWidget and back handling, QuranScreen adds the top bar, and QuranView does the reading
 * work. QuranView collects the view model's state flows, loads the content from a JSON file in the
 * app's files dir, and moves the pager to a saved bookmark or last read page kept in PrefUtils.
 * Each visible page change is reported back through updatePreferences. Dialogs for download,
 * download progress, bookmark saving and continue reading are driven by flags in the view model's
 * screen state or in local state. Pages are 1-based in preferences and on screen but 0-based in
 * the pager, so the code adds or subtracts one wherever it crosses between them.
 */
package app.pager

import android.content.Context
import app.util.AppUtils
import java.io.File
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import app.analytics.BookmarkKeys
import app.analytics.JuzSurahKeys
import app.analytics.QuranReadingKeys
import app.feed.checkConnectivity
import app.quran.content.JuzSurahSelector
import app.quran.content.QuranPageNavigator
import app.quran.content.QuranPager
import app.quran.dialog.BookMarkReadingDialog
import app.quran.dialog.DownloadQuranDialog
import app.quran.dialog.QuranBookmarkDialog
import app.quran.dialog.QuranDownloadProgressDialog
import app.ui.common.logDebug
import app.ui.common.logScreenViewEvent
import dimens.responsiveDp
import app.ui.style.TopBarIconColor
import app.ui.style.TopBarTitleColor
import app.ui.theme.QuranBackgroundColor
import app.ui.theme.SuccessColor
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.ui.fontsize.LanguageCodes
import app.widgets.showCustomSnack as SnackBarWidget
import app.widgets.TobBarStart
import app.widgets.setSnackStateWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun QuranMainRoute(
    quranRecitation: QuranRecitation,
    quranViewModel: QuranViewModel,
    onBackClicked: () -> Unit
) {
    SnackBarWidget {
        QuranScreen(
            quranRecitation = quranRecitation,
            quranViewModel = quranViewModel,
            onBackClicked = onBackClicked
        )
        // system back goes to the same onBackClicked callback as the top bar arrow, so both ways
        // out behave the same
        BackHandler { onBackClicked.invoke() }
    }
}

@Composable
fun QuranScreen(
    quranRecitation: QuranRecitation,
    quranViewModel: QuranViewModel,
    onBackClicked: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // the negative x offset pulls the bar 10dp left into its own horizontal padding
        TobBarStart(
            quranRecitation.title,
            { onBackClicked.invoke() },
            Modifier
                .padding(vertical = responsiveDp(10), horizontal = responsiveDp(18))
                .offset(x = (-10).dp),
            TopBarTitleColor,
            TopBarIconColor,
        )
        QuranView(
            quranRecitation = quranRecitation,
            quranViewModel = quranViewModel,
            onBackClicked = onBackClicked
        )
    }
    // this call sits in the composable body rather than in an effect, so it runs on every
    // recomposition of QuranScreen, not once per visit
    logScreenViewEvent(quranRecitation.title)
}

@Composable
fun QuranView(
    quranRecitation: QuranRecitation,
    quranViewModel: QuranViewModel,
    onBackClicked: () -> Unit = {}
) {
    quranRecitation.toString().logDebug("azzz.quranRecitation")

    // two remembered scopes are used: scope for dialog actions and coroutineScope for pager
    // scrolling; both are cancelled when QuranView leaves composition
    val scope = rememberCoroutineScope()
    // these start at defaults and are only filled from preferences by the LaunchedEffect(true)
    // below, so the first frame always uses the default font size and translation
    val fontSize = remember { mutableIntStateOf(LanguageCodes.defaultFontSize()) }
    val selectedTranslation = remember { mutableStateOf(LanguageCodes.titleEn()) }
    val isBookmarked = remember { mutableStateOf(false) }
    val showBookmarkReadingDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current

    val quranState = quranViewModel.quranStateFlow.collectAsStateWithLifecycle()
    val dialogState = quranViewModel.screenStateFlow.collectAsStateWithLifecycle()
    val quranListState = quranViewModel.pageStateFlow.collectAsStateWithLifecycle()
    val quranFullData = quranViewModel.kareemStateFlow.collectAsStateWithLifecycle()
    // bookmarksFlow is read here as downloadStatus and only checked for null in the settingsFlow
    // collector
    val downloadStatus = quranViewModel.bookmarksFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    AppLogger.log("TAG_DOWNLOAD_STATE", "quran data on screen: ${quranFullData.value}")
    val versePages = quranState.value.versePages
    val juzToPageMap = quranState.value.juzToPageMap
    // this holds surahToPageMap, which the surah selector uses to look up a page by surah number
    val juzToSurahMap = quranState.value.surahToPageMap
    val totalPages = versePages.size
    AppLogger.log("TAG_DOWNLOAD_STATE", "juzToPageMap: $juzToPageMap")
    AppLogger.log("TAG_DOWNLOAD_STATE", "juzToSurahMap: $juzToSurahMap")
    AppLogger.log("TAG_DOWNLOAD_STATE", "quran data grouped data: $versePages")
    AppLogger.log("TAG_DOWNLOAD_STATE", "quran total pages: $totalPages")

    // the page count lambda reads totalPages, so the pager starts with whatever is loaded and
    // grows once versePages is filled
    val pagerState = rememberPagerState(pageCount = { totalPages })

    // both values are read again on every recomposition; the bookmark is kept as a string where
    // "-1" means no bookmark, e.g. bookmark "-1" and last read "12" give a default page of "12"
    val savedBookmarkPage = PrefUtils.getBookmarkPage(context)
    val savedLastReadPage = PrefUtils.getLastReadPage(context)

    AppLogger.log("TAG_DOWNLOAD_STATE", "Bookmark Page: $savedBookmarkPage")
    AppLogger.log("TAG_DOWNLOAD_STATE", "Last Read Page: $savedLastReadPage")

    // falls back to the last read page when the bookmark was removed
    val defaultBookmarkPage =
        if (savedBookmarkPage != null && savedBookmarkPage.toInt() == -1) savedLastReadPage else savedBookmarkPage

    // recomputed on every recomposition from the saved page, so a value set in a click handler
    // below is replaced next time this runs; e.g. saved "5" with the pager at index 4 gives true
    isBookmarked.value = savedBookmarkPage != null && savedBookmarkPage.toInt() == pagerState.currentPage + 1

    // loads the Quran content from the app's files
    LaunchedEffect(Unit) {
        // loadError is read right after this call returns, inside the same coroutine
        quranViewModel.loadQuranData(
            File(context.filesDir, "quran_content-sample.json").path,
            quranRecitation.languageCode
        )
        // no saved content of this version: its download is offered
        if (quranViewModel.screenStateFlow.value.loadError) quranViewModel.setScreenState(quranViewModel.screenStateFlow.value.copy(showDownloadQuranPopup = true))
    }
    // keyed on totalPages so the jump runs again once the page count changes from the empty state
    // to the loaded one; a saved "12" scrolls to index 11, and a null or non-numeric value leaves
    // the pager where it is
    LaunchedEffect(totalPages) {
        coroutineScope.launch {
            defaultBookmarkPage?.toIntOrNull()?.let { pagerState.scrollToPage(it - 1) }
        }
    }

    // runs once per entry into composition; a null bookmark also counts as not "-1", so the
    // continue dialog opens then too; a font size of 1 or less and a blank translation both fall
    // back to the defaults
    LaunchedEffect(true) {
        showBookmarkReadingDialog.value = PrefUtils.getBookmarkPage(context) != "-1"
        fontSize.intValue = PrefUtils.getSelectedFontSize(context).takeIf { it > 1 } ?: LanguageCodes.defaultFontSize()
        selectedTranslation.value =
            PrefUtils.getSelectedTranslation(context)?.takeIf { it.isNotBlank() } ?: LanguageCodes.titleEn()
    }

    // each settingsFlow value first hides the progress dialog; true reloads the content from the
    // file, while false with a non-null bookmarksFlow value clears the saved reading state and
    // leaves the screen; collectLatest drops an unfinished run when a newer value arrives
    LaunchedEffect(Unit) {
        quranViewModel.settingsFlow.collectLatest { isDownloaded ->
            quranViewModel.setScreenState(
                dialogState.value.copy(
                    showQuranDownloadProgressDialog = false
                )
            )
            if (isDownloaded) {
                quranViewModel.loadQuranData(File(context.filesDir, "quran_content-sample.json").path, quranRecitation.languageCode)
            } else if (downloadStatus.value != null) {
                resetQuranPreferences(context)
                onBackClicked()
            }
        }
    }

    val surahList = quranListState.value.surahList
    val juzList = quranListState.value.juzList
    // remember keeps only the list head seen at first composition; later names come from the page
    // effect below or from the selector callbacks
    val currentSurahName = remember { mutableStateOf(surahList.getOrNull(0)?.surah_name_arabic) }
    val currentJuzName = remember { mutableStateOf(juzList.getOrNull(0)?.juz_name) }
    val navigationMethod = remember { mutableStateOf(QuranReadingKeys.navigationSwipe) }

    // maps the current font size to its analytics key, and any unknown size reports as default;
    // onFontSizeClick repeats the same mapping, so both must change together
    val fontSizeKey = when (fontSize.intValue) {
        LanguageCodes.defaultFontSize() -> QuranReadingKeys.fontSizeDefault
        LanguageCodes.largeFontSize() -> QuranReadingKeys.fontSizeLarge
        LanguageCodes.extraLargeFontSize() -> QuranReadingKeys.fontSizeExtraLarge
        else -> QuranReadingKeys.fontSizeDefault
    }

    // reports the page view whenever the visible page changes
    LaunchedEffect(pagerState.currentPage, quranState.value) {
        "pagerStat ${pagerState.currentPage}".logDebug("aaa.state")
        "versePages.size ${versePages.size}".logDebug("aaa.size")
        // while no pages are loaded nothing is saved or reported, so a missing page never writes
        // empty names
        if (quranState.value.versePages.isEmpty()) {
            return@LaunchedEffect
        }
        // the surah and juz shown are those of the first verse on the page, so a page that begins
        // in one surah and moves into the next reports the first; if no verse is found the numbers
        // become the string "null" through toString on a null value
        val firstVerse = versePages.getOrNull(pagerState.currentPage)?.firstOrNull()
        currentSurahName.value =
            surahList.firstOrNull { it.surah_number == firstVerse?.surah_number }?.surah_name_arabic
        currentJuzName.value = juzList.firstOrNull { it.juz_number == firstVerse?.juz_number }?.juz_name
        PrefUtils.saveLastReadSurah(context, currentSurahName.value ?: "")
        // the page sent here is the 0-based pager index, unlike the 1-based page stored for
        // bookmarks
        quranViewModel.updatePreferences(
            firstVerse?.juz_number.toString(),
            currentJuzName.value,
            firstVerse?.surah_number.toString(),
            currentSurahName.value ?: "",
            pagerState.currentPage.toString(),
            if (isBookmarked.value) QuranReadingKeys.bookmarked else QuranReadingKeys.notBookmarked,
            firstVerse?.ayah_number.toString(),
            fontSizeKey,
            selectedTranslation.value,
            navigationMethod.value
        )
        // resets to swipe after each report, so only the page change that follows a button press
        // is reported as button navigation; the buttons set navigationButton after starting the
        // scroll, before this effect runs for the new page
        navigationMethod.value = QuranReadingKeys.navigationSwipe
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(QuranBackgroundColor.copy(alpha = 0.3f)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // juz choices look up juzToPageMap and surah choices look up the surah map, both through
        // scrollToSurahPage; the selected names fall back to the list heads when nothing has been
        // chosen yet
        JuzSurahSelector(
            modifier = Modifier,
            juzList = juzList,
            surahList = surahList,
            onJuzSelected = { juzNumber, juzName ->
                AppLogger.log("TAG_DOWNLOAD_STATE", "selected juz number: $juzNumber")
                currentJuzName.value = juzName
                scrollToSurahPage(
                    juzNumber,
                    juzToPageMap,
                    coroutineScope,
                    pagerState
                )
                quranViewModel.setPreference(JuzSurahKeys.juz, juzName)
            },
            onSurahSelected = { surahNumber, surahName ->
                AppLogger.log("TAG_DOWNLOAD_STATE", "selected surah number: $surahNumber")
                currentSurahName.value = surahName
                scrollToSurahPage(
                    surahNumber,
                    juzToSurahMap,
                    coroutineScope,
                    pagerState
                )
                quranViewModel.setPreference(
                    JuzSurahKeys.surah,
                    surahName
                )
            },
            selectedSurah = currentSurahName.value ?: surahList.firstOrNull()?.surah_name_arabic ?: "",
            selectedJuz = currentJuzName.value ?: juzList.firstOrNull()?.juz_name ?: "",
        )
        // weight(1f) lets the pager take all height left between the selector and the navigator;
        // the chosen font size is passed as selectedIndex
        QuranPager(
            modifier = Modifier.weight(1f),
            pagerState = pagerState,
            selectedIndex = fontSize.intValue,
            selectedTranslation = selectedTranslation.value,
            pages = versePages,
            totalPages = totalPages
        )
        // the pager index is shown to the reader as a 1-based page number
        QuranPageNavigator(
            modifier = Modifier,
            quranViewModel = quranViewModel,
            currentPage = pagerState.currentPage + 1,
            totalPages = totalPages,
            onNextPage = {
                scrollToNextPage(coroutineScope, pagerState)
                navigationMethod.value = QuranReadingKeys.navigationButton
            },
            onPreviousPage = {
                scrollToPreviousPage(coroutineScope, pagerState)
                navigationMethod.value = QuranReadingKeys.navigationButton
            },
            onBookmarkClick = {
                if (isBookmarked.value) {
                    // the -1 sentinel removes the bookmark, which also makes the next visit fall
                    // back to the last read page
                    PrefUtils.saveBookmarkPage(context, -1)
                    isBookmarked.value = false
                    quranViewModel.savePageBookmark(
                        BookmarkKeys.removed,
                        pagerState.currentPage.toString()
                    )
                } else {
                    // adding a bookmark only opens the confirm dialog; the page is stored when
                    // that dialog's save button is pressed
                    quranViewModel.setScreenState(
                        dialogState.value.copy(
                            showBookmarkPopup = true
                        )
                    )
                }
            },
            onFontSizeClick = {
                fontSize.intValue = it
                PrefUtils.saveSelectedFont(context, it)
                quranViewModel.setFontSize(
                    when (it) {
                        LanguageCodes.defaultFontSize() -> QuranReadingKeys.fontSizeDefault
                        LanguageCodes.largeFontSize() -> QuranReadingKeys.fontSizeLarge
                        LanguageCodes.extraLargeFontSize() -> QuranReadingKeys.fontSizeExtraLarge
                        else -> QuranReadingKeys.fontSizeDefault
                    }
                )
            },
            onTranslationItemClick = {
                quranViewModel.handleAction(it)
                selectedTranslation.value = it
                PrefUtils.saveSelectedTranslation(context, it)
            },
            bookmarked = isBookmarked.value,
        )
    }

    // while true, dismissing the download dialog clears saved reading state and leaves the screen;
    // starting a download sets it to false so closing the dialog does not exit
    val closeOnDismiss = remember { mutableStateOf(true) }

    if (dialogState.value.showDownloadQuranPopup) {
        DownloadQuranDialog(
            onDownloadQuranClick = {
                if (checkConnectivity(context)) {
                    // cleared before the dialog is hidden, so the dismiss completion check sees
                    // false
                    closeOnDismiss.value = false
                    // saved pages and verses are cleared before new content is fetched
                    resetQuranPreferences(context = context)
                    quranViewModel.downloadFile(
                        context,
                        quranRecitation.folderPath,
                        "quran_content-sample.json"
                    )
                    // the download dialog is closed once the download has been started; the
                    // settingsFlow collector later hides the progress dialog and reloads the
                    // content when the download reports true
                    quranViewModel.setScreenState(
                        dialogState.value.copy(
                            showDownloadQuranPopup = false
                        )
                    )
                    scope.launch { quranViewModel.loadQuranData(File(context.filesDir, "quran_content-sample.json").path, quranRecitation.languageCode) }
                } else {
                    // without a connection the dialog closes and the screen is left at once
                    quranViewModel.setScreenState(
                        dialogState.value.copy(
                            showDownloadQuranPopup = false
                        )
                    )
                    onBackClicked.invoke()
                }
            },
            onDismissRequest = {
                scope.launch {
                    // the exit decision waits in invokeOnCompletion until this state update has
                    // run
                    quranViewModel.setScreenState(
                        dialogState.value.copy(
                            showDownloadQuranPopup = false
                        )
                    )
                }.invokeOnCompletion {
                    // true only if the reader dismissed the dialog without starting a download
                    if (closeOnDismiss.value) {
                        resetQuranPreferences(context)
                        onBackClicked.invoke()
                    }
                }
            }
        )
    }

    if (dialogState.value.showQuranDownloadProgressDialog) {
        // this dialog can also be closed by the settingsFlow collector when a download result
        // arrives
        QuranDownloadProgressDialog(
            quranViewModel,
            onDismissRequest = {
                quranViewModel.setScreenState(
                    dialogState.value.copy(
                        showQuranDownloadProgressDialog = false
                    )
                )
            }
        )
    }

    if (dialogState.value.showBookmarkPopup) {
        QuranBookmarkDialog(
            onSaveButtonClick = {
                scope.launch {
                    // the page is read when the coroutine starts, not when the click happened
                    val currentPage = pagerState.currentPage
                    // stored 1-based, e.g. pager index 6 is saved as 7, which matches the
                    // comparison used for isBookmarked
                    PrefUtils.saveBookmarkPage(context, currentPage + 1)
                    PrefUtils.saveBookmarkSurah(context, currentSurahName.value ?: "")
                    // the first verse of the page is stored as JSON, or whatever toJsonString
                    // gives for null when the page has no verse
                    PrefUtils.saveBookmarkVerse(
                        context,
                        AppUtils.toJsonString(versePages.getOrNull(currentPage)?.firstOrNull())
                    )
                    quranViewModel.setScreenState(
                        dialogState.value.copy(
                            showBookmarkPopup = false
                        )
                    )
                }
                setSnackStateWithDefaults(
                    message = context.resources.getString(R.string.page_saved_for_reading_next_time),
                    backgroundColor = SuccessColor,
                    iconResId = R.drawable.check_ring
                )
                quranViewModel.savePageBookmark(
                    BookmarkKeys.saved,
                    pagerState.currentPage.toString()
                )
            },
            onDismissRequest = {
                quranViewModel.setScreenState(
                    dialogState.value.copy(
                        showBookmarkPopup = false
                    )
                )
            }
        )
    }

    // offers to continue reading from the saved bookmark
    if (showBookmarkReadingDialog.value) {
        // start over only hides the dialog, so the pager stays where the totalPages effect put it
        BookMarkReadingDialog(
            onStartOverClick = {
                showBookmarkReadingDialog.value = false
            },
            onContinueReadingClick = {
                scope.launch {
                    // the bookmark is read fresh from preferences rather than from the value
                    // captured at composition
                    val bookmarkPage = PrefUtils.getBookmarkPage(context)?.toIntOrNull()
                    if (bookmarkPage != null) {
                        // 1-based stored page to 0-based pager index, e.g. "7" scrolls to index 6
                        pagerState.animateScrollToPage(bookmarkPage - 1)
                    }
                    isBookmarked.value = true
                    showBookmarkReadingDialog.value = false
                }
            }
        )
    }
}

/**
 * returns all reading preferences to a fresh state: no bookmark (-1), empty surah and verse
 * strings, last read page 1, and the default font size and translation; called before a download,
 * after a failed download and when the download dialog is dismissed
 */
private fun resetQuranPreferences(context: Context) {
    PrefUtils.saveBookmarkPage(context, -1)
    PrefUtils.saveLastReadSurah(context, "")
    PrefUtils.saveBookmarkVerse(context, "")
    PrefUtils.saveBookmarkSurah(context, "")
    PrefUtils.saveLastReadVerse(context, "")
    PrefUtils.saveLastReadPage(context, 1)
    PrefUtils.saveSelectedFont(context, LanguageCodes.defaultFontSize())
    PrefUtils.saveSelectedTranslation(context, LanguageCodes.titleEn())
}

/**
 * the target is one less than the page current when the coroutine starts, with no bounds check
 * here
 */
private fun scrollToPreviousPage(
    coroutineScope: CoroutineScope,
    pagerState: PagerState
) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(pagerState.currentPage - 1)
    }
}

/**
 * the target is one more than the page current when the coroutine starts, with no bounds check
 * here
 */
private fun scrollToNextPage(
    coroutineScope: CoroutineScope,
    pagerState: PagerState
) {
    coroutineScope.launch {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}

/**
 * page is the lookup key, a juz or surah number, and the map value is a 1-based page; e.g. key 2
 * mapped to 22 scrolls to index 21, and a key missing from the map does nothing
 */
fun scrollToSurahPage(
    page: Int,
    surahToPageMap: Map<Int, Int>,
    coroutineScope: CoroutineScope,
    pagerState: PagerState
) {
    val index = surahToPageMap[page]
    if (index != null) {
        coroutineScope.launch {
            pagerState.animateScrollToPage(index - 1)
        }
    }
}
