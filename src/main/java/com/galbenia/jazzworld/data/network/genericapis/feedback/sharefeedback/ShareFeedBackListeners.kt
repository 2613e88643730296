/*
 * Callback contract through which the feedback issues fetch reports either a parsed response or an
 * error text.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback

import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse

interface ShareFeedBackListeners {
    fun onSuccess(response: GetIssuesResponse)
    fun onFailed(errorText: String?, errorCode: String = "")
}
