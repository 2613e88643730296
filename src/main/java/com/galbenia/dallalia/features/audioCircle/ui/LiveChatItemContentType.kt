/*
 * Maps a list index to its item's content type; out-of-range indices throw.
 */
package com.galbenia.dallalia.features.audioCircle.ui

class LiveChatItemContentType(
	private val contentType: Function1<Any?, Any?>,
	private val items: List<Any>,
) : Function1<Int, Any?> {
	override fun invoke(index: Int): Any? = contentType(items[index])
}
