package com.galbenia.jazzworld.usecase.offerDetails

import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools

/** The favourite request's answer, published on the offer details model. */
class FavouriteCallback internal constructor(private val model: OfferDetailsViewModel) :
    FavouriteUnFavouriteApi.OnFavouriteOnUnFavouriteListener {
    override fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse) {
        model.isLoading.set(false)
        model.favouriteResponseData.value = result
    }

    override fun onFavouriteUnFavouriteFailure(erroCodeString: String) {
        model.isLoading.set(false)
        model.errorText.postValue(erroCodeString)
    }
}

/**
 * The subscribe/unsubscribe answer: success posts the server's message and the action joined by
 * "keyActionType" (the screen splits on it); an offer the server sends back opens its dialog.
 */
class SubscribeCallback internal constructor(private val model: OfferDetailsViewModel, private val actionType: String) :
    SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
    override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
        model.isLoading.set(false)
        model.errorText.postValue(failureMessage)
    }

    override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
        model.isLoading.set(false)
        model.offerFailure.value = offerData
    }

    override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
        model.isLoading.set(false)
        model.showSuccessPopUp.postValue(Tools.firstNonEmpty(result?.msg, result?.responseDesc) + "keyActionType" + actionType)
    }
}

/** The recommended subscription's answer: success posts the message and the action as above. */
class RecommendedCallback internal constructor(private val model: OfferDetailsViewModel, private val actionType: String) :
    RecommendedSubscriptionApi.OnRecommendOfferSubscriptionListener {
    override fun onSubscriptionSuccess(successMessage: String) {
        model.isLoading.set(false)
        model.successMessage.postValue(successMessage + "keyActionType" + actionType)
    }

    override fun onSubscriptionSuccessFailure(failureMessage: String) {
        model.isLoading.set(false)
        model.errorText.postValue(failureMessage)
    }
}
