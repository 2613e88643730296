/*
 * Index-to-content-type lookup that applies contentType to items[index]; an index outside the list
 * throws IndexOutOfBoundsException.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

class MyAccountItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
