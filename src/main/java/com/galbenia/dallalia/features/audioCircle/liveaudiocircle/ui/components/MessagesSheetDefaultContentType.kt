/*
 * Returns null for any item, so every item shares one content type.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

object MessagesSheetDefaultContentType :
    (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? = null
}
