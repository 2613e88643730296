/*
 * Acts as the per-index content lambda of a lazy list: each call takes a LazyItemScope and an
 * index, reads that element from an untyped list and draws it through renderDuaWidget inside a Box
 * animated with animateItem.
 */
package app.faith.fitrana

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class IndexedItemContent(
    private val items: List<*>,
    private val onItemClick: (WidgetMainResponseList) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The list is untyped, so each element must be a WidgetMainResponseList or this cast
        // throws.
        val item = items[index] as WidgetMainResponseList
        // animateItem needs the LazyItemScope receiver, hence with(scope).
        Box(
            modifier = with(scope) { Modifier.animateItem() },
            contentAlignment = Alignment.TopStart
        ) {
            renderDuaWidget(
                index = index,
                item = item,
                onItemClick = onItemClick
            )
        }
    }
}
