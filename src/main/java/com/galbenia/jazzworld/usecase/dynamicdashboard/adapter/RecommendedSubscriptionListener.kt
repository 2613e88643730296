/*
 * Receives the result of a recommended-offer subscription call. On success it hides the given view
 * and hands the adapter a combined success message. On failure it shows the view again and has the
 * adapter display an error.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.utils.AppConstants

class RecommendedSubscriptionListener internal constructor(
    private val view: View,
    private val adapter: WidgetPackagePagerAdapter,
    private val context: Context,
    private val actionType: String
) : RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener {

    override fun onSubscriptionSuccess(successMessage: String) {
        view.visibility = View.GONE
        // The message is built as successMessage, then the literal "keyActionType", then
        // actionType; for example "Done" and "buy" give "DonekeyActionTypebuy". The context must
        // be an Activity or the cast throws.
        adapter.showSubscribeSuccess(
            context as Activity,
            "$successMessage${"keyActionType"}$actionType"
        )
    }

    override fun onSubscriptionSuccessFailure(failureMessage: String) {
        view.visibility = View.VISIBLE
        // A case-insensitive match on the network error key passes the key itself to showErrorText
        // instead of the received text.
        if (failureMessage.equals(
                AppConstants.networkErrorKey(),
                ignoreCase = true
            )
        ) adapter.showErrorText(
            context,
            AppConstants.networkErrorKey()
        ) else adapter.showErrorText(context, failureMessage)
    }
}
