/*
 * Draws a moderator tools page in Compose: a top bar with a back button and a title, then a people
 * section holding a join-requests row with a count badge, then a settings section holding an
 * edit-community row. ModeratorToolsScreenRoute is the stateful entry point. It collects the view
 * model's UI state, asks the view model to refetch the join request count whenever the lifecycle
 * resumes, and passes that count down to the stateless ModeratorToolsScreen. Clicks travel back up
 * through callbacks. ModeratorToolsSection decides whether a tapped row calls onJoinRequestsClick
 * or reports its title through onItemClick, while ModeratorToolRow only draws a row.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.utils.formatCompactCount
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel

/**
 * Holds no state of its own, so the badge shows whatever joinRequestCount the caller passes, and 0
 * by default. The row items are rebuilt on each recomposition from string resources and that
 * count.
 */
@Composable
fun ModeratorToolsScreen(
    onBack: () -> Unit = {},
    onItemClick: (String) -> Unit = {},
    onJoinRequestsClick: () -> Unit = {},
    joinRequestCount: Int = 0,
    modifier: Modifier = Modifier,
) {
    // statusBarsPadding keeps the content below the system status bar, and spacedBy puts 2.dp
    // between the top bar, the divider and each section.
    Column(
        modifier= modifier
            .fillMaxSize()
            .background(Color.bgPurple)
            .statusBarsPadding()
            .padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start
    ) {
        ModeratorToolsTopBar(onBack = onBack, modifier = Modifier.padding(horizontal = 16.dp))

        // Separates the top bar from the first section and spans the full width, because only the
        // top bar gets the horizontal padding.
        HorizontalDivider(modifier = Modifier.padding(top = 12.dp),
            thickness = 1.dp,
            color = Color.bottomDivider.copy(alpha = 0.3f)
        )

        // People Section
        ModeratorToolsSection(
            title = stringResource(AppResources.string.people),
            items = listOf(
                ModeratorToolItem(
                    title = stringResource(AppResources.string.join_requests),
                    icon = AppResources.drawable.ic_badge,
                    showBadge = true,
                    badgeCount = joinRequestCount,
                    isJoinRequests = true
                )
            ),
            onItemClick = onItemClick,
            onJoinRequestsClick = onJoinRequestsClick
        )

        // Settings Section
        ModeratorToolsSection(
            title = stringResource(AppResources.string.settings),
            items = listOf(
                ModeratorToolItem(
                    title = stringResource(AppResources.string.edit_community),
                    icon = AppResources.drawable.ic_edit_file
                )
            ),
            onItemClick = onItemClick
        )
    }
}

/**
 * SpaceBetween puts the back button at the start and a 19.dp spacer at the end, so the title sits
 * centred between two items of equal width.
 */
@Composable
private fun ModeratorToolsTopBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.size(19.dp)
        ) {
            Icon(
                painter = painterResource(com.galbenia.dallalia.R.drawable.ic_back_arrow),
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = Color.textColor
            )
        }

        Text(
            text = stringResource(AppResources.string.moderator_tools),
            style = dallaLiaTypography.labelSmall.copy(fontSize = 14.sp, color = Color.textColor, fontWeight = FontWeight.W600)

        )

        Spacer(modifier = Modifier.size(19.dp))
    }
}

/**
 * onJoinRequestsClick is nullable. When it is null, a join-requests item falls back to onItemClick
 * like any other row.
 */
@Composable
private fun ModeratorToolsSection(
    title: String,
    items: List<ModeratorToolItem>,
    onItemClick: (String) -> Unit,
    onJoinRequestsClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = dallaLiaTypography.displayMedium.copy(color = Color.textColor, fontSize = 16.sp, fontWeight = FontWeight.W600),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp)
        )

        // A row marked isJoinRequests calls onJoinRequestsClick when one is supplied; any other
        // row calls onItemClick with item.title. That title is the localized text from
        // stringResource, so a receiver that matches on it compares against the resolved string.
        // The settings section passes no onJoinRequestsClick, so tapping edit community sends its
        // title to onItemClick.
        items.forEachIndexed { index, item ->
            ModeratorToolRow(
                item = item,
                onClick = {
                    if (item.isJoinRequests && onJoinRequestsClick != null) {
                        onJoinRequestsClick()
                    } else {
                        onItemClick(item.title)
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // Draws dividers between rows only. With three items, lastIndex is 2, so dividers
            // follow index 0 and index 1, and the closing divider below ends the section after the
            // last row.
            if (index < items.lastIndex) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = Color.bottomDivider.copy(alpha = 0.3f)
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(top = 8.dp),
            thickness = 1.dp,
            color = Color.bottomDivider.copy(alpha = 0.3f)
        )
    }
}

/**
 * The caller's modifier, with its horizontal padding, is applied before clickable, so that side
 * padding lies outside the touch area. The vertical padding is applied after clickable, so it
 * falls inside the touch area.
 */
@Composable
private fun ModeratorToolRow(
    item: ModeratorToolItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left side: Icon + Title + Badge
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Marked decorative with a null contentDescription, since the title text next to it
            // carries the meaning.
            Icon(
                painter = painterResource(item.icon),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint =  Color.textColor
            )

            // Title
            Text(
                text = item.title,
                style = dallaLiaTypography.labelSmall.copy(fontSize = 14.sp, color = Color.textColor, fontWeight = FontWeight.W400)
            )



            // Badge with count
            if (item.showBadge) {
                // Only showBadge decides whether the badge appears. The join-requests item always
                // sets it, so the badge is drawn even when the count is 0. formatCompactCount
                // shortens large counts to fit the small pill.
                Box(
                    modifier = Modifier
                        .background(
                            color = Color.colorGreen,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = formatCompactCount(item.badgeCount),
                        style =dallaLiaTypography.displaySmall.copy( fontSize = 10.sp, color =  Color.onSecondary,
                            fontWeight = FontWeight.W600),
                    )
                }
            }
        }

        // A trailing arrow drawn on every row, whatever the item.
        Icon(
            painter = painterResource(AppResources.drawable.sp_ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.textColor
        )
    }
}

/**
 * Wires the stateless screen to ModeratorToolsViewModel, which hiltViewModel provides by default.
 * Tests or previews can pass their own model instead.
 */
@Composable
fun ModeratorToolsScreenRoute(
    onBack: () -> Unit = {},
    onItemClick: (String) -> Unit = {},
    onJoinRequestsClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    model: ModeratorToolsViewModel = hiltViewModel()
) {
    // Recomposes whenever uiState emits, and state.joinRequestCount is the only field forwarded to
    // the screen.
    val state by model.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on lifecycleOwner, so if the owner changes the old observer is removed and a new one
    // is registered. An observer added to a lifecycle that is already resumed is brought up to the
    // current state and gets ON_RESUME, so the count is also fetched on first composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Refresh the join request count whenever the screen resumes
                model.fetchJoinRequestCount()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the composable leaves keeps the lifecycle from holding onto
        // it and calling the model afterwards.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Callbacks and the modifier pass through unchanged. Only the count comes from view model
    // state.
    ModeratorToolsScreen(
        onBack = onBack,
        onItemClick = onItemClick,
        onJoinRequestsClick = onJoinRequestsClick,
        joinRequestCount = state.joinRequestCount,
        modifier = modifier
    )
}
