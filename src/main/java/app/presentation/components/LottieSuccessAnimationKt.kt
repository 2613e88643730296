/*
 * Shows a daily-reward screen: a looping Lottie success animation in two sizings, and a timed
 * progress screen whose bar fills over a configured duration. RewardLoadingAnimation reads the
 * timer duration from the reward config and passes it to ProgressScreen. ProgressScreen runs two
 * coroutines: one raises progress from 0 to 1 in 100 steps, and the other loops a 0-to-1 shine
 * position. Both values go to LoadingBarAnimation, which draws blurred shadows, the track, the
 * gradient fill and a clipped shine inside a drawWithCache block. The gift icon above the bar
 * grows with the same progress value.
 */
package app.presentation.components

import android.graphics.BlurMaskFilter

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyReward

import dimens.scaledDp
import kotlinx.coroutines.delay

// Loading bar colors
private val GradientStartColor = Color(0xFF224BDA)
private val GradientEndColor = Color(0xFFE93AB8)
/**
 * The shadow colors tint the blurred shapes under the left and right parts of the track, and
 * GlowColor fills the track itself.
 */
private val ShadowColorLight = Color(0xFF5949DB)
private val ShadowColorDark = Color(0xFFE93AB8)
private val GlowColor = Color(0xFFEFECF6)

@Composable
fun LottieSuccessAnimation(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .size(300.dp),
        contentAlignment = Alignment.Center
    ) {
        // The delegated composition is null until the raw resource is parsed, so the animation
        // appears only once loading finishes.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_success))
        // Loops forever, rendered in software
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            iterations = Int.MAX_VALUE,
            renderMode = RenderMode.SOFTWARE
        )
    }
}

@Composable
fun ProgressScreen(timerDurationMs: Long, showClaimHighlight: Boolean = false) {
    // When true, a fill run is pending. The fill effect sets it to false when done, so the bar
    // fills once for as long as this composable stays remembered.
    var progressState by remember { mutableStateOf(true) }
    var isCompleted by remember { mutableStateOf(false) }
    var progress by remember { mutableFloatStateOf(0f) }
    // This is the key of the shine effect. Each increment relaunches that effect, which is what
    // makes the sweep repeat.
    var currentIterationState by remember { mutableIntStateOf(0) }
    // The fill effect reads this value only when it launches. It is keyed on progressState alone,
    // so a later change to timerDurationMs does not restart the fill.
    var durationMs = timerDurationMs
    // The Animatable is remembered so the shine position survives recomposition. Its value is read
    // during composition, so every animation frame recomposes this screen.
    val loadingBarProgressScope = remember { Animatable(0f) }

    // Sweeps the shine across the bar, then restarts it after a short pause
    LaunchedEffect(currentIterationState) {
        // Resets the shine to the start of the fill before each sweep, because the previous sweep
        // left it at 1.
        loadingBarProgressScope.snapTo(0f)
        loadingBarProgressScope.animateTo(
            1f,
            animationSpec = tween(durationMillis = 1500, easing = LinearEasing)
        )
        // One full shine cycle is 1500 ms of sweep plus this 300 ms pause, 1800 ms in all.
        delay(300L)
        currentIterationState++
    }

    // Fills the bar in 100 equal steps spread over the timer duration
    LaunchedEffect(progressState) {
        if (!progressState) return@LaunchedEffect
        progress = 0f
        isCompleted = false
        // This is integer division. For example, 5000 ms gives a 50 ms step. Any duration under
        // 100 ms gives 0, so the bar fills almost at once.
        val stepDelay = durationMs / 100
        repeat(100) {
            // A hundred float additions of 0.01f do not land exactly on 1f, which is why progress
            // is set to 1f after the loop.
            progress += 0.01f
            delay(stepDelay)
        }
        progress = 1f
        isCompleted = true
        // Changing the key relaunches this effect, but the guard at its start returns immediately.
        progressState = false
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Gift icon grows from 96dp to 156dp with the progress
        val idleIconSize = 96.dp
        val maxIconSize = 156.dp
        // Linear interpolation: at progress 0.5 the icon is 96 + 60 × 0.5 = 126dp.
        val iconSize = idleIconSize + (maxIconSize - idleIconSize) * progress

        // The box is fixed at the maximum icon size, so the growing icon never pushes the bar
        // below it.
        Box(
            modifier = Modifier
                .size(156.dp),
            contentAlignment = Alignment.Center
        ) {
            // showClaimHighlight only switches which gift drawable is shown.
            Image(
                painter = painterResource(
                    id = if (showClaimHighlight) R.drawable.gift_check_in else R.drawable.gift
                ),
                contentDescription = "Progress gift icon",
                modifier = Modifier.size(iconSize),
                contentScale = ContentScale.Fit
            )
        }

        // The fill width follows progress, and the shine position follows the Animatable.
        LoadingBarAnimation(
            modifier = Modifier.fillMaxWidth(),
            progress = progress,
            replayProgress = loadingBarProgressScope.value
        )
    }
}

@Composable
fun LoadingBarAnimation(
    modifier: Modifier = Modifier,
    progress: Float? = null, // fill ratio; null runs the looping animation
    replayProgress: Float = 0f // position of the shine along the fill
) {
    // This transition always runs, but its value is used only when the caller passes no progress.
    val infiniteTransition = rememberInfiniteTransition(label = "loading")

    val animatedProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1800,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "auto_progress"
    )

    // Clamping keeps out-of-range inputs such as 1.2 or -0.1 from drawing a fill wider than the
    // track or a negative one.
    val clampedProgress = (progress ?: animatedProgress).coerceIn(0f, 1f)

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(top = 14.dp, bottom = 18.dp)
                .height(60.dp)
                .drawWithCache {
                    // Layout in the 60dp box: a 32dp track starts 14dp down, and the fill is inset
                    // 4dp on each side, so it is 24dp tall starting at 18dp.
                    val trackHeightPx = 32.dp.toPx()
                    val viewportWidth = size.width
                    val trackTopY = 14.dp.toPx()
                    val trackCornerPx = trackHeightPx / 2f
                    val insetPx = 4.dp.toPx()
                    val fillTopY = trackTopY + insetPx
                    val doubleInset = 2 * insetPx
                    val fillHeightPx = trackHeightPx - doubleInset
                    val fillCornerPx = fillHeightPx / 2f
                    // The fill spans the track width minus both insets, scaled by progress, and is
                    // never narrower than its height. With a 300px track and 8px of total inset,
                    // 0.5 gives 146px, while 0.05 gives 14.6px and is raised to 24px so the
                    // rounded ends still form a circle.
                    val fillWidthPx = ((viewportWidth - doubleInset) * clampedProgress).coerceAtLeast(fillHeightPx)

                    // Clip for the shine: the shape of the filled part
                    val maskShape = Path().apply {
                        addRoundRect(
                            RoundRect(
                                rect = Rect(
                                    offset = Offset(insetPx, fillTopY),
                                    size = Size(fillWidthPx, fillHeightPx)
                                ),
                                cornerRadius = CornerRadius(fillCornerPx, fillCornerPx)
                            )
                        )
                    }

                    // As replayProgress runs from 0 to 1, the shine center moves from the left end
                    // of the fill to its right end.
                    val shineCenterX = insetPx + fillWidthPx * replayProgress
                    val shineHalfWidthPx = 80.dp.toPx()

                    // The gradient runs diagonally across 160dp centered on shineCenterX, peaking
                    // at 15% white. Beyond its ends the default clamp keeps alpha at 0.
                    val horizontalMaskBrush = Brush.linearGradient(
                        0f to Color.White.copy(alpha = 0f),
                        0.35f to Color.White.copy(alpha = 0.05f),
                        0.5f to Color.White.copy(alpha = 0.15f),
                        0.65f to Color.White.copy(alpha = 0.05f),
                        1f to Color.White.copy(alpha = 0f),
                        start = Offset(shineCenterX - shineHalfWidthPx, fillTopY),
                        end = Offset(shineCenterX + shineHalfWidthPx, fillTopY + fillHeightPx)
                    )

                    onDrawBehind {
                        val canvas = drawContext.canvas
                        // A 25dp blur radius spreads each shadow well beyond its rectangle, giving
                        // a soft glow under the track.
                        val softenPx = 25.dp.toPx()
                        val shadowOffsetY = 4.dp.toPx()

                        // Blurred shadows under the track: left part and right part
                        val leftPaint = Paint()
                        // The blur mask filter is set on the underlying framework paint. The
                        // Compose color assigned afterwards becomes the color actually drawn.
                        leftPaint.asFrameworkPaint().apply {
                            isAntiAlias = true
                            color = android.graphics.Color.TRANSPARENT
                            maskFilter = BlurMaskFilter(softenPx, BlurMaskFilter.Blur.NORMAL)
                        }
                        leftPaint.color = ShadowColorLight.copy(alpha = 0.55f)

                        val rightPaint = Paint()
                        rightPaint.asFrameworkPaint().apply {
                            isAntiAlias = true
                            color = android.graphics.Color.TRANSPARENT
                            maskFilter = BlurMaskFilter(softenPx, BlurMaskFilter.Blur.NORMAL)
                        }
                        rightPaint.color = ShadowColorDark.copy(alpha = 0.45f)

                        // The shadows have the track's height but are shifted 4dp down, so they
                        // show mostly below it.
                        val shadowTop = trackTopY + shadowOffsetY
                        val shadowBottom = trackTopY + trackHeightPx + shadowOffsetY

                        // The left shadow covers 0–55% of the width and the right one covers
                        // 35–100%. Their colors overlap and blend between 35% and 55%.
                        canvas.drawRoundRect(
                            0f, shadowTop, viewportWidth * 0.55f, shadowBottom,
                            trackCornerPx, trackCornerPx, leftPaint
                        )
                        canvas.drawRoundRect(
                            viewportWidth * 0.35f, shadowTop, viewportWidth, shadowBottom,
                            trackCornerPx, trackCornerPx, rightPaint
                        )

                        // Track
                        drawRoundRect(
                            color = GlowColor,
                            topLeft = Offset(0f, trackTopY),
                            size = Size(viewportWidth, trackHeightPx),
                            cornerRadius = CornerRadius(trackCornerPx, trackCornerPx)
                        )

                        // Gradient fill and its shine; nothing is drawn at zero progress
                        if (clampedProgress > 0f) {
                            drawRoundRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(GradientStartColor, GradientEndColor),
                                    startX = insetPx,
                                    endX = insetPx + fillWidthPx
                                ),
                                topLeft = Offset(insetPx, fillTopY),
                                size = Size(fillWidthPx, fillHeightPx),
                                cornerRadius = CornerRadius(fillCornerPx, fillCornerPx)
                            )

                            // Intersecting with the fill's rounded shape keeps the shine rectangle
                            // from painting past the fill's rounded ends.
                            clipPath(maskShape, clipOp = ClipOp.Intersect) {
                                drawRect(
                                    brush = horizontalMaskBrush,
                                    topLeft = Offset(insetPx, fillTopY),
                                    size = Size(fillWidthPx, fillHeightPx)
                                )
                            }
                        }
                    }
                }
        )
    }
}

/**
 * Same looping animation as LottieSuccessAnimation. Here the height is pinned by equal min and max
 * bounds of scaledDp(300), and the content is aligned to the bottom.
 */
@Composable
fun LottieSuccessAnimationUpdated(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .sizeIn(
                minHeight = scaledDp(300),
                maxHeight = scaledDp(300)
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.animation_success))
        // Loops forever, rendered in software
        LottieAnimation(
            composition = composition,
            modifier = Modifier.fillMaxSize(),
            iterations = Int.MAX_VALUE,
            renderMode = RenderMode.SOFTWARE
        )
    }
}

@Composable
fun RewardLoadingAnimation(rewardData: DailyReward?, showClaimHighlight: Boolean = false) {
    // A missing reward, config or duration falls back to 1 ms, which gives a step delay of 0, so
    // the bar fills almost immediately.
    val timerDurationMs = rewardData?.config?.timerDurationMs ?: 1L
    ProgressScreen(
        timerDurationMs = timerDurationMs,
        showClaimHighlight = showClaimHighlight
    )
}
