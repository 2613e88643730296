/*
 * Draws a gradient player card for one EvsaVio item, with a thumbnail, a play/pause button, the
 * title and duration, a progress slider and a white action button. The card holds almost no
 * playback state of its own. The caller supplies isAudioPlaying and progress, and gets every user
 * action back through onStart, onProgressChange and onSetEvsaVioClicked. The caller must therefore
 * update those values after each callback for the icon and the slider to change.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import app.widgets.CustomText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.localization.StringsLocalization
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.DefaultRangeSlider
import com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.story.child.play_button.PlayButtonUi
import com.galbenia.jazzworld.presentation.utils.toImagePainter
import app.ui.theme.ThemeColors
import dimens.Dimens
import accessibility.ContentDescriptions

/**
 * A null evsaVioModel still renders the card, but with no thumbnail, an empty title and a duration
 * of "00:00:00".
 */
@Composable
fun EvsaVioPlayer(
    audioTuneList: List<EvsaVioModel>?,
    evsaVioModel: EvsaVioModel?,
    isAudioPlaying: Boolean,
    onSetEvsaVioClicked: () -> Unit,
    onProgressChange: (progress: Float) -> Unit,
    onStart: () -> Unit,
    progress: Float
) {

    // Image
    val context = LocalContext.current
    // This painter is nullable, and the Image below is only drawn when it is non-null. A missing
    // painter removes the thumbnail, but the spacer after it stays in the layout.
    val painterImage = evsaVioModel?.thumbnail.toImagePainter()

    // Local play/pause toggle state
    var isPlayPause by remember {
        // This value is flipped on every play-button tap and is kept across recompositions by
        // remember. It starts again at false if the card leaves composition. The button icon is
        // chosen from isAudioPlaying, not from this value.
        mutableStateOf(false)
    }

    // The gradient runs between the theme's start and end colors. With no start or end offsets
    // given, the gradient spans the whole area it is drawn in.
    val customeBrush = Brush.linearGradient(
        colors = listOf(ThemeColors.gradientStart(), ThemeColors.gradientEnd())
    )
    // The gradient is painted by the background modifier with an 18-unit rounded shape. The
    // container color is transparent so that the gradient is not covered by the card's default
    // fill.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(customeBrush, shape = RoundedCornerShape(Dimens.scaledDp(18))),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
        ) {
            // This top row places the thumbnail beside the controls, padded 10 units on the start,
            // top and end edges but not the bottom.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = Dimens.scaledDp(10), top = Dimens.scaledDp(10), end = Dimens.scaledDp(10))
            ) {
                // Image view

                painterImage?.let {
                    // The description is set twice, through semantics and through the
                    // contentDescription parameter, and both use the same string.
                    Image(
                        modifier = Modifier
                            .size(Dimens.scaledDp(70))
                            .clip(RoundedCornerShape(Dimens.scaledDp(9)))
                            .semantics { contentDescription = ContentDescriptions.IMAGE_JAZZ_TUNE() },
                        painter = it,
                        contentDescription = ContentDescriptions.IMAGE_JAZZ_TUNE(),
                        contentScale = ContentScale.Crop
                    )
                }

                CustomSpacer(first = 9)


                // The extra 15-unit top padding pushes the controls lower than the top edge of the
                // thumbnail.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.scaledDp(15))
                ) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                        ) {

                            // Start Spacer
                            CustomSpacer(first = 10)
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                                modifier = Modifier
                            ) {

                                // The icon follows the caller's playback flag: true shows ic_pause
                                // and false shows play_button_ic. Because of this, the icon only
                                // changes once the caller passes a new isAudioPlaying value.
                                val buttonIcon = if (isAudioPlaying) {
                                    R.drawable.ic_pause
                                } else {
                                    R.drawable.play_button_ic
                                }

                                // Play and Pause Button
                                PlayButtonUi(
                                    modifier = Modifier
                                        .size(Dimens.scaledDp(25))
                                        .semantics {
                                            // Screen readers announce this play control with this
                                            // description.
                                            contentDescription =
                                                ContentDescriptions.BUTTON_FOR_PLAYING()
                                        },
                                    iconModifier = Modifier
                                        .then(
                                            if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                                                // In a right-to-left layout the icon is turned 180
                                                // degrees so that the play triangle points in the
                                                // reading direction. The 1-unit x offset is applied
                                                // after this in both directions.
                                                Modifier.rotate(180f)
                                            } else {
                                                Modifier
                                            }
                                        )
                                        .offset(x = Dimens.scaledDp(1)),
                                    icon = buttonIcon,
                                    onClick = {
                                        onStart()
                                        // Toggle the local play/pause state
                                        isPlayPause = !isPlayPause
                                    }
                                )

                                // This spacer separates the play button from the title and
                                // duration row.
                                CustomSpacer(second = 4)


                                Row(
                                    verticalAlignment = Alignment.Top,
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                ) {
                                    // The title falls back to an empty string when either the
                                    // model or its title is null, so the text slot never receives
                                    // null.
                                    CustomBoldText(
                                        modifier = Modifier,
                                        text = evsaVioModel?.title ?: "",
                                        fontSize = Dimens.scaledSp(10),
                                        lineColor = Color.White
                                    )

                                    CustomSpacer(first = 3)

                                    // The hour and minute parts are fixed as "00:00:", and
                                    // timeDuration is inserted after them as it stands. For
                                    // example, "45" shows "00:00:45" and null shows "00:00:00". A
                                    // value that already has colons would produce extra fields.
                                    customNormalText(
                                        modifier = Modifier,
                                        text = "00:00:${
                                            evsaVioModel?.timeDuration ?: "00"
                                        }",
                                        fontSize = Dimens.scaledSp(9),
                                        lineColor = Color.White,
                                        maxLines = 1
                                    )
                                }
                            }
                        }


                        // This spacer separates the button, title and duration block from the
                        // slider below it.
                        CustomSpacer(second = 8)


                        // The slider is fully controlled. It shows the progress passed in, and
                        // each drag is only reported through onProgressChange, so the position
                        // only moves if the caller passes back a new progress.
                        DefaultRangeSlider(
                            progress,
                            contentDescription = ContentDescriptions.AUDIO_SLIDER(),
                            onProgressChange = onProgressChange
                        )
                    }
                }
            }


            // The button is aligned to the end edge of the outer column, below the player row. Its
            // click forwards to onSetEvsaVioClicked with no arguments.
            Button(
                onClick = { onSetEvsaVioClicked() },
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = Dimens.scaledDp(20), bottom = Dimens.scaledDp(10))
                    .semantics {
                        // Screen readers announce the action button with this description. Its
                        // visible label is the localized s402 string shown in black on a white
                        // container.
                        contentDescription = ContentDescriptions.BUTTON_FOR_MY_EVSAVIO()
                    },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White
                ),
                content = {
                    CustomText(
                        text = StringsLocalization.current.s402(),
                        fontSize = Dimens.scaledSp(9),
                        lineColor = Color.Black,
                        maxLines = 1
                    )
                }
            )
        }
    }
}
