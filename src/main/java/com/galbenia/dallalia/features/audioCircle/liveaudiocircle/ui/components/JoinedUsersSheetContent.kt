/*
 * Draws a full-screen sheet listing the users in an audio circle, with a title row, a search
 * field, a user count and one row per participant, then bottom banners and an optional
 * reconnecting overlay stacked above the list. The caller supplies a snapshot of participants,
 * role flags and callbacks, and the sheet only forwards user actions through those callbacks. The
 * one shared mutable piece is searchQuery: the text field writes typed text back into it so the
 * caller can react. When a new snapshot arrives, a new instance has to be built, because every
 * field is fixed at construction.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

internal class JoinedUsersSheetContent(
    private val isReconnecting: Boolean,
    private val displayedParticipants: List<ParticipantState>,
    private val isModerator: Boolean,
    private val isHost: Boolean,
    private val hostIdentity: String,
    private val onMuteParticipant: (String, Boolean) -> Unit,
    private val onRemoveFromCircle: (String) -> Unit,
    private val onMakeCoHost: (String) -> Unit,
    private val onRemoveCoHost: (String) -> Unit,
    private val onParticipantClick: (ParticipantState) -> Unit,
    private val onToggleSelfMute: () -> Unit,
    private val onDismiss: () -> Unit,
    private val searchQuery: androidx.compose.runtime.MutableState<String>,
    private val hostLeftSecondsRemaining: Int?,
    private val hostLeftHostName: String?,
    private val hostLeftHostProfilePic: String?,
    private val coHostLimitBannerMessage: String?
) : @Composable () -> Unit {

    /**
     * Reads every constructor value during composition, so the sheet reflects exactly the lists
     * and flags it was built with, plus live edits to searchQuery.
     */
    @Composable
    override fun invoke() {
        // Children of this Box draw in order, so the banner column sits over the list and the
        // reconnecting overlay, added last, covers both.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // ── Header ──
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 0.dp)
            ) {
                // Title row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Back arrow
                    Icon(
                        painter = painterResource(R.drawable.sp_ic_arrow_back),
                        contentDescription = "Back",
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(onClick = onDismiss),
                        tint = Color.White
                    )

                    // The title and the back arrow share one row with 16dp spacing, and tapping
                    // only the 16dp arrow icon calls onDismiss.
                    Text(
                        text = "Users in Circle",
                        color = Color.White,
                        style = dallaLiaTypography.headlineLarge.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = bold
                        )
                    )

                }

                // This gap, the pill search bar and the divider spacers below set the header's
                // fixed height above the list.
                Spacer(modifier = Modifier.height(10.dp))

                // Search bar
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .background(
                            Color(0xFF3A3450),
                            RoundedCornerShape(50)
                        )
                        .padding(horizontal = 14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The icon has a null content description, so accessibility services skip it
                    // and the placeholder text describes the field instead.
                    Icon(
                        painter = painterResource(R.drawable.sp_ic_search),
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(14.dp)
                    )
                    // weight(1f) gives the field all of the row's width that is left after the
                    // icon and the 8dp spacing.
                    Box(modifier = Modifier.weight(1f)) {
                        // The placeholder appears only while the query is empty, so it vanishes on
                        // the first typed character and comes back when the field is cleared.
                        if (searchQuery.value.isEmpty()) {
                            // Declared before the text field inside the same Box, so it is drawn
                            // underneath the field's transparent background and shows through.
                            Text(
                                text = "Search Users",
                                color = com.galbenia.dallalia.core.ui.theme.Color.buttonTextColorLight,
                                style = dallaLiaTypography.labelSmall.copy(fontSize = 13.sp)
                            )
                        }
                        // Each edit is written straight into the caller's MutableState, which
                        // triggers recomposition, and the field then redraws from that state; the
                        // Search IME action changes only the keyboard button and adds no handler.
                        BasicTextField(
                            value = searchQuery.value,
                            onValueChange = { searchQuery.value = it },
                            singleLine = true,
                            textStyle = dallaLiaTypography.labelSmall.copy(
                                color = Color.White,
                                fontSize = 13.sp
                            ),
                            cursorBrush = SolidColor(com.galbenia.dallalia.core.ui.theme.Color.colorGreen),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // The 16dp spacers on either side of the divider keep it evenly spaced between the
                // search bar and the count.
                Spacer(modifier = Modifier.height(16.dp))
                // A 1dp line drawn in the dropdown background color.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = com.galbenia.dallalia.core.ui.theme.Color.dropdownBackground
                )
                // Closes the gap below the divider before the count line.
                Spacer(modifier = Modifier.height(16.dp))

                // ── User count ──
                Text(
                    text = "${displayedParticipants.size} Users",
                    color = com.galbenia.dallalia.core.ui.theme.Color.colorGreen,
                    style = dallaLiaTypography.headlineLarge.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = bold
                    )
                )

                // The count uses displayedParticipants.size, so it always matches the rows in the
                // list below, whatever filtering the caller applied.
                Spacer(modifier = Modifier.height(15.dp))

                // ── Participants list ──
                LazyColumn(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Rows are keyed by identity so Compose keeps each row's state attached to the
                    // right participant when the list reorders. Keys must be unique, so two
                    // entries with the same identity cannot be shown together.
                    items(
                        items = displayedParticipants,
                        key = { it.identity },
                    ) { participant ->
                        val isSelfHost = participant.identity == hostIdentity
                        // Only a moderator or the host gets management actions in any row.
                        val actionsEnabled = (isModerator || isHost)
                        // The host can always mute; other users can mute only on the host's own
                        // row (isSelfHost) or when they hold management rights.
                        val muteEnabled = if (isHost) {
                            true
                        } else {
                            // A listener viewing the host's row: isSelfHost true, actionsEnabled
                            // false, so muteEnabled is true.
                            isSelfHost || actionsEnabled
                        }

                        // canManageParticipants needs both flags. A listener gets false && true =
                        // false even on the host's row, while a moderator who is not the host gets
                        // true && true = true. Only the host gets canDeleteCall, and the row click
                        // passes the whole participant object.
                        UserRow(
                            state = participant,
                            canManageParticipants = actionsEnabled && muteEnabled,
                            canDeleteCall = isHost,
                            hostIdentity = hostIdentity,
                            onMuteChange = onMuteParticipant,
                            onMakeCoHost = onMakeCoHost,
                            onReplaceCoHost = onRemoveFromCircle,
                            onRemoveCoHost = onRemoveCoHost,
                            onRowClick = { onParticipantClick(participant) },
                            onToggleSelfMute = onToggleSelfMute,
                        )
                    }
                }
            }

            // ── Sticky bottom: banners ──
            // Padded by the IME and navigation bar insets so the banners stay visible.
            val bottomOffsetDp = 40.dp
            // The union of the IME and navigation bar insets takes the larger value on each side.
            // With the keyboard open, the banners rise above it, 40dp higher than its top edge;
            // with it closed, they sit 40dp above the navigation bar.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .windowInsetsPadding(
                        WindowInsets.ime.union(
                            WindowInsets.navigationBars
                        )
                    )
                    .padding(bottom = bottomOffsetDp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // ── Host Left Timer Banner ──
                HostLeftTimerBanner(
                    visible = hostLeftSecondsRemaining != null,
                    secondsRemaining = hostLeftSecondsRemaining ?: 0,
                    hostName = hostLeftHostName ?: "",
                    subtitle = null,
                )

                // ── Co-host limiting banner ──
                CoHostLimitBanner(
                    visible = coHostLimitBannerMessage != null,
                    message = coHostLimitBannerMessage ?: "",
                )

            }

            // Reconnecting overlay (fullscreen)
            if (isReconnecting) {
                // A translucent layer at 0.85 alpha is drawn over everything while isReconnecting
                // is true. Its pointer events go to JoinedUsersSheetTouchBlocker, and the Unit key
                // keeps one handler running across recompositions rather than restarting it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(com.galbenia.dallalia.core.ui.theme.Color.bgPurple.copy(alpha = 0.85f))
                        .pointerInput(Unit) { JoinedUsersSheetTouchBlocker.invoke(this) },
                    contentAlignment = Alignment.Center
                ) {
                    // Centers the loading indicator and its label as one group in the middle of
                    // the overlay.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Shown for as long as the caller keeps passing isReconnecting as true.
                        LoadingIndicator()
                        // The label comes from a string resource, while the other labels on this
                        // sheet are literals.
                        Text(
                            text = stringResource(R.string.reconnecting),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = bold
                        )
                    }
                }
            }
        }
    }
}
