/*
 * Handles the dialog's OK press for VasDetailsActivity. It sets two AppPreferences flags, then
 * sets the activity result to RESULT_OK with a boolean extra under the subscription result key.
 * Finally it calls the activity's subscription triggers.
 */
package com.galbenia.jazzworld.usecase.vasDetails

import android.app.Activity
import android.content.Intent

import com.galbenia.jazzworld.utils.AppPreferences

import dialogs.DialogHelper

class OkButtonListener(
    private val receiveType: String,
    private val activity: VasDetailsActivity
) :
    DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        AppPreferences.getInstance().setSubscriptionUpdated(true)
        AppPreferences.getInstance().setDashboardRefreshPending(true)
        val intent = Intent()
        // The comparison is exact and case-sensitive, so only "subscribe" gives true and any other
        // receiveType gives false.
        if ("subscribe" == receiveType) {
            intent.putExtra(VasDetailsActivity.subscriptionResultKey(), true)
        } else {
            intent.putExtra(VasDetailsActivity.subscriptionResultKey(), false)
        }
        activity.setResult(Activity.RESULT_OK, intent)
        // Exceptions from the trigger call are swallowed, so the flags and result set above stay
        // in place.
        try {
            activity.callingOffersSubscriptionTriggers()
        } catch (e: Exception) {
        }

    }
}
