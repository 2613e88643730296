package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

/** Default item content type for LazyColumn when none is provided. */
object JoinedUsersSheetJoinedUsersSheetInvokeLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure7x1x15x10x9x8x1 : (Any?) -> Nothing? {
    /**
     * Returning null means every item shares one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
