/*
 * Two composables show a modal bottom sheet offering a pair of media sources: take a photo or pick
 * from the gallery for images, and record a video or pick from the gallery for videos. Each one
 * draws nothing unless visible is true, so the caller owns the open or closed state and must set
 * it to false in onDismiss to close the sheet. Tapping a row only calls the matching callback and
 * never dismisses the sheet, so hiding it after a choice is left to the caller. Both share one
 * layout: a coloured top rule, then two 56 dp rows split by a thin inset divider.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as GraphicsColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Shows the image-source sheet; ModalBottomSheet calls onDismiss on swipe-down, a scrim tap or
 * back press, while the two rows call onTakePhoto and onChooseFromGallery.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImageSourcePickerBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onTakePhoto: () -> Unit,
    onChooseFromGallery: () -> Unit
) {
    // The sheet state is remembered inside this branch, so it is created fresh each time visible
    // turns true and is dropped as soon as visible turns false, with no hide animation.
    if (visible) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.bgPurple,
        ) {
            // This rule sits outside the Column, so its 8 dp vertical padding does not apply and
            // the line runs flush along the top of the sheet content.
            HorizontalDivider(
                thickness = 1.5.dp,
                color = Color.buttonGradient1
            )

            // The 8 dp vertical padding plus the 16 dp trailing spacer leave 8 dp above the first
            // row and 24 dp below the last.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onTakePhoto()
                        }
                        .padding(horizontal = 24.dp)
                        .height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(AppResources.drawable.sp_ic_camera),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(28.dp),
                        tint = GraphicsColor.White
                    )
                    // Text starts 24 + 28 + 16 = 68 dp from the left edge of the sheet.
                    Spacer(Modifier.Companion.width(16.dp))
                    Text(
                        text = stringResource(AppResources.string.take_photo),
                        color = GraphicsColor.White,
                        style = dallaLiaTypography.bodyMedium.copy(
                            fontWeight = FontWeight.W600
                        )
                    )
                }

                // The 24 dp inset matches the row padding, so the divider lines up with the row
                // content, not the sheet edges.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    thickness = 0.5.dp,
                    color = Color.bottomDivider
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onChooseFromGallery()
                        }
                        .padding(horizontal = 24.dp)
                        .height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(AppResources.drawable.sp_ic_gallery),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(28.dp),
                        tint = GraphicsColor.White
                    )
                    Spacer(Modifier.Companion.width(16.dp))
                    Text(
                        text = stringResource(AppResources.string.choose_from_gallery),
                        color = GraphicsColor.White,
                        style = dallaLiaTypography.bodyMedium.copy(
                            fontWeight = FontWeight.W600
                        )
                    )
                }

                // This adds extra space under the last row before the bottom of the sheet.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Same layout and dismissal rules as the image sheet; only the first row differs, using the
 * record_video label and onRecordVideo while reusing the camera icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoSourcePickerBottomSheet(
    visible: Boolean,
    onDismiss: () -> Unit,
    onRecordVideo: () -> Unit,
    onChooseFromGallery: () -> Unit
) {
    // As with the image sheet, hiding removes the sheet from composition at once, and the next
    // show starts from a new state.
    if (visible) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = Color.bgPurple,
        ) {
            HorizontalDivider(
                thickness = 1.5.dp,
                color = Color.buttonGradient1
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Recording is only requested through the callback here; starting the
                            // capture is up to the caller.
                            onRecordVideo()
                        }
                        .padding(horizontal = 24.dp)
                        .height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(AppResources.drawable.sp_ic_camera),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(28.dp),
                        tint = GraphicsColor.White
                    )
                    Spacer(Modifier.Companion.width(16.dp))
                    Text(
                        text = stringResource(AppResources.string.record_video),
                        color = GraphicsColor.White,
                        style = dallaLiaTypography.bodyMedium.copy(
                            fontWeight = FontWeight.W600
                        )
                    )
                }

                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    thickness = 0.5.dp,
                    color = Color.bottomDivider
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // This uses the same gallery label and icon as the image sheet, so the
                            // caller must know which sheet was open to choose the media type.
                            onChooseFromGallery()
                        }
                        .padding(horizontal = 24.dp)
                        .height(56.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(AppResources.drawable.sp_ic_gallery),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(28.dp),
                        tint = GraphicsColor.White
                    )
                    Spacer(Modifier.Companion.width(16.dp))
                    Text(
                        text = stringResource(AppResources.string.choose_from_gallery),
                        color = GraphicsColor.White,
                        style = dallaLiaTypography.bodyMedium.copy(
                            fontWeight = FontWeight.W600
                        )
                    )
                }

                // This is the same 16 dp bottom space as the image sheet, keeping the two sheets
                // the same height.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
