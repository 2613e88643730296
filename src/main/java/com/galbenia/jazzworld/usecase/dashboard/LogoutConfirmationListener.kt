/*
 * Logout confirmation listener: cancel does nothing, while continue stores the current time and
 * logs the user out through the host OldDashboardActivity.
 */
package com.galbenia.jazzworld.usecase.dashboard

import com.galbenia.jazzworld.usecase.main.olddashboard.OldDashboardActivity
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import dialogs.DialogHelper

class LogoutConfirmationListener(private val fragment: DashboardFragment) : DialogHelper.DialogButtonListener{
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
        try {
            // Nothing happens when the fragment has no activity. The timestamp, in milliseconds as
            // a string, is saved before logout. If the host is not an OldDashboardActivity, the
            // cast throws after the save and the catch absorbs it.
            if (fragment.activity != null) {
                IslamicSettingsStore.saveTimestamp(fragment.activity!!, System.currentTimeMillis().toString())
                (fragment.activity as OldDashboardActivity).logoutUser(fragment.activity!!, false)
            }
        } catch (e: Exception) {
            // Do  nothing
        }
    }
}
