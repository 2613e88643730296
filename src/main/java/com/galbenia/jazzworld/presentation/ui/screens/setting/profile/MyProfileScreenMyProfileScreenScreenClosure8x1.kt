/*
 * Mirrors the API states of a profile image request into shared Compose state. Loading sets
 * isLoading, and Failure clears it. Success clears it, stores the returned image URL through
 * DataManager, updates imageUri and then calls handleImageUriChange with both success-dialog
 * flags.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.data.manager.DataManager

import apistate.ApiState

internal class MyProfileScreenMyProfileScreenScreenClosure8x1(
    private val context: Context,
    private val showRemoveProfileImageSuccessDialog: MutableState<Boolean>,
    private val showProfileImageUpdatedSuccessDialog: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val imageUri: MutableState<Uri>,
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                isLoading.value = false
                // The cast assumes this request's success payload is an ImageResponse; any other
                // type throws ClassCastException.
                val response = state.data as ImageResponse
                // Null data or a null or empty URL all take this branch: the stored image becomes
                // an empty string and the URI becomes Uri.EMPTY.
                if (response.data?.imageURL.isNullOrEmpty()) {
                    DataManager.getInstance().updatedUserProfileImage(context, "")
                    imageUri.value = Uri.EMPTY
                } else {
                    DataManager.getInstance().updatedUserProfileImage(
                        context,
                        response.data?.imageURL ?: "",
                    )
                    // The URL is non-empty here, so it is parsed; the Uri.EMPTY fallback only
                    // covers the nullable chain.
                    imageUri.value = response.data?.imageURL?.let { Uri.parse(it) } ?: Uri.EMPTY
                }
                // This runs after imageUri is set, so handleImageUriChange receives the new value,
                // empty or not.
                handleImageUriChange(
                    context,
                    imageUri.value,
                    showRemoveProfileImageSuccessDialog,
                    showProfileImageUpdatedSuccessDialog,
                )
            }
            is ApiState.Failure -> isLoading.value = false
            else -> Unit
        }
    }
}
