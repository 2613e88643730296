package app.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

// Row content for one offer in the lazy list; clicking it selects the offer and stores its index.
internal class OfferItemContent(
    private val offers: List<OfferObject>,
    private val onSelect: (OfferObject) -> Unit,
    private val selectedIndex: MutableIntState
) {
    @Composable
    fun itemContent(scope: LazyItemScope, index: Int) {
        scope.run {
            // The index comes from the lazy list and must lie within offers, or this lookup
            // throws.
            val offer = offers[index]
            // Selection is kept by position, not identity. If the list changes order, the stored
            // index points at a different offer.
            JazzRedScreen.OfferItem(
                offer = offer,
                onClick = {
                    onSelect(offer)
                    JazzRedScreen.writeSelectedIndex(selectedIndex, index)
                },
                isSelected = JazzRedScreen.readSelectedIndex(selectedIndex) == index
            )
        }
    }
}
