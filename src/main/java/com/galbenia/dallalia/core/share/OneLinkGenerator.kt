package com.galbenia.dallalia.core.share

import com.galbenia.dallalia.common.constants.ShareContentType

/**
 * Contract the host app implements to generate share links.
 *
 * Only used when [com.galbenia.dallalia.core.config.SdkBuildFlags.isStandaloneApp] is `true`.
 */
fun interface OneLinkGenerator {
    /**
     * Generate a share link for the given content.
     *
     * Implementations should call [onResult] with the generated URL, or `null`
     * if generation fails. A `null` or blank result falls back to the default share URL.
     *
     * @param type The content type being shared.
     * @param id The ID of the content being shared (postId, communityId, etc.).
     * @param onResult Callback invoked with the generated URL on success, or `null` on failure.
     */
    fun generateLink(type: ShareContentType, id: String, onResult: (String?) -> Unit)
}
