package com.galbenia.jazzworld.data.network.genericapis.support.chatbot

import com.galbenia.jazzworld.appmodels.chatbot.response.ChatBotResponse

/** Result of the chat bot token request: the token response, or the message to show. */
interface ChatBotListeners {
    fun onSuccess(response: ChatBotResponse?)
    fun onFailed(error: String)
}
