/*
 * One tutorial entry: an identifier plus a list of image strings, any of which may be null.
 */
package com.galbenia.jazzworld.appmodels.inapptutorials.response

data class InAppTutorialsListItem (

	val identifier: String? = null,

	val images: List<String?>? = null
)
