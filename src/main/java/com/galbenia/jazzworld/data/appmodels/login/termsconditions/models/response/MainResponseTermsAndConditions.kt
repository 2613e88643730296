/*
 * Wraps a terms reply: result code, message, timing, hash and a TermsAndConditions payload, all
 * required and reassignable.
 */
package com.galbenia.jazzworld.data.appmodels.login.termsconditions.models.response

data class MainResponseTermsAndConditions(
    var resultCode: String,

    var msg: String,

    var execTime: String,

    var hash: String,

    var data: TermsAndConditions
)
