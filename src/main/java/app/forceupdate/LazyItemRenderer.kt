/*
 * Draws one country code row of a lazy list by index and gives it a click handler that writes the
 * shared selection and notifies onSelect.
 */
package app.forceupdate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.model.CountryPhoneCode

class LazyItemRenderer(
    private val items: List<CountryPhoneCode>,
    private val onSelect: (CountryPhoneCode) -> Unit,
    private val selected: MutableState<CountryPhoneCode?>
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed only on onSelect, so the handler is rebuilt when that callback changes but keeps
        // the first selected state it captured.
        val selectHandler = remember(onSelect) { ItemSelectionHandler(onSelect, selected) }
        CountryItem(item, selectHandler)
    }
}
