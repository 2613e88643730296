/*
 * Holds the fields of a chatbot request; every property is a nullable var defaulting to null, so
 * an empty instance can be built and filled in later.
 */
package com.galbenia.jazzworld.appmodels.chatbot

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
