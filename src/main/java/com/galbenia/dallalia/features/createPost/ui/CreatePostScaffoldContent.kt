/*
 * Renders the scrollable body of the create-post screen as a composable slot object that receives
 * the outer PaddingValues. All state comes in through the constructor: post text, media, optional
 * video and audio, user and community details, and flags. Every edit is reported back through
 * callbacks rather than changed here. invoke lays out a fixed order: a header with the post
 * button, the user and community section, the text field, then any video preview, audio preview
 * and media grid.
 */
package com.galbenia.dallalia.features.createPost.ui

import android.net.Uri

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.features.createPost.ui.components.AudioRecording
import com.galbenia.dallalia.features.createPost.ui.components.Community
import com.galbenia.dallalia.features.createPost.ui.components.MediaGrid
import com.galbenia.dallalia.features.createPost.ui.components.MediaItem
import com.galbenia.dallalia.features.createPost.ui.components.RecordedAudioPreview
import com.galbenia.dallalia.features.createPost.ui.components.VideoThumbnailPreview

/**
 * Custom Slot object for the content
 */
internal class CreatePostScaffoldContent(
    private val selectedMedia: List<MediaItem>,
    private val videoUri: Uri?,
    private val audioRecording: AudioRecording?,
    private val scrollState: ScrollState,
    private val userName: String,
    private val userHandle: String,
    private val userAvatar: String?,
    private val communityName: String,
    private val communityAvatar: String?,
    private val showCommunityDropdown: Boolean,
    private val availableCommunities: List<Community>,
    private val selectedCommunityId: String?,
    private val onCommunityClick: () -> Unit,
    private val onCommunitySelected: (Community) -> Unit,
    private val onDismissDropdown: () -> Unit,
    private val isCommunityLocked: Boolean,
    private val postText: String,
    private val onPostTextChange: (String) -> Unit,
    private val onRemoveVideo: () -> Unit,
    private val onRemoveAudio: () -> Unit,
    private val onRemoveMedia: (MediaItem) -> Unit,
    private val isPostButtonEnabled: Boolean,
    private val isLoading: Boolean,
    private val onPostClick: () -> Unit,
) : @Composable ((PaddingValues) -> Unit) {
    /**
     * Each call recomputes the layout from the captured values, and nothing is remembered between
     * compositions, so the owner must build a new instance whenever state changes.
     */
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Media counts as present if any of the three sources is set. For example, an empty list,
        // a null video and a non-null recording still give true, which makes PostTextField
        // compact.
        val hasMedia = selectedMedia.isNotEmpty() || videoUri != null || audioRecording != null
        // Padding comes before verticalScroll, so the scaffold insets and the 16dp side margins
        // stay fixed while only the content inside them scrolls. The ScrollState is supplied by
        // the caller, so the scroll position outlives this object.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(24.dp))
            
            // Header with title and post button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fully qualified Compose Color gives a fixed white title. This form is needed
                // because the imported Color name refers to the app's theme object.
                Text(
                    text = stringResource(R.string.create_post),
                    color = androidx.compose.ui.graphics.Color.White,
                    style = DallaLiaTypography.bodyMedium.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                // The button is enabled only when posting is allowed and nothing is loading. For
                // example, isPostButtonEnabled true with isLoading true gives a disabled button,
                // so onPostClick cannot fire again mid-post. The label colour follows
                // isPostButtonEnabled alone, so it does not change while loading.
                Button(
                    onClick = onPostClick,
                    modifier = Modifier
                        .height(30.dp)
                        .widthIn(min = 75.dp),
                    enabled = isPostButtonEnabled && !isLoading,
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.postButtonEnabledBackground,
                        disabledContainerColor = Color.postButtonDisabledBackground
                    )
                ) {
                    // Builds the label slot and invokes it at once with this Button content's
                    // RowScope, because the label takes the scope as its argument.
                    PostButtonLabel(
                        isPostButtonEnabled = isPostButtonEnabled
                    )(this)
                }
            }
            
            Spacer(modifier = Modifier.height(24.dp))
            
            // User info and community selector
            UserInfoSection(
                userName = userName,
                userHandle = userHandle,
                userAvatar = userAvatar,
                communityName = communityName,
                communityAvatar = communityAvatar,
                showCommunityDialog = showCommunityDropdown,
                availableCommunities = availableCommunities,
                selectedCommunityId = selectedCommunityId,
                onCommunityClick = onCommunityClick,
                onCommunitySelected = onCommunitySelected,
                onDismiss = onDismissDropdown,
                isEnabled = !isCommunityLocked
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Text input field
            PostTextField(
                text = postText,
                onTextChange = onPostTextChange,
                isCompact = hasMedia
            )
            
            // Video thumbnail preview if video is selected
            videoUri?.let { uri ->
                Spacer(modifier = Modifier.height(8.dp))
                // Each optional preview has its own spacer inside the let, so no gap is left when
                // the value is null. onRemove only calls back, and the preview disappears once the
                // caller passes null.
                VideoThumbnailPreview(
                    videoUri = uri,
                    onRemove = onRemoveVideo,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            
            // Recorded audio preview if audio is present
            audioRecording?.let { recording ->
                Spacer(modifier = Modifier.height(8.dp))
                // The recording is passed as captured. When both previews exist, the audio preview
                // sits below the video one.
                RecordedAudioPreview(
                    audioRecording = recording,
                    onRemove = onRemoveAudio
                )
            }
            
            // Selected media grid
            if (selectedMedia.isNotEmpty()) {
                // Reached only for a non-empty list. The grid gets a 5dp gap above it and 10dp of
                // bottom padding at the end of the scrolled content.
                Spacer(modifier = Modifier.height(5.dp))
                // onRemoveMedia receives a MediaItem, so the caller can drop that entry from the
                // list it passes back in.
                MediaGrid(
                    mediaItems = selectedMedia,
                    onRemoveMedia = onRemoveMedia,
                    modifier = Modifier.padding(bottom = 10.dp)
                )
            }
        }
    }
}
