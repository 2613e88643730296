/*
 * Holds a message and a status string, and neither of them can be null.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.model

data class JoinGroupResponse(
	val message:String,
	val status:String
)
