package com.galbenia.jazzworld.usecase.vasDetails

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools

/**
 * Hands the outcome of a VAS subscribe/unsubscribe to the details screen's view model: the status
 * text and the action joined by "keyActionType" on success, the message on failure, and the offer
 * itself when the server asks for the failure dialog.
 */
class OfferSubscribeListener(
    private val viewModel: VasDetailsViewModel,
    private val actionType: String,
    private val offer: OfferObject,
    private val context: Context
) : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {

    override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
        viewModel.isLoading.set(false)
        viewModel.errorText.postValue(failureMessage)
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        viewModel.isLoading.set(false)
        viewModel.offerFailure.postValue(offerData)
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
        viewModel.isLoading.set(false)
        viewModel.showSuccessPopUp.postValue(Tools.firstNonEmpty(result?.msg, result?.responseDesc) + "keyActionType" + actionType)
    }
}
