/*
 * Turns the currently selected tab-list entry into a paging stream of that entry's tab data. A
 * null entry yields one empty PagingData. Otherwise the code logs a banner-tap analytics event and
 * asks the view model's repository for the data. That request uses the entry's identifier together
 * with the selected parent tab's type. Every emission from the chosen flow is forwarded to the
 * collector.
 */
package app.ecommerce.tabs

import androidx.paging.PagingData
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsDataRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList
import app.analytics.Analytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class TabsDataPagingLambda(private val viewModel: EcommerceTabsViewModel) :
    suspend (FlowCollector<PagingData<TabsData>>, TabsList?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PagingData<TabsData>>,
        it: TabsList?,
    ) {
        val flow: Flow<PagingData<TabsData>>
        AppLogger.debug(
            "api_ecommerce_data",
            "tabsDataPaging will call??? ->  showingOption '$it' , merchantIdentifier '${viewModel.selectedParentTabFlow.value.tabType}'"
        )
        // Emitting empty paging data when nothing is selected clears the list downstream instead
        // of leaving the previous entry's pages on screen.
        if (it == null) {
            flow = flowOf(PagingData.empty())
        } else {
            AppLogger.debug("api_ecommerce_data", "tabsDataPaging calling to go......")
            Analytics.logBannerTapEvent(
                viewModel.selectedParentTabFlow.value.tabType,
                it.title ?: "-",
                it.identifier ?: "-"
            )
            // The page size is sent as the string "50". The MetaDataCallback parses any metadata
            // string the repository reports back into the view model's favourite list.
            @Suppress("UNCHECKED_CAST")
            flow = viewModel.repo.getTabsData(
                TabsDataRequest(
                    showingOption = it.identifier,
                    merchantIdentifier = viewModel.selectedParentTabFlow.value.tabType,
                    pageSize = "50"
                ),
                10,
                5,
                MetaDataCallback(viewModel)
            ) as Flow<PagingData<TabsData>>
        }
        // The call suspends until the forwarded flow completes or collection is cancelled.
        collector.emitAll(flow)
    }
}
