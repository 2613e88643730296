/*
 * Draws one offer card in a lazy Compose list. It looks up the offer by index, logs its product
 * code, and hands the offer to serviceCardSingleUi with the primary, secondary, item-click and
 * toggle callbacks.
 */
package shop.services.offercards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util.AppLogger
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class LazyOfferItemRenderer(
    private val offers: List<OfferObject?>,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onItemClick: (OfferObject?) -> Unit,
    private val onToggle: (Boolean, OfferObject?) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must be inside offers; a null entry still reaches the card, and the log then
        // shows null as the code.
        val offer = offers[index]

        AppLogger.log("TAG_PRODUCT_CODES", "product code: ${offer?.productCode}")

        // Wrappers are kept across recompositions while the callbacks stay the same
        val itemClickAdapter = remember(onItemClick) { OfferSelectionAdapter(onItemClick) }
        val toggleAdapter = remember(onToggle) { OfferToggleAdapter(onToggle) }

        serviceCardSingleUi(
            offer,
            onPrimaryClick,
            onSecondaryClick,
            itemClickAdapter,
            toggleAdapter
        )
    }
}
