/*
 * Applies upload status emissions to the create-post view model's state. Success logs a
 * create_post analytics event that records whether media was attached, then flags the post as
 * created and stops uploading. Failed stops uploading and shows the status message as the error.
 * Any other status changes nothing.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel

import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.features.createPost.data.PostUploadStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class CreatePostUploadStatusCollector(
    private val viewModel: CreatePostViewModel,
) : FlowCollector<PostUploadStatus> {
    override suspend fun emit(value: PostUploadStatus) {
        when (value) {
            is PostUploadStatus.Success -> {
                // The media flag comes from the state at the moment of success, not from the
                // snapshot that was submitted, so it reflects any media changes made since.
                val snapshot = viewModel._uiState.value
                val hasMedia = snapshot.selectedMedia.isNotEmpty() ||
                    snapshot.videoUri != null ||
                    snapshot.audioRecording != null
                DallaLiaAnalytics.log(
                    "create_post",
                    mapOf(
                        "posted" to true,
                        "has_media" to hasMedia,
                    ),
                )
                viewModel._uiState.update {
                    it.copy(isPostCreated = true, isUploading = false)
                }
            }
            is PostUploadStatus.Failed -> {
                // Failure clears the uploading flag but leaves success untouched and surfaces the
                // status message as the error.
                viewModel._uiState.update {
                    it.copy(isUploading = false, error = value.message)
                }
            }
            else -> Unit
        }
    }
}
