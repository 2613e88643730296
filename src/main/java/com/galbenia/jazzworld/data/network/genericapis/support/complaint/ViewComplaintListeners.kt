package com.galbenia.jazzworld.data.network.genericapis.support.complaint

import com.galbenia.jazzworld.data.appmodels.support.view_complaints.response.Data

/**
 * Callbacks of the complaint-history request: the complaints (active and closed) on success, or
 * the message to show on failure.
 */
interface ViewComplaintListeners {
    fun onSuccess(data: Data?)

    fun onFailed(error: String)
}
