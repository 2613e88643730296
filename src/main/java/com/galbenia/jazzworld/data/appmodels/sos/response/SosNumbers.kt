/*
 * Groups the government numbers, personal numbers and SOS info read from a response; any of the
 * three may be null.
 */
package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Carries annotations for both Gson and kotlinx.serialization, so either parser can build it, and
 * any missing key is left null.
 */
@Serializable
data class SosNumbers(

	@SerializedName("governmentNumbers")
	var governmentNumbers : List<GovernmentNumbers>? = null,

	@SerializedName("personalNumbers")
	var personalNumbers : List<PersonalNumber>? = null,

	@SerializedName("sosInfo")
	var sosInfo: SosInfo? = null,
)
