/*
 * Callback pair through which Ramzan content requests report parsed content or an error message.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.appmodels.ramzanresponse.RamzanUpdateResponse
interface RamzanListeners {
    fun onSuccess(data: RamzanUpdateResponse)
    fun onFailed(error: String)
}
