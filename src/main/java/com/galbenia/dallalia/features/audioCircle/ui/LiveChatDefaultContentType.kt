/*
 * Content-type function that gives every chat item the same null type.
 */
package com.galbenia.dallalia.features.audioCircle.ui

object LiveChatDefaultContentType : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Nothing? = null
}
