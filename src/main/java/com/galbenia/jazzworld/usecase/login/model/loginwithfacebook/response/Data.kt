/*
 * Wraps one nullable token from a response's payload, defaulting to null.
 */
package com.galbenia.jazzworld.usecase.login.model.loginwithfacebook.response

data class Data(

        val facebookToken: String? = null

)
