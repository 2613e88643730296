/*
 * Carries the account-deletion reply, and either of its fields may be null.
 */
package com.galbenia.dallalia.features.profile.data.remote.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("recoveryWindowDays") val recoveryWindowDays: Int? = null
)
