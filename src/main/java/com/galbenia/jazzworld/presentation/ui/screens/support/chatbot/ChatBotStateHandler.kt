package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar

suspend fun ChatBotStateHandler(state: ApiState, isLoading: MutableState<Boolean>, urlChatBot: MutableState<String>) {
    when (state) {
        is ApiState.Loading -> setScreenLoadingState(isLoading, true)
        is ApiState.Success -> {
            setChatbotUrlState(urlChatBot, state.data as String)
            setScreenLoadingState(isLoading, false)
        }
        is ApiState.Failure -> {
            setScreenLoadingState(isLoading, false)
            showSnackBar(message = state.message)
        }
        else -> {}
    }
}
