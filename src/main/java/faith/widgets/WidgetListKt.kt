/*
 * Renders a horizontally paged carousel of image and video cards, with a dot indicator beneath it.
 * WidgetBannerMedia reads the carousel list from the response and, when the list has entries,
 * hosts a pager whose page composer, carouselPage, builds a video or image card for each index.
 * Each card forwards taps, with the item and its index, to the caller's callback. Video cards wrap
 * a platform VideoView inside Compose, and a remembered prepared flag, set by the player's
 * prepared callback, gates both the loading spinner and the start or pause calls, which follow
 * whether the page is the pager's current page.
 */
package faith.widgets

import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.resources.EcommerceIds
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.dimensionResource

/**
 * Horizontal carousel banner showing images and videos,
 * with dot indicators below the pager.
 */
@Composable
fun WidgetBannerMedia(
    list: WidgetMainResponseList?,
    onCarouselItemClick: (CarouselWidgetList, Int) -> Unit
) {
    val context = LocalContext.current
    // Every card's height comes from the screen width minus 10, scaled by 0.35; if the helper
    // returns 360, the height is (360 - 10) * 0.35 = 122.5 dp.
    val finalWidth = (AppUtils.getScreenWidthDp(context, 100f) - 10) * 0.35

    val carouselWidgetList = list?.carouselWidgetList
    // A null response, a null list or an empty list renders nothing, so neither the pager nor the
    // indicator is composed.
    if (!carouselWidgetList.isNullOrEmpty()) {
        // The page count lambda reads the list size, so the pager has exactly one page per
        // carousel entry.
        val pagerState = rememberPagerState(pageCount = { carouselWidgetList.size })

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = dimensionResource(15)),
                pageSpacing = dimensionResource(15)
            ) { pageIndex ->
                carouselPage(carouselWidgetList, pagerState, finalWidth, onCarouselItemClick, pageIndex)
            }

            // The indicator below tracks pagerState.currentPage, and its midDotIndex is the list
            // size capped at five: eight entries pass 5, three pass 3.
            CustomSpacer(height = 10)

            // At most five dots are shown at a time
            eCommerceDotsIndicator(
                totalDots = carouselWidgetList.size,
                selectedIndex = pagerState.currentPage,
                midDotIndex = carouselWidgetList.size.coerceAtMost(5),
                selectedDotSize = dimensionResource(5),
                selectedColor = ColorPalette.selectedDotColor(),
                unSelectedColor = ColorPalette.unselectedDotColor()
            )
        }
    }
}

@Composable
private fun carouselPage(
    list: List<CarouselWidgetList>,
    pagerState: PagerState,
    finalWidth: Double,
    function: (CarouselWidgetList, Int) -> Unit,
    pageIndex: Int
) {
    // getOrNull keeps an out-of-range index from throwing; a null item falls through to the image
    // branch.
    val item = list.getOrNull(pageIndex)
    // Only the pager's current page counts as visible, which lets that page's video play while its
    // neighbours pause.
    val isCurrentPage = pagerState.currentPage == pageIndex

    // The video card is chosen only when the item exists and its description is exactly "1"; the
    // safe call makes a null item fail this test, so item is non-null inside the branch.
    if (item?.description == "1") {
        // VIDEO PAGE
        VideoView(
            modifier = Modifier
                .fillMaxSize()
                .height(finalWidth.dp)
                .clip(shape = RoundedCornerShape(dimensionResource(12)))
                .background(Color.Black)
                .customClickable { function(item, pageIndex) }
                .semantics {
                    contentDescription = EcommerceIds.INSTANCE.mainScreenKey + (item.id ?: "")
                },
            list = item,
            isVisible = isCurrentPage
        )
    } else {
        // IMAGE PAGE
        val painter = customAsyncImagePainter(picUrl = item?.mainImage)
        // For a null item the image gets a null URL, taps are dropped, and the semantics key ends
        // with an empty id.
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .height(finalWidth.dp)
                .clip(shape = RoundedCornerShape(dimensionResource(12)))
                .background(Color.White)
                .customClickable {
                    if (item != null) {
                        function(item, pageIndex)
                    }
                }
                .semantics {
                    contentDescription = EcommerceIds.INSTANCE.mainScreenKey + (item?.id ?: "")
                }
        )
    }
}

@Composable
private fun VideoView(
    modifier: Modifier = Modifier,
    list: CarouselWidgetList?,
    isVisible: Boolean
) {
    // isPrepared starts false and is set only by the prepared listener, so it stays false if the
    // media never prepares.
    val isPrepared = remember { mutableStateOf(false) }

    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs when the view is created, so the URI is read from deeplinkUrl only
        // then; a later change to list does not reload the video.
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    val videoUri = list?.deeplinkUrl ?: ""
                    setVideoURI(Uri.parse(videoUri))
                    // Once prepared, the player loops, scales to fit and is muted, and setting
                    // isPrepared runs the update block again so a visible page starts playing at
                    // once.
                    setOnPreparedListener { mediaPlayer ->
                        mediaPlayer.isLooping = true
                        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                        mediaPlayer.setVolume(0f, 0f) // Mute the video
                        isPrepared.value = true
                    }
                    // Returning true marks every playback error as handled; isPrepared then stays
                    // false and the spinner keeps showing while the page is current.
                    setOnErrorListener { _, _, _ -> true }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { videoView ->
                if (isPrepared.value) {
                    // Reached only after preparation, and re-run whenever isPrepared or isVisible
                    // changes; the isPlaying checks keep repeated updates from restarting or
                    // re-pausing the player.
                    if (isVisible) {
                        if (!videoView.isPlaying) {
                            videoView.start()
                        }
                    } else {
                        if (videoView.isPlaying) {
                            videoView.pause()
                        }
                    }
                }
            }
        )

        // Show loading indicator until video is prepared
        if (!isPrepared.value && isVisible) {
            // The spinner overlays the video only on the current page and disappears once
            // isPrepared becomes true.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(dimensionResource(20)),
                    color = Color.White.copy(alpha = 0.7f)
                )
            }
        }
    }
}
