/*
 * Models a chatbot reply with codes, descriptions, a nested Data payload and a call time.
 */
package com.galbenia.jazzworld.appmodels.chatbot.response

/**
 * Only data and lastAPICallTime are mutable; lastAPICallTime starts at 0, and every other field
 * starts null.
 */
data class ChatBotResponse(
    val msg: String? = null,
    var data: Data? = null,
    val resultCode: String? = null,
    var lastAPICallTime: Long? = 0,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
