/*
 * Holds an optional Title and id; equality and copy cover both fields.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.fullscorecardnew

data class Mt1(
	val Title: String? = null,
	val id: Int? = null
)
