package com.galbenia.jazzworld.usecase.switchnumber.addnumber.response

/**
 * One number linked to the signed-in account (UserDataModel.linkedAccounts). isPrimary is "1" for
 * the account's primary number.
 */
data class DataItem(
    var msisdn: String? = null,
    var name: String? = null,
    var type: String? = null,
    var isPrimary: String? = null,
    var token: String? = null,
    var entityId: String? = null,
    var dob: String? = null,
    var gender: String? = null,
    var location: String? = null,
    var network: String? = null,
    var packageInfo: String? = null,
    var profileImage: String? = null,
    var ecareName: String? = null,
    var cnic: String? = null,
    var address: String? = null,
    var status: String? = null,
    var subscriberType: String? = null
)
