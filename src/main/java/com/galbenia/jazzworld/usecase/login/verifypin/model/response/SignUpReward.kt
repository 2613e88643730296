/*
 * Mutable record of three nullable strings, each defaulting to null.
 */
package com.galbenia.jazzworld.usecase.login.verifypin.model.response

data class SignUpReward(
    var message: String? = null,
    var rewardvalue: String? = null,
    var isawarded: String? = null
)
