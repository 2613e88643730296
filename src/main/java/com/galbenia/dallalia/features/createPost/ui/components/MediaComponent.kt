/*
 * Builds the media part of the post-creation screen from three public pieces: a bar of four
 * buttons, a grid of chosen media, and a picker launcher. The bar's buttons only forward taps to
 * caller callbacks. MediaGrid keeps no list of its own: it draws whatever list it is given, picks
 * a layout from the count, and reports removals through onRemoveMedia, so the caller owns the
 * selection. rememberMediaPickerLauncher returns a lambda that asks for read permission if needed,
 * opens a system image picker, and drops unsupported or oversized files. It then passes the
 * remaining URIs to onMediaSelected. A saveable pending flag links a tap made before permission to
 * the grant that follows, so the picker opens once the grant arrives.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import DrawableImages.ImageLoader
import coil.request.ImageRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.utils.ImageValidationUtil
import com.galbenia.dallalia.core.ui.theme.Color
import android.Manifest
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun MediaActionBar(
    onImageClick: () -> Unit,
    onGifClick: () -> Unit,
    onVideoClick: () -> Unit,
    onAudioClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the purple rounded shape also covers the
    // 16dp vertical padding; only the top two corners are rounded.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color.bgPurple,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onImageClick) {
            // A tint of Color.Unspecified keeps the drawable's own colours instead of recolouring
            // it with the current content colour; every button in this bar uses it.
            Icon(
                painter = painterResource(R.drawable.ic_image),
                contentDescription = "Image",
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
        }
        IconButton(onClick = onGifClick) {
            Icon(
                painter = painterResource(R.drawable.ic_gif),
                contentDescription = "GIF",
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
        }
        IconButton(onClick = onVideoClick) {
            Icon(
                painter = painterResource(R.drawable.ic_video),
                contentDescription = "Video",
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
        }
        // The audio button uses the ic_media drawable, not a dedicated audio icon.
        IconButton(onClick = onAudioClick) {
            Icon(
                painter = painterResource(R.drawable.ic_media),
                contentDescription = "Audio",
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
        }
    }
}

@Composable
fun MediaGrid(
    mediaItems: List<MediaItem>,
    onRemoveMedia: (MediaItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing, not even the Column, so the grid takes no space and the
    // modifier is not applied.
    if (mediaItems.isEmpty()) return

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        // The layout is chosen by count. One item is a 320dp full-width tile. Two items sit side
        // by side at 200dp. Three items are a 250dp hero with two 150dp tiles below. Four items
        // form a 2×2 grid of 150dp tiles. Five or more are a hero followed by rows of two.
        when (mediaItems.size) {
            1 -> {
                MediaItemView(
                    mediaItem = mediaItems[0],
                    onRemove = { onRemoveMedia(mediaItems[0]) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(320.dp)
                )
            }

            2 -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) on each tile splits the row width equally after the 8dp gap.
                    mediaItems.forEach { mediaItem ->
                        MediaItemView(
                            mediaItem = mediaItem,
                            onRemove = { onRemoveMedia(mediaItem) },
                            modifier = Modifier
                                .weight(1f)
                                .height(200.dp)
                        )
                    }
                }
            }

            3 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    MediaItemView(
                        mediaItem = mediaItems[0],
                        onRemove = { onRemoveMedia(mediaItems[0]) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(250.dp)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // With exactly three items, drop(1) leaves two, so this row always holds
                        // two tiles.
                        mediaItems.drop(1).forEach { mediaItem ->
                            MediaItemView(
                                mediaItem = mediaItem,
                                onRemove = { onRemoveMedia(mediaItem) },
                                modifier = Modifier
                                    .weight(1f)
                                    .height(150.dp)
                            )
                        }
                    }
                }
            }

            4 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // chunked(2) on four items yields two rows of two.
                    mediaItems.chunked(2).forEach { rowItems ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            rowItems.forEach { mediaItem ->
                                MediaItemView(
                                    mediaItem = mediaItem,
                                    onRemove = { onRemoveMedia(mediaItem) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(150.dp)
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    MediaItemView(
                        mediaItem = mediaItems[0],
                        onRemove = { onRemoveMedia(mediaItems[0]) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(250.dp)
                    )
                    // Example: six items. drop(1) leaves five, and chunked(2) gives rows of 2, 2
                    // and 1, so the last row has a single tile.
                    mediaItems.drop(1).chunked(2).forEach { rowItems ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            rowItems.forEach { mediaItem ->
                                MediaItemView(
                                    mediaItem = mediaItem,
                                    onRemove = { onRemoveMedia(mediaItem) },
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(150.dp)
                                )
                            }
                            // A lone tile with weight(1f) would take the whole row. The weighted
                            // Spacer takes the other half, so the tile keeps the same width as the
                            // tiles above it.
                            if (rowItems.size == 1) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberMediaPickerLauncher(
    onMediaSelected: (List<Uri>) -> Unit
): () -> Unit {
    val context = LocalContext.current
    // On API 33 and above the request is for READ_MEDIA_IMAGES; below that it is for
    // READ_EXTERNAL_STORAGE.
    val readPermissionState = rememberPermissionState(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )
    // rememberSaveable keeps the pending flag through activity recreation, such as a rotation
    // while the permission dialog is open. Without it, the grant would arrive with the flag reset
    // and the picker would not open.
    var pendingMediaLaunch by rememberSaveable { mutableStateOf(false) }

    // The photo picker caps the selection at ten items. The callback gets an empty list when the
    // user cancels, which the isNotEmpty check below turns into a no-op.
    val photoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxItems = 10)
    ) { uris ->
        try {
            if (uris.isNotEmpty()) {
                // Filter only allowed image formats, then enforce size limit
                val allowed = ImageValidationUtil.filterAllowedImages(context, uris)
                // Comparing list sizes detects that the format filter removed something; one toast
                // is shown however many files were removed.
                if (allowed.size < uris.size) {
                    Toast.makeText(
                        context, "Only JPEG, PNG & WebP images are supported", Toast.LENGTH_SHORT
                    ).show()
                }
                val withinSize = ImageValidationUtil.filterWithinSizeLimit(context, allowed)
                // The size filter runs only on files that passed the format check, so a file
                // failing both triggers only the format toast.
                if (withinSize.size < allowed.size) {
                    Toast.makeText(
                        context, "Image must be under 10 MB", Toast.LENGTH_SHORT
                    ).show()
                }
                // onMediaSelected is called only when at least one file survives both filters; if
                // all are dropped the user sees only the toasts.
                if (withinSize.isNotEmpty()) onMediaSelected(withinSize)
            }
        } catch (_: Exception) {
            // errors while validating the selection are reported to the user
            Toast.makeText(
                context, "Could not read the selected images", Toast.LENGTH_SHORT
            ).show()
        }
    }

    // This fallback launcher repeats the validation of the photo picker callback, so a change to
    // one must be made in the other. No item cap is set on this contract, so more than ten URIs
    // can arrive through this path.
    val getContentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        try {
            if (uris.isNotEmpty()) {
                val allowed = ImageValidationUtil.filterAllowedImages(context, uris)
                if (allowed.size < uris.size) {
                    Toast.makeText(
                        context, "Only JPEG, PNG & WebP images are supported", Toast.LENGTH_SHORT
                    ).show()
                }
                val withinSize = ImageValidationUtil.filterWithinSizeLimit(context, allowed)
                if (withinSize.size < allowed.size) {
                    Toast.makeText(
                        context, "Image must be under 10 MB", Toast.LENGTH_SHORT
                    ).show()
                }
                if (withinSize.isNotEmpty()) onMediaSelected(withinSize)
            }
        } catch (_: Exception) {
            // errors while validating the selection are reported to the user
            Toast.makeText(
                context, "Could not read the selected images", Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun launchMediaPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            photoPickerLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        } else {
            getContentLauncher.launch("image/*")
        }
    }

    // Keyed on both the grant status and the pending flag, the effect reruns when either changes.
    // This is how a grant that arrives after the request opens the picker without a second tap.
    LaunchedEffect(readPermissionState.status.isGranted, pendingMediaLaunch) {
        if (pendingMediaLaunch && readPermissionState.status.isGranted) {
            // The flag is cleared before launching, so later reruns of the effect do not open the
            // picker again.
            pendingMediaLaunch = false
            launchMediaPicker()
        }
    }

    // Tapping with permission already granted opens the picker at once. Otherwise the tap records
    // the intent and starts the request. If the request is denied, the flag stays set, so a later
    // grant while this composable is still active opens the picker then.
    return {
        if (readPermissionState.status.isGranted) {
            launchMediaPicker()
        } else {
            pendingMediaLaunch = true
            readPermissionState.launchPermissionRequest()
        }
    }
}

@Composable
private fun MediaItemView(
    mediaItem: MediaItem,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // The image fills the whole tile, is clipped to 12dp corners, and uses Crop, so it covers
        // the tile and trims any overflow rather than letterboxing.
        ImageLoader.loadImage(
            imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(mediaItem.uri)
                .crossfade(true)
                .build(),
            contentDescription = "Selected media",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )

        // The remove button is declared after the image, so it draws on top. The offset moves it
        // 8dp right and 8dp up from the top-end corner, so it sits over the corner and partly
        // outside the tile bounds.
        IconButton(
            onClick = onRemove,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 8.dp, y = (-8).dp)
                .size(24.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Remove",
                tint = androidx.compose.ui.graphics.Color.White
            )
        }

        // A video badge is drawn in the bottom-start corner only for items of type VIDEO; the same
        // white-tinted drawable is used for the bar's video button.
        if (mediaItem.type == MediaType.VIDEO) {
            Icon(
                painter = painterResource(R.drawable.ic_video),
                contentDescription = "Video",
                tint = androidx.compose.ui.graphics.Color.White,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(8.dp)
                    .size(24.dp)
            )
        }
    }
}
