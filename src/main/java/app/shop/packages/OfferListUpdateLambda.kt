/*
 * Suspend function that stores the given tab list in a copy of the view model's current list data.
 */
package app.shop.packages

import kotlinx.coroutines.CoroutineScope

class OfferListUpdateLambda(private val viewModel: ShopViewModel, private val list: ArrayList<ListWrapper>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setListData(viewModel.listDataFlow.value.copy(shopPackagesOfAllTabs = list))
    }
}
