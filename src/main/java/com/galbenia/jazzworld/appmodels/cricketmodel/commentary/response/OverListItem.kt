/*
 * Holds score, overBall and details strings, each nullable and null by default.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.commentary.response

data class OverListItem(

	val score: String? = null,

	val overBall: String? = null,

	val details: String? = null
)
