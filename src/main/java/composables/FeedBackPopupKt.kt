/*
 * Shows a full-width bottom-sheet dialog that collects feedback as a thumb or heart choice, a star
 * rating and free text, and passes the three values to onSubmit. FeedBackPopupUi owns the three
 * MutableStates and hands them to FeedBackDialogContent, which routes the ThumbUi callback into
 * message, the RattingStarUi callback into rating and the text field into details. ThumbUi and
 * RattingStarUi keep their own remembered selection apart from the parent's states and report
 * changes only through their callbacks. The submit button is enabled only when all three values
 * are set; it runs onSubmit in a coroutine and clears all three states once that job completes.
 * Hiding the dialog clears message and rating but keeps details.
 */
package composables

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galbenia.jazzworld.R

import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.util.AppConstants
import app.util.AppLogger
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import dimens.DimensionResources

import dialogs.CustomProgressDialogue

import app.validation.ValidationPatterns
import nb.M_2

/**
 * Composable for feedback popup dialog UI
 */
@Composable
fun FeedBackPopupUi(
    showDialog: Boolean,
    isOpenDialog: (Boolean) -> Unit,
    onSubmit: (String, Int, String) -> Unit = { _, _, _ -> }
) {
    // State lives here, in the outer composable, so it survives the dialog being hidden and shown
    // again for as long as FeedBackPopupUi stays in composition. Entered text is therefore kept
    // between openings until a submit resets it. The thumb and star choices are cleared when the
    // dialog closes, because their icons forget their selection at that point.
    val details = remember { mutableStateOf("") }
    // Zero means no star chosen yet, and the submit check treats 0 as unset.
    val rating = remember { mutableStateOf(0) }
    // Holds the AppConstants.Ratings string chosen in ThumbUi; an empty string means nothing is
    // chosen.
    val message = remember { mutableStateOf("") }
    val context = LocalContext.current
    // The scope belongs to FeedBackPopupUi, not to the Dialog, so a submit job launched from the
    // content keeps running after the dialog is hidden, as long as this composable stays in
    // composition.
    val scope = rememberCoroutineScope()

    // With showDialog false none of the dialog is composed, so its content is disposed and the
    // DisposableEffect below runs its onDispose.
    if (showDialog) {
        // On a back press or outside tap, CustomProgressDialogue.dismiss is called with the
        // context before isOpenDialog(false); usePlatformDefaultWidth false lets the content span
        // the window width instead of the platform dialog width.
        Dialog(
            onDismissRequest = {
                CustomProgressDialogue.dismiss(context)
                isOpenDialog(false)
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Keyed on Unit, so the effect is set up once for each showing, and onDispose runs
            // only when the dialog content leaves composition.
            DisposableEffect(Unit) {
                onDispose {
                    message.value = ""
                    rating.value = 0
                }
            }
            // The MutableState objects are passed rather than their values, so the content can
            // both read and write the parent's state.
            FeedBackDialogContent(
                context = context,
                scope = scope,
                onSubmit = onSubmit,
                message = message,
                rating = rating,
                details = details
            )
        }
    }
}

@Composable
private fun FeedBackDialogContent(
    context: Context,
    scope: CoroutineScope,
    onSubmit: (String, Int, String) -> Unit,
    message: MutableState<String>,
    rating: MutableState<Int>,
    details: MutableState<String>
) {
    // The transparent full-size box covers the whole dialog window, so the inner box can be pinned
    // to its bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner box sizes itself to the column, and the header image is laid over the column
        // instead of being placed inside it.
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .align(Alignment.BottomCenter)
        ) {
            // Main content column with rounded corners
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ColorPalette.surface(),
                        RoundedCornerShape(
                            DimensionResources.dp(30),
                            DimensionResources.dp(30),
                            0.dp,
                            0.dp
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image drawn after the column is 130 dp square at the top center, shifted up
                // by 70 dp, so 70 dp of it sits above the sheet and 60 dp overlaps it; this spacer
                // of 70 keeps the title clear of that overlap.
                CustomSpacer(height = 70)

                // Title
                customBoldText(
                    text = context.getString(R.string.feed_back),
                    fontSize = DimensionResources.sp(20),
                    description = "feedbacktextfeedbacktitle"
                )

                CustomSpacer(height = 10)

                // Question text
                normalText(
                    text = context.getString(R.string.feedback_question),
                    fontSize = DimensionResources.sp(12),
                    textColor = ColorPalette.subtitle(),
                    textDirection = TextDirection.Content,
                    description = "feedbacktextwhatdo youthink"
                )

                CustomSpacer(height = 10)

                // Thumb UI for ratings
                ThumbUi { message.value = it }

                CustomSpacer(height = 10)

                // Recommend text
                normalText(
                    text = context.getString(R.string.recommend_in_feedback),
                    fontSize = DimensionResources.sp(12),
                    textColor = ColorPalette.subtitle(),
                    textDirection = TextDirection.Content,
                    description = "feedbacktextrecommendmyworldtosubtitle"
                )

                CustomSpacer(height = 10)

                // Rating stars
                RattingStarUi { rating.value = it }

                CustomSpacer(height = 10)

                // Share text
                normalText(
                    text = context.getString(R.string.share_text),
                    fontSize = DimensionResources.sp(12),
                    textColor = ColorPalette.subtitle(),
                    description = "feedbacktextliketosharewithussubtitle"
                )

                CustomSpacer(height = 10)

                // Details label
                normalText(
                    text = context.getString(R.string.submit_complain_place_holder),
                    textColor = ColorPalette.placeholder(),
                    description = "feedbacktextpleasewritedetails"
                )

                CustomSpacer(height = 2)

                // Text field
                OutlinedTextField(
                    value = details.value,
                    onValueChange = {
                        if (ValidationPatterns.allowedTextRegex().matches(it)) {
                            // Only a full value that matches allowedTextRegex is stored. A
                            // rejected edit is dropped, and because the field's value comes from
                            // details, it keeps showing the previous text.
                            details.value = it
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(DimensionResources.dp(50))
                        .padding(
                            vertical = 0.dp,
                            horizontal = DimensionResources.dp(20)
                        )
                        .semantics {
                            // Set through semantics, so the field shows up in the semantics tree
                            // under this description string.
                            contentDescription = "feedbacktextfeildmessage"
                        },
                    textStyle = TextStyle(
                        fontSize = DimensionResources.sp(14),
                        textAlign = TextAlign.Center,
                        textDirection = TextDirection.Ltr
                    ),
                    shape = RoundedCornerShape(DimensionResources.dp(10)),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = ColorPalette.textFieldBorder(),
                        unfocusedBorderColor = ColorPalette.textFieldBorder(),
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    )
                )

                // The submit button below gets state true only when a thumb choice, a non-zero
                // rating and non-empty details are all present; for example, rating 0 keeps it
                // false whatever text has been typed.
                CustomSpacer(height = 10)

                // Submit button
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            vertical = 0.dp,
                            horizontal = DimensionResources.dp(20)
                        ),
                    label = stringResource(R.string.submit_capital),
                    state = message.value.isNotEmpty() &&
                            rating.value != 0 &&
                            details.value.isNotEmpty(),
                    onClick = {
                        scope.launch {
                            // Logs each of the three values at debug level before handing them to
                            // onSubmit.
                            AppLogger.logDebug("TAG_CONTENT", "FeedbackDialogContent: ${details.value}")
                            AppLogger.logDebug("TAG_CONTENT", "FeedbackDialogContent: ${message.value}")
                            AppLogger.logDebug("TAG_CONTENT", "FeedbackDialogContent: ${rating.value}")
                            // onSubmit is a plain lambda that does not suspend, so the launched
                            // job finishes as soon as it returns.
                            onSubmit(
                                message.value,
                                rating.value,
                                details.value
                            )
                        }.invokeOnCompletion {
                            // invokeOnCompletion runs when the job ends for any reason, including
                            // an exception from onSubmit or cancellation of the scope, so all
                            // three states are cleared in each of these cases.
                            message.value = ""
                            rating.value = 0
                            details.value = ""
                        }
                    },
                    description = "feedbackbuttonsubmit"
                )

                CustomSpacer(height = 12)
            }

            // Top image - positioned above the white background
            Image(
                painter = painterResource(R.drawable.feedback_top_ic),
                contentDescription = "feedbackiconfeedback",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(DimensionResources.dp(130))
                    .offset(y = DimensionResources.dp(-70))
                    .semantics { contentDescription = "feedbackiconfeedback" },
                contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
            )
        }
    }
}

/**
 * Draws starCount tappable stars and reports the chosen rating through onRatingSelected. The
 * component's own rating state decides which stars are filled, whatever value the caller stores.
 * Star i is filled when rating >= i * (maxRating / starCount); with the defaults 3f and 3 the step
 * is 1f, so tapping star 2 sets rating 2 and fills stars 1 and 2 but not star 3.
 */
@Composable
fun RattingStarUi(
    maxRating: Float = 3f,
    starCount: Int = 3,
    starSize: Dp = 50.dp,
    onRatingSelected: (Int) -> Unit = {}
) {
    // Remembered here, so the filled stars go back to none whenever this composable leaves
    // composition, for example when the dialog closes.
    var rating by remember { mutableStateOf(0) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 1..starCount) {
            // Runs on every composition of the row, not only on taps, so each recomposition logs
            // every star index.
            AppLogger.logDebug("TAG_SEMANTICS", "RattingStarUi: $i")
            // On a tap, maxRating / starCount is converted with toInt before it is multiplied by
            // i; with the defaults that gives 1, so the stored rating equals the star's index.
            ThreeStartUi(
                isSelected = rating >= i * (maxRating / starCount),
                size = starSize,
                onClick = {
                    rating = i * (maxRating / starCount).toInt()
                    onRatingSelected(rating)
                },
                description = "feedbackiconstar$i"
            )
        }

        CustomSpacer(height = 29)
    }
}

/**
 * Draws one star as either the selected or the unselected drawable and calls onClick when tapped.
 * It holds no state, so the caller alone decides whether it is selected. The same description is
 * set both as the image's contentDescription and through semantics.
 */
@Composable
fun ThreeStartUi(isSelected: Boolean, size: Dp = 30.dp, onClick: () -> Unit = {}, description: String = "") {
    // padding comes after customClickable in the modifier chain, so the 10 dp of padding lies
    // inside the area that the customClickable modifier wraps.
    Column(
        modifier = Modifier
            .customClickable { onClick() }
            .padding(DimensionResources.dp(10)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isSelected) {
            Image(
                painter = painterResource(R.drawable.selected_rating_start_ic),
                contentDescription = description,
                modifier = Modifier
                    .size(size)
                    .semantics { contentDescription = description },
                contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ratingstar_ic),
                contentDescription = description,
                modifier = Modifier
                    .size(size)
                    .semantics { contentDescription = description },
                contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
            )
        }
    }
}

/**
 * Shows thumbs-down, thumbs-up and heart icons as a single-choice group. Tapping one marks it
 * selected, clears the other two and sends its AppConstants.Ratings value through onChange, so at
 * most one flag is true after any tap. The selection lives in remembered flags here, so it resets
 * when ThumbUi leaves composition.
 */
@Composable
fun ThumbUi(size: Dp = 50.dp, onChange: (String) -> Unit = {}) {
    val enableThumbsDown = remember { mutableStateOf(false) }
    val enableThumbsUp = remember { mutableStateOf(false) }
    val enableHeart = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Thumbs Down
        Column(
            modifier = Modifier.customClickable {
                // The flag is set and the value sent before the other two flags are cleared. All
                // of this happens in one click handler, so the next composition sees only
                // thumbs-down selected.
                enableThumbsDown.value = true
                onChange(AppConstants.Ratings.getBad())
                enableThumbsUp.value = false
                enableHeart.value = false
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (enableThumbsDown.value) {
                Image(
                    painter = painterResource(R.drawable.thumbdown_selected_ic),
                    contentDescription = "feedbackiconthumbsdown",
                    modifier = Modifier
                        .padding(horizontal = DimensionResources.dp(13), vertical = 0.dp)
                        .size(size)
                        .semantics { contentDescription = "feedbackiconthumbsdown" },
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
                // Sends the Bad value again each time this branch composes while thumbs-down is
                // selected, on top of the call made on the tap.
                onChange(AppConstants.Ratings.getBad())
            } else {
                Image(
                    painter = painterResource(R.drawable.thumdown_up),
                    contentDescription = "feedbackiconthumbsdown",
                    modifier = Modifier
                        .padding(horizontal = DimensionResources.dp(13), vertical = 0.dp)
                        .size(size)
                        .semantics { contentDescription = "feedbackiconthumbsdown" },
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
            }
        }

        // Thumbs Up
        Column(
            modifier = Modifier.customClickable {
                // Same order as thumbs-down: select this icon, send the Good value, then clear the
                // other two.
                enableThumbsUp.value = true
                onChange(AppConstants.Ratings.getGood())
                enableThumbsDown.value = false
                enableHeart.value = false
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (enableThumbsUp.value) {
                Image(
                    painter = painterResource(R.drawable.thumbup_selected_ic),
                    contentDescription = "feedbackiconthumbsup",
                    modifier = Modifier
                        .padding(horizontal = DimensionResources.dp(13), vertical = 0.dp)
                        .size(size)
                        .semantics { contentDescription = "feedbackiconthumbsup" },
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
                // As with thumbs-down, the Good value is sent again on each composition while
                // thumbs-up is selected.
                onChange(AppConstants.Ratings.getGood())
            } else {
                Image(
                    painter = painterResource(R.drawable.thumup_ic),
                    contentDescription = "feedbackiconthumbsup",
                    modifier = Modifier
                        .padding(horizontal = DimensionResources.dp(13), vertical = 0.dp)
                        .size(size)
                        .semantics { contentDescription = "feedbackiconthumbsup" },
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
            }
        }

        // Heart
        Column(
            modifier = Modifier.customClickable {
                // Same order as the other icons: select the heart, send the Best value, then clear
                // the thumbs.
                enableHeart.value = true
                onChange(AppConstants.Ratings.getBest())
                enableThumbsUp.value = false
                enableThumbsDown.value = false
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (enableHeart.value) {
                Image(
                    painter = painterResource(R.drawable.selected_heart_ic),
                    contentDescription = "feedbackiconheart",
                    modifier = Modifier
                        .padding(horizontal = DimensionResources.dp(13), vertical = 0.dp)
                        .size(size)
                        .semantics { contentDescription = "feedbackiconheart" },
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
                // The Best value is sent again on each composition while the heart is selected.
                onChange(AppConstants.Ratings.getBest())
            } else {
                Image(
                    painter = painterResource(R.drawable.heart_ic),
                    contentDescription = "feedbackiconheart",
                    modifier = Modifier
                        .padding(horizontal = DimensionResources.dp(13), vertical = 0.dp)
                        .size(size)
                        .semantics { contentDescription = "feedbackiconheart" },
                    contentScale = androidx.compose.ui.layout.ContentScale.FillBounds
                )
            }
        }

        CustomSpacer(height = 29)
    }
}

// Hands the current message, rating and details over to the submit callback
internal suspend fun M_2.feedBackSubmit(
    onSubmitFeedback: (String, Int, String) -> Unit,
    messageText: MutableState<String>,
    ratingValue: MutableState<Int>,
    detailText: MutableState<String>,
) {
    // Reads each state's value once, at the moment of the call, and passes them in the order
    // message, rating, details that FeedBackPopupUi's onSubmit also uses.
    onSubmitFeedback(messageText.value, ratingValue.value, detailText.value)
}
