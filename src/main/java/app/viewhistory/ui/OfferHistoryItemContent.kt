package app.viewhistory.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.appmodels.viewHistory.response.OfferHistoryListItem

/*
 * Offer History Item Content Function
 * This function renders individual offer history items in the list
 */

// Ye function har ek list ka item bnata hai
class OfferHistoryItemContent(
    private val items: List<OfferHistoryListItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Renders the row at index with the offer layout; the LazyItemScope receiver goes unused and
     * index must be within items.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        PackageHistoryItem(item)
    }
}
