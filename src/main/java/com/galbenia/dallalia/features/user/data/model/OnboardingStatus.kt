/*
 * Records which onboarding steps were skipped and whether onboarding was completed. Gson reads the
 * JSON keys skipped_interest and skipped_community into the camelCase fields, while skipped and
 * completed match by their own names.
 */
package com.galbenia.dallalia.features.user.data.model

import com.google.gson.annotations.SerializedName

data class OnboardingStatus(
    val skipped: Boolean,
    @SerializedName("skipped_interest")
    val skippedInterest: Boolean,
    @SerializedName("skipped_community")
    val skippedCommunity: Boolean,
    val completed: Boolean
)
