/*
 * Continue handler for a BuySimActivity dialog. It reads the special number from AppConfig, asks
 * two MessageDialog instances built with false about a pending popup or message, and then either
 * opens a MessageDialog while the activity is alive or finishes the activity. Exceptions are
 * swallowed, and cancel is empty.
 */
package com.galbenia.jazzworld.usecase.buySim

import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.Tools

import config.AppConfig
import dialogs.DialogHelper

class ContinueButtonListener(private val activity: BuySimActivity) : DialogHelper.DialogButtonListener{
    override fun ContinueButtonClick() {
        try {
            val spectialNumber = AppConfig.AnalyticsStringsHolder.getSpecialNumber()
            // A restricted or alternate number gets a message dialog, any other closes the screen
            if (MessageDialog(activity, spectialNumber, false).hasPendingPopup(spectialNumber) || MessageDialog(activity, spectialNumber, false).hasPendingMessage(spectialNumber)) {
                if (Tools.isActivityAlive(activity)) {
                    MessageDialog(activity, spectialNumber)
                }
            }else{
                activity.finish()
            }
        } catch (e: Exception) {
        }
    }

    override fun CancelButtonClick() {

    }
}
