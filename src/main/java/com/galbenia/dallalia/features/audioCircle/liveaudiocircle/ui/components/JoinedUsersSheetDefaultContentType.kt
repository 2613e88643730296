package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

/** Default item content type for LazyColumn when none is provided. */
object JoinedUsersSheetDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null means every item shares one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
