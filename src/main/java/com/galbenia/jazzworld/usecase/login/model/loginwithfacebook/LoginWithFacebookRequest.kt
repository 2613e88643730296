/*
 * Holds a login request's fields as mutable properties that all default to null, so callers can
 * set them one by one.
 */
package com.galbenia.jazzworld.usecase.login.model.loginwithfacebook

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class LoginWithFacebookRequest(
        var facebookId: String? = null,
        var hashKey: String? = null,
        var requestHeaders: RequestHeadersMSA? = null,
        var requestConfig: String? = null,
        var timeStamp: String? = null,
        var requestString: String? = null
)
