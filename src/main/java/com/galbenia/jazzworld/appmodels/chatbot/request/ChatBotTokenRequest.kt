/*
 * Carries a chatbot token request: a login type, RequestHeadersMSA headers and several string
 * fields, all nullable and null by default.
 */
package com.galbenia.jazzworld.appmodels.chatbot.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class ChatBotTokenRequest(
    var loginType: String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)
