/*
 * Builds a banner carousel from the items of a TabsData. The public composable returns early on a
 * null or empty list; otherwise it lays a gradient strip and a faint divider under a column that
 * holds a pager, spacers and a dots indicator. Each page uses the private video composable when
 * its item's carousalVideo is exactly "1" and the image composable otherwise, and both get the
 * same sized, rounded, clickable, described modifier. The pager's current page is the only state
 * passed down: it becomes the video's shouldPlay flag and the indicator's selected index, while
 * the video keeps its own ready flag.
 */
package ecommerce.widgets

import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import app.ui.common.ComplaintFormUtils
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.util.AppUtils
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.resources.EcommerceIds
import dimens.DimensionResources

/**
 * Renders a big-banner carousel where each slide is either:
 * - an image (default), or
 * - a video (enabled when [Items.carousalVideo] == "1")
 *
 * The carousel is horizontally scrollable and includes dot indicators.
 *
 * Video playback:
 * - Plays only when the page matches the pager's current page
 * - Pauses/resumes as you swipe between pages
 * - Loops continuously when in view
 */

@Composable
private fun MyImageView(
    modifier: Modifier = Modifier,
    items: Items?
) {
    // A null item or image is passed straight to customAsyncImagePainter, and Crop fills the
    // rounded page box by trimming overflow instead of letterboxing.
    Image(
        painter = customAsyncImagePainter(items?.carousalImage),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun VideoView(
    modifier: Modifier = Modifier,
    items: Items?,
    shouldPlay: Boolean
) {
    // When true, the VideoView has finished loading and is ready to play.
    val ready = remember { mutableStateOf(false) }

    // The black background shows before the first frame and in the bars left by scale-to-fit.
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory builds the VideoView once, binding the item present at that time, while
        // update runs on first composition and again whenever ready or shouldPlay, which it reads,
        // changes.
        AndroidView(
            factory = { ctx ->
                VideoView(ctx).apply {
                    // orEmpty keeps a missing item or URL from reaching Uri.parse as null.
                    val rawUri = items?.carousalVideoUrl.orEmpty()
                    setVideoURI(Uri.parse(rawUri))
                    // Once prepared, the player loops at full volume and ready flips to true,
                    // which reruns update so a page that is already current starts at once.
                    setOnPreparedListener { mp ->
                        mp.isLooping = true
                        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                        mp.setVolume(1f, 1f)
                        ready.value = true
                    }
                    // Returning true marks the error as handled, so VideoView shows no dialog of
                    // its own and ready stays false.
                    setOnErrorListener { _, _, _ -> true }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { vv ->
                if (ready.value) {
                    // The isPlaying guards make repeated update passes with the same state do
                    // nothing.
                    if (shouldPlay) {
                        if (!vv.isPlaying) vv.start()
                    } else {
                        if (vv.isPlaying) vv.pause()
                    }
                }
            }
        )

        // Show a lightweight loader overlay while the video is being prepared.
        if (!ready.value && shouldPlay) {
            // The loader shows only while this page is current and unprepared, so off-screen pages
            // show plain black.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(DimensionResources.dimensionDp(20)),
                    color = Color.White.copy(alpha = 0.7f)
                )
            }
        }
    }
}

/**
 * Big banner carousel:
 * - Horizontal scroll (pager)
 * - Height = 65% of (screen width minus 10)
 * - Uses `eCommerceDotsIndicator` to show compact dots (max 5).
 */
@Composable
fun WidgetBigBannerCarousal(data: TabsData?, onCarouselItemClick: (Items?, Int) -> Unit) {
    val context = LocalContext.current
    val screenWidth = AppUtils.getScreenWidthDp(context, 100f) - 5 - 5

    val bigBannerHeightDp = (screenWidth * .65).dp
    val list = data?.items
    // Returning before rememberPagerState means an empty list emits nothing, not even the gradient
    // strip.
    if (list.isNullOrEmpty()) return

    val pagerState = rememberPagerState(pageCount = { list.size })
    // The outer Box stacks its children from the top-start, so the 90-high gradient and the
    // divider sit behind the top of the column's banners.
    Box {
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(DimensionResources.dimensionDp(90))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            ColorPalette.gradientStart(),
                            ColorPalette.gradientEnd()
                        )
                    )
                )
        )
        HorizontalDivider(
            modifier = Modifier,
            thickness = DimensionResources.dimensionDp(1),
            color = Color.Black.copy(alpha = 0.05f)
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomSpacer(height = 15)
            // Content padding of 15 lets neighbouring pages peek in at the edges, and the page
            // spacing matches it.
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = DimensionResources.dimensionDp(15), vertical = 0.dp),
                pageSpacing = DimensionResources.dimensionDp(15)
            ) { page ->
                val item = list.getOrNull(page)
                // Only the page equal to currentPage plays, so during a swipe playback moves when
                // currentPage changes, not when a page leaves the screen.
                val shouldPlay = pagerState.currentPage == page

                // The fixed height overrides the vertical fill, and clipping comes before the
                // caller's background so its colour follows the rounded corners.
                val pageModifier = Modifier
                    .fillMaxSize()
                    .height(bigBannerHeightDp)
                    .clip(RoundedCornerShape(DimensionResources.dimensionDp(12)))

                // Only the exact string "1" selects video; any other value, a null value or a null
                // item falls through to the image branch.
                if (item?.carousalVideo == "1") {
                    VideoView(
                        modifier = pageModifier
                            .background(Color.Black)
                            .customClickable {
                                // item is non-null in this branch because the check above matched.
                                onCarouselItemClick(item, page)
                            }.semantics {
                                // The description is the mainScreenKey prefix followed by the
                                // carousel id, or the prefix alone when the id is null.
                                this.contentDescription = "${EcommerceIds.INSTANCE.mainScreenKey}${item?.carousalId ?: ""}"
                            },
                        items = item,
                        shouldPlay = shouldPlay
                    )
                } else {
                    MyImageView(
                        modifier = pageModifier
                            .background(Color.White)
                            .customClickable {
                                // getOrNull can yield a null item here, and then the click does
                                // nothing.
                                item?.let { onCarouselItemClick(it, page) }
                            }
                            .semantics {
                                this.contentDescription = "${EcommerceIds.INSTANCE.mainScreenKey}${item?.carousalId ?: ""}"
                            },
                        items = item
                    )
                }
            }

            CustomSpacer(height = 12)
            // midDotIndex is capped at 5, so 8 items give 5 and 3 items give 3.
            eCommerceDotsIndicator(
                modifier = Modifier.padding(
                    horizontal = 0.dp,
                    vertical = DimensionResources.dimensionDp(10)
                ),
                totalDots = list.size,
                selectedIndex = pagerState.currentPage,
                midDotIndex = minOf(list.size, 5),
                selectedDotSize = DimensionResources.dimensionDp(5),
                selectedColor = ColorPalette.dotActive(),
                unSelectedColor = ColorPalette.dotInactive()
            )

            // A final 12-unit gap closes the widget below the dots.
            CustomSpacer(height = 12)
        }
    }
}
