/*
 * Receives the result of one subscribe or unsubscribe call for a single VasListItemModel and
 * passes it to the view model. Each outcome hands a handler call to the block given to
 * model.viewModelScope.d. Each outcome also reports a toggle event, with the action taken from
 * item.actionType and a status of either Success or the failure message.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import d7.a0_2
import d7.d
import constants.ScreenNames
import constants.ToggleActions

// ─────────────────────────────────────────────────────────────────────────────
// SubscribeListener
// Callback for subscribe/unsubscribe API result.
// ─────────────────────────────────────────────────────────────────────────────
class SubscribeListener(
    private val model   : MyAccountViewModel,
    private val item    : VasListItemModel,
    private val context : Context,
    private val source  : String
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    /**
     * The source given at construction is used only on this path, where it goes to
     * handleSubscribeSuccess.
     */
    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        model.viewModelScope.d(a0_2.c()) {
            model.handleSubscribeSuccess(context, item, result, source)
        }
        // Track the toggle event as successful
        model.trackToggleEvent(
            screenName  = ScreenNames.myAccount(),
            actionType  = if (item.actionType.equals("subscribe", ignoreCase = true))
                ToggleActions.subscribe() else ToggleActions.unsubscribe(),
            serviceName = item.type,
            status      = "Success"
        )
    }

    /**
     * The message here is always the generic network error string, and handleSubscribeFailure
     * receives null as the error code.
     */
    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        val failureMessage = context.getString(R.string.error_msg_network)
        model.viewModelScope.d(a0_2.c()) {
            model.handleSubscribeFailure(item, failureMessage, null)
        }
        // Unlike the other failure callback, tracking here sits outside the block passed to d.
        model.trackToggleEvent(
            screenName  = ScreenNames.myAccount(),
            actionType  = if (item.actionType.equals("subscribe", ignoreCase = true))
                ToggleActions.subscribe() else ToggleActions.unsubscribe(),
            serviceName = item.type,
            status      = failureMessage
        )
    }

    override fun onSubscribeUnSubscribeFailure(failureMessage: String, errorCode: String?) {
        model.viewModelScope.d(a0_2.c()) {
            model.handleSubscribeFailure(item, failureMessage, errorCode)
            // Tracking runs inside the block after handleSubscribeFailure. An actionType of
            // "SUBSCRIBE" matches case-insensitively and maps to subscribe(), and any other value
            // maps to unsubscribe().
            model.trackToggleEvent(
                screenName  = ScreenNames.myAccount(),
                actionType  = if (item.actionType.equals("subscribe", ignoreCase = true))
                    ToggleActions.subscribe() else ToggleActions.unsubscribe(),
                serviceName = item.type,
                status      = failureMessage
            )
        }
    }
}
