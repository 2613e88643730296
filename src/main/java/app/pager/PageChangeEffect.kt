/*
 * Saves a bookmark for the pager's current page and then hides the bookmark popup. The bookmark
 * holds the 1-based page number, the page's first item as JSON and the surah name.
 */
package app.pager

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.quran.dialog.QuranScreenStates
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import kotlinx.coroutines.CoroutineScope

internal class PageChangeEffect(
    private val context: Context,
    private val pagerState: PagerState,
    private val pages: List<List<Any?>>,
    private val viewModel: QuranViewModel,
    private val screenStates: State<QuranScreenStates>,
    private val surahName: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // currentPage is 0-based, so pager index 4 is stored as page 5.
        PrefUtils.saveBookmarkPage(context, pagerState.currentPage + 1)
        // pages needs an entry at each pager index. For an empty page, firstOrNull gives null, and
        // that null goes to toJsonString.
        val page = pages[pagerState.currentPage]
        PrefUtils.saveBookmarkVerse(context, AppUtils.toJsonString(page.firstOrNull()))
        PrefUtils.saveBookmarkSurah(
            context,
            surahName.getSurahNameValue() ?: ""
        )
        viewModel.setScreenState(screenStates.value.copy(showBookmarkPopup = false))
    }
}
