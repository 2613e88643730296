/*
 * Gson type token that lets a 417 error body be parsed into SubmitFeedBackResponse.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.submit

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.appmodels.sharefeebback.response.SubmitFeedBackResponse

class SubmitFeedBackTypeToken : TypeToken<SubmitFeedBackResponse>()
