/*
 * Holds the username and message returned after a username update.
 */
package com.galbenia.dallalia.features.signup.data.model

data class UpdateUserNameResponse(
    val userName: String,
    val message: String
)
