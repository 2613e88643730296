package network

import d9.e_2

/**
 * Load and plays or cue video depending on the auto play value.
 * @param videoId - video id
 * @param startSeconds - start second
 */
fun e_2.loadOrCueVideo(autoPlay: Boolean, videoId: String, startSeconds: Float) {
    // autoPlay alone picks the call. Both get the same id and start offset.
    if (autoPlay)
        e(videoId, startSeconds)
    else
        c(videoId, startSeconds)
}
