package com.galbenia.jazzworld.appmodels.chatbot.response

/**
 * Each field is nullable with a null default, so absent values read as null.
 */
data class Data (
    var auth: String?= null,
    var channel: String?= null,
    var expiry :Int? = null,
    /** Address of the chat bot script the page loads. */
    var chatbotUlr: String? = null
)
