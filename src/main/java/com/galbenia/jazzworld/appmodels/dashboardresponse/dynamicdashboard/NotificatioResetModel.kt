/*
 * Pairs an identifier, defaulting to empty, with a mutable, nullable notification count.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard

data class NotificatioResetModel(
    val identifer: String? = "", var notificationCount: String?
)
