/*
 * Coroutine task that ignores its scope and hands a successful subscription call to the view
 * model's onSubscribeSuccess, passing the context, the item, the offer response (which may be
 * null) and the action type unchanged.
 */
package com.galbenia.jazzworld.usecase.myprofile

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import kotlinx.coroutines.CoroutineScope

internal class MyAccountSubscribeSuccessTask(
    private val viewModel: MyAccountViewModel,
    private val context: Context,
    private val info: VasListItemModel,
    private val subUnSubscribeOfferResponse: SubUnsubscribeOfferResponse?,
    private val actionType: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onSubscribeSuccess(context, info, subUnSubscribeOfferResponse, actionType)
    }
}
