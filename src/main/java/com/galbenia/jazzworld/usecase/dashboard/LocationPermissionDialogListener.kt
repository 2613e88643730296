/*
 * On OK in the location-permission dialog, shows a message dialog of the default subscribe type if
 * a popup or message of that type is pending. Exceptions are swallowed.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper

class LocationPermissionDialogListener(private val fragment: DashboardFragment) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        try {
            // && binds tighter than ||, so a pending message alone passes this test even when the
            // activity is not alive. The inner liveness check then keeps the dialog from being
            // built.
            if (Tools.isActivityAlive(fragment.activity) && MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType(), false).hasPendingPopup(AppConfig.AnalyticsStringsHolder.defaultSubscribeType()) ||
                MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType(), false).hasPendingMessage(AppConfig.AnalyticsStringsHolder.defaultSubscribeType())) {
                if (Tools.isActivityAlive(fragment.activity)) {
                    MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.defaultSubscribeType())
                }
            }
        } catch (e: Exception) {
            // Do nothing
        }

    }
}
