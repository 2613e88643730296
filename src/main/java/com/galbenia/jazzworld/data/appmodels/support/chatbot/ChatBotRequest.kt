/*
 * Chatbot request with all fields nullable, mutable and defaulting to null, so callers can set
 * them one by one.
 */
package com.galbenia.jazzworld.data.appmodels.support.chatbot

data class ChatBotRequest(
    var msisdn: String? = null,
    var msisdnList: List<String>? = null,
    var auth: String? = null,
    var channel: String? = null,
    var user_pic: String? = null,
    var type: String? = null,
    var network: String? = null,
    var jazzWorldSessionID: String? = null
)
