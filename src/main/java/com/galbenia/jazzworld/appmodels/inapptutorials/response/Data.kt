/*
 * Wraps the tutorial list; the list itself and each element in it may be null.
 */
package com.galbenia.jazzworld.appmodels.inapptutorials.response

data class Data (

	val inAppTutorialsList: List<InAppTutorialsListItem?>? = null
)
