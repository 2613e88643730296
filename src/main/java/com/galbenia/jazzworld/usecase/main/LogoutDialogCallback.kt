/*
 * Confirm handler for the logout dialog. It stores the current time in milliseconds through
 * IslamicSettingsStore and then logs the user out, in that order. Any exception is caught and
 * discarded, and cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.main

import com.galbenia.jazzworld.utils.IslamicSettingsStore
import dialogs.DialogHelper

class LogoutDialogCallback(val activity: MainActivity) : DialogHelper.DialogButtonListener
{
    override fun ContinueButtonClick() {
        try {
            activity?.let {
                IslamicSettingsStore.saveTimestamp(it, System.currentTimeMillis().toString())
                it.logoutUser(it, false)
            }
        }
        catch (ex: Exception)
        {}
    }

    override fun CancelButtonClick() {
    }
}
