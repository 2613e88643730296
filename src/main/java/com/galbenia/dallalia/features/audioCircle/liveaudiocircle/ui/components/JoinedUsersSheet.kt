/*
 * Shows a full-screen dialog listing the participants of a live audio circle, ranked by role and
 * narrowed by a search query, with per-row mic and moderation controls. JoinedUsersSheet sorts and
 * filters the list. It owns the search text as a MutableState and hands that state object to
 * JoinedUsersSheetDialogContent, so the dialog content can write the query and this function
 * refilters. It also forwards every action callback unchanged. UserRow works out from one
 * ParticipantState which badge, mic icon and menu to show and what a tap sends. RolePill draws the
 * badge that UserRow picked.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.common.utils.rememberDebouncedClick
import com.galbenia.dallalia.core.ui.theme.Bold
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.ParticipantState

/**
 * Entry point for the sheet. Sorting and filtering happen here, before the dialog is built, so the
 * dialog content only ever receives the already filtered list.
 */
@Composable
fun JoinedUsersSheet(
    participants: List<ParticipantState>,
    isModerator: Boolean,
    isHost: Boolean,
    hostIdentity: String,
    onDismiss: () -> Unit,
    onMuteParticipant: (identity: String, mute: Boolean) -> Unit = { _, _ -> },
    onRemoveFromCircle: (identity: String) -> Unit = {},
    onMakeCoHost: (identity: String) -> Unit = {},
    onRemoveCoHost: (identity: String) -> Unit = {},
    onParticipantClick: (ParticipantState) -> Unit = {},
    onToggleSelfMute: () -> Unit = {},
    isReconnecting: Boolean = false,
    hostLeftSecondsRemaining: Int? = null,
    hostLeftHostName: String? = null,
    hostLeftHostProfilePic: String? = null,
    coHostLimitBannerMessage: String? = null,
) {
    // Sort participants: host first, then co-hosts, then raised hands, then everyone else
    val sortedParticipants = remember(participants, hostIdentity) {
        // sortedWith is stable, so within each rank the incoming order is kept. The first matching
        // branch wins, so a host who is also flagged co-host ranks 0. When hostIdentity is blank,
        // no one gets rank 0.
        participants.sortedWith(compareBy<ParticipantState> {
            when {
                hostIdentity.isNotBlank() && it.identity == hostIdentity -> 0
                it.isCoHost -> 1
                it.hasRaisedHand -> 2
                else -> 3
            }
        })
    }

    // The state object, not just the string, is passed to the dialog content. Reading it through
    // the delegate here makes this function recompose and refilter whenever the content changes
    // the query.
    val searchQueryState = remember { mutableStateOf("") }
    val searchQuery by searchQueryState

    // A blank query returns the sorted list unchanged. Otherwise the trimmed text is matched as a
    // case-insensitive substring of name or username, and a null field never matches. For example,
    // " ali " becomes "ali" and matches the name "Alice" or the username "kalil".
    val filteredParticipants = remember(sortedParticipants, searchQuery) {
        if (searchQuery.isBlank()) {
            sortedParticipants
        } else {
            val q = searchQuery.trim()
            sortedParticipants.filter { participant ->
                (participant.name?.contains(q, ignoreCase = true) == true) ||
                        (participant.username?.contains(q, ignoreCase = true) == true)
            }
        }
    }

    // Only back press, or whatever calls onDismiss, can close the sheet, because outside taps are
    // ignored. The last two flags let the content use the full width and draw behind system bars.
    // JoinedUsersSheetDialogContent returns a composable lambda that is invoked at once, and its
    // arguments are positional, so their order must match its parameter list.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        ),
        content = {
            JoinedUsersSheetDialogContent(
                onDismiss,
                isReconnecting,
                filteredParticipants,
                isModerator,
                isHost,
                hostIdentity,
                onMuteParticipant,
                onRemoveFromCircle,
                onMakeCoHost,
                onRemoveCoHost,
                onParticipantClick,
                onToggleSelfMute,
                searchQueryState,
                hostLeftSecondsRemaining,
                hostLeftHostName,
                hostLeftHostProfilePic,
                coHostLimitBannerMessage,
            ).invoke()
        }
    )
}

/**
 * Renders one participant. canManageParticipants gates every mic and menu control in the row.
 * canDeleteCall extends management to the host and to co-hosts.
 */
@Composable
internal fun UserRow(
    state: ParticipantState,
    canManageParticipants: Boolean,
    canDeleteCall: Boolean = false,
    hostIdentity: String = "",
    onMuteChange: (identity: String, mute: Boolean) -> Unit = { _, _ -> },
    onMakeCoHost: (identity: String) -> Unit = {},
    onReplaceCoHost: (identity: String) -> Unit = {},
    onRemoveCoHost: (identity: String) -> Unit = {},
    onRowClick: () -> Unit = {},
    onToggleSelfMute: () -> Unit = {},
) {
    // The state object is passed to UserRowMenuItems so that the menu items can collapse the menu
    // themselves.
    val menuExpandedState = remember { mutableStateOf(false) }
    var menuExpanded by menuExpandedState
    // Row taps go through a debounce so that rapid repeated taps do not fire onRowClick again and
    // again.
    val debouncedRowClick = rememberDebouncedClick(onClick = onRowClick)

    // With a blank hostIdentity, no row is treated as the host.
    val isHost = hostIdentity.isNotBlank() && state.identity == hostIdentity
    // Remote users can be managed; the host and co-hosts only when canDeleteCall is set
    val canManageThisUser = !state.isLocal && (canDeleteCall || !isHost) && (canDeleteCall || !state.isCoHost)
    // The local user may toggle their own mic when they are allowed to speak
    val canToggleOwnMic = state.isLocal &&
            (state.isCoHost || state.role?.equals("MODERATOR", ignoreCase = true) == true || state.canPublish)
    // For co-hosts this comes from mute state; for others it is the permission flag alone. It is
    // sent as the mute argument, so true asks to mute. For example, a listener with permission who
    // is muted gets true here while micOn is false.
    val hasSpeakingAccess = if (state.isCoHost) {
        !state.isMuted || state.justGrantedSpeakingPermission
    } else {
        state.hasSpeakingPermission
    }
    // Non-co-hosts also need speaking permission for the mic to show as on. A listener without
    // permission and not muted still shows mic off.
    val micOn = if (state.isCoHost) {
        !state.isMuted || state.justGrantedSpeakingPermission
    } else {
        state.hasSpeakingPermission && (!state.isMuted || state.justGrantedSpeakingPermission)
    }
    // A co-host who raised a hand shows this icon beside the CoHost pill. A non-co-host with a
    // raised hand gets the RaisedHand pill through roleSpec instead.
    val showRaisedHandIcon = !isHost && state.isCoHost && state.hasRaisedHand
    // The first match wins, so a host who is also a co-host shows Moderator and never CoHost.
    val roleSpec: RolePillSpec? = when {
        isHost -> RolePillSpec.Moderator
        state.isCoHost -> RolePillSpec.CoHost
        state.hasRaisedHand -> RolePillSpec.RaisedHand
        else -> null
    }

    // Taps on the row have no ripple indication. The row keeps at least 48dp of height after its
    // vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = debouncedRowClick
            )
            .padding(vertical = 5.dp)
            .heightIn(min = 48.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Avatar + name + username
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            UserAvatar(state.profilePic, 37.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Falls back to the raw identity when no display name is set.
                Text(
                    text = state.name ?: state.identity,
                    style = DallaLiaTypography.headlineLarge.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = Bold
                    ),
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The "@" line is shown only for a non-blank username, so rows without one are a
                // single line.
                if (!state.username.isNullOrBlank()) {
                    Text(
                        text = "@${state.username}",
                        style = DallaLiaTypography.labelSmall.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400
                        ),
                        color = Color.White.copy(alpha = 0.5f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

        roleSpec?.let {
            RolePill(it)
        }
        if (showRaisedHandIcon) {
            RolePill(RolePillSpec.RaisedHandIconOnly)
        }

        // There are three cases. A manageable remote user gets a tappable icon driven by micOn.
        // The local user who may speak toggles their own mic. Anyone else gets a static icon.
        // Viewers without canManageParticipants see no mic icon at all.
        if (canManageParticipants) {
            if (canManageThisUser) {
                // The image follows micOn while the description and the sent flag follow
                // hasSpeakingAccess. For the muted listener above, this shows mic-off with the
                // description "Mute user", and a tap sends mute=true.
                Icon(
                    painter = painterResource(if (micOn) R.drawable.ic_mic else R.drawable.ic_mic_off),
                    contentDescription = if (hasSpeakingAccess) "Mute user" else "Unmute user",
                    tint = Color.White,
                    modifier = Modifier
                        .clickable { onMuteChange(state.identity, hasSpeakingAccess) }
                        .padding(vertical = 14.dp)
                        .size(20.dp)
                )
            } else if (canToggleOwnMic) {
                // Self toggle reads the raw isMuted flag rather than micOn, and it sends no
                // identity.
                Icon(
                    painter = painterResource(if (state.isMuted) R.drawable.ic_mic_off else R.drawable.ic_mic),
                    contentDescription = if (state.isMuted) "Muted" else "Unmuted",
                    tint = Color.White,
                    modifier = Modifier
                        .clickable { onToggleSelfMute() }
                        .padding(vertical = 14.dp)
                        .size(20.dp)
                )
            } else {
                // Display-only icon with no click handler and no extra padding.
                Icon(
                    painter = painterResource(if (state.isMuted) R.drawable.ic_mic_off else R.drawable.ic_mic),
                    contentDescription = if (state.isMuted) "Muted" else "Unmuted",
                    tint = Color.White,
                    modifier = Modifier.size(20.dp)
                )
            }
        }

        // 3-dot menu with actions for this participant
        if (canManageParticipants && canManageThisUser) {
            // The Box anchors the DropdownMenu to the three-dot icon.
            Box {
                Icon(
                    painter = painterResource(R.drawable.ic_three_dot),
                    contentDescription = "More",
                    tint = Color.White,
                    modifier = Modifier
                        .clickable { menuExpanded = true }
                        .padding(vertical = 14.dp)
                        .size(20.dp)
                )
                // The menu opens 10dp above its anchor. Its items come from UserRowMenuItems,
                // whose returned lambda is invoked with this menu's column scope; its arguments
                // are positional.
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false },
                    offset = DpOffset(0.dp, (-10).dp),
                    shape = RoundedCornerShape(8.dp),
                    containerColor = Color(0xFF2E2740),
                    content = {
                        UserRowMenuItems(
                            onMuteChange,
                            state,
                            hasSpeakingAccess,
                            canDeleteCall,
                            onMakeCoHost,
                            onRemoveCoHost,
                            onReplaceCoHost,
                            micOn,
                            menuExpandedState
                        ).invoke(this)
                    }
                )
            }
        }
    }
}

// Small branded role pill
@Composable
private fun RolePill(spec: RolePillSpec) {
    val brushGradient = Brush.linearGradient(colors = listOf(Color(0xFFA949F4), Color(0xFF6257DF)))
    val borderBrush = SolidColor(Color(0xFFFAE25C))
    val contentColor = SolidColor(Color(0xFF5EF1B0))

    // Both raised-hand specs draw a full-colour image with no tint and no label. Every other spec
    // draws a tinted pill.
    when (spec) {
        RolePillSpec.RaisedHand, RolePillSpec.RaisedHandIconOnly -> {
            // With a 22dp height, the 1.3157895 aspect ratio gives a width of about 28.9dp.
            val h = 22.dp
            Image(
                painter = painterResource(id = spec.iconRes),
                contentDescription = "Raised hand",
                modifier = Modifier.height(h).aspectRatio(1.3157895f)
            )
        }
        else -> {
            // A 50 percent corner radius makes the 22dp-tall pill fully round at both ends.
            val pillShape = RoundedCornerShape(50)
            // Moderator gets the gradient with white content. Other pills get the solid
            // contentColor brush with black content.
            val bg = if (spec == RolePillSpec.Moderator) brushGradient else contentColor
            val fg = if (spec == RolePillSpec.Moderator) Color.White else Color.Black

            Row(
                modifier = Modifier
                    .height(22.dp)
                    .background(brush = bg, shape = pillShape)
                    .padding(horizontal = 10.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The icon's description is the label, which may be null.
                Icon(
                    painter = painterResource(id = spec.iconRes),
                    contentDescription = spec.label,
                    tint = fg,
                    modifier = Modifier.size(12.dp)
                )
                // A null label leaves an icon-only pill.
                spec.label?.let {
                    Text(
                        text = it,
                        style = DallaLiaTypography.labelSmall.copy(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.W600,
                            fontFamily = Bold
                        ),
                        color = fg
                    )
                }
            }
        }
    }
}
