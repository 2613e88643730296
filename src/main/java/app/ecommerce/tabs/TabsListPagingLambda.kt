/*
 * Builds the paging stream of tab-list entries for a given toggle state. It requests pages with
 * the state's tabType as the merchant identifier and forwards every page to the collector.
 */
package app.ecommerce.tabs

import androidx.paging.PagingData
import app.toggle.state.ToggleState
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsListRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class TabsListPagingLambda(private val viewModel: EcommerceTabsViewModel) :
    suspend (FlowCollector<PagingData<TabsList>>, ToggleState) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PagingData<TabsList>>,
        it: ToggleState,
    ) {
        // The log shows the view model's selected parent tab type, but the request below uses the
        // tabType of the passed toggle state, and the two can differ.
        AppLogger.debug(
            "api_ecommerce",
            "tabsLISTPaging will call??? ->  merchantIdentifier '${viewModel.selectedParentTabFlow.value.tabType}'"
        )
        collector.emitAll(
            @Suppress("UNCHECKED_CAST")
            (viewModel.repo.getTabsList(
                TabsListRequest(
                    merchantIdentifier = it.tabType,
                    pageSize = "50"
                ),
                10,
                5,
            ) as Flow<PagingData<TabsList>>)
        )
    }
}
