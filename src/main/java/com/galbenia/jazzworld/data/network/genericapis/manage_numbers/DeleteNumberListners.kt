/*
 * Declares the two callbacks through which a delete-number request reports a parsed response or a
 * failure message.
 */
package com.galbenia.jazzworld.data.network.genericapis.manage_numbers

import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.AddNumberResponse

interface DeleteNumberListners {
    fun onDeleteSuccess(addNumberResponse: AddNumberResponse?)
    fun onDeleteFailed(message: String)
}
