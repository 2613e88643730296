/*
 * Handles the result of a VAS subscribe or unsubscribe request. Each callback hides the loader and
 * sends a toggle event through logToggleEvent with the screen name and the item's type. Failures
 * show a snack: either the server message, or a generic network error string for dialog-style
 * failures. A success runs onSuccess, then picks a snack or a success bottom sheet, and always
 * passes a SuccessBSState to the view model.
 */
package app.melrazo.viewmodel

import com.galbenia.jazzworld.presentation.ui.screens.shop.melrazo.MelraZoViewModel
import android.content.Context
import app.analytics.AppConfig
import app.myaccount.SuccessBSState
import app.startup.hideLoading
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.setSnackStateWithDefaults
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi

class VasSubscribeListener internal constructor(
    private val onSuccess: () -> Unit,
    private val model: VasListItemModel,
    private val subscribeType: String,
    private val context: Context,
    private val viewModel: MelraZoViewModel,
    private val screenName: String
) : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(
            failureMessage: String,
            errorCode: String?
        ) {
            hideLoading()
            setSnackStateWithDefaults(true, failureMessage)
            // The failure message itself is logged as the event status.
            viewModel.logToggleEvent(
                AppConfig.vasSubscriptionEvent(),
                screenName,
                model.type,
                failureMessage
            )

            }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
            hideLoading()
            // offerData is not read; the user sees the generic network error string regardless of
            // the offer's content.
            val errorMessage = context.getString(AppResources.string.error_msg_network)
            viewModel.logToggleEvent(AppConfig.vasSubscriptionEvent(), screenName, model.type, errorMessage)
            setSnackStateWithDefaults(true, errorMessage)
            }


    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
        // onSuccess runs before the loader is hidden and before any message is built.
        onSuccess()
            hideLoading()
            val msg: String = AppUtils.firstValidOf(result.msg, result.responseDesc)
            val message: String = AppUtils.getRoamingMessage(model, subscribeType, context, msg)


        viewModel.logToggleEvent(AppConfig.vasSubscriptionEvent(), screenName, model.type, "Success")


        // International roaming subscriptions show the success sheet instead of a snack
        val showSuccessSheet = (subscribeType.equals("subscribe", ignoreCase = true) &&
                    model.type == "IR") || model.type == "IR-Postpaid-Voice"
        // For example, "subscribe" with type "IR" opens the sheet and "unsubscribe" with "IR"
        // shows a snack. "IR-Postpaid-Voice" opens the sheet for any subscribeType.
        if (!showSuccessSheet) {
            setSnackStateWithDefaults(true, message, iconColor = ColorPalette.snackIconColor())
        }

            // Set even when a snack was shown; isOpenBottomSheet is then false, so the sheet stays
            // closed.
            val successData = SuccessBSState(
                isOpenBottomSheet = showSuccessSheet,
                title = context.getString(AppResources.string.awesome),
                description = context.getString(AppResources.string.yourinternationroming),
                bottomTitle = context.getString(AppResources.string.successfully),
                buttonName = context.getString(AppResources.string.done_capital),
            )
        viewModel.setSuccessData(successData)
        }

    }
