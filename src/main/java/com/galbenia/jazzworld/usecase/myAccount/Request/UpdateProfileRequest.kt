/*
 * Carries profile-update values as mutable, nullable properties. Every field starts null except
 * customerId and parentMsisdn, which start as empty strings, so those two stay non-null unless a
 * caller sets them to null.
 */
package com.galbenia.jazzworld.usecase.myAccount.Request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Generated equals, hashCode and copy cover all fifteen constructor properties.
 */
data class UpdateProfileRequest (


    var gender: String? = null,
    var dob: String? = null,
    var name: String? = null,
    var location: String? = null,
    var type: String? = null,
    var storeId: String? = null,
    var network: String? = null,
    var parentName: String? = null,
    var updateLinkedAccount: String? = null,
    var customerId: String? = "",
    var parentMsisdn: String? = "",


    var requestHeaders : RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null

)
