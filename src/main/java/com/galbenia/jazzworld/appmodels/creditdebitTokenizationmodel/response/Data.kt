/*
 * Holds a single untyped payload that may be null and defaults to null.
 */
package com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response

data class Data(

	val any: Any? = null
)
