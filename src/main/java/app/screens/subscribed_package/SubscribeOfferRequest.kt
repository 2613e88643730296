/*
 * Subscribes to or unsubscribes from the offer held in viewModel.packagePopUpState, and reports
 * the outcome as MessageState navigation events. After a network check, it emits Empty and sends
 * the request. Each API callback then launches on viewModelScope with the Main dispatcher to emit
 * a result. Success emits MessageWithCode, while both failure paths emit Error.
 */
package app.screens.subscribed_package

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.AppConfig
import app.dailyreward.events.MessageState
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscribeOfferRequest(private val context: Context, private val viewModel: UsageViewModel){

    suspend operator fun invoke() {
        // When offline it returns without emitting anything, so collectors receive no message for
        // this attempt.
        if (!AppUtils.isNetworkAvailable(context)) {
            return
        }
        // Empty is emitted before the request is sent, so collectors see it ahead of any result
        // from this call.
        viewModel.getNavigationEvents().emit(MessageState.Empty)

        // The subscribe key is passed as both the second and the fifth argument. A null actionType
        // is sent as an empty string.
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context, AppConfig.getSubscribeKey(), viewModel.packagePopUpState.value.getOfferObject(),
            viewModel.packagePopUpState.value.actionType ?: "", AppConfig.getSubscribeKey(), object :
                SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
                override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
                    // The listener methods are not suspend functions, so emitting on the flow
                    // needs a coroutine launched in the view model's scope.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        // The message is the first valid value of msg and responseDesc. When that
                        // gives null, MessageWithCode("") is emitted instead, so each success
                        // still produces one event.
                        AppUtils.nullIfEmpty(AppUtils.firstValidOf(result.msg, result.responseDesc))?.also { message ->
                            viewModel.getNavigationEvents().emit(MessageState.MessageWithCode(message))
                        } ?: run {
                            viewModel.getNavigationEvents().emit(MessageState.MessageWithCode(""))
                        }
                    }
                }

                override fun onSubscribeUnSubscribeFailure(failureMessage: String, code: String?) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        if (AppUtils.isNotEmptyString(failureMessage)) {
                            viewModel.getNavigationEvents().emit(MessageState.Error(failureMessage))
                        } else {
                            viewModel.getNavigationEvents().emit(MessageState.Error(""))
                        }
                    }
                }

                override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        // When the offer has no bottomLabel, an empty Error message is emitted.
                        viewModel.getNavigationEvents().emit(MessageState.Error(offerData.bottomLabel ?: ""))
                    }
                }
            })
    }
}
