/*
 * Serializable response with an optional tabsData list plus favCarousalIds, pages and currentPage
 * strings, each defaulting to null when omitted.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.response

import kotlinx.serialization.Serializable

@Serializable
data class TabsDataResponse(
    val tabsData: List<TabsData>? = null,
    val favCarousalIds: String? = null,
    val pages: String? = null,
    val currentPage: String? = null,
)
