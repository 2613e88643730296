package com.galbenia.jazzworld.usecase.switchnumber.addnumber.response

/**
 * The add/delete-number answer: result and response codes with their messages, the account's linked
 * numbers after the change (data; in a signed answer they arrive as JSON text in dataString) and a
 * new sub token when the server issues one. Written from what its callers read.
 */
data class AddNumberResponse(
    var resultCode: String? = null,
    var responseCode: String? = null,
    var msg: String? = null,
    var responseDesc: String? = null,
    var data: LinkedAccount? = null,
    var dataString: String? = null,
    var subtoken: String? = null
)
