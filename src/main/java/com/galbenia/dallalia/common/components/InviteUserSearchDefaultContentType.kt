/*
 * Function object that ignores its argument and returns null for every item.
 */
package com.galbenia.dallalia.common.components

object InviteUserSearchDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?):  Any? {
        return null
    }
}
