/*
 * Renders the image step of creating a community, where the user picks a banner and a profile
 * picture and then submits. CommunityStyleRoute reads the view model's state and hands its values
 * and methods to CommunityStyleScreen, which holds only picker UI state. A tap on either upload
 * area records which image is wanted, opens a sheet offering camera or gallery, and the chosen
 * launcher's result goes back to the matching callback. Gallery picks are type- and size-checked
 * before they are delivered. CommunityStyleScreenContent and StyleImageSection show an upload zone
 * for each missing image and a preview for each chosen one.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.galbenia.dallalia.common.components.CustomButton
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.utils.ImageValidationUtil
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.getDallaLiaTypography
import com.galbenia.dallalia.features.commuity.create_community.data.model.CreateCommunityResponse
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel
import com.galbenia.dallalia.features.createAudioCircle.ui.DetailsTopBar
import com.galbenia.dallalia.features.createPost.ui.components.ImageSourcePickerBottomSheet
import com.galbenia.dallalia.features.createPost.ui.components.rememberCameraCapture

/**
 * Binds CommunityStyleScreen to CreateCommunityViewModel. Images, loading flag and error come from
 * uiState, and user actions go back to view model methods.
 */
@Composable
fun CommunityStyleRoute(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onCreated: (CreateCommunityResponse) -> Unit = {},
    viewModel: CreateCommunityViewModel,
) {
    // collectAsState turns the state flow into Compose state, so each new uiState value recomposes
    // this route with fresh images, loading flag and error.
    val uiState by viewModel.uiState.collectAsState()
    // Each callback is wrapped in remember keyed on the view model, so the screen gets the same
    // lambda instances across recompositions instead of new ones every time state changes.
    CommunityStyleScreen(
        modifier = modifier,
        bannerImageUri = uiState.bannerImageUri,
        profileImageUri = uiState.profileImageUri,
        loading = uiState.isLoading,
        error = uiState.error,
        onBannerSelected = remember(viewModel) { viewModel::onBannerImageSelected },
        onProfileSelected = remember(viewModel) { viewModel::onProfileImageSelected },
        onBackClick = onBackClick,
        onSubmitClick =
            remember(viewModel, onCreated) {
                { viewModel.onCreateCommunityClick(onCreated) }
            },
        onErrorDismiss = remember(viewModel) { viewModel::clearError },
    )

    // The overlay comes after the screen, so it shows over it while isLoading is true.
    LoadingOverlay(isLoading = uiState.isLoading)
}

/**
 * Holds no community data of its own: both URIs, the loading flag and the error come in as
 * parameters, and every change goes out through a callback.
 */
@Composable
fun CommunityStyleScreen(
    modifier: Modifier = Modifier,
    bannerImageUri: Uri? = null,
    profileImageUri: Uri? = null,
    loading: Boolean = false,
    error: String? = null,
    onBannerSelected: (Uri?) -> Unit = {},
    onProfileSelected: (Uri?) -> Unit = {},
    onBackClick: () -> Unit = {},
    onSubmitClick: () -> Unit = {},
    onErrorDismiss: () -> Unit = {},
) {
    // rememberSaveable keeps the target across activity recreation, so a camera or gallery result
    // that arrives after a rotation or process restart is still routed to the banner or to the
    // profile picture.
    var pickerTarget by rememberSaveable { mutableStateOf<ImagePickerTarget?>(null) }
    // Plain remember is enough for the sheet flag, because the sheet is hidden before any launcher
    // starts.
    var showImageSourceSheet by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The type check runs first. A URI it rejects shows the format toast and the size check never
    // runs; only a URI passing both reaches onBannerSelected. A null URI, which GetContent returns
    // when the user backs out, skips both checks and is passed on as null.
    fun deliverValidBannerImage(uri: Uri?) {
        when {
            uri != null && !ImageValidationUtil.isAllowedImageType(context, uri) -> {
                Toast.makeText(
                    context,
                    "Only JPEG, PNG & WebP images are supported",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            uri != null && !ImageValidationUtil.isWithinSizeLimit(context, uri) -> {
                Toast.makeText(
                    context,
                    "Image must be under 10 MB",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            else -> onBannerSelected(uri)
        }
    }

    // The same two checks in the same order as for the banner, but a URI that passes goes to
    // onProfileSelected.
    fun deliverValidProfileImage(uri: Uri?) {
        when {
            uri != null && !ImageValidationUtil.isAllowedImageType(context, uri) -> {
                Toast.makeText(
                    context,
                    "Only JPEG, PNG & WebP images are supported",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            uri != null && !ImageValidationUtil.isWithinSizeLimit(context, uri) -> {
                Toast.makeText(
                    context,
                    "Image must be under 10 MB",
                    Toast.LENGTH_SHORT,
                ).show()
            }
            else -> onProfileSelected(uri)
        }
    }

    // Each image has its own GetContent launcher, so a gallery result needs no lookup of
    // pickerTarget and goes straight to that image's validator.
    val bannerImagePicker =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
        ) { uri: Uri? ->
            deliverValidBannerImage(uri)
        }
    val profileImagePicker =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
        ) { uri: Uri? ->
            deliverValidProfileImage(uri)
        }
    // One camera capture serves both images. Its callback reads pickerTarget when the photo comes
    // back and calls the banner or profile callback. With no target set, the result is dropped.
    val cameraCapture =
        rememberCameraCapture { uri ->
            when (pickerTarget) {
                ImagePickerTarget.BANNER -> onBannerSelected(uri)
                ImagePickerTarget.PROFILE -> onProfileSelected(uri)
                null -> Unit
            }
        }

    // Remembers which image is being picked and shows the source sheet
    fun openPicker(target: ImagePickerTarget) {
        pickerTarget = target
        showImageSourceSheet = true
    }

    // The Box lets the error popup sit over the Scaffold, since it is declared after it.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                DetailsTopBar(
                    onBackClick = onBackClick,
                )
            },
        ) {
            CommunityStyleScreenContent(
                bannerImageUri = bannerImageUri,
                profileImageUri = profileImageUri,
                loading = loading,
                onBannerUploadClick = { openPicker(ImagePickerTarget.BANNER) },
                onProfileUploadClick = { openPicker(ImagePickerTarget.PROFILE) },
                onSubmitClick = onSubmitClick,
            )
        }

        // The popup exists only while error is non-null; onErrorDismiss lets the owner clear it,
        // which removes the popup on the next recomposition.
        if (error != null) {
            // Pinned at the top centre, below the status bar inset plus 64dp, so it shows under
            // the top bar.
            AutoDismissPopup(
                message = error,
                type = PopupType.ERROR,
                onDismiss = onErrorDismiss,
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .statusBarsPadding()
                        .padding(top = 64.dp),
            )
        }
    }

    // Each action hides the sheet before launching, so the sheet is gone when the camera or
    // gallery result returns.
    ImageSourcePickerBottomSheet(
        visible = showImageSourceSheet,
        onDismiss = { showImageSourceSheet = false },
        onTakePhoto = {
            showImageSourceSheet = false
            cameraCapture.launchCamera()
        },
        onChooseFromGallery = {
            showImageSourceSheet = false
            when (pickerTarget) {
                ImagePickerTarget.BANNER -> bannerImagePicker.launch("image/*")
                ImagePickerTarget.PROFILE -> profileImagePicker.launch("image/*")
                null -> Unit
            }
        },
    )
}

@Preview(showBackground = true)
@Composable
fun CommunityStyleScreenPreview() {
    // error is left at its default null and loading at false, so the preview shows both upload
    // zones with no popup and an enabled button.
    CommunityStyleScreen(
        bannerImageUri = null,
        profileImageUri = null,
        onBannerSelected = {},
        onProfileSelected = {},
        onBackClick = {},
        onSubmitClick = {},
    )
}

/**
 * An empty upload area: a rounded, dashed-border box with an icon, hint texts and a small
 * select-file button. The whole box and the button both call onClick.
 */
@Composable
internal fun ImageUploadZone(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val dashedColor = Color.communitySelectButtonBorder
    // Modifier order matters: clip and background come before drawBehind and clickable, so the
    // dashed border and the ripple follow the 8dp rounded shape. Padding is last, so the 20dp
    // inset affects only the content, while the border and tap area cover the full box.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(Color.communitySelectButtonBg)
                // Dashed rounded border around the upload area
                .drawBehind {
                    // With 8dp dashes and 6dp gaps the border repeats every 14dp. The stroke is
                    // centred on the box edge, so the clip above cuts off its outer half.
                    val strokeWidth = 1.dp.toPx()
                    val dashLength = 8.dp.toPx()
                    val gapLength = 6.dp.toPx()
                    drawRoundRect(
                        color = dashedColor,
                        size = size,
                        cornerRadius = CornerRadius(8.dp.toPx()),
                        style =
                            Stroke(
                                width = strokeWidth,
                                pathEffect =
                                    PathEffect.dashPathEffect(
                                        floatArrayOf(dashLength, gapLength),
                                    ),
                            ),
                    )
                }
                .clickable(onClick = onClick)
                .padding(20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(AppResources.drawable.ic_upload),
                contentDescription = stringResource(AppResources.string.upload_icon_desc),
                modifier = Modifier.size(38.dp),
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(AppResources.string.tap_to_select_file),
                    style =
                        getDallaLiaTypography().labelSmall.copy(
                            color = Color.communityStyleUploadContentColor,
                            fontWeight = FontWeight.W500,
                        ),
                    textAlign = TextAlign.Center,
                )

                Text(
                    text = stringResource(AppResources.string.file_format_hint),
                    style =
                        getDallaLiaTypography().displaySmall.copy(
                            color = Color.communityStyleFileExtensionTextColor,
                            fontWeight = FontWeight.W400,
                        ),
                    textAlign = TextAlign.Center,
                )
            }

            // This inner button has its own clickable with the same onClick. A tap on it is
            // handled by the innermost clickable, so onClick runs once, not twice.
            Box(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color.communitySelectButtonBg)
                        .border(
                            width = 1.dp,
                            color = Color.communitySelectButtonBorder,
                            shape = RoundedCornerShape(4.dp),
                        )
                        .clickable(onClick = onClick)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(AppResources.string.select_file),
                    style =
                        getDallaLiaTypography().displaySmall.copy(
                            color = Color.communitySelectTextColor,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.W500,
                        ),
                )
            }
        }
    }
}

/**
 * The body of the style step: the banner and the profile picture, each an upload zone until an
 * image is chosen and then that image (tapping it picks again), and the create button.
 */
@Composable
internal fun CommunityStyleScreenContent(
    bannerImageUri: Uri?,
    profileImageUri: Uri?,
    loading: Boolean,
    onBannerUploadClick: () -> Unit,
    onProfileUploadClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    // The 20dp spacing separates the banner section, the profile section and the button. The 72dp
    // vertical padding leaves room above the first section.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 72.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        StyleImageSection(stringResource(AppResources.string.banner_label), bannerImageUri, onBannerUploadClick)
        StyleImageSection(stringResource(AppResources.string.community_profile_picture), profileImageUri, onProfileUploadClick)
        // enabled is !loading, and the same flag goes in as isLoading, so the button's look and
        // its enabled state change together while a create request is in progress.
        CustomButton(
            text = stringResource(AppResources.string.create_community),
            onClick = onSubmitClick,
            enabled = !loading,
            height = 40,
            cornerRadius = 25,
            isLoading = loading,
        )
    }
}

/**
 * The URI decides what is shown. Null shows the dashed upload zone; a non-null URI shows the image
 * itself, with the same onClick so a tap picks again.
 */
@Composable
private fun StyleImageSection(label: String, uri: Uri?, onClick: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = label,
            style = getDallaLiaTypography().labelSmall.copy(color = Color.textColor, fontWeight = FontWeight.W500),
        )
        if (uri == null) {
            ImageUploadZone(onClick = onClick)
        } else {
            // The preview is always 140dp tall, and Crop fills that area whatever the image's
            // aspect ratio, cutting off the overflow. The label doubles as the content
            // description.
            AsyncImage(
                model = uri,
                contentDescription = label,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(140.dp).clip(RoundedCornerShape(8.dp)).clickable(onClick = onClick),
            )
        }
    }
}
