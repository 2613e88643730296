/*
 * Decides which event to emit after a network check, as a suspend function value run with a
 * coroutine scope. A response counts as successful only when StringUtils accepts its result and
 * response codes. Then the view model's eligibility check for the user type picks between Success
 * and an invalid-user-type error. All three outcomes go to networkStatusEvents.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import events.ByobUiEvent
import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.checknetwork.CheckNetworkResponse
import kotlinx.coroutines.CoroutineScope
import utils.StringUtils

/**
 * Emits the outcome of the network check: success when the response is valid
 * and the user may recharge, otherwise an error message.
 */
internal class NetworkCheckResultEmitter(
    private val response: CheckNetworkResponse,
    private val model: RechargeViewModel,
    private val userType: String,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val isSuccess = StringUtils.isSuccessResponse(response.resultCode, response.responseCode)
        
        if (isSuccess) {
            val isEligible = model.checkRechargeEligibility(response, userType)
            if (isEligible) {
                model.networkStatusEvents.emit(ByobUiEvent.Success(response))
            } else {
                model.networkStatusEvents.emit(
                    ByobUiEvent.Error(context.getString(R.string.invalid_user_type))
                )
            }
        } else {
            // Failed responses surface the message that StringUtils picks from msg and
            // responseDesc.
            model.networkStatusEvents.emit(
                ByobUiEvent.Error(
                    StringUtils.getResponseMessage(response.msg, response.responseDesc)
                )
            )
        }
    }
}
