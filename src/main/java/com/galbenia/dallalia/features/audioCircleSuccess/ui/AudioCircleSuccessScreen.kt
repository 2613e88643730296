/*
 * Draws a confirmation screen for an audio circle in one of two layouts: a scheduled variant or an
 * instant variant. AudioCircleSuccessScreen places a fixed top bar above whichever content the
 * caller's arguments select. It then routes three caller callbacks into the chosen layout: the
 * secondary action serves as both back and Done, the tertiary action is the share row, and the
 * primary action starts the room in the instant layout only. No state is kept here. The flags
 * isEdit, isCommunity and isConnecting only swap strings, hide elements or disable the button.
 */
package com.galbenia.dallalia.features.audioCircleSuccess.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.extraLight
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCirclePreviewCard
import com.galbenia.dallalia.features.createAudioCircle.ui.DetailsTopBar

/**
 * The branch is chosen only by whether scheduledTitle is non-null. In the scheduled branch,
 * circleName, hostName, members, scheduleInfo, isConnecting and onPrimaryAction are ignored, while
 * isEdit is used only there. onSecondaryAction is wired to both the back arrow and the Done
 * button, so the two must lead to the same place.
 */
@Composable
fun AudioCircleSuccessScreen(
    circleName: String,
    hostName: String? = null,
    members: List<String> = listOf(),
    scheduledTitle: String? = null,
    isCommunity: Boolean = false,
    isConnecting: Boolean = false,
    scheduleInfo: String? = null,
    isEdit: Boolean = false,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onTertiaryAction: () -> Unit = {},
) {
    // background comes before statusBarsPadding, so the purple fill also covers the status bar
    // area while the content starts below it. Swapping the two would leave the inset area
    // unpainted.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding(),
    ) {
        // The top bar is a sibling of the content columns rather than inside them, so it stays
        // pinned while the content below scrolls.
        DetailsTopBar(onBackClick = onSecondaryAction)
        // The smart cast to non-null String lets scheduledTitle be passed directly to the
        // non-nullable parameter.
        if (scheduledTitle != null) {
            ScheduledSuccessContent(
                scheduledTitle = scheduledTitle,
                isEdit = isEdit,
                isCommunity = isCommunity,
                onDone = onSecondaryAction,
                onShare = onTertiaryAction,
            )
        } else {
            InstantSuccessContent(
                circleName = circleName,
                hostName = hostName,
                members = members,
                isCommunity = isCommunity,
                isConnecting = isConnecting,
                scheduleInfo = scheduleInfo,
                onPrimaryAction = onPrimaryAction,
                onShareClick = onTertiaryAction,
            )
        }
    }
}

/**
 * Builds the instant layout from top to bottom: icon, title, optional community preview card, info
 * texts, disclaimer, optional scheduleInfo line, start button and share row. Every visible change
 * is driven by isCommunity, isConnecting or scheduleInfo being null.
 */
@Composable
private fun InstantSuccessContent(
    circleName: String,
    hostName: String?,
    members: List<String>,
    isCommunity: Boolean,
    isConnecting: Boolean,
    scheduleInfo: String?,
    onPrimaryAction: () -> Unit,
    onShareClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(0.2f))

        // Color.Unspecified turns off Icon's default tint, so the drawable keeps its own colors.
        Icon(
            painter = painterResource(R.drawable.ic_audio_wave_purple),
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified,
        )

        Spacer(modifier = Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.audio_circle_success_title),
            style = dallaLiaTypography.headlineLarge.copy(
                color = Color.colorGreen,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The preview card appears only for community circles. hostName is passed through as
        // hostProfileImageUrl and members as participantAvatars, unchanged.
        if (isCommunity) {
            AudioCirclePreviewCard(
                circleName = circleName,
                participantAvatars = members,
                hostProfileImageUrl = hostName,
            )
        }

        // This spacer sits outside the if, so the gap stays either way. For a non-community circle
        // the title and the info text end up 24 + 16 = 40dp apart.
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.end_room_info),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontSize = 14.sp,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // isCommunity picks which of the two notify strings is shown. It is the same flag that
        // controls the preview card above.
        Text(
            text = stringResource(
                if (isCommunity) R.string.notify_community_members_info
                else R.string.notify_members_info,
            ),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontSize = 14.sp,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The disclaimer is always shown in this layout. The scheduled layout shows it only when
        // not editing.
        Text(
            text = stringResource(R.string.audio_circle_disclaimer_wide),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraLight,
                fontFamily = extraLight,
                lineHeight = 12.sp,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The schedule line appears only when scheduleInfo is non-null. It is drawn in a fixed
            // ARGB color rather than a theme color, with 8dp below it separating it from the
            // button.
            if (scheduleInfo != null) {
                Text(
                    text = scheduleInfo,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = dallaLiaTypography.labelSmall.copy(
                        color = androidx.compose.ui.graphics.Color(0xFFEF5350),
                        fontSize = 12.sp,
                    ),
                    textAlign = TextAlign.Center,
                )
            }

            // While isConnecting is true, the label switches and the button is disabled, so
            // onPrimaryAction cannot fire again. The caller must set isConnecting back to false to
            // re-enable it. The height and cornerRadius values are plain integers, interpreted by
            // CustomButton.
            CustomButton(
                text = stringResource(
                    if (isConnecting) R.string.connecting else R.string.start_room,
                ),
                onClick = onPrimaryAction,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isConnecting,
                height = 48,
                cornerRadius = 24,
                textStyle = dallaLiaTypography.labelMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                ),
            )

            Spacer(modifier = Modifier.height(20.dp))

            // clickable is applied before padding, so the 16dp by 8dp padding counts as part of
            // the touch target, not just the icon and text.
            Row(
                modifier = Modifier
                    .clickable(onClick = onShareClick)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // contentDescription is null here. The adjacent Text carries the meaning of the
                // row.
                Icon(
                    painter = painterResource(R.drawable.sp_ic_share),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.textColor,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(R.string.share_audio_room),
                    style = dallaLiaTypography.labelMedium.copy(
                        color = Color.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Builds the scheduled layout. isEdit swaps the title string and hides the disclaimer, and
 * isCommunity swaps the notify string. There is no connecting state or schedule line here. Done
 * and share simply forward to onDone and onShare.
 */
@Composable
private fun ScheduledSuccessContent(
    scheduledTitle: String,
    isEdit: Boolean = false,
    isCommunity: Boolean = false,
    onDone: () -> Unit,
    onShare: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(0.2f))

        Icon(
            painter = painterResource(R.drawable.ic_scheduled_success),
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // isEdit selects between the edit title and the scheduled title. The icon and styling
        // match in both cases.
        Text(
            text = stringResource(
                if (isEdit) R.string.edit_success_title
                else R.string.scheduled_success_title
            ),
            style = dallaLiaTypography.headlineLarge.copy(
                color = Color.colorGreen,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The subtitle is one Text made of a localized prefix, a line break, and then the caller's
        // scheduledTitle on its own line. Only the title gets the bold font; the prefix keeps the
        // bodyMedium style below.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.scheduled_success_subtitle_prefix))
                append("\n")
                // withStyle applies the span only to text appended inside its block, so the prefix
                // and newline stay unstyled.
                withStyle(SpanStyle(fontFamily = bold)) {
                    append(scheduledTitle)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            style = dallaLiaTypography.bodyMedium.copy(
                color = Color.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // For non-community circles this falls back to a string specific to scheduling, rather
        // than the notify_members_info string used by the instant layout.
        Text(
            text = stringResource(
                if (isCommunity) R.string.notify_community_members_info
                else R.string.scheduled_success_notify_info,
            ),
            modifier = Modifier.fillMaxWidth(),
            style = dallaLiaTypography.bodyMedium.copy(
                color = Color.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            ),
            textAlign = TextAlign.Center,
        )

        // When editing, the 20dp spacer is skipped along with the disclaimer because both sit
        // inside the if. The spacer after the block still separates the text from the buttons.
        if (!isEdit) {
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.audio_circle_disclaimer_wide),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = dallaLiaTypography.labelSmall.copy(
                    color = Color.textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraLight,
                    fontFamily = extraLight,
                    lineHeight = 12.sp,
                ),
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Unlike the instant start button, no enabled flag is passed. The button's
            // clickability is left to CustomButton's own default.
            CustomButton(
                text = stringResource(R.string.done),
                onClick = onDone,
                modifier = Modifier.fillMaxWidth(),
                height = 48,
                cornerRadius = 24,
                textStyle = dallaLiaTypography.labelMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                ),
            )

            Spacer(modifier = Modifier.height(20.dp))

            // This share row matches the instant layout's row. clickable precedes padding, so the
            // padded area responds to taps and invokes onShare.
            Row(
                modifier = Modifier
                    .clickable(onClick = onShare)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.sp_ic_share),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.textColor,
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    text = stringResource(R.string.share_audio_room),
                    style = dallaLiaTypography.labelMedium.copy(
                        color = Color.textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}
