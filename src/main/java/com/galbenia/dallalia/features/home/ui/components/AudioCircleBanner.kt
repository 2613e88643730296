package com.galbenia.dallalia.features.home.ui.components

import DrawableImages.ImageLoader
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import kotlinx.coroutines.launch

/**
 * The home feed's live audio circles: a pager of circle cards with a dot per page. A card opens
 * its circle; a dot scrolls to its page. Nothing shows when no circle is live, and a loader shows
 * while the circles load.
 */
@Composable
fun AudioCircleBanner(
    modifier: Modifier,
    audioCircles: List<AudioCircle>,
    isLoading: Boolean,
    onAudioCircleClick: (AudioCircle) -> Unit,
) {
    if (isLoading) {
        Box(modifier = modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
            LoadingIndicator()
        }
        return
    }
    if (audioCircles.isEmpty()) return

    val pagerState = rememberPagerState(pageCount = { audioCircles.size })
    val scope = rememberCoroutineScope()
    Column(modifier = modifier.fillMaxWidth()) {
        FeedHeaderWidget(
            title = stringResource(R.string.happening_right_now),
            icon = R.drawable.ic_audio_circle,
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        ) { page ->
            val circle = audioCircles[page]
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(120.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.bgPurple_0d7)
                    .clickable { onAudioCircleClick(circle) },
            ) {
                ImageLoader.loadImage(
                    url = circle.communityProfilePic ?: circle.backgroundImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                Column(
                    modifier = Modifier.align(Alignment.BottomStart).padding(12.dp),
                ) {
                    Text(text = circle.name.orEmpty(), style = dallaLiaTypography.bodyMedium, color = Color.textColor)
                    Text(
                        text = "${circle.hostName.orEmpty()} · ${circle.participantsCount}",
                        style = dallaLiaTypography.labelSmall,
                        color = Color.textColor,
                    )
                }
            }
        }
        if (audioCircles.size > 1) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            ) {
                audioCircles.indices.forEach { index ->
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (pagerState.currentPage == index) Color.textColor else Color.unselected)
                            .clickable {
                                scope.launch(block = AudioCircleBannerPageScroll(pagerState, index))
                            },
                    )
                }
            }
        }
    }
}
