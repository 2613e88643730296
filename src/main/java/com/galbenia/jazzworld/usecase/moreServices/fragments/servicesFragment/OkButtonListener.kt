package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper

/**
 * Dialog callback for the services screen; marks the dialog as acknowledged and dismissed before
 * any connectivity check runs.
 */
class OkButtonListener internal constructor(internal val fragment: ServicesFragment) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppStateHolder.getInstance().setDialogAcknowledged(true)
        AppStateHolder.getInstance().setDialogDismissed(true)

        try {
            // Skips all work once the activity is gone or finishing; any exception thrown inside
            // is swallowed.
            if (fragment.activity != null && !fragment.activity?.isFinishing!!) {
                if (MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.getScreenName(), false).hasPendingPopup(AppConfig.AnalyticsStringsHolder.getScreenName())
                    || MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.getScreenName(), false).hasPendingMessage(AppConfig.AnalyticsStringsHolder.getScreenName())) {
                    // Liveness is checked again before building the dialog that is shown.
                    if (Tools.isActivityAlive(fragment.activity))
                        MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.getScreenName())
                } else
                    // No connection available: close the screen
                    fragment.activity?.finish()
            }
        } catch (ex: Exception) {

        }

    }
}
