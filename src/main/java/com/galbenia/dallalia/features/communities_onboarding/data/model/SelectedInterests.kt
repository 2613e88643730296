/*
 * Identifies one selected interest by its id, name and slug.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.model

data class SelectedInterests(
	val id:Int,
	val name:String,
	val slug:String
)
