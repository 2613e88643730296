/*
 * Holds name and overStatus as nullable strings defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.commentary.response

data class BowlerItem(

	val overStatus: String? = null,

	val name: String? = null
)
