/*
 * Receives the outcome of a subscribe or unsubscribe call for one VAS item and turns it into UI
 * feedback and a toggle analytics event. Every outcome hides the loading indicator and logs an
 * event using the toggleState fixed at construction. On success it also runs the caller's
 * onSuccess and always publishes SuccessData to the view model. Both failure callbacks show the
 * error as a snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import utils.StringUtils
import colors.ByobColors
import snackbar.SnackbarHelper
import loader.LoadingIndicator
import uimodels.SuccessData
import app.analytics.AppConfig

class SubscribeListener(
    private val onSuccess: () -> Unit,
    private val vasItem: VasListItemModel,
    private val action: String,
    private val context: Context,
    private val viewModel: MelraZoViewModel,
    private val toggleState: String
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
    /**
     * The failureMessage passed in is used both for the snackbar and as the logged reason.
     */
    override fun onSubscribeUnSubscribeFailure(failureMessage: String, apiName: String?) {
        LoadingIndicator.hide()
        SnackbarHelper.showSnackbar(true, failureMessage)
        viewModel.logToggleEvent(AppConfig.vasToggleEvent(), toggleState, vasItem.type, failureMessage)
    }

    /**
     * offerData is not used; the reason shown and logged is always the generic network-error
     * string.
     */
    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        LoadingIndicator.hide()
        val msg = context.getString(R.string.error_msg_network)
        viewModel.logToggleEvent(AppConfig.vasToggleEvent(), toggleState, vasItem.type, msg)
        SnackbarHelper.showSnackbar(true, msg)
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        // onSuccess runs before the loader is hidden and before any message is built.
        onSuccess()
        LoadingIndicator.hide()
        val msg = StringUtils.resolveMessage(
            msg = result.msg, desc = result.responseDesc
        )
        val msgToShow = StringUtils.buildVasMessage(vasItem, action, context, msg)
        viewModel.logToggleEvent(AppConfig.vasToggleEvent(), toggleState, vasItem.type, "Success")
        // International roaming subscriptions show the success dialog instead of a snackbar
        val isIrType =
            (action.equals("subscribe", ignoreCase = true) && vasItem.type == "IR") ||
                    (vasItem.type == "IR-Postpaid-Voice")
        // For example, type IR with action Subscribe or subscribe counts as IR and gets no
        // snackbar. Type IR with unsubscribe does get one. IR-Postpaid-Voice counts as IR whatever
        // the action.
        if (!isIrType) {
            SnackbarHelper.showSnackbar(
                true,
                msgToShow,
                backgroundColor = ByobColors.successColor()
            )
        }
        // SuccessData is set on every success, with action carrying the IR flag computed above.
        viewModel.setSuccessData(
            SuccessData(
                action = isIrType,
                title = context.getString(R.string.awesome),
                subTitle = context.getString(R.string.yourinternationroming),
                successMsg = context.getString(R.string.successfully),
                btnTitle = context.getString(R.string.done_capital)
            )
        )
    }

}
