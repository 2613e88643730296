package com.galbenia.dallalia.features.createPost.ui.viewmodel

import android.net.Uri
import com.galbenia.dallalia.features.createPost.ui.components.AudioRecording
import com.galbenia.dallalia.features.createPost.ui.components.Community
import com.galbenia.dallalia.features.createPost.ui.components.MediaItem
import com.galbenia.dallalia.features.createPost.ui.components.RecordingState

/**
 * UI state for Create Post screen
 */
data class CreatePostUiState(
    val userName: String = "",
    val userHandle: String = "",
    val userAvatar: String? = null,
    val communityName: String = "",
    val communityAvatar: String? = null,
    val selectedCommunityId: String? = null,
    val availableCommunities: List<Community> = emptyList(),
    val showCommunityDialog: Boolean = false,
    val postText: String = "",
    val selectedMedia: List<MediaItem> = emptyList(),
    val videoUri: Uri? = null,
    val audioRecording: AudioRecording? = null,
    val recordingState: RecordingState = RecordingState.IDLE,
    val isLoading: Boolean = false,
    val isCompressing: Boolean = false,
    val compressionProgress: Int = 0,
    val isPostCreated: Boolean = false,
    val isUploading: Boolean = false,
    val isCommunitiesLoading: Boolean = false,
    val isCommunityLocked: Boolean = false,
    val error: String? = null,
    val showNoInternetDialog: Boolean = false
)
