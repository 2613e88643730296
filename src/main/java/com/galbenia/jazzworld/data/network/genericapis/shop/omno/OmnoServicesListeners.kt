/*
 * Callback contract through which the subscription call reports either the parsed response or an
 * error message.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop.omno

import com.galbenia.jazzworld.data.appmodels.shop.omno_bundle.OmnoPackageServiceResponse

interface OmnoServicesListeners {
    fun onSuccess(data: OmnoPackageServiceResponse)
    fun onFailed(errorText: String?, errorCode: String = "")
}
