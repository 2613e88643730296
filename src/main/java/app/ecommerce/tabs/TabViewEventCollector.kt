/*
 * Each event that comes in is first logged and then mapped to a refresh of one of the two paging
 * lists given at construction. RefreshFirstTab refreshes the first list.
 */
package app.ecommerce.tabs

import app.util.AppLogger
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects view events emitted by the ViewModel and refreshes the matching paging list.
 */
internal class TabViewEventCollector(
    private val firstItems: LazyPagingItems<*>,
    private val secondItems: LazyPagingItems<*>
) : FlowCollector<EcommerceTabsEvent> {
    override suspend fun emit(value: EcommerceTabsEvent) {
        handleViewEvent(value)
    }

    private suspend fun handleViewEvent(action: EcommerceTabsEvent) {
        AppLogger.log("ecommerce_ui_refresh", "viewEvent action $action")

        when (action) {
            EcommerceTabsEvent.RefreshFirstTab -> firstItems.refresh()

            // HideLoading does not touch any loading state here; it only reloads the second list.
            EcommerceTabsEvent.HideLoading -> secondItems.refresh()
        }
    }
}
