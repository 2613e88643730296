/*
 * Callback contract through which card deletion reports either the parsed response or an error
 * message.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards

import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse

interface DeleteCardListner {
    fun onSuccess(response: DeleteCreditCardResponse)
    fun onFailed(error: String)
}
