/*
 * Adapts onClick to a one-argument handler, passing a value built from state plus the item's
 * title, empty when null.
 */
package app.submitcomplaint.ui

import androidx.compose.runtime.State

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubcategoryItem

class SubcategoryClickHandler(
    private val onClick: (SubcategoryItem, String) -> Unit,
    private val state: State<*>
) : (SubcategoryItem) -> Unit {
    override fun invoke(item: SubcategoryItem) {
        onClick(state.toSubcategoryItem(), item.title.orEmpty())
    }
}
