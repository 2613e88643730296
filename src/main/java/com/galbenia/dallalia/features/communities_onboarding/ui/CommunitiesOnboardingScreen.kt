/*
 * Builds the communities onboarding step in Jetpack Compose. CommunitiesOnboardingRoute reads the
 * view model's uiState flow and turns its fields into plain values and callbacks for
 * CommunitiesOnboardingScreen, which can also render from preview data. The screen puts a back
 * header over a scaffold body. The internal building blocks are a snapping horizontal carousel
 * that tracks the centred card, a cover-image card with a join button, and wrapping interest
 * chips. User actions travel back as callbacks to the view model, which answers through uiState
 * and through its navigateToMain flow.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui

import DrawableImages.ImageLoader
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.JoinCommunityDialog
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import com.galbenia.dallalia.features.communities_onboarding.data.model.SelectedInterests
import com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel
import kotlin.math.abs

/**
 * State comes in through uiState. Join, confirm, dismiss, clear-error and continue go back as view
 * model calls, while back and card clicks go straight to the caller's lambdas.
 */
@Composable
fun CommunitiesOnboardingRoute(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onNavigateToNextStep: () -> Unit = {},
    onCardClick: (Community) -> Unit = {},
    viewModel: CommunitiesOnboardingViewModel = hiltViewModel()
) {
    // collectAsState recomposes this route on each new state, and every later read of uiState,
    // including reads inside lambdas, sees the latest value.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, the collection starts once when the route enters composition and is cancelled
    // when it leaves, so recompositions never add a second collector. Each emission is handed to
    // the collector built around onNavigateToNextStep.
    LaunchedEffect(Unit) {
        viewModel.navigateToMain.collect(
            CommunitiesOnboardingNextStepCollector(onNavigateToNextStep)
        )
    }

    // The dialog appears only when the flag is set and a community has been picked; with the flag
    // on but no community, nothing is drawn. isJoining is passed as isAccepted while the join is
    // running.
    if (uiState.showJoinDialog && uiState.selectedCommunityForJoin != null) {
        val community = uiState.selectedCommunityForJoin!!
        JoinCommunityDialog(
            isAccepted = uiState.isJoining,
            onAccept = { viewModel.confirmJoin() },
            onDismiss = { viewModel.dismissJoinDialog() },
            title = community.name,
            guidelines = community.guidelineSource
        )
    }

    // The screen gets only plain values: a null error becomes showError false with an empty
    // string, and onJoinCommunity passes the clicked community to onJoinClick.
    Box(modifier = modifier.fillMaxSize()) {
        // The continue lambda checks canProceed again at click time, reading the newest state, so
        // completeOnboarding is not called while the state says the step cannot finish.
        CommunitiesOnboardingScreen(
            interests = uiState.interests,
            communities = uiState.communities,
            joinedCommunityIds = uiState.joinedCommunityIds,
            canProceed = uiState.canProceed,
            showError = uiState.error != null,
            error = uiState.error ?: "",
            onBackClick = onBackClick,
            onClearError = { viewModel.clearError() },
            onJoinCommunity = viewModel::onJoinClick,
            onCardClick = { community -> onCardClick(community) },
            onContinueClick = {
                if (uiState.canProceed) viewModel.completeOnboarding()
            },
        )
    }
}

/**
 * Takes all data and callbacks as parameters with empty defaults, so it can render without a view
 * model, as the preview does.
 */
@Composable
fun CommunitiesOnboardingScreen(
    modifier: Modifier = Modifier,
    interests: List<SelectedInterests> = emptyList(),
    communities: List<Community> = emptyList(),
    joinedCommunityIds: Set<Int> = emptySet(),
    canProceed: Boolean = false,
    showError: Boolean = false,
    error: String = "",
    onBackClick: () -> Unit = {},
    onClearError: () -> Unit = {},
    onJoinCommunity: (Community) -> Unit = {},
    onCardClick: (Community) -> Unit = {},
    onContinueClick: () -> Unit = {},
) {
    // The header always shows its back button. The content lambda builds the body from the same
    // parameters and invokes it with the Scaffold's inner padding.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopHeader(
                onBackClick = onBackClick,
                backButtonVisible = true
            )
        },
        content = {
            CommunitiesOnboardingScaffoldContent(
                modifier,
                showError,
                error,
                onClearError,
                interests,
                communities,
                joinedCommunityIds,
                onJoinCommunity,
                onCardClick,
                onContinueClick,
                canProceed
            )(it)
        }
    )
}

/**
 * Design-time preview with three interests and three communities whose images load by URL; only id
 * 1 is in the joined set, so the first community is passed as joined.
 */
@Preview(showBackground = true)
@Composable
fun PreviewCommunitiesOnboardingScreen() {
    // Dummy data
    val interests = listOf(
        SelectedInterests(id = 1, name = "Music", slug = "music"),
        SelectedInterests(id = 2, name = "Sports", slug = "sports"),
        SelectedInterests(id = 3, name = "Tech", slug = "tech")
    )
    val communities = listOf(
        Community(
            id = 1,
            name = "Jazz Lovers",
            coverPhoto = "https://images.unsplash.com/photo-1506744038136-46273834b3fb",
            profilePics = listOf(
                "https://randomuser.me/api/portraits/men/1.jpg",
                "https://randomuser.me/api/portraits/women/2.jpg",
                "https://randomuser.me/api/portraits/men/3.jpg"
            )
        ),
        Community(
            id = 2,
            name = "Football Fans",
            coverPhoto = "https://images.unsplash.com/photo-1519125323398-675f0ddb6308",
            profilePics = listOf(
                "https://randomuser.me/api/portraits/men/4.jpg",
                "https://randomuser.me/api/portraits/women/5.jpg"
            )
        ),
        Community(
            id = 3,
            name = "Tech Geeks",
            coverPhoto = "https://images.unsplash.com/photo-1465101046530-73398c7f28ca",
            profilePics = listOf(
                "https://randomuser.me/api/portraits/men/6.jpg"
            )
        )
    )
    val joined = setOf(1)
    CommunitiesOnboardingScreen(
        interests = interests,
        communities = communities,
        joinedCommunityIds = joined,
        canProceed = true,
        showError = false,
        error = "",
        onBackClick = {},
        onClearError = {},
        onJoinCommunity = {},
        onCardClick = {},
        onContinueClick = {}
    )
}

/**
 * Horizontal carousel of fixed 250 by 250 dp cards that snaps after a fling and pads both ends so
 * the first and last card can sit mid-row. It works out which card is centred and whether a scroll
 * is running, and hands both to each item.
 */
@Composable
internal fun CommunitiesRow(
    communities: List<Community>,
    joinedCommunityIds: Set<Int>,
    onJoinClick: (Community) -> Unit,
    onCardClick: (Community) -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    // The snap behaviour shares listState with the LazyRow, so a fling settles on an item instead
    // of stopping between cards.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    BoxWithConstraints(modifier = modifier) {
        // maxWidth is the width the parent gave this row, not necessarily the full screen.
        val screenWidth = maxWidth
        val cardWidth = 250.dp
        val cardHeight = 250.dp
        val cardSpacing = 4.dp
        // Calculate the center position
        val cardWidthPx = with(density) { cardWidth.toPx() }
        // Half the space left beside one card. Example: a 400 dp width at density 2 gives (800 -
        // 500) / 2 = 150 px, or 75 dp per side, so a card scrolled to either end is still centred.
        val centerPadding = (with(density) { screenWidth.toPx() } - cardWidthPx) / 2
        // This is read during composition, so the block recomposes when a scroll starts or stops
        // and each item receives the new flag.
        val isScrolling = listState.isScrollInProgress
        // Index of the visible item whose centre is closest to the viewport centre
        val centeredIndex = remember {
            derivedStateOf {
                val layoutInfo = listState.layoutInfo
                val viewportCenter = layoutInfo.viewportStartOffset +
                    (layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset) / 2
                layoutInfo.visibleItemsInfo
                    .minByOrNull { abs(it.offset + it.size / 2 - viewportCenter) }
                    ?.index ?: 0
            }
        }

        // items gets positional arguments: count, a null key, a content type built from the list,
        // and the item body. With a null key, items are tracked by position, so item state follows
        // indices, not community ids, when the list changes. Each body builds a row item from the
        // shared values and invokes it with the item scope and index.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(
                start = with(density) { centerPadding.toDp() },
                end = with(density) { centerPadding.toDp() }
            ),
            horizontalArrangement = Arrangement.spacedBy(cardSpacing),
            flingBehavior = flingBehavior
        ) {
            // One card per community
            items(
                communities.size,
                null,
                CommunitiesOnboardingRowItemContentType(
                    communities
                ),
                { index ->
                    CommunitiesOnboardingRowItem(
                        communities,
                        isScrolling,
                        joinedCommunityIds,
                        onJoinClick,
                        onCardClick,
                        cardWidth,
                        cardHeight,
                        centeredIndex
                    )(this, index)
                }
            )
        }
    }
}

/**
 * Layers a cover image, a darkening gradient and a centred column of avatars, name and button.
 * Tapping the card surface calls onCardClick.
 */
@Composable
internal fun CommunityCard(
    community: Community,
    isJoined: Boolean,
    onJoinClick: () -> Unit,
    onCardClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The transparent container leaves the cover and gradient as the only background, clipped to
    // the 16 dp corners.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        shape = RoundedCornerShape(16.dp),
        onClick =  onCardClick
    ) {
        // Background Image with gradient overlay
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Box children draw in order, so the gradient covers the image and the column covers
            // both. The gradient runs from transparent at the top to 95 percent black at the
            // bottom. Crop fills the card and cuts off any part of the cover that does not fit its
            // shape.
            ImageLoader.loadImage(
                url = community.coverPhoto,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            
            
            // Gradient overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colorStops = arrayOf(
                                0.0f to Color.Transparent,
                                0.25f to Color.Black.copy(alpha = 0.1f),
                                0.5f to Color.Black.copy(alpha = 0.4f),
                                0.75f to Color.Black.copy(alpha = 0.75f),
                                1.0f to Color.Black.copy(alpha = 0.95f),
                            )
                        )
                    )
            )

            // Content
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Overlapping avatars at top
                OverlappingAvatars(
                    community.profilePics ?: emptyList(), community.followersCount
                )
                // A null profilePics becomes an empty list, which makes the avatars draw
                // placeholders.
                Spacer(modifier = Modifier.height(8.dp))
                // Community name
                Text(
                    text = community.name,
                    style = dallaLiaTypography.labelLarge.copy(
                        fontSize = 18.sp,
                        fontFamily = bold,
                    ),
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                // The label and action follow isJoined: before joining, the button calls
                // onJoinClick; after joining, it acts like a card tap, so a joined community
                // cannot start another join from this card. The name above is cut to one line.
                Spacer(modifier = Modifier.height(8.dp))
                // Join/Joined button; once joined it opens the community instead
                CustomButton(
                    text = stringResource(if (isJoined) R.string.joined else R.string.join),
                    onClick = {
                        if (!isJoined) onJoinClick() else onCardClick()
                    },
                    modifier = Modifier.height(30.dp).width(120.dp),
                    cornerRadius = 30,
                    fontSize = 20.sp
                )
            }
        }
    }
}

/**
 * Pill-shaped label for one interest name.
 */
@Composable
private fun InterestChip(
    text: String,
    modifier: Modifier = Modifier
) {
    // background comes before padding, so the green pill covers the 20 by 10 dp padding as well as
    // the text. Swapping them would shrink the colour to the text bounds.
    Box(
        modifier = modifier
            .background(ThemeColor.colorGreen, RoundedCornerShape(20.dp))
            .padding(horizontal = 20.dp, vertical = 10.dp)
    ) {
        Text(
            text = text,
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.Black
            ),
        )
    }
}

/**
 * Places one chip per interest and wraps onto new lines when a line is full, with 12 dp gaps
 * across and between lines. An empty list leaves an empty FlowRow. The opt-in is needed because
 * FlowRow carries the experimental layout annotation.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun InterestChipsRow(
    interests: List<SelectedInterests>,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        interests.forEach { interest ->
            InterestChip(text = interest.name, modifier = Modifier)
        }
    }
}

/**
 * Draws three circular avatars around one centre point: a 56 dp one in the middle over two 40 dp
 * ones shifted left and right.
 */
@Composable
private fun OverlappingAvatars(
    profilePics: List<String>,
    count: Int,
    modifier: Modifier = Modifier
) {
    val largeSize = 56.dp
    val smallSize = 40.dp
    // The middle radius is 28 dp and a side radius 20 dp. With 38 dp between centres, each side
    // avatar tucks 10 dp under the middle one.
    val overlap = 38.dp

    // Fallback to 3 slots if less than 3
    val avatarSlots: List<String?> = when (profilePics.take(3).size) {
        3 -> profilePics.take(3)
        2 -> listOf(profilePics[0], profilePics[1], null)
        1 -> listOf(null, profilePics[0], null)
        else -> listOf(null, null, null)
    }

    // The 60 dp height leaves room for the 56 dp middle avatar. Center alignment stacks every slot
    // on the same point before its offset moves it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp),
        contentAlignment = Alignment.Center
    ) {
        avatarSlots.forEachIndexed { index, pic ->
            val isMiddle = index == 1
            val size = if (isMiddle) largeSize else smallSize
            val zIndex = if (isMiddle) 3f else 1f
            // Indexes 0, 1 and 2 give offsets of -38, 0 and 38 dp. zIndex 3 keeps the middle
            // avatar above the sides at 1.
            val offset = (index - 1) * overlap.value.toInt()

            // Null slots and blank URLs both get the placeholder: a grey circle with a white 2 dp
            // ring around the placeholder drawable. Any other URL is loaded with the same size,
            // offset, layer, clip and ring.
            if (pic.isNullOrBlank()) {
                // Placeholder avatar
                Box(
                    modifier = Modifier
                        .size(size)
                        .offset(x = offset.dp)
                        .zIndex(zIndex)
                        .clip(CircleShape)
                        .background(Color.LightGray, CircleShape)
                        .border(2.dp, Color.White, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_user_placeholder),
                        contentDescription = null,
                        modifier = Modifier
                            .size(size)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            } else {
                // Actual avatar
                ImageLoader.loadImage(
                    url = pic,
                    contentDescription = null,
                    modifier = Modifier
                        .size(size)
                        .offset(x = offset.dp)
                        .zIndex(zIndex)
                        .clip(CircleShape)
                        .border(2.dp, Color.White, CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
