/*
 * Mutable holder pairing a title with banner and bottom-view visibility flags.
 */
package com.galbenia.jazzworld.appmodels.notifications

data class NotificationModel(
    var title: String,
    var showBanner: Boolean,
    var showBottomView: Boolean
)
