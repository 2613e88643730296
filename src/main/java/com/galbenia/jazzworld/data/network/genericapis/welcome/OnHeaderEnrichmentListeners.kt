/*
 * Callback contract for header enrichment login results: one success method with a nullable user
 * model, one failure method.
 */
package com.galbenia.jazzworld.data.network.genericapis.welcome

import com.galbenia.jazzworld.data.UserDataModel

interface OnHeaderEnrichmentListeners {
    fun onHeaderEnrichmentSuccess(userDataModel: UserDataModel?)
    /**
     * errorCode defaults to an empty string rather than null, so implementers can compare it
     * without null checks, while errorText may be absent.
     */
    fun onHeaderEnrichmentFailed(errorText: String? = null, errorCode: String = "")
}
