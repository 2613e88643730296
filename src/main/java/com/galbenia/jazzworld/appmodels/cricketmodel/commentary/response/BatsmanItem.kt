/*
 * Holds name, score and balls as nullable strings defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.commentary.response

data class BatsmanItem(

	val score: String? = null,

	val balls: String? = null,

	val name: String? = null
)
