package com.galbenia.jazzworld.data.appmodels.vas.response

/**
 * The server's answer for the services the number is subscribed to: codes and messages, the list
 * as data, and (signed form) the same data as text for the signature check.
 */
class VasSubscribedResponse(
    var resultCode: String? = null,
    var responseCode: String? = null,
    var msg: String? = null,
    var responseDesc: String? = null,
    var data: VasData? = null,
    var dataString: String? = null,
)
