/*
 * Models a Facebook login reply: most fields may be absent, but responseCode, responseDesc and
 * dataString must be supplied when it is built.
 */
package com.galbenia.jazzworld.data.appmodels.login.model.loginwithfacebook.response

data class LoginWithFacebookResponse (
    val msg : String? = null,
    var data : Data? = null,
    val resultCode : String? = null,
    val execTime : String? = null,
    val responseCode : String,
    val responseDesc : String,
    val responseConfig : String? = null,
    val dataString : String)
