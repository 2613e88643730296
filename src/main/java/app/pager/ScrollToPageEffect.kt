package app.pager

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageEffect(
    private val pagerState: PagerState,
    private val selectedPage: String?
) : suspend (CoroutineScope) -> Unit {

    /**
     * A selection that does not parse as an integer throws here; a null selection scrolls to the
     * first page.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Pages are 1-based in the selection, 0-based in the pager
        val page = selectedPage?.toInt()?.minus(1) ?: 0
        pagerState.scrollToPage(page)
    }
}
