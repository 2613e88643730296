package com.galbenia.jazzworld.data.appmodels.dashboardresponse

/**
 * A dashboard widget's own settings, sent as JSON in its deeplink parameters: package name, button
 * text and gradient, and the rows (icon, label, value) it lists.
 */
data class GlobalResponse(
    val packageName: String? = null,
    val buttonText: String? = null,
    val buttonGradient: String? = null,
    val data: ArrayList<Item?>? = null
) {
    data class Item(
        val icon: String? = null,
        val label: String? = null,
        val value: String? = null
    )
}
