/*
 * Models a social contact response: nullable status strings plus an optional Data payload.
 */
package com.galbenia.jazzworld.appmodels.contactsocial

data class ContactsUsOnSocialResponse(
    val resultCode: String? = "",
    val msg: String? = "",
    val execTime: String? = "",
    var data: Data? = null,
    val responseDesc: String? = null,
    val responseCode: String? = null,
    val responseConfig: String? = null,
    val dataString: String? = null
)
