package com.galbenia.dallalia.features.home.ui.components

/**
 * Passes each index and its element to the key function, so every row's key comes from its own
 * item.
 */
class ForYouFeedForYouFeedInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure3x2x19x18x1(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
