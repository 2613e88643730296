/*
 * Mirrors the API states of a profile update request into shared Compose state. Loading sets
 * isLoading, and Failure clears it. Success clears it and opens the success dialog with the
 * server's description.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import apistate.ApiState

internal class MyProfileUpdateStateCollector(
    private val isLoading: MutableState<Boolean>,
    private val showSuccessDialog: MutableState<Pair<Boolean, String>>,
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                isLoading.value = false
                // The cast assumes an UpdateProfileResponse payload; a null responseDesc becomes
                // an empty message.
                showSuccessDialog.value = Pair(true, (state.data as UpdateProfileResponse).responseDesc ?: "")
            }
            is ApiState.Failure -> isLoading.value = false
            else -> Unit
        }
    }
}
