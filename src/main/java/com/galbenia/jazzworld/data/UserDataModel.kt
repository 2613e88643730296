/*
 * Holds one user's profile and session data in a single mutable record: phone number, identity and
 * subscription fields, Facebook profile fields, tokens, and optional linked accounts and signup
 * reward. As a data class, its equality, hashCode, copy and toString come from all constructor
 * properties.
 */
package com.galbenia.jazzworld.data

import com.galbenia.jazzworld.usecase.login.verifypin.model.response.SignUpReward
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem

/**
 * The first twenty-five properties are non-null strings with no defaults, so every constructor
 * call must supply them. The last seven are nullable with defaults, and isNonJazzUser defaults to
 * the string "0" rather than null. All properties are var, so a change after construction also
 * changes equality and hashCode.
 */
data class UserDataModel(var msisdn: String,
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
                         var facebookId: String,
                         var facebookFirstname: String,
                         var facebookLastname: String,
                         var facebookMiddlename: String,
                         var facebookName: String,
                         var facebookNameformat: String,
                         var facebookPicture: String,
                         var facebookShortname: String,
                         var facebookEmail: String,
                         var token: String,
                         var entityId: String,
                         var ecareName: String,
                         var linkedAccounts : List<DataItem>? = null,
                         var signupreward : SignUpReward? = null,
                         var subtoken :String? = null,
                         var isNonJazzUser: String? = "0",
                         var segmentId: String? = null,
                         var csvSegmentId: String? = null,
                         var dbssId: String? = null
)
