/*
 * Onboarding flags that both Gson and kotlinx.serialization can read and write, each defaulting to
 * false.
 */
package com.galbenia.dallalia.entity

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both skip flags use snake_case keys in either library; the other fields keep their property
 * names.
 */
@Serializable
data class OnboardingStatus(
    val skipped: Boolean = false,
    @SerializedName("skipped_interest")
    @SerialName("skipped_interest")
    val skippedInterest: Boolean = false,
    @SerializedName("skipped_community")
    @SerialName("skipped_community")
    val skippedCommunity: Boolean = false,
    val completed: Boolean = false
)
