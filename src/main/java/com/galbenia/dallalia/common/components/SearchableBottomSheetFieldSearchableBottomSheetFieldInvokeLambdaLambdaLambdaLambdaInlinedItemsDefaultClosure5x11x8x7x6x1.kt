package com.galbenia.dallalia.common.components

object SearchableBottomSheetFieldSearchableBottomSheetFieldInvokeLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure5x11x8x7x6x1 : (Any?) -> Any? {
    /**
     * Default key function: returning null leaves the list to key items by position.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
