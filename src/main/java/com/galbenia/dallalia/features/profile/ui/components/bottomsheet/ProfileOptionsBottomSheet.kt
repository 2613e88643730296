/*
 * Shows a modal bottom sheet of profile actions while isVisible is true, keeping no state of its
 * own: visibility and every action come from the caller through parameters and callbacks. The
 * sheet container is transparent and has no drag handle, so the rounded outer Column is what the
 * user sees, with a thin gradient strip above a solid background. An account settings row appears
 * only when isMyProfile is true, followed by share profile and a cancel row, all drawn by
 * ProfileOptionItem. Each action row calls onDismiss before its own callback, so the caller's
 * onDismiss should set isVisible to false.
 */
package com.galbenia.dallalia.features.profile.ui.components.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor

/**
 * When isVisible turns false the sheet leaves composition at once, and because the sheet state is
 * remembered inside the branch, each showing starts from a fresh state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileOptionsBottomSheet(
    isVisible: Boolean,
    isMyProfile: Boolean,
    onDismiss: () -> Unit,
    onSavedPostsClick: () -> Unit,
    onAccountSettingsClick: () -> Unit,
    onShareProfileClick: () -> Unit
) {
    if (isVisible) {
        // skipPartiallyExpanded opens the sheet straight to full height; onDismissRequest fires
        // when the user taps outside the sheet or drags it down.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
            containerColor = Color.Transparent,
            dragHandle = null,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    ThemeColor.buttonGradient1,
                                    ThemeColor.bgPurple
                                ),
                                startY = 0f,
                                endY = 12f
                            )
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The gradient runs over only the first 12 pixels and then clamps to bgPurple;
                    // this 2dp gap is the only place it shows, since the inner Column paints solid
                    // bgPurple. At density 3, 2dp is 6px, so half the gradient is visible.
                    Spacer(modifier = Modifier.height(2.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ThemeColor.bgPurple)
                            .padding(vertical = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Account Settings (only for own profile)
                        if (isMyProfile) {
                            // Dismissing first closes the sheet before the caller acts on the
                            // choice.
                            ProfileOptionItem(
                                text = stringResource(R.string.account_settings),
                                onClick = {
                                    onDismiss()
                                    onAccountSettingsClick()
                                }
                            )

                            // The divider sits inside the own-profile branch, so other profiles
                            // show no divider above share profile.
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 24.dp),
                                thickness = 0.5.dp,
                                color = ThemeColor.bottomDivider
                            )
                        }

                        // Share Profile
                        ProfileOptionItem(
                            text = stringResource(R.string.share_profile),
                            onClick = {
                                onDismiss()
                                onShareProfileClick()
                            }
                        )

                        // This divider is always shown, between share profile and cancel.
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 24.dp),
                            thickness = 0.5.dp,
                            color = ThemeColor.bottomDivider
                        )

                        // Cancel only dismisses, with dimmed text to set it apart from the
                        // actions.
                        ProfileOptionItem(
                            text = stringResource(R.string.cancel),
                            color = Color.White.copy(alpha = 0.6f),
                            onClick = onDismiss
                        )

                        // Bottom space below the cancel row.
                        Spacer(modifier = Modifier.height(16.dp))
                    }


                }

            }
        )
    }
}

/**
 * One full-width 56dp tappable row, with its label centred inside the horizontal padding.
 */
@Composable
private fun ProfileOptionItem(
    text: String,
    color: Color = Color.White,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before height and padding, so the whole 56dp row, padding included, is the
    // touch target and ripple area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(56.dp)
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Every row uses the bodyMedium style at weight 600; only the colour varies per row.
        Text(
            text = text,
            color = color,
            style = dallaLiaTypography.bodyMedium.copy(fontWeight = FontWeight.W600),
            textAlign = TextAlign.Center,
        )
    }
}
