/*
 * Carries one feedback submission as data; store, type and network are fixed once built, while the
 * feedback content and request metadata stay mutable so they can be set after construction.
 */
package com.galbenia.jazzworld.appmodels.sharefeebback.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field is nullable and defaults to null, so SubmitFeedBackRequest() builds an empty
 * request.
 */
data class SubmitFeedBackRequest(val storeId: String? = null,
                                 val type: String? = null,
                                 val network: String? = null,
                                 var feedback: String? = null,
                                 var issue: String? = null,
                                 var packageInfo: String? = null,
                                 var emojiValue: String? = null,
                                 var rating: String? = null,
                                 var requestHeaders: RequestHeadersMSA? = null,
                                 var requestConfig: String? = null,
                                 var timeStamp: String? = null,
                                 var requestString: String? = null)
