/*
 * Holds a group id, a state string and an optional message that defaults to null.
 */
package com.galbenia.dallalia.features.communities_onboarding.data.model

data class JoinGroupRequest(
	val groupId:Int,
	val state:String,
	val message:String? = null
){
	companion object{
		/**
		 * These are the values the state field is expected to hold.
		 */
		const val STATE_LEAVE = "LEAVE"
		const val STATE_JOIN = "JOIN"
	}
}
