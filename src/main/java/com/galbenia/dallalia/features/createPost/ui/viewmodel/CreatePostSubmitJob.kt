/*
 * Turns a snapshot of the create-post screen state into a queued post upload, run as a suspend
 * function that receives a CoroutineScope. It picks a single media kind, persists those URIs
 * through the view model's postUploadManager, enqueues the post and then marks the view model
 * state as uploading. If media cannot be persisted, or any step throws, it clears the uploading
 * flag and sets an error message instead.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class CreatePostSubmitJob(
    private val state: CreatePostUiState,
    private val viewModel: CreatePostViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A missing or non-numeric community id falls back to group 0, so "abc" becomes 0.
            val socialId = state.selectedCommunityId?.toIntOrNull() ?: 0

            // Only one media kind is sent; if a video and images are both set, only the video is
            // uploaded.
            val mediaList = when {
                state.videoUri != null -> listOf(state.videoUri)
                state.selectedMedia.isNotEmpty() -> state.selectedMedia.map { it.uri }
                state.audioRecording != null -> listOf(state.audioRecording.uri)
                else -> emptyList()
            }

            // These branches follow the same order as mediaList, so the type always names the kind
            // of URIs that were picked.
            val mediaType = when {
                state.videoUri != null -> "video"
                state.selectedMedia.isNotEmpty() -> "image"
                state.audioRecording != null -> "audio"
                else -> null
            }

            val persistedMedia = if (mediaList.isNotEmpty()) {
                viewModel.postUploadManager.persistUris(mediaList)
            } else {
                emptyList()
            }

            // Persisting that returns nothing for non-empty media stops before enqueueing, so no
            // post goes out without its attachments.
            if (mediaList.isNotEmpty() && persistedMedia.isEmpty()) {
                viewModel._uiState.update {
                    it.copy(
                        isUploading = false,
                        error = "Failed to prepare media for upload",
                    )
                }
                return
            }

            viewModel.postUploadManager.enqueuePost(
                content = state.postText.trim(),
                groupId = socialId,
                attachmentUris = persistedMedia,
                mediaType = mediaType,
            )

            // The uploading flag is set only after enqueueing succeeds; the status collector
            // clears it later.
            viewModel._uiState.update {
                it.copy(
                    isUploading = true,
                )
            }
        } catch (e: Exception) {
            viewModel._uiState.update {
                it.copy(
                    isUploading = false,
                    error = e.message ?: "Failed to create post",
                )
            }
        }
    }
}
