/*
 * Wraps one list of MatchsummaryItem entries, which is null when absent.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.commentary.response

data class CommentaryResponse(

	val matchsummary: List<MatchsummaryItem>? = null
)
