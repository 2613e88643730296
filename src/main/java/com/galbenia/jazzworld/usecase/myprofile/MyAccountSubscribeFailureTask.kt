/*
 * Coroutine task that ignores its scope and reports a failed subscribe action for the given item
 * to the view model's onSubscribeFailure, along with the message.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import kotlinx.coroutines.CoroutineScope

internal class MyAccountSubscribeFailureTask(
    private val viewModel: MyAccountViewModel,
    private val info: VasListItemModel,
    private val failureMessage: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onSubscribeFailure(info, failureMessage)
    }
}
