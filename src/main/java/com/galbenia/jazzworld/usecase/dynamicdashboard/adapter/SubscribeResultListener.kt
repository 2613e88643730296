/*
 * Handles the outcome of a subscribe/unsubscribe call for a dashboard widget, and every outcome
 * hides the passed view. Text failures go to the adapter's error display. Dialog failures open the
 * offer dialog through SymeBexDialogs with the adapter, and success shows a balance result through
 * the adapter.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs

class SubscribeResultListener internal constructor(
    private val view: View,
    private val adapter: WidgetPackagePagerAdapter,
    private val context: Context
) :
    SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
        // Unlike the recommended-offer listener, a failure here hides the view rather than showing
        // it again.
        view.visibility = View.GONE
        // Any casing of the network error key is normalised to the key itself before it is
        // displayed.
        if (failureMessage.equals(
                AppConstants.networkErrorKey(),
                ignoreCase = true
            )
        ) adapter.showErrorText(
            context,
            AppConstants.networkErrorKey()
        ) else adapter.showErrorText(context, failureMessage)
    }

    /**
     * Instead of a text error, this failure opens the offer dialog; nothing is shown when
     * SymeBexDialogs.instance is null.
     */
    override fun onSubscribeUnSubscribeFailureForDialog(offerObject: OfferObject) {
        view.visibility = View.GONE
        val symeBexDialogs = SymeBexDialogs
        symeBexDialogs.showOfferDialog(context, offerObject, adapter)
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
        // The result may be null; both safe calls then pass null into Tools.firstNonEmpty.
        val resultMessage =
            Tools.firstNonEmpty(result?.msg, result?.responseDesc)
        view.visibility = View.GONE

        // The literal "keyActionType" is appended right after the message with no action type
        // after it. The context must be an Activity or the cast throws.
        adapter.showBalanceResult(context as Activity, "$resultMessage${"keyActionType"}")
    }
}
