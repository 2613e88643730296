/*
 * Draws the dialog for asking to join a private audio circle, as a composable function object: the
 * constructor takes all data and both callbacks, and invoke() lays out a bordered card holding an
 * icon, a title, a preview card, a description, an optional error line, an action slot and a
 * dismiss label. Every constructor value is a read-only val, so the caller owns the request state
 * and must build a new instance to change what is shown. Two flags steer the view:
 * isRequestPending swaps the description and dismiss label and replaces the join button with a
 * pending label, while isRequesting shows a spinner and turns off dismiss. The callbacks are only
 * called from the join button and the dismiss label.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color as AppColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Content of the dialog that lets a user ask to join a private audio circle.
 */
internal class PrivateJoinAudioCircleDialogContent(private val circleName: String, private val memberAvatars: List<String>, private val hostProfilePic: String, private val communityProfilePic: String, private val errorMessage: String?, private val isRequestPending: Boolean, private val isRequesting: Boolean, private val onDismiss: () -> Unit, private val onRequestJoin: () -> Unit) : @Composable () -> Unit {
    /**
     * Because the class implements a composable function type, an instance can be passed wherever
     * composable content is expected, and calling it runs this body in the caller's composition.
     */
    @Composable
    override fun invoke() {
        // The border and the background use the same 16dp rounded shape, so the fill and the
        // gradient outline line up. The gradient runs from the full border color to the same color
        // at 60% alpha.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp)
                .wrapContentHeight()
                .border(
                    width = 2.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            AppColor.dialogBorderColor,
                            AppColor.dialogBorderColor.copy(alpha = 0.6f)
                        )
                    ),
                    shape = RoundedCornerShape(16.dp)
                )
                .background(AppColor.dialogBackgroundColor, RoundedCornerShape(16.dp))
        ) {
            // Everything inside is centered horizontally, so texts and controls narrower than the
            // card sit in the middle.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon has a null content description, so accessibility services treat it as
                // decoration.
                Icon(
                    painter = painterResource(R.drawable.ic_audio),
                    contentDescription = null,
                    modifier = Modifier.size(60.dp),
                    tint = AppColor.buttonGradient1
                )

                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(R.string.private_audio_circle_title),
                    color = AppColor.colorGreen,
                    textAlign = TextAlign.Center,
                    style = dallaLiaTypography.headlineLarge.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.W700,
                        fontFamily = bold
                    )
                )

                Spacer(modifier = Modifier.height(20.dp))

                // The card shows the host's picture, or the community's when the host has none.
                AudioCirclePreviewCard(
                    circleName = circleName,
                    participantAvatars = memberAvatars,
                    hostProfileImageUrl = hostProfilePic.ifEmpty { communityProfilePic }
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The description changes with the request state. With isRequestPending true it
                // shows the pending text; otherwise it shows the text that invites a request.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                ) {
                    Text(
                        text = stringResource(
                            if (isRequestPending) {
                                R.string.private_audio_circle_pending_description
                            } else {
                                R.string.private_audio_circle_description
                            }
                        ),
                        textAlign = TextAlign.Center,
                        style = dallaLiaTypography.labelSmall.copy(
                            color = Color.White,
                            fontSize = 12.sp
                        )
                    )
                }

                // The error block appears only when the message is non-null and has a
                // non-whitespace character. The check also smart-casts errorMessage to a non-null
                // String for the Text below. The spacer is inside the branch, so no gap is left
                // when there is no error.
                if (!errorMessage.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = errorMessage,
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFFE57373),
                        textAlign = TextAlign.Center,
                        style = dallaLiaTypography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400
                        )
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // The slot has a fixed 48dp height, so it keeps the same size whether it holds the
                // spinner, the pending label or the button. The dismiss label below therefore does
                // not move when the state changes.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The branches are checked in order, so isRequesting wins. For example, with
                    // isRequesting true and isRequestPending true, the spinner is shown, not the
                    // pending label.
                    when {
                        isRequesting -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(28.dp),
                                color = AppColor.colorGreen
                            )
                        }

                        isRequestPending -> {
                            Text(
                                text = stringResource(R.string.pending_approval),
                                textAlign = TextAlign.Center,
                                style = dallaLiaTypography.displaySmall.copy(
                                    color = AppColor.secondaryTextButtonColor,
                                    fontWeight = FontWeight.W600
                                )
                            )
                        }

                        else -> {
                            // The join button is reached only when neither flag is set, and it
                            // passes onRequestJoin straight through as its click action.
                            CustomButton(
                                stringResource(R.string.request_to_join),
                                onRequestJoin,
                                Modifier.width(230.dp),
                                true,
                                40,
                                25,
                                textStyle = dallaLiaTypography.displaySmall.copy(
                                    fontWeight = FontWeight.W600
                                )
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(5.dp))

                // The label reads Close while a request is pending and Cancel otherwise. Its click
                // is disabled while isRequesting is true, so this label cannot dismiss the dialog
                // during a request. The padding is applied after clickable, so the 2dp padding is
                // part of the touch area.
                Text(
                    text = stringResource(if (isRequestPending) R.string.close else R.string.cancel),
                    modifier = Modifier
                        .clickable(
                            enabled = !isRequesting,
                            onClick = onDismiss
                        )
                        .padding(vertical = 2.dp),
                    textAlign = TextAlign.Center,
                    style = dallaLiaTypography.displaySmall.copy(
                        color = AppColor.secondaryTextButtonColor
                    )
                )
            }
        }
    }
}
