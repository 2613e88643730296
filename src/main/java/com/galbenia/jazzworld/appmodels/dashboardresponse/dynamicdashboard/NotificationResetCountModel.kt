/*
 * Wraps a nullable list of identifier-count pairs; the list reference can be reassigned.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard

data class NotificationResetCountModel(
    var notificationResetList: List<NotificatioResetModel>?
)
