/*
 * Renders a horizontal pager of Quran pages, each showing its verse list through QuranKareemView,
 * and records reading progress as pages compose. QuranPager hands one PagerState to every page
 * slot. QuranPageContent reads that state to save the current page number, one-based. For the slot
 * matching the current page only, it also saves that page's first verse as JSON. The pager's
 * direction follows the app language.
 */
package app.quran.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses
import com.galbenia.jazzworld.shared.utils.PrefUtils
import locale.LanguageHelper
/**
 * The page index itself is the pager key, so each slot's composed state is tied to its position.
 */
private fun quranPageKey(pageIndex: Int): Any = pageIndex

@Composable
private fun QuranPageContent(
    pages: List<List<Verses>>,
    pageCount: Int,
    selectedIndex: Int,
    context: android.content.Context,
    selectedTranslation: String,
    pagerState: PagerState,
    pageIndex: Int
) {
    // Indexes at or past pageCount or the number of loaded pages render nothing, so a pager larger
    // than the loaded data cannot read past pages.
    if (pageIndex < pageCount && pageIndex < pages.size) {
        // Every composed slot saves the pager's current page, not its own index, so neighbouring
        // slots write the same value; for example, currentPage 4 saves 5.
        val currentPage = pagerState.currentPage + 1
        PrefUtils.saveLastReadPage(context, currentPage)
        val listState = androidx.compose.foundation.lazy.rememberLazyListState()
        val pageData = pages[pageIndex]
        // This is null for a page with no verses, and the null is passed as is to toJsonString.
        val firstAyah = pageData.firstOrNull()
        if (pageIndex == pagerState.currentPage) {
            PrefUtils.saveLastReadVerse(context, AppUtils.toJsonString(firstAyah))
        }
        QuranKareemView(
            verses = pageData,
            baseSize = selectedIndex,
            quranTranslation = selectedTranslation,
            lazyListState = listState
        )
    }
}

@Composable
fun QuranPager(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    selectedIndex: Int,
    selectedTranslation: String,
    pages: List<List<Verses>>,
    totalPages: Int
) {
    val context = LocalContext.current
    Box(modifier = modifier
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart) {
        AppLogger.log("TAG_DOWNLOAD_STATE", "totalPages: $totalPages")
        HorizontalPager(
            state = pagerState ,
            modifier = Modifier.fillMaxSize(),
            reverseLayout = !LanguageHelper.isRightToLeft(context),
            key = {
                quranPageKey(it)
            }
            ,
        ) { pageIndex ->
            QuranPageContent(
                pages = pages,
                pageCount = totalPages,
                selectedIndex = selectedIndex,
                context = context,
                selectedTranslation = selectedTranslation,
                pagerState = pagerState,
                pageIndex = pageIndex,
            )
        }
    }
}
