/*
 * Composable lazy-list item content that renders the Vas list item at the given index with the
 * shared action, related items and palette.
 */
package app.myaccount

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
class VasItemsRenderer(
    private val items: List<VasListItemModel>,
    private val onItemAction: (VasListItemModel) -> Unit,
    private val relatedItems: List<Any?>,
    private val palette: ColorPalette
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, otherwise this throws.
        val vasListItemModel = items[index]
        VasListItem(vasListItemModel, onItemAction, relatedItems, palette)
    }
}
