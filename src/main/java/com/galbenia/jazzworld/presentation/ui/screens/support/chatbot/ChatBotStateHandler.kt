/*
 * Maps each chatbot ApiState onto the loading flag and the chatbot URL holder, and shows a
 * snackbar with the message on failure.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar

suspend fun ChatBotStateHandler(state: ApiState, isLoading: MutableState<Boolean>, urlChatBot: MutableState<String>) {
    when (state) {
        is ApiState.Loading -> isLoading.value = true
        is ApiState.Success -> {
            // The Success payload must be a String; any other type makes this cast throw.
            urlChatBot.value = state.data as String
            isLoading.value = false
        }
        is ApiState.Failure -> {
            isLoading.value = false
            showSnackBar(message = state.message)
        }
        else -> {}
    }
}
