/*
 * Bundles communities, interest counts, selected interests, a breakdown and a message; only
 * communities may be null, and selectedInterests can be reassigned.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.model

data class RecommendedCommunitiesResponse(
	val communities:List<Community>? = null,
	val totalInterests:Int,
	var selectedInterests:ArrayList<SelectedInterests>,
	val hasInterests:Boolean,
	val breakdown:Breakdown,
	val message:String
)
