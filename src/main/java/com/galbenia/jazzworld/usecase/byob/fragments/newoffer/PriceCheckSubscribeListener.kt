/*
 * Takes the result of a combined subscribe and price-check call and passes it into the new-offer
 * view model's live data. If the stored type equals the activity's priceCheckType, a success posts
 * the price. A failure in that case restores the selected validity index and posts an error tagged
 * with ':::price0'. For any other type, a success posts the whole response as a subscription
 * result. Each callback ends by setting the activity view model's loading flag to false while the
 * context is non-null and not finishing.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.newoffer

import android.app.Activity
import android.content.Context
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.ByobSubscribeAndCheckPriceApi
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.utils.Tools

class PriceCheckSubscribeListener internal constructor(
    private val priceCheckType: String?,
    private val viewModel: ByobNewOfferViewModel,
    private val context: Context?,
) : ByobSubscribeAndCheckPriceApi.OnSubscribeCheckPriceListener {

    override fun onSubscribeCheckPriceFailure(errorCode: String?) {
        var message = errorCode
        if (ByobCustomOfferActivity.priceCheckType == priceCheckType) {
            viewModel.setSelectedValidityIndex(viewModel.validityIndex!!)
            // The ':::price0' suffix is added only on the price-check path, and other types post
            // the bare error code.
            message = "${errorCode}:::price0"
        }
        if (context as Activity? != null && !(context as Activity).isFinishing) (context as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(
            false
        )
        try {
            // The message is posted only when both the context and the error code are non-null,
            // and any exception is swallowed.
            if (context != null && errorCode != null) viewModel.errorText?.postValue(message)
        } catch (e: Exception) {
        }
    }

    override fun onSubscribeCheckPriceSuccess(
        result: ByobCheckPriceSubscribeResponse
    ) {
        if (ByobCustomOfferActivity.priceCheckType == priceCheckType) {
            if (Tools.instance.isSuccessResponse(
                    result.resultCode,
                    result.responseCode
                )
            ) {
                if (result.data?.price != null)
                    viewModel.priceCheckAmount.postValue(result.data?.price)
            } else {
                viewModel.setSelectedValidityIndex(viewModel.validityIndex!!)
                val errorMessage = Tools.instance.firstNonEmpty(
                    result.msg,
                    result.responseDesc
                )
                if (Tools.instance.isValidValue(errorMessage)) {
                    viewModel.errorText?.postValue(errorMessage + ":::price0")
                }
            }
        } else viewModel.subscribeResponse.postValue(result)

        if (context as Activity? != null && !(context as Activity).isFinishing) (context as ByobCustomOfferActivity).mByobCustomOfferViewModel?.isLoading?.set(
            false
        )
    }
}
