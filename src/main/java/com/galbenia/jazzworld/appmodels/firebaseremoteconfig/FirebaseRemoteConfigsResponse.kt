/*
 * Holds Android and iOS versions, an access level and optional Criteria.
 */
package com.galbenia.jazzworld.appmodels.firebaseremoteconfig

data class FirebaseRemoteConfigsResponse(
    val androidVersion: String? = null,
    val criteria: Criteria? = null,
    val accesslevel: String? = null,
    val iosVersion: String? = null
)
