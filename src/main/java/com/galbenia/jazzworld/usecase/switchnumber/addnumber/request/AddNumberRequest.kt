/*
 * Holds the values for adding a number; only msisdn and storeId may be omitted, defaulting to
 * null, while every other field must be given.
 */
package com.galbenia.jazzworld.usecase.switchnumber.addnumber.request

/**
 * As a data class, equality, hashCode and copy use all seventeen properties, and since each is
 * var, instances stay mutable after construction.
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
    var ecareName: String
)
