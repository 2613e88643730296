/*
 * Acts as the item-content lambda of a lazy grid: for each requested index it renders CompanyItem
 * with that list entry, the shared company name and the click callback.
 */
package app.recharge

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

class LazyGridItemsContent(
    private val items: List<RechargeUiData>,
    private val companyName: String,
    private val onItemClick: (RechargeUiData) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        CompanyItem(companyName, item, onItemClick)
    }
}
