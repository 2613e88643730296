/*
 * Bundles a mutable FirebaseDateModel list with IslamicAlerts, AlertsApi and DeepLinksURL values;
 * only dateList can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class FirebaseDatesResponse(
    var dateList: MutableList<FirebaseDateModel>? = null,
    val islamAlerts: IslamicAlerts? = null,
    val apiCall: AlertsApi? = null,
    val deeplinksUrl: DeepLinksURL? = null
)
