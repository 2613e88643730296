/*
 * Models a login response in which responseCode, responseDesc and dataString are required and
 * non-null, while the other fields default to null.
 */
package com.galbenia.jazzworld.usecase.login.model.loginwithfacebook.response

data class LoginWithFacebookResponse(

        val msg: String? = null,
        var data: Data? = null,
        val resultCode: String? = null,
        val execTime: String? = null,
        val responseCode: String,
        val responseDesc: String,

        val responseConfig: String? = null,
        val dataString: String

)
