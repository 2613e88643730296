package com.galbenia.jazzworld.data.appmodels.ecommerce.response

import kotlinx.serialization.Serializable

/**
 * One page of a merchant's tab list (the data of "e_commerce/tabList"): its tabs, the page count
 * and the page it is. Every field defaults to null, so a partial payload still parses.
 */
@Serializable
data class TabsListResponse(
    val tabsList: List<TabsList>? = null,
    val pages: String? = null,
    val currentPage: String? = null,
)
