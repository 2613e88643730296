/*
 * Gives every list item a null content type, so all items share one.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

object ComplaintContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
