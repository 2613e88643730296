/*
 * Content-type function that returns null for every item, whatever its value.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

object MyAccountItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
