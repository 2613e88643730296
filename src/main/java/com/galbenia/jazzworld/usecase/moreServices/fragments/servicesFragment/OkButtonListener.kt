/*
 * Runs when the dialog's OK button is pressed: marks both the offers and subscription dialogs as
 * shown in app preferences, then acts only if the fragment's activity exists and is not finishing.
 * If a VAS-subscribe popup or message is pending, it builds a MessageDialog for that type;
 * otherwise it finishes the activity. Exceptions thrown by these steps are caught and ignored.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper

class OkButtonListener internal constructor(internal val fragment: ServicesFragment) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppPreferences.getInstance().setOffersDialogShown(true)
        AppPreferences.getInstance().setSubsciptionDialogShown(true)

        try {
            // The null check comes first so the `!!` on isFinishing cannot throw.
            if (fragment.activity != null && !fragment.activity?.isFinishing!!) {
                // The pending message is checked only when no popup is pending.
                if (MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.vasSubscribeType(), false).hasPendingPopup(AppConfig.AnalyticsStringsHolder.vasSubscribeType())
                    || MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.vasSubscribeType(), false).hasPendingMessage(AppConfig.AnalyticsStringsHolder.vasSubscribeType())) {
                    // Liveness is checked again before building the dialog that is shown.
                    if (Tools.isActivityAlive(fragment.activity))
                        MessageDialog(fragment.activity, AppConfig.AnalyticsStringsHolder.vasSubscribeType())
                } else
                    // No connection available: close the screen
                    fragment.activity?.finish()
            }
        } catch (ex: Exception) {

        }

    }
}
