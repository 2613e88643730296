/*
 * On the OK of a subscription dialog, sets two app-wide flags in AppStateHolder. It then
 * constructs a dashboard MessageDialog when a popup or message is pending for the dashboard key
 * and the activity is alive. Any exception from the checks or the dialog is swallowed.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.app.Activity
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper

class SubscriptionOkListener internal constructor(private val activity: Activity) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppStateHolder.getInstance().setShowUnbundlingDialog(true)
        AppStateHolder.getInstance().setDocStatusPopup(true)
        // Both flags are set before the try, so they stay set even if the checks below throw.
        try {
            // Show the dashboard message only when one of the checks allows it
            if (MessageDialog(
                    activity,
                    AppConfig.AnalyticsStringsHolder.dashboardScreenKey(),
                    false
                ).hasPendingPopup(AppConfig.AnalyticsStringsHolder.dashboardScreenKey()) ||
                MessageDialog(
                    activity,
                    AppConfig.AnalyticsStringsHolder.dashboardScreenKey(),
                    false
                ).hasPendingMessage(AppConfig.AnalyticsStringsHolder.dashboardScreenKey())
            ) {
                if (Tools.isActivityAlive(activity)) MessageDialog(
                    activity,
                    AppConfig.AnalyticsStringsHolder.dashboardScreenKey()
                )
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
