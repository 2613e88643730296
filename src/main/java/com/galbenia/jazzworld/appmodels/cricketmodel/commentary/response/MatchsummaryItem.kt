/*
 * Groups BowlerItem, OverListItem and BatsmanItem lists with an endOverResult string; each may be
 * null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.commentary.response

data class MatchsummaryItem(

	val bowler: List<BowlerItem>? = null,

	val overList: List<OverListItem>? = null,

	val batsman: List<BatsmanItem>? = null,

	val endOverResult: String? = null
)
