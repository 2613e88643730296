/*
 * Content-type function that ignores its item and always returns null.
 */
package com.galbenia.dallalia.common.components

object SearchableBottomSheetDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
