/*
 * Pairs two nullable title strings with a read-only list of IslamicAlertsModel entries.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class IslamicAlerts(
    var islamTitle: String? = null,
    var islamTitleUR: String? = null,
    var islamAlertsList: List<IslamicAlertsModel>? = null
)
