/*
 * Describes one tutorial entry; every field is a nullable String defaulting to null.
 */
package com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response

data class TutorialListItem(
	val image: String? = null,
	val sortOrder: String? = null,
	val description: String? = null,
	val title: String? = null,
	val storeId: String? = null,
	val tutorialId: String? = null
)
