/*
 * Builds the create-post screen. CreatePostRoute collects the view model's UI state, derives the
 * enabling flags, and wires the image, video, camera and audio launchers, the bottom sheets, the
 * error dialogs and the back handling around a stateless CreatePostScreen. CreatePostScreen hands
 * its arguments to a Scaffold whose top bar, bottom action bar and body come from DetailsTopBar,
 * CreatePostBottomActionBar and CreatePostScaffoldContent. The audio recorder's state is shared by
 * a per-second timer effect, a local isRecording flag and the recording overlay, and together they
 * decide when media buttons are disabled and when the overlay shows. UserInfoSection,
 * PostTextField and BottomActionBar are building blocks that other content can reuse, and the
 * preview renders the screen with sample data.
 */
package com.galbenia.dallalia.features.createPost.ui

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AlertDialog
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.common.utils.rememberDebouncedClick
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.features.createAudioCircle.ui.DetailsTopBar
import com.galbenia.dallalia.features.createPost.ui.components.AudioRecording
import com.galbenia.dallalia.features.createPost.ui.components.Community
import com.galbenia.dallalia.features.createPost.ui.components.CommunityBadgeWithDropdown
import com.galbenia.dallalia.features.createPost.ui.components.ImageSourcePickerBottomSheet
import com.galbenia.dallalia.features.createPost.ui.components.MediaItem
import com.galbenia.dallalia.features.createPost.ui.components.RecordingOverlay
import com.galbenia.dallalia.features.createPost.ui.components.RecordingState
import com.galbenia.dallalia.features.createPost.ui.components.VideoSourcePickerBottomSheet
import com.galbenia.dallalia.features.createPost.ui.components.rememberAudioRecorder
import com.galbenia.dallalia.features.createPost.ui.components.rememberCameraCapture
import com.galbenia.dallalia.features.createPost.ui.components.rememberMediaPickerLauncher
import com.galbenia.dallalia.features.createPost.ui.components.rememberVideoCameraCapture
import com.galbenia.dallalia.features.createPost.ui.components.rememberVideoPickerLauncher
import com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel
import kotlinx.coroutines.delay

/**
 * Maximum duration for audio recording in seconds (5 minutes).
 */
private const val MAX_AUDIO_RECORDING_SECONDS = 300

/**
 * Stateful route composable for Create Post screen.
 * Handles ViewModel and side effects.
 *
 * @param onBack Called when back is requested and the keyboard is not visible
 * @param onClose Close callback passed to the screen
 * @param onPostSuccess Called when post is created successfully
 */
@Composable
fun CreatePostRoute(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onPostSuccess: () -> Unit = {},
    viewModel: CreatePostViewModel = hiltViewModel()
) {
    // Delegated State read: every later read of uiState, including reads inside lambdas created
    // here, goes through the State object and so sees the latest emitted value, and each emission
    // recomposes the route.
    val uiState by viewModel.uiState.collectAsState()
    // Nullable when no keyboard controller is available, so every use below goes through a safe
    // call and becomes a no-op in that case.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Pixel height of the keyboard inset, read during composition and recomputed on each
    // recomposition. Any value above 0 counts as visible. It is also a remember key for the back
    // handler, so that lambda is rebuilt when visibility flips.
    val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    // Clear focus and hide the keyboard before opening a picker or the recorder
    fun dismissKeyboard() {
        // force = true clears focus even if the focused node would hold on to it, so the text
        // field cannot keep the keyboard up while a sheet or the recorder opens.
        focusManager.clearFocus(force = true)
        // Hides the keyboard as well, because clearing focus alone is not relied on to close it.
        keyboardController?.hide()
    }

    // Notify on successful post
    LaunchedEffect(uiState.isPostCreated) {
        // The effect runs on first composition and again whenever isPostCreated changes, so this
        // check skips the runs where it is false. onPostSuccess is called once for each change to
        // true, not on every recomposition.
        if (uiState.isPostCreated) {
            onPostSuccess()
        }
    }

    // Handle back press: if keyboard is visible, dismiss it first; otherwise navigate back
    // Block back press during upload
    val handleBackPress: (() -> Unit) = remember(imeVisible, onBack, keyboardController, focusManager) {
        {
            // uiState is not a remember key, but the delegated read here happens when back is
            // pressed, so an upload that started after the lambda was built still blocks back. The
            // empty branch swallows the press.
            if (uiState.isUploading) {
                // Block back press during upload
            } else if (imeVisible) {
                // While the keyboard is showing, back only dismisses it and clears focus without
                // force. A second press, once imeVisible has recomposed to false, reaches onBack.
                keyboardController?.hide()
                focusManager.clearFocus()
            } else {
                // Back navigation happens only when no upload is running and the keyboard was not
                // visible at the last recomposition.
                onBack()
            }
        }
    }

    // Intercept system back button
    BackHandler(onBack = handleBackPress)
    
    // Media picker launcher for images
    val imagePickerLauncher = rememberMediaPickerLauncher(
        onMediaSelected = { uris -> viewModel.onMediaSelected(uris) }
    )
    
    // Video picker launcher - single selection for videos
    val videoPickerLauncher = rememberVideoPickerLauncher(
        onVideoSelected = { uri -> viewModel.onVideoSelected(uri) }
    )
    
    // Audio recorder
    val audioRecorderLauncher = rememberAudioRecorder(
        onRecordingComplete = { audioRecording -> viewModel.onAudioRecorded(audioRecording) }
    )
    
    // Camera capture for photos
    val cameraCaptureState = rememberCameraCapture(
        onPhotoCaptured = { uri -> viewModel.onMediaSelected(listOf(uri)) }
    )
    
    // Video camera capture
    val videoCameraCaptureState = rememberVideoCameraCapture(
        onVideoCaptured = { uri -> viewModel.onVideoSelected(uri) }
    )
    
    // Bottom sheet visibility state for image source picker
    var showImageSourceSheet by remember { mutableStateOf(false) }
    
    // Bottom sheet visibility state for video source picker
    var showVideoSourceSheet by remember { mutableStateOf(false) }
    
    // Track if audio is being recorded (to show overlay)
    var isRecording by remember { mutableStateOf(false) }
    
    // Update isRecording based on recorder state
    LaunchedEffect(audioRecorderLauncher.recordingState) {
        // Mirrors the recorder state into a local flag: RECORDING and PAUSED both count as
        // recording, so a paused recording keeps the overlay and keeps image and video disabled.
        // Any other state clears the flag.
        isRecording = audioRecorderLauncher.recordingState == RecordingState.RECORDING ||
                      audioRecorderLauncher.recordingState == RecordingState.PAUSED
    }
    
    // Recording timer - increment duration every second while recording
    LaunchedEffect(audioRecorderLauncher.recordingState) {
        // Keyed on the recorder state, so a change to PAUSED or anything else cancels this
        // coroutine at delay(). Returning to RECORDING starts a fresh loop, which means only time
        // spent in RECORDING is counted, in whole-second ticks.
        while (audioRecorderLauncher.recordingState == RecordingState.RECORDING) {
            // The duration grows only after a full second, so a recording stopped after 2.5
            // seconds has counted 2 ticks.
            delay(1000)
            // Duration is kept by the recorder, so the overlay's elapsedSeconds and the limit
            // check below read the same counter.
            audioRecorderLauncher.incrementDuration()
            
            // Auto-pause at the maximum recording length
            if (audioRecorderLauncher.recordingDuration >= MAX_AUDIO_RECORDING_SECONDS) {
                // Example: the 300th tick brings the duration to 300, which meets the limit and
                // pauses, and the pause ends this loop. Because the check is >=, resuming at 300
                // pauses again after the next tick at 301.
                audioRecorderLauncher.pauseRecording()
            }
        }
    }
    
    // Children are drawn in order, so the compression, loading and recording overlays, when shown,
    // sit above the screen content.
    Box(modifier = modifier.fillMaxSize()) {
        // hasContent needs a non-empty community id, no loading, compression or upload in
        // progress, and at least one of non-blank text, images, a video or an audio recording.
        // Example: community "1", blank text and one image gives true; the same with
        // selectedCommunityId null gives false. The canAdd flags are re-asked from the view model
        // on every recomposition, and only image and video are also gated by isRecording.
        CreatePostScreen(
            userName = uiState.userName,
            userHandle = uiState.userHandle,
            userAvatar = uiState.userAvatar,
            communityName = uiState.communityName,
            communityAvatar = uiState.communityAvatar,
            postText = uiState.postText,
            videoUri = uiState.videoUri,
            audioRecording = uiState.audioRecording,
            selectedMedia = uiState.selectedMedia,
                    hasContent = uiState.selectedCommunityId?.isNotEmpty() == true && 
                                !uiState.isLoading &&
                                !uiState.isCompressing &&
                                !uiState.isUploading &&
                                (uiState.postText.isNotBlank() ||
                                        uiState.selectedMedia.isNotEmpty() ||
                                        uiState.videoUri != null ||
                                        uiState.audioRecording != null),
            showCommunityDialog = uiState.showCommunityDialog,
            availableCommunities = uiState.availableCommunities,
            selectedCommunityId = uiState.selectedCommunityId,
                // Disable media buttons during recording
                canAddImage = viewModel.canAddMedia("image") && !isRecording,
                canAddVideo = viewModel.canAddMedia("video") && !isRecording,
                canAddAudio = viewModel.canAddMedia("audio"),
                isLoading = uiState.isLoading,
            isCommunityLocked = uiState.isCommunityLocked,
            onPostTextChange = viewModel::updatePostText,
            onBackClick = handleBackPress,
            onCloseClick = onClose,
            onPostClick = rememberDebouncedClick {
                // Hides the keyboard before submitting so it does not sit over the loading overlay
                // that isLoading or isUploading brings up.
                keyboardController?.hide()
                // The submit is wrapped by rememberDebouncedClick before it reaches the screen's
                // post button.
                viewModel.createPost()
            },
                onImageClick = {
                    // Disable during recording
                    if (!isRecording && viewModel.canAddMedia("image")) {
                        // Dismiss keyboard before opening image picker
                        dismissKeyboard()
                        // Only opens the source sheet; the camera or gallery launcher runs when
                        // the user picks an option in ImageSourcePickerBottomSheet, which also
                        // closes the sheet.
                        showImageSourceSheet = true
                    }
                },
            onGifClick = viewModel::onGifClick,
                onVideoClick = {
                    // Disable during recording
                    if (!isRecording && viewModel.canAddMedia("video")) {
                        // Dismiss keyboard before opening video picker
                        dismissKeyboard()
                        // Same two-step flow for video: the sheet picks between the video camera
                        // and the gallery, and both paths end in viewModel.onVideoSelected.
                        showVideoSourceSheet = true
                    }
                },
                onAudioClick = {
                    // Only start recording, do NOT show library
                    if (viewModel.canAddMedia("audio")) {
                        // Dismiss keyboard before starting recording
                        dismissKeyboard()
                        // Recording starts directly, with no source sheet. The finished recording
                        // reaches the view model through the onRecordingComplete callback given to
                        // rememberAudioRecorder.
                        audioRecorderLauncher.startRecording()
                        // Set here at once instead of waiting for the state effect above, so the
                        // overlay appears and image and video are disabled in the same frame as
                        // the click.
                        isRecording = true
                    }
                },
            onCommunityClick = viewModel::showCommunityDialog,
            onCommunitySelected = viewModel::selectCommunity,
            onDismissDropdown = viewModel::dismissCommunityDialog,
            onRemoveMedia = viewModel::removeMedia,
                onRemoveVideo = viewModel::removeVideo,
                onRemoveAudio = viewModel::removeAudioRecording,
            modifier = Modifier
            )
            
            // Video compression loading overlay (full screen)
            if (uiState.isCompressing) {
                // Full-screen 60% black scrim shown while isCompressing is true, with its content
                // centered.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Stacks spinner, message and, for video only, a progress bar in a centered
                    // column.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A smaller spinner than the 60 dp one used for submission, to tell the
                        // two overlays apart.
                        LoadingIndicator(
                            modifier = Modifier.size(40.dp)
                        )
                        // Gap between the spinner and the message.
                        Spacer(modifier = Modifier.height(16.dp))
                        // A present videoUri means video compression with a percentage, for
                        // example "Compressing video... 45%". Otherwise the compression is taken
                        // to be image preparation, with no number.
                        Text(
                            text = if (uiState.videoUri != null) {
                                "Compressing video... ${uiState.compressionProgress}%"
                            } else {
                                "Preparing images..."
                            },
                            color = Color.White,
                            style = DallaLiaTypography.bodyMedium
                        )
                        // The bar appears only for video, because only the video message uses
                        // compressionProgress.
                        if (uiState.videoUri != null) {
                            Spacer(modifier = Modifier.height(8.dp))
                            // compressionProgress is read as a 0 to 100 percentage and scaled to 0
                            // to 1, so 45 becomes 0.45. The bar spans 60% of the width.
                            LinearProgressIndicator(
                                progress = { uiState.compressionProgress / 100f },
                                modifier = Modifier
                                    .fillMaxWidth(0.6f)
                                    .height(4.dp),
                                color = com.galbenia.dallalia.core.ui.theme.Color.buttonText,
                                trackColor = Color.White.copy(alpha = 0.3f)
                            )
                        }
                    }
                }
            }

            // Loading indicator for post submission
            if (uiState.isLoading || uiState.isUploading) {
                // Shown for both isLoading and isUploading; the same flags also make hasContent
                // false.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Spinner only, with no text or progress, unlike the compression overlay.
                    LoadingIndicator(
                        modifier = Modifier.size(60.dp)
                    )
                }
            }
            
            // Audio Recording Overlay
            if (isRecording) {
                // The scrim sits behind the overlay column and dims the screen while recording or
                // paused.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                )
                // Arrangement.Bottom with 120 dp bottom padding places the overlay near the bottom
                // of the screen, with status bar padding at the top.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 120.dp)
                        .statusBarsPadding(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Reads state, elapsed time and pause support from the recorder, so the timer
                    // effect's increments show here. canPause comes from supportsPauseResume.
                    RecordingOverlay(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        state = audioRecorderLauncher.recordingState,
                        elapsedSeconds = audioRecorderLauncher.recordingDuration,
                        canPause = audioRecorderLauncher.supportsPauseResume,
                        onPauseResume = {
                            when (audioRecorderLauncher.recordingState) {
                                // Pause from RECORDING changes the state key, which cancels the
                                // timer loop.
                                RecordingState.RECORDING -> {
                                    audioRecorderLauncher.pauseRecording()
                                }
                                // Resume from PAUSED starts a new timer loop through the same
                                // state key.
                                RecordingState.PAUSED -> {
                                    audioRecorderLauncher.resumeRecording()
                                }
                                else -> {}
                            }
                        },
                        onStopRecording = {
                            audioRecorderLauncher.stopRecording()
                            isRecording = false
                        },
                        onCancelRecording = {
                            audioRecorderLauncher.cancelRecording()
                            isRecording = false
                        }
                    )
                }
            }
    }
            
            // Error Dialog
            val showErrorDialog = remember { mutableStateOf(false) }
            // Both flags are plain MutableState values; showErrorDialog is passed to AlertDialog
            // as the State itself rather than its value.
            val errorMessage = remember { mutableStateOf("") }
            
            // Keyed on the error value, so the dialog opens for each new non-null error and closes
            // through the else branch when uiState.error becomes null.
            LaunchedEffect(uiState.error) {
                if (uiState.error != null) {
                    // The elvis fallback keeps the String type; inside this branch the error was
                    // non-null when checked.
                    errorMessage.value = uiState.error ?: ""
                    showErrorDialog.value = true
                } else {
                    showErrorDialog.value = false
                }
            }
            
            // Dismissing calls viewModel.clearError; the effect above closes the dialog again when
            // the error turns null.
            AlertDialog(
                isOpen = showErrorDialog,
                text = stringResource(AppResources.string.error_title),
                description = errorMessage.value,
                leftIcon = AppResources.drawable.ic_alert_triangle,
                onDismissRequest = { viewModel.clearError() }
            )
            
            // No Internet Dialog
            val showNoInternetDialog = remember { mutableStateOf(false) }
            
            // Copies the view model flag into local MutableState each time it changes, so the
            // dialog opens and closes with uiState.showNoInternetDialog.
            LaunchedEffect(uiState.showNoInternetDialog) {
                showNoInternetDialog.value = uiState.showNoInternetDialog
            }
            
            // Dismissing reports to the view model through dismissNoInternetDialog, which is
            // expected to reset the flag this dialog mirrors.
            AlertDialog(
                isOpen = showNoInternetDialog,
                text = stringResource(AppResources.string.error_title),
                description = stringResource(AppResources.string.no_internet_check_network),
                leftIcon = AppResources.drawable.ic_alert_triangle,
                onDismissRequest = { viewModel.dismissNoInternetDialog() }
        )
        
        // Image Source Picker Bottom Sheet
        ImageSourcePickerBottomSheet(
            visible = showImageSourceSheet,
            onDismiss = { showImageSourceSheet = false },
            onTakePhoto = {
                showImageSourceSheet = false
                cameraCaptureState.launchCamera()
            },
            onChooseFromGallery = {
                showImageSourceSheet = false
                imagePickerLauncher()
            }
        )
        
        // Video Source Picker Bottom Sheet
        VideoSourcePickerBottomSheet(
            visible = showVideoSourceSheet,
            onDismiss = { showVideoSourceSheet = false },
            onRecordVideo = {
                showVideoSourceSheet = false
                videoCameraCaptureState.launchVideoCamera()
            },
            onChooseFromGallery = {
                showVideoSourceSheet = false
                videoPickerLauncher()
            }
        )
}

/**
 * Stateless Create Post screen content.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CreatePostScreen(
    userName: String,
    userHandle: String,
    userAvatar: String?,
    communityName: String,
    communityAvatar: String?,
    postText: String,
    videoUri: Uri?,
    audioRecording: AudioRecording?,
    selectedMedia: List<MediaItem>,
    hasContent: Boolean = false,
    showCommunityDialog: Boolean,
    availableCommunities: List<Community>,
    selectedCommunityId: String?,
    canAddImage: Boolean = true,
    canAddVideo: Boolean = true,
    canAddAudio: Boolean = true,
    isLoading: Boolean = false,
    isCommunityLocked: Boolean = false,
    onPostTextChange: (String) -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onPostClick: () -> Unit,
    onImageClick: () -> Unit,
    onGifClick: () -> Unit,
    onVideoClick: () -> Unit,
    onAudioClick: () -> Unit,
    onCommunityClick: () -> Unit,
    onCommunitySelected: (Community) -> Unit,
    onDismissDropdown: () -> Unit,
    onRemoveMedia: (MediaItem) -> Unit,
    onRemoveVideo: () -> Unit,
    onRemoveAudio: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered here and passed down, so the scroll position survives recompositions of the
    // content.
    val scrollState = rememberScrollState()
    // Used only by the top bar's back action below.
    val keyboardController = LocalSoftwareKeyboardController.current
    val imeVisible = WindowInsets.isImeVisible
    
    // imePadding on the Scaffold lifts the bottom action bar and the content above the keyboard.
    // The action bar and the content each come from a function called with these arguments, and
    // the result is invoked at once, for the content with the Scaffold's innerPadding.
    Scaffold(
        modifier = modifier
            .imePadding(),
        topBar = {
            DetailsTopBar {
                // Hides the keyboard before delegating, so the back arrow works the same way
                // whether or not the text field has focus.
                keyboardController?.hide()
                // In the route this is handleBackPress, so the upload block and the keyboard-first
                // rule also apply to the top bar.
                onBackClick()
            }
        },
        bottomBar = {
            CreatePostBottomActionBar(
                onImageClick,
                onGifClick,
                onVideoClick,
                onAudioClick,
                canAddImage,
                canAddVideo,
                canAddAudio
            )()
        },
        containerColor = com.galbenia.dallalia.core.ui.theme.Color.bgPurple
    ) { innerPadding ->
        CreatePostScaffoldContent(
            selectedMedia,
            videoUri,
            audioRecording,
            scrollState,
            userName,
            userHandle,
            userAvatar,
            communityName,
            communityAvatar,
            showCommunityDialog,
            availableCommunities,
            selectedCommunityId,
            onCommunityClick,
            onCommunitySelected,
            onDismissDropdown,
            isCommunityLocked,
            postText,
            onPostTextChange,
            onRemoveVideo,
            onRemoveAudio,
            onRemoveMedia,
            hasContent,
            isLoading,
            onPostClick,
        )(innerPadding)
    }
}

/**
 * User info section with avatar, name, handle, and community badge.
 */
@Composable
internal fun UserInfoSection(
    userName: String,
    userHandle: String,
    userAvatar: String?,
    communityName: String,
    communityAvatar: String?,
    showCommunityDialog: Boolean,
    availableCommunities: List<Community>,
    selectedCommunityId: String?,
    onCommunityClick: () -> Unit,
    onCommunitySelected: (Community) -> Unit,
    onDismiss: () -> Unit,
    isEnabled: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Stacks the user row above the community badge, both left-aligned.
    Column (
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // User info row
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar
            UserAvatar(userAvatar, 37.dp)

            // Fixed gap between the 37 dp avatar and the name column.
            Spacer(modifier = Modifier.width(12.dp))

            // User name and handle
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Username
                Text(
                    text = userName,
                    color = Color.White,
                    style = DallaLiaTypography.labelMedium.copy(
                        fontWeight = FontWeight.W700
                    )
                )
                // Handle
                Text(
                    text = userHandle,
                    color = Color.White,
                    style = DallaLiaTypography.labelMedium.copy(
                        fontWeight = FontWeight.W500
                    )
                )
            }
        }
        
        // Spacing between the user row and the community badge.
        Spacer(modifier = Modifier.height(16.dp))
        // isEnabled defaults to false, so the badge is read-only unless a caller passes true.
        // communityAvatar is passed through as the badge's description argument.
        CommunityBadgeWithDropdown(
            communityName = communityName,
            description = communityAvatar,
            readOnly = !isEnabled,
            communities = availableCommunities,
            selectedCommunityId = selectedCommunityId,
            onBadgeClick = onCommunityClick,
            onCommunitySelected = onCommunitySelected,
            onDismiss = onDismiss,
            showDropdown = showCommunityDialog,
            modifier = Modifier
        )
    }
}

/**
 * Post text input field with placeholder.
 * @param isCompact When true (media present), uses compact height. When false, uses a taller minimum height.
 */
@Composable
internal fun PostTextField(
    text: String,
    onTextChange: (String) -> Unit,
    isCompact: Boolean = false,
    modifier: Modifier = Modifier
) {
    // maxLines Int.MAX_VALUE lets the field grow with the text. defaultMinSize keeps at least 56
    // dp when compact, meaning media is present, and 200 dp otherwise. Transparent container and
    // indicator colors leave only white text and cursor on the parent background.
    TextField(
        value = text,
        onValueChange = onTextChange,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = if (isCompact) 56.dp else 200.dp),
        textStyle = DallaLiaTypography.displaySmall.copy(
            color = Color.White,
            fontSize = 14.sp
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = Color.White,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        ),
        placeholder = {
            Column (
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.wrapContentHeight(),
                horizontalAlignment = Alignment.Start
            ){
                // The Material TextField shows this placeholder column only while the value is
                // empty, so all three lines disappear with the first typed character.
                Text(
                    text = "Share your thoughts...",
                    style = DallaLiaTypography.labelLarge.copy(
                        fontWeight = FontWeight.W700,
                    )
                )
                // Advisory text only; no check on emails or phone numbers is made in this field.
                Text(
                    text = "Email and phone numbers are prohibited.",
                    style = DallaLiaTypography.labelSmall.copy(
                        fontWeight = FontWeight.W400,
                    )
                )
                // Also advisory only; onTextChange receives the raw value with no filtering here.
                Text(
                    text = "Links are allowed in posts",
                    style = DallaLiaTypography.labelSmall.copy(
                        fontWeight = FontWeight.W400,
                    )
                )
            }
        },
        maxLines = Int.MAX_VALUE,
        minLines = 1
    )
}

/**
 * Unified bottom action bar with image, GIF, video, and audio buttons.
 * When hasContent is true, shows GIF button; otherwise is hidden.
 */
@Composable
internal fun BottomActionBar(
    modifier: Modifier = Modifier,
    onImageClick: () -> Unit,
    onGifClick: () -> Unit,
    onVideoClick: () -> Unit,
    onAudioClick: () -> Unit,
    canAddImage: Boolean,
    canAddVideo: Boolean,
    canAddAudio: Boolean,
    hasContent: Boolean = false
) {
    // Evenly spaces the buttons across a purple bar with rounded top corners and 16 dp vertical
    // padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = com.galbenia.dallalia.core.ui.theme.Color.bgPurple,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image button
        IconButton(
            onClick = onImageClick,
            enabled = canAddImage
        ) {
            // The disabled look comes from the 30% alpha tint set here, alongside enabled = false
            // on the button, which blocks clicks.
            Icon(
                painter = painterResource(id = AppResources.drawable.sp_ic_gallery),
                contentDescription = "Add Image",
                modifier = Modifier.size(28.dp),
                tint = if (canAddImage) Color.White else Color.White.copy(alpha = 0.3f)
            )
        }
        
        // GIF button (only show when hasContent is true)
        if (hasContent) {
            // Shown only when hasContent is true; it defaults to false. The GIF button has no
            // enabled flag, so once shown it is always clickable.
            IconButton(onClick = onGifClick) {
                Text(
                    text = "GIF",
                    style = DallaLiaTypography.labelMedium.copy(color = Color.White)
                )
            }
        }
        
        // Video button
        IconButton(
            onClick = onVideoClick,
            enabled = canAddVideo
        ) {
            // Dimmed and disabled the same way as the image button, driven by canAddVideo.
            Icon(
                painter = painterResource(id = AppResources.drawable.ic_video),
                contentDescription = "Add Video",
                modifier = Modifier.size(28.dp),
                tint = if (canAddVideo) Color.White else Color.White.copy(alpha = 0.3f)
            )
        }
        
        // Audio button
        IconButton(
            onClick = onAudioClick,
            enabled = canAddAudio
        ) {
            // Driven by canAddAudio. In the route that flag is not gated by isRecording, unlike
            // the image and video flags.
            Icon(
                painter = painterResource(id = AppResources.drawable.ic_audio),
                contentDescription = "Add Audio",
                modifier = Modifier.size(28.dp),
                tint = if (canAddAudio) Color.White else Color.White.copy(alpha = 0.3f)
            )
        }
    }
}

// ============================================================================ //
// PREVIEWS
// ============================================================================ //

@Preview(showBackground = true)
@Composable
fun PreviewCreatePostScreen() {
    // Renders with sample data and no-op callbacks. It leaves canAddImage, canAddVideo,
    // canAddAudio, isLoading and isCommunityLocked at their defaults, so all media buttons appear
    // enabled and the community is unlocked.
    CreatePostScreen(
        userName = "Jordan Lee",
        userHandle = "@jordan.lee",
        userAvatar = null,
        communityName = "ISB Foodies Club",
        communityAvatar = null,
        postText = "Some new snaps that I took while traveling to Prague!",
        videoUri = null,
        audioRecording = null,
        selectedMedia = emptyList(),
        hasContent = false,
        showCommunityDialog = false,
        availableCommunities = listOf(Community("1", "ISB Foodies Club", null, 1234, "Food lovers of ISB")),
        selectedCommunityId = "1",
        onPostTextChange = {},
        onBackClick = {},
        onCloseClick = {},
        onPostClick = {},
        onImageClick = {},
        onGifClick = {},
        onVideoClick = {},
        onAudioClick = {},
        onCommunityClick = {},
        onCommunitySelected = {},
        onDismissDropdown = {},
        onRemoveMedia = {},
        onRemoveVideo = {},
        onRemoveAudio = {}
    )
}
