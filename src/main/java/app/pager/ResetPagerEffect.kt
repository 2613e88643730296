/*
 * Resets the reading position by storing -1 as the bookmark page, scrolling the pager back to
 * index 0 and clearing both flags.
 */
package app.pager

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.shared.utils.PrefUtils
import kotlinx.coroutines.CoroutineScope

internal class ResetPagerEffect(
    private val context: Context,
    private val pagerState: PagerState,
    private val flagState: MutableState<Boolean>,
    private val recitationFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PrefUtils.saveBookmarkPage(context, -1)
        // scrollToPage suspends until the scroll finishes, so the flags are cleared only after the
        // pager reaches page 0.
        pagerState.scrollToPage(0)
        flagState.setFlagState(false)
        recitationFlag.setRecitationFlag(false)
    }
}
