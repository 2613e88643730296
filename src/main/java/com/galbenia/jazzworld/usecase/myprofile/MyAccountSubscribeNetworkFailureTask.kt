/*
 * Coroutine task that ignores its scope and passes the item and reason to onSubscribeFailure, the
 * same handler the message-based failure task uses.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import kotlinx.coroutines.CoroutineScope

internal class MyAccountSubscribeNetworkFailureTask(
    private val viewModel: MyAccountViewModel,
    private val info: VasListItemModel,
    private val failureReason: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onSubscribeFailure(info, failureReason)
    }
}
