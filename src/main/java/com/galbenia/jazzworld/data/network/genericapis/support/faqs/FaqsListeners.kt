package com.galbenia.jazzworld.data.network.genericapis.support.faqs

import com.galbenia.jazzworld.data.appmodels.faq.response.FaqResponse

/** Receives the FAQs (FaqsRemoteDataSource); exactly one of these is called per request. */
interface FaqsListeners {
    fun onSuccess(response: FaqResponse?)
    fun onFailed(error: String)
}
