/*
 * Carries four nullable string fields, each null unless given.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.request

data class DashboardRequest(
    val type: String? = null,
    val packageInfo: String? = null,
    val network: String? = null,
    val customerId: String? = null
)
