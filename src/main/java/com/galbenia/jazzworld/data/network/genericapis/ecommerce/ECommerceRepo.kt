package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.galbenia.jazzworld.data.appmodels.ecommerce.request.FavUnFavRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsDataRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsListRequest
import qb.NavigationEventFlow

/**
 * Contract for e-commerce tab and widget calls; every call returns a NavigationEventFlow rather
 * than a parsed result.
 */
interface ECommerceRepo {
    fun getTabsList(request: TabsListRequest, page: Int, pageSize: Int): NavigationEventFlow
    /**
     * onResult receives a String alongside the returned flow.
     */
    fun getTabsData(request: TabsDataRequest, page: Int, pageSize: Int, onResult: (String) -> Unit): NavigationEventFlow
    suspend fun setFavUnFavWidget(request: FavUnFavRequest): NavigationEventFlow
    /**
     * widgetIds is nullable, so callers may omit it.
     */
    suspend fun getFavCarousal(widgetIds: String?): NavigationEventFlow
}
