/*
 * Maps a list index to its item's key through the given function.
 */
package com.galbenia.dallalia.features.audioCircle.ui

class LiveChatItemKey(
	private val key: Function1<Any?, Any>,
	private val items: List<Any>,
) : Function1<Int, Any?> {
	override fun invoke(index: Int): Any = key(items[index])
}
