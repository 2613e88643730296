package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

object FullScreenMessagesSheetFullScreenMessagesSheetInvokeLambdaLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure13x24x20x7x4x3x1 :
    (Any?) -> Any? {
    /**
     * Returns null for every item, so no content type is given.
     */
    override fun invoke(item: Any?): Nothing? = null
}
