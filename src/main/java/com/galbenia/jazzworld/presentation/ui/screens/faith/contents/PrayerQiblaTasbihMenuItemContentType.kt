/*
 * Looks up the item at an index and returns whatever type the supplied contentType function
 * assigns to it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

class PrayerQiblaTasbihMenuItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
