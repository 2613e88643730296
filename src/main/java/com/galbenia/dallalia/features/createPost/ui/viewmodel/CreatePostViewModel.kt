/*
 * Holds the state of the post composer and drives submitting a post to a community. On creation it
 * fills the author header from the session, then loads the user's joined communities, and in a
 * separate coroutine passes every upload status to a collector built around this view model. UI
 * events replace fields of one state object through update, and the setters keep images, a video
 * and an audio recording mutually exclusive. createPost checks the current state, marks it
 * uploading and hands that state to a submit job launched in the view model scope.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createPost.data.PostUploadManager
import com.galbenia.dallalia.features.createPost.data.PostUploadStatus
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase
import com.galbenia.dallalia.features.createPost.ui.components.AudioRecording
import com.galbenia.dallalia.features.createPost.ui.components.Community
import com.galbenia.dallalia.features.createPost.ui.components.MediaItem
import com.galbenia.dallalia.features.createPost.ui.components.MediaType
import com.galbenia.dallalia.features.createPost.ui.components.RecordingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

class CreatePostViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val getFollowingGroupsUseCase: GetJoinedCommunitiesUseCase,
    internal val postUploadManager: PostUploadManager,
    private val secureStorage: SecureStorage,
    private val userSession: UserSession
) : ViewModel() {

    companion object {
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes, the inclusive upper bound for both images and
         * videos.
         */
        private const val MAX_FILE_SIZE_BYTES = 100L * 1024 * 1024
    }
    /**
     * -1 when no argument was passed; loadCommunities only matches positive ids, so -1 means no
     * preselection.
     */
    private val preSelectedCommunityId: Int = savedStateHandle.get<Int>("preSelectedCommunityId") ?: -1
    /**
     * Internal rather than private, so code in the same module can write it, while the UI sees
     * only the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(CreatePostUiState())
    val uiState: StateFlow<CreatePostUiState> = _uiState.asStateFlow()
    val uploadStatus: StateFlow<PostUploadStatus> = postUploadManager.uploadStatus

    init {
        // Same coroutine, so the header fields are set before the community request starts.
        viewModelScope.launch {
            loadUserData()
            loadCommunities()
        }
        // collect suspends for as long as the flow emits, so it needs its own coroutine to avoid
        // blocking the loading above.
        viewModelScope.launch {
            postUploadManager.uploadStatus.collect(CreatePostUploadStatusCollector(this@CreatePostViewModel))
        }
    }


    fun onGifClick() { /* GIF selection is not handled */ }

    /**
     * Returns 0 for a missing path, a null descriptor or any exception. onMediaSelected rejects 0,
     * but onVideoSelected accepts it.
     */
    private fun getFileSize(uri: Uri): Long {
        return try {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let { File(it).length() } ?: 0L }
            else { context.contentResolver.openFileDescriptor(uri, "r")?.use {
                    it.statSize } ?: 0L } }
        catch (_: Exception) { 0L } }

    private fun isOnline(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only checks that an active network exists, not that it actually reaches the internet.
        return cm.activeNetwork != null }

    private suspend fun loadCommunities() {
        // A missing or non-numeric id sets an error and returns before isLoading is touched.
        val userId = secureStorage.get("userId")?.toIntOrNull() ?: run {
            _uiState.update { it.copy(error = "User not found. Please log in again.") }; return }

        _uiState.update { it.copy(isLoading = true) }
        when (val result = getFollowingGroupsUseCase(userId, 50, sortBy = "ALPHABETICALLY")) {
            is ApiResult.Success -> {
                val communities = result.data.resolveList().map { group ->
                    Community(id = group.id.toString(), name = group.name, avatar = group.profilePic, memberCount = group.followersCount) }
                // Ids are compared as strings: an argument of 7 matches the community with id "7".
                // If none matches, nothing is selected or locked.
                val preSelectedCommunity = if (preSelectedCommunityId > 0) communities.find { it.id == preSelectedCommunityId.toString() } else null
                _uiState.update { it.copy(
                    isLoading = false, availableCommunities = communities,
                    selectedCommunityId = preSelectedCommunity?.id, communityName = preSelectedCommunity?.name ?: "",
                    communityAvatar = preSelectedCommunity?.avatar,
                    isCommunityLocked = (preSelectedCommunity != null)) } }
            is ApiResult.Error -> { _uiState.update { it.copy(isLoading = false, error = result.message) } } } }

    private fun loadUserData() { val user = userSession.currentUser
        _uiState.update { it.copy(
            userName = user?.displayName ?: "",
            userHandle = user?.userName?.let { username -> "@$username" } ?: "",
            userAvatar = user?.profilePic) } }

    fun dismissNoInternetDialog() { _uiState.update { it.copy(showNoInternetDialog = false) } }
    fun updatePostText(text: String) { _uiState.update { it.copy(postText = text) } }
    fun showCommunityDialog() { _uiState.update { it.copy(showCommunityDialog = true) } }
    fun dismissCommunityDialog() { _uiState.update { it.copy(showCommunityDialog = false) } }
    fun selectCommunity(community: Community) { _uiState.update { it.copy(selectedCommunityId = community.id, communityName = community.name, communityAvatar = community.avatar, showCommunityDialog = false) } }

    fun onMediaSelected(uris: List<Uri>) {
        // A size must fall in 1..limit, so a 150 MB file and an unreadable file (size 0) are both
        // dropped.
        val validUris = uris.filter { uri ->
            val size = getFileSize(uri)
            size in 1L..MAX_FILE_SIZE_BYTES
        }
        // Any dropped uri sets the error, but the remaining valid ones are still added below.
        if (validUris.size < uris.size) {
            _uiState.update { it.copy(error = "Some files exceed the 100 MB limit") }
        }
        if (validUris.isEmpty()) return
        val newMediaItems = validUris.map { uri ->
            MediaItem(uri = uri, type = com.galbenia.dallalia.features.createPost.ui.components.MediaType.IMAGE) }
        // New items are appended and the list is cut to 10, so with 8 present and 5 picked the
        // last 3 are lost. Every item is tagged IMAGE, and any video or audio is cleared.
        _uiState.update { it.copy(selectedMedia = (it.selectedMedia + newMediaItems).take(10), videoUri = null, audioRecording = null) }
    }

    fun onVideoSelected(uri: Uri) {
        // Only sizes above the limit are refused, so a file whose size reads as 0 is accepted.
        if (getFileSize(uri) > MAX_FILE_SIZE_BYTES) {
            _uiState.update { it.copy(error = "Video exceeds the 100 MB limit") }; return
        }
        _uiState.update { it.copy(videoUri = uri, selectedMedia = emptyList(), audioRecording = null) }
    }

    fun removeMedia(mediaItem: com.galbenia.dallalia.features.createPost.ui.components.MediaItem) {
        // Filters by id, so every item sharing that id is removed.
        _uiState.update { it.copy(selectedMedia = it.selectedMedia.filter { item -> item.id != mediaItem.id }) }
    }

    fun onAudioRecorded(recording: com.galbenia.dallalia.features.createPost.ui.components.AudioRecording) {
        // Recording audio discards any selected images and video, keeping one media kind per post.
        _uiState.update { it.copy(audioRecording = recording, recordingState = com.galbenia.dallalia.features.createPost.ui.components.RecordingState.RECORDED, selectedMedia = emptyList(), videoUri = null) }
    }

    fun removeAudioRecording() {
        // Resets the recorder to IDLE but leaves images and video alone.
        _uiState.update { it.copy(audioRecording = null, recordingState = com.galbenia.dallalia.features.createPost.ui.components.RecordingState.IDLE) }
    }

    fun setRecordingState(state: com.galbenia.dallalia.features.createPost.ui.components.RecordingState) {
        _uiState.update { it.copy(recordingState = state) }
    }

    fun removeVideo() { _uiState.update { it.copy(videoUri = null) } }

    /**
     * Accepts "image", "video" or "audio"; any other string returns false.
     */
    fun canAddMedia(type: String): Boolean {
        val s = _uiState.value
        return when (type) {
            "image" -> s.videoUri == null && s.audioRecording == null
            "video" -> s.selectedMedia.isEmpty() && s.audioRecording == null
            "audio" -> s.videoUri == null && s.selectedMedia.isEmpty()
            else -> false
        }
    }
    fun clearError() { _uiState.update { it.copy(error = null) } }

    fun createPost() {
        val state = _uiState.value
        // Stops a second submit while communities load, an upload runs or a post already exists.
        if (state.isLoading || state.isUploading || state.isPostCreated) return
        if (state.selectedCommunityId.isNullOrEmpty()) { _uiState.update { it.copy(error = "Please select a community") }; return }
        // Whitespace-only text does not count as content unless media is attached.
        val hasContent = !state.postText.isBlank() || state.selectedMedia.isNotEmpty() || state.videoUri != null || state.audioRecording != null
        if (!hasContent) { _uiState.update { it.copy(error = "Please add content or media to your post") }; return }
        if (!isOnline()) { _uiState.update { it.copy(showNoInternetDialog = true) }; return }

        // Set before launching, so a repeated tap reaches the isUploading guard above.
        _uiState.update { it.copy(isUploading = true, error = null) }

        // The job receives the state read at the start of this call, so edits made afterward are
        // not sent.
        viewModelScope.launch(block = CreatePostSubmitJob(state, this))
    }
}
