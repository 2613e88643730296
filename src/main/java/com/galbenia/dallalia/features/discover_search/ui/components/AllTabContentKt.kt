/*
 * Renders the All tab of discover search as a pull-to-refresh container that shows either an empty
 * state for the query or the combined result sections, along with the building blocks those
 * sections use. AllTabContent picks between the two branches and passes the four result lists and
 * the click and action callbacks to AllTabListContent, whose returned lambda is invoked with the
 * refresh box's scope. Compact person cards, section headers and sub-section labels give the
 * sections their fixed styling. The three circle pager sections share one pattern: a pager state
 * sized from the list, wrapped in CarouselSection, with each page drawn by a matching page builder
 * invoked with the pager scope and the page index.
 */
package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.core.ui.theme.Bold
import com.galbenia.dallalia.core.ui.theme.Regular
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.entity.User

/**
 * Takes the search hits of four kinds, the query and the callbacks each section needs. Each
 * callback defaults to a no-op, except onPostGuestAction, which defaults to returning true.
 * Whichever refresh box is shown receives the caller's modifier, filled to the whole available
 * size.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllTabContent(
    people: List<User>,
    communities: List<Community>,
    posts: List<Feed>,
    circles: List<AudioCircle>,
    query: String,
    currentUserId: Int = 0,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
    onFollow: (Int) -> Unit = {},
    onUserClick: (Int) -> Unit = {},
    onCommunityClick: (Community) -> Unit = {},
    onJoinCommunity: (Community) -> Unit = {},
    onPostClick: (Feed) -> Unit = {},
    onCommentClick: (Feed) -> Unit = {},
    onPostCommunityClick: (Int) -> Unit = {},
    onPeopleUserClick: (Int) -> Unit = {},
    onCircleClick: (AudioCircle) -> Unit = {},
    onRsvp: (Int) -> Unit = {},
    onPostLike: (Feed) -> Unit = {},
    onPostReact: (Feed, ReactionType) -> Unit = { _, _ -> },
    onPostRepost: (Feed) -> Unit = {},
    onPostShare: (Feed) -> Unit = {},
    onPostFollow: (Feed) -> Unit = {},
    onPostReport: (Feed, String, String) -> Unit = { _, _, _ -> },
    onPostGuestAction: () -> Boolean = { true },
    onPostDelete: (Feed) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // One non-empty list is enough; for example, zero people, communities and circles but one post
    // still counts as having results.
    val hasResults = people.isNotEmpty() || communities.isNotEmpty() ||
        posts.isNotEmpty() || circles.isNotEmpty()

    // The empty state appears only when nothing matched and no refresh is running. During a
    // refresh with all lists empty, the else branch is taken and the list layout is built from the
    // empty lists.
    if (!hasResults && !isRefreshing) {
        // The empty state still sits inside a PullToRefreshBox, so the user can pull from it to
        // run the search again.
        PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier.fillMaxSize()) {
            SearchEmptyState(query)
        }
    } else {
        // Sections for people, communities, circles and posts
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier.fillMaxSize(),
            content = {
                AllTabListContent(
                    people, onTabSelected, onPeopleUserClick, communities, onCommunityClick, onJoinCommunity,
                    circles, onCircleClick, onRsvp, posts, currentUserId, onPostClick, onPostLike,
                    onPostReact, onCommentClick,
                    onPostRepost, onPostShare, onPostFollow, onPostGuestAction, onPostReport, onPostDelete,
                    onPostCommunityClick, onUserClick
                ).invoke(this)
            }
        )
    }
}

// ───────── People Section ─────────

@Composable
internal fun CompactPersonCard(
    user: User,
    onClick: () -> Unit
) {
    // Modifier order matters here: the border is drawn around the outer bounds, and clickable
    // comes after padding, so it covers only the area inside the 12dp by 13dp padding.
    Column(
        modifier = Modifier
            .border(1.dp, Color(0xFF473B65), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 13.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // A null profilePic is replaced by an empty string before it reaches UserAvatar.
        UserAvatar(
            imageUrl = user.profilePic ?: "",
            size = 47.dp
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The display name is centred, white and limited to a single line, matching the handle
        // below it.
        Text(
            text = user.displayName,
            style = DallaLiaTypography.headlineLarge.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.W700,
                fontFamily = Bold
            ),
            color = Color.White,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 1
        )

        // The handle line and its 2dp spacer appear only when userName is neither null nor blank,
        // so a card without a handle has no extra gap under the name.
        if (!user.userName.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = "@${user.userName}",
                style = DallaLiaTypography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = Regular
                ),
                color = Color.White,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

// ───────── Audio Circles Section ─────────

@Composable
internal fun LiveCirclesPagerSection(
    circles: List<AudioCircle>,
    onCircleClick: (AudioCircle) -> Unit
) {
    // The page count comes from circles.size through a lambda, so an empty list gives a pager with
    // zero pages.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        pageCount = { circles.size }
    )

    // The page indicator appears only when there is more than one page; for example, a single live
    // circle shows the card with no indicator.
    CarouselSection(pagerState = pagerState, showIndicator = circles.size > 1) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 12.dp,
            pageContent = { page -> AllTabLiveCirclesPagerPage(circles, onCircleClick)(this, page) }
        )
    }
}

/**
 * Uses the same carousel pattern as the live section, but for PastAudioCircle items and with no
 * click callback, so its pages receive only the list.
 */
@Composable
internal fun PastCirclesPagerSection(
    circles: List<PastAudioCircle>
) {
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        pageCount = { circles.size }
    )

    CarouselSection(pagerState = pagerState, showIndicator = circles.size > 1) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 12.dp,
            pageContent = { page -> AllTabPastCirclesPagerPage(circles)(this, page) }
        )
    }
}

/**
 * The scheduled variant also forwards an RSVP callback that takes an Int. If the caller supplies
 * none, it does nothing.
 */
@Composable
internal fun ScheduledCirclesPagerSection(
    circles: List<AudioCircle>,
    onCircleClick: (AudioCircle) -> Unit,
    onRsvpClick: (Int) -> Unit = {}
) {
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        pageCount = { circles.size }
    )

    CarouselSection(pagerState = pagerState, showIndicator = circles.size > 1) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 12.dp,
            pageContent = { page -> AllTabScheduledCirclesPagerPage(circles, onCircleClick, onRsvpClick)(this, page) }
        )
    }
}

// ───────── Section Header ─────────

@Composable
internal fun SectionHeader(
    title: String,
    icon: Int? = null,
    onSeeAllClick: () -> Unit
) {
    // The style fixes lineHeight to fontSize (14sp) to keep the header row compact.
    FeedHeaderWidget(
        title = title,
        icon = icon,
        textStyle = DallaLiaTypography.bodyMedium.copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.W600,
            fontFamily = Bold,
            letterSpacing = 0.sp,
            lineHeight = 14.sp
        ),
        onButtonClick = onSeeAllClick,
        padding = PaddingValues(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 2.dp)
    )
}

/**
 * A small secondary label for grouping within a section, drawn in its own fixed colour rather than
 * the white used on the cards.
 */
@Composable
internal fun SubSectionLabel(text: String) {
    // The 16dp start padding is the same as the horizontal content padding of the circle pagers.
    Text(
        text = text,
        style = DallaLiaTypography.bodyMedium.copy(
            fontSize = 13.sp,
            fontWeight = FontWeight.W400,
            fontFamily = Regular
        ),
        color = Color(0xFFC8BAF5),
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, bottom = 6.dp)
    )
}
