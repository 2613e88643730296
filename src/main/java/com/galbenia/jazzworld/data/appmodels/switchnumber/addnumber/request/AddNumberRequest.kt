/*
 * Holds the values for one request as a data class whose properties are all mutable.
 */
package com.galbenia.jazzworld.data.appmodels.switchnumber.addnumber.request

/**
 * Only msisdn and storeId are nullable and default to null, so callers may omit them; all other
 * fields are required and must not be null.
 */
data class AddNumberRequest(
    var msisdn: String? = null,
    var storeId: String? = null,
    var name: String,
    var cnic: String,
    var address: String,
    var type: String,
    var network: String,
    var status: String,
    var location: String,
    var dob: String,
    var gender: String,
    var profileImage: String,
    var packageInfo: String,
    var subscriberType: String,
    var token: String,
    var entityId: String,
    var ecareName: String,
)
