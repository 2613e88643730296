/*
 * Immutable record of one linked account; every nullable field defaults to null.
 */
package com.galbenia.jazzworld.usecase.login.verifypin.model.response

data class LinkedAccountsItem(
    val name: String? = null,
    val msisdn: String? = null,
    val type: String? = null,
    val token: String? = null,
    val cnic: String? = null
)
