/*
 * Handles the OK button of a subscription dialog on SubscribedOffersActivity by marking the offers
 * and subscription dialogs as shown, then either returning a result to the caller or running the
 * activity's subscription triggers.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers

import android.app.Activity
import android.content.Intent
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper

class SubscriptionOkListener internal constructor(private val activity: SubscribedOffersActivity) : DialogHelper.OkButtonListener {

    override fun onOkButtonClick() {
        AppPreferences.getInstance().setOffersDialogShown(true)
        AppPreferences.getInstance().setSubsciptionDialogShown(true)
        try {
            // When source matches AnalyticsConstants.sourceKey ignoring case, the caller gets
            // RESULT_OK with isOfferSubUnsub under my_account_subscribed_offers; a null or other
            // source goes to the else branch.
            if (Tools.isValidValue(activity.source)&&activity.source?.equals(AnalyticsConstants.sourceKey, true) == true) {
                val resultIntent = Intent()
                resultIntent.putExtra("my_account_subscribed_offers", activity.isOfferSubUnsub)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            } else {
                activity.callingOffersSubscriptionTriggers()
            }

        } catch (ignored: Exception) {
        }
    }
}
