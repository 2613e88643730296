package com.galbenia.jazzworld.data.network.genericapis.support

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.SubmitComplainNewResponse

/** Result of the complaint-category request: the categories, or the message to show. */
interface SubmitComplaintListener {
    fun onSucccess(response: SubmitComplainNewResponse?)
    fun onfailed(error: String?)
}
