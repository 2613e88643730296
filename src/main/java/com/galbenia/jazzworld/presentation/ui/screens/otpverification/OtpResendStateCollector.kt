/*
 * Maps each resend ApiState to the progress-dialog flag: Loading shows it, Success and Failure
 * hide it, and Idle leaves it unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import apistate.ApiState

/**
 * Handles resend api state changes.
 */
internal class OtpResendStateCollector(
    private val showProgressDialog: MutableState<Boolean>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(infoState: ApiState) {
        when (infoState) {
            is ApiState.Idle -> {
                // no-op
            }

            is ApiState.Loading -> {
                showProgressDialog.value = true
            }

            is ApiState.Success -> {
                // Success and Failure both clear the flag, so the overlay hides whatever the
                // outcome.
                showProgressDialog.value = false
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
            }
        }
    }
}
