/*
 * Holds the tutorial item list and two optional fields defaulting to null.
 */
package com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response

data class Data(
	val tutorialList: List<TutorialListItem>,
	val delayTimeForHE: String? = null,
	val showRedX: Int? = null
)
