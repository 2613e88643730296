/*
 * Suspend callback that puts each emitted item list into the current list state as the current tab
 * list and passes the result to the view model.
 */
package app.shop.packages

import androidx.compose.runtime.State
import app.offers.ListDataSource

internal class OfferListCoroutine(
    private val viewModel: ShopViewModel,
    private val state: State<ListDataSource>
) : suspend (List<Any>) -> Unit {
    override suspend fun invoke(items: List<Any>) {
        // Copying keeps every other field of the read state as it was.
        val newState = readPackageState(state).copy(currentTabList = items)
        viewModel.updateOfferList(newState)
    }
}
