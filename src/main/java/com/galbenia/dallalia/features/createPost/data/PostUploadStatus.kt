/*
 * Sealed set of post upload states; only Compressing carries a progress value and only Failed
 * carries a message.
 */
package com.galbenia.dallalia.features.createPost.data

sealed class PostUploadStatus {
    data object Idle : PostUploadStatus()
    data class Compressing(val progress: Int) : PostUploadStatus()
    data object Uploading : PostUploadStatus()
    data object Success : PostUploadStatus()
    data class Failed(val message: String) : PostUploadStatus()
}
