package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.galbenia.jazzworld.data.appmodels.ecommerce.request.FavUnFavRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsDataRequest
import com.galbenia.jazzworld.data.appmodels.ecommerce.request.TabsListRequest
import kotlinx.coroutines.flow.Flow

/**
 * Contract for e-commerce tab and widget calls; every call returns a Flow rather
 * than a parsed result.
 */
interface ECommerceRepo {
    fun getTabsList(request: TabsListRequest, page: Int, pageSize: Int): Flow<*>
    /**
     * onResult receives a String alongside the returned flow.
     */
    fun getTabsData(request: TabsDataRequest, page: Int, pageSize: Int, onResult: (String?) -> Unit): Flow<*>
    suspend fun setFavUnFavWidget(request: FavUnFavRequest): Flow<*>
    /**
     * widgetIds is nullable, so callers may omit it.
     */
    suspend fun getFavCarousal(widgetIds: String?): Flow<*>
}
