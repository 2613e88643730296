/*
 * Draws one row of a lazy FAQ list. It reads the entry and its expanded flag from the shared
 * selection state, then builds a remembered ToggleItem for that index. All of these go to
 * FaqsDetailCardUi together with the outer onToggle and the activity.
 */
package app.faq

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galbenia.jazzworld.data.appmodels.faq.response.FaqListItem

class LazyFaqItems(
    private val items: List<FaqListItem>,
    private val onToggle: (FaqListItem, Activity) -> Unit,
    private val selectionState: MutableState<List<Boolean>>,
    private val activity: Activity
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val it = items[index]
        // If the flag list is shorter than the items, for example before it has been filled, the
        // row is drawn collapsed instead of throwing.
        val expanded = getStateList(selectionState).getOrNull(index) ?: false
        // The key is the state and the index, so each row keeps the same toggle instance across
        // recompositions.
        val onToggleItem = remember(selectionState, index) {
            ToggleItem(selectionState, index)
        }
        FaqsDetailCardUi(
            it, expanded, onToggle,
            onToggleItem,
            activity
        )
    }
}
