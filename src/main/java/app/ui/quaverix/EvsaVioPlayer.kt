/*
 * Renders a player card for one EvsaVioModel: a gradient card with the model's thumbnail, a
 * play/pause button, the title and duration, a seek slider, and a white action button at the
 * bottom end. Playback state comes in from the caller as isPlaying and progress. Taps and drags go
 * back out through onStart, onProgressChange and onSetEvsaVioClicked, so the icon and slider
 * change only when the caller passes new values. Nested rows and columns put the thumbnail to the
 * left of a column that stacks the button and texts above the slider.
 */
package app.ui.quaverix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import dimens.dimen
import dimens.textSize
import app.resources.RbtKeys
import app.ui.common.customAsyncImagePainter
import app.ui.playbutton.drawPlayButton
import app.ui.stories.DefaultRangeSlider
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel

@Composable
fun EvsaVioPlayer(
    list: List<*>?,
    model: EvsaVioModel?,
    isPlaying: Boolean,
    onSetEvsaVioClicked: () -> Unit,
    onProgressChange: (Float) -> Unit,
    onStart: () -> Unit,
    progress: Float,
) {
    val context = LocalContext.current
    // Builds a painter from the model's thumbnail_1. When the result is null, the image below is
    // skipped and the spacer and controls start right at the row's start padding.
    val imageUrl = customAsyncImagePainter(model?.thumbnail_1)
    var play by remember {
        mutableStateOf(false)
    }

    // The gradient is drawn by the background modifier inside an 18-dimen rounded shape. The
    // card's container colour is transparent so the card does not paint over that gradient.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.linearGradient(
                    listOf(
                        ColorPalette.gradientStart(), ColorPalette.gradientEnd(),
                    )
                ), shape = RoundedCornerShape(18.dimen),
            ), colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            modifier = Modifier,
            Arrangement.Center, Alignment.Start
        ) {
            // The top row holds the thumbnail and controls and is padded on start, top and end
            // only. The space below it comes from the action button's own bottom padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 10.dimen,
                        top = 10.dimen,
                        end = 10.dimen
                    ),
                Arrangement.Start,
                Alignment.CenterVertically,
            ) {
                imageUrl?.let {
                    Image(
                        painter = it,
                        contentDescription = RbtKeys.getRbtThumbnailImage(),
                        modifier = Modifier
                            .size(70.dimen)
                            .clip(RoundedCornerShape(9.dimen))
                            .semantics {
                                contentDescription = RbtKeys.getRbtThumbnailImage()
                            },
                        contentScale = ContentScale.Crop,
                    )
                }

                CustomSpacer(width = 9)


                // The 15-dimen top padding pushes the controls down relative to the 70-dimen
                // thumbnail, which this outer row centres vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 15.dimen),
                    Arrangement.Start,
                    Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier,
                        Arrangement.Center, Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.Top
                        ) {


                            // Adds a 10-dimen gap on top of the 9-dimen spacer after the
                            // thumbnail, so the controls start 19 dimen from the image.
                            CustomSpacer(width = 10)
                            Column(
                                modifier = Modifier,
                                Arrangement.Center, Alignment.Start
                            ) {

                                // In right-to-left layouts the icon is rotated 180 degrees so the
                                // play arrow points with the reading direction. The 1-dimen offset
                                // comes after the rotation and applies only to the icon, not to
                                // the 25-dimen touch target.
                                val layoutDirection = LocalLayoutDirection.current
                                val buttonModifier = Modifier
                                    .then(
                                        if (layoutDirection == LayoutDirection.Rtl) Modifier.rotate(
                                            180f
                                        ) else Modifier
                                    )
                                    .offset(x = 1.dimen)

                                // The icon follows the caller's isPlaying, not the local play
                                // flag; for example, isPlaying true shows ic_pause. Each tap calls
                                // onStart first and then flips play.
                                drawPlayButton(
                                    modifier = Modifier
                                        .size(25.dimen)
                                        .semantics {
                                            contentDescription = RbtKeys.getRbtPlayStopButton()
                                        },
                                    imageModifier = buttonModifier,
                                    icon = if (isPlaying) R.drawable.ic_pause else R.drawable.arrow_play,
                                    onClick = {
                                        onStart();
                                        play = !play
                                    },
                                )

                                CustomSpacer(height = 4)

                                // SpaceBetween pushes the title to the start and the duration to
                                // the end of the full-width row, with a 3-dimen spacer between
                                // them when space runs short. A null model shows an empty title.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Text on the left
                                    customBoldText(
                                        modifier = Modifier,
                                        text = model?.title ?: "",
                                        fontSize = 10.textSize,
                                        color = Color.White
                                    )
                                    CustomSpacer(width = 3)
                                    // Only the seconds field comes from the model, and hours and
                                    // minutes are fixed text. For example, timeDuration 45 shows
                                    // 00:00:45, and a null model or duration shows 00:00:00.
                                    // maxLines 1 keeps it on a single line beside the title.
                                    normalText(
                                        modifier = Modifier,
                                        text = "00:00:${model?.timeDuration ?: "00"}",
                                        fontSize = 9.textSize,
                                        color = Color.White,
                                        maxLines = 1
                                    )
                                }

                            }


                        }


                        CustomSpacer(height = 8)
                        // The slider takes its position from the progress argument and reports
                        // user changes through onProgressChange unchanged, so the caller owns the
                        // value and must pass the new progress back for the slider to move.
                        DefaultRangeSlider(
                            progress,
                            RbtKeys.getRbtSeekBar(),
                            onProgressChange
                        )

                    }
                }
            }

            // Aligned to the end of the outer column, below the top row, with 20 dimen of end
            // padding and 10 of bottom padding. A tap only calls onSetEvsaVioClicked.
            Button(
                onClick = {
                    onSetEvsaVioClicked()
                },
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 20.dimen, bottom = 10.dimen)
                    .semantics {
                        contentDescription = RbtKeys.getRbtSetTunesButton()
                    },
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            ) {
                // The button label comes from a shared lambda that receives the button's RowScope
                // as this.
                EvsaVioPlayerComposableSingletons.menuUseTuneButtonLambda(this)
            }
        }
    }
}
