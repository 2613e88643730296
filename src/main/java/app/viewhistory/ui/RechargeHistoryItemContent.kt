package app.viewhistory.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.appmodels.viewHistory.response.RechargeHistoryListItem

/*
 * Recharge History Item Content Function
 * This function renders individual recharge history items in the list
 */

// Ye function har ek list ka item bnata hai
class RechargeHistoryItemContent(
    private val items: List<RechargeHistoryListItem?>,
): @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Null entries are passed straight through, so RechargeHistoryItem receives a nullable item;
     * index must be within items.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        RechargeHistoryItem(items[index])
    }
}
