package com.galbenia.dallalia.common.components

/**
 * Builds each item key from its index and item; an index past the list end throws.
 */
class RepostersBottomSheetRepostersBottomSheetInvokeLambdaLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure3x11x10x9x8x7x1(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
