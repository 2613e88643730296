/*
 * Shows a bottom-sheet feedback dialog that collects an experience choice from three icons, a star
 * rating and free complaint text. FeedBackPopupUi holds the collected values as state and passes
 * setter lambdas down to ThumbUi and RattingStarUi. Those children keep their own highlight state
 * and report a choice upward, while ThreeStartUi draws one star and forwards its tap. The submit
 * button hands all three values to onSubmitClick and does not close the dialog; hiding happens
 * only when the caller turns isDialogEnabled off.
 */
package com.galbenia.jazzworld.presentation.dialog.feed_back

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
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
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.util.AppLogger
import app.ui.theme.ThemeColors
import dimens.Dimens
import session.UserSessionHelper
import kotlinx.coroutines.launch

/**
 * Renders nothing while isDialogEnabled is false, so the caller owns visibility. A dismiss request
 * reports false through isOpenDialog. Submitting calls onSubmitClick with experience, rating and
 * complaint text in that order. The default onSubmitClick ignores its arguments.
 */
@Composable
fun FeedBackPopupUi(
    isDialogEnabled: Boolean,
    isOpenDialog: (Boolean) -> Unit,
    onSubmitClick: (String, Int, String) -> Unit = {experation,rating, compleainText -> }
) {
    // These three states are remembered outside the isDialogEnabled check. The complaint text
    // keeps its value while hidden; rating and experience are keyed on isDialogEnabled so they
    // start empty again on reopen, matching the reset highlights in the child rows.
    var complainText by remember { mutableStateOf("") }
    var rating by remember(isDialogEnabled) { mutableStateOf(0) }
    var experation by remember(isDialogEnabled) { mutableStateOf("") }
    // The context serves both the string lookups below and the session helper called on dismiss.
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when FeedBackPopupUi leaves the
    // composition.
    val scope = rememberCoroutineScope()
    if (isDialogEnabled) {
        // Every dismissal first clears the welcome-back dialog flag through UserSessionHelper and
        // only then asks the caller to hide. Turning off usePlatformDefaultWidth lets the sheet
        // span the full window width instead of the platform dialog width.
        Dialog(
            onDismissRequest = {
                UserSessionHelper.clearWelcomeBackDialogFlag(context)
                isOpenDialog(false)
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The transparent full-size box gives the inner box a whole window to pin itself to
            // the bottom of.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)){
                // Stacks the sheet and the header icon. The Image is declared after the Column, so
                // it is drawn on top of the sheet.
                Box (modifier = Modifier
                    .background(color = Color.Transparent)
                    .align(Alignment.BottomCenter)){
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = ThemeColors.sheetBackgroundColor(),
                        shape = RoundedCornerShape(
                            topStart = Dimens.dp(30), topEnd = Dimens.dp(30),
                            bottomStart = 0.dp, bottomEnd = 0.dp
                        )
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top) {
                    // The icon is 130 tall and shifted up by 70, so its lower 60 overlaps the top
                    // of the sheet. This top spacer is what keeps the title clear of that overlap.
                    CustomSpacer(height = 70)
                    CustomBoldText(
                        text = context.getString(R.string.feed_back),
                        fontSize = Dimens.sp(20),
                        semanticTag = "feedbacktextfeedbacktitle"
                    )
                    CustomSpacer(height = 10)
                    customNormalText(
                        textStr = context.getString(R.string.feedback_question),
                        fontSize = Dimens.sp(12), textColor = ThemeColors.secondaryTextColor(),
                        textDirection = TextDirection.Content,
                        semanticTag = "feedbacktextwhatdo youthink"
                    )
                    CustomSpacer(height = 10)
                    // ThumbUi only reports once an icon is picked. Until then experation stays
                    // empty and submit stays disabled.
                    ThumbUi { modifiedValue ->
                        experation = modifiedValue
                    }
                    CustomSpacer(height = 10)
                    customNormalText(
                        textStr = context.getString(R.string.recommend_in_feedback),
                        fontSize = Dimens.sp(12), textColor = ThemeColors.secondaryTextColor(),
                        textDirection = TextDirection.Content,
                        semanticTag = "feedbacktextrecommendmyworldtosubtitle"
                    )
                    CustomSpacer(height = 10)
                    // With RattingStarUi's defaults the reported value is 1, 2 or 3. A rating of 0
                    // means no star has been picked.
                    RattingStarUi { modifiedRattingValueNew ->
                        rating = modifiedRattingValueNew
                    }
                    CustomSpacer(height = 10)
                    customNormalText(
                        textStr = context.getString(R.string.share_text),
                        fontSize = Dimens.sp(12), textColor = ThemeColors.secondaryTextColor(),
                        semanticTag = "feedbacktextliketosharewithussubtitle"
                    )
                    CustomSpacer(height = 10)
                    customNormalText(
                        textStr = context.getString(R.string.submit_complain_place_holder),
                        textColor = ThemeColors.hintTextColor(),
                        semanticTag = "feedbacktextpleasewritedetails"
                    )
                    CustomSpacer(height = 2)
                    // The field has a fixed 50dp height, with centred text that is always laid out
                    // left to right whatever the content language.
                    OutlinedTextField(
                        value = complainText,
                        onValueChange = {
                            complainText = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.dp(50))
                            .padding(horizontal = Dimens.dp(20))
                            .semantics { contentDescription = "feedbackinputdetails" },
                        textStyle = TextStyle(
                            fontSize = Dimens.sp(14),
                            textAlign = TextAlign.Center,
                            textDirection = TextDirection.Ltr
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        shape = RoundedCornerShape(Dimens.dp(10)),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = ThemeColors.outlineBorderColor(),
                            unfocusedBorderColor = ThemeColors.outlineBorderColor()
                        )
                    )
                    CustomSpacer(height = 10)
                    // The button is enabled only when all three inputs are set. For example,
                    // thumbs up with 2 stars and an empty field stays disabled until one character
                    // is typed. Text made only of spaces passes, because isNotEmpty does not trim.
                    RoundedGradiantButtonCustom(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Dimens.dp(20)),
                        text = stringResource(id = R.string.submit_capital),
                        isEnabled = experation.isNotEmpty() && rating != 0 && complainText.isNotEmpty(),
                        onClick = {
                            scope.launch {
                                // The callback runs inside a coroutine on the remembered scope
                                // rather than directly in the click handler.
                                onSubmitClick(experation, rating, complainText)
                            }
                        },
                        semanticTag = "feedbackbuttonsubmit"
                    )
                    CustomSpacer(height = 12)
                }
                // The icon is aligned to the top of the inner box, which is the top of the sheet.
                // The negative offset lifts it half out above the sheet's rounded edge.
                Image(
                    painter = painterResource(id = R.drawable.feedback_top_ic),
                    contentDescription = "feedbackiconfeedback",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .size(Dimens.dp(130))
                        .offset(y = Dimens.dp(-70))
                        .semantics { contentDescription = "feedbackiconfeedback" },
                    contentScale = ContentScale.FillBounds
                )
            }}
        }
    }
}

/**
 * Draws displayedStars stars and reports the tapped star's value. With the defaults each step is
 * 3F / 3 = 1.0. Tapping star 2 sets currentRating to 2 * 1 = 2. Stars 1 and 2 then light up (2 >=
 * 1.0 and 2 >= 2.0), star 3 stays outlined (2 < 3.0), and 2 is passed to currentRattingValue.
 */
@Composable fun RattingStarUi(maxRating: Float = 3F, displayedStars: Int = 3, starSize: Dp = 50.dp, currentRattingValue: (Int) -> Unit = {}) {
    // This is the row's own highlight state, and 0 lights no star. The parent's rating is only
    // updated through the callback.
    var currentRating by remember { mutableStateOf(0) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        (1..displayedStars).forEach { i ->
            AppLogger.d("TAG_SEMANTICS", "RattingStarUi: $i")
            // every star stands for maxRating / displayedStars rating points
            ThreeStartUi(isSelected = currentRating >= i * (maxRating / displayedStars), starSize, onClick = {
                currentRating = i * (maxRating / displayedStars).toInt()
                currentRattingValue(currentRating)
            },
                semanticTag = "feedbackiconstar$i")
        }
        CustomSpacer(height = 29)
    }
}

/**
 * Draws one star as a filled or outlined drawable. The semanticTag is used both as the image
 * description and as the semantics contentDescription.
 */
@Composable
fun ThreeStartUi(isSelected: Boolean, starSize: Dp = 30.dp, onClick: () -> Unit = {}, semanticTag: String = ""){
    // customClickable is applied before the padding, so the padded area is inside the region it
    // wraps.
    Column(
        modifier = Modifier
            .customClickable { onClick() }
            .padding(Dimens.dp(10))
    ){
        // isSelected is computed entirely by the caller; the star keeps no state of its own.
        if(isSelected){
            Image(painter = painterResource(id = R.drawable.selected_rating_start_ic), contentDescription = semanticTag,
                modifier = Modifier
                    .size(starSize)
                    .semantics {
                        contentDescription = semanticTag
                    },
                contentScale = ContentScale.FillBounds)
        }else{
            Image(painter = painterResource(id = R.drawable.ratingstar_ic), contentDescription = semanticTag,
                modifier = Modifier
                    .size(starSize)
                    .semantics {
                        contentDescription = semanticTag
                    },
                contentScale = ContentScale.FillBounds)
        }
    }
}

/**
 * Shows thumbs-down, thumbs-up and heart icons as a single-choice group and reports the chosen
 * experience string through expirationSelected.
 */
@Composable fun ThumbUi(imageSize: Dp = 50.dp, expirationSelected: (String) -> Unit = {}) {
    // Each click handler sets exactly one flag to true and the other two to false. So at most one
    // icon is highlighted, and none is at first.
    var isThumbDownSelected by remember { mutableStateOf(false) }
    var isThumbUpSelected by remember { mutableStateOf(false) }
    var isHeartSelected by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // A tap only flips the flags. The report to the parent happens later, during the
        // recomposition that follows.
        Column (modifier = Modifier.customClickable {
            isThumbDownSelected = true
            isThumbUpSelected = false
            isHeartSelected = false
        }) {
            // The selected branch draws the highlighted drawable and then calls
            // expirationSelected, so the callback fires from composition and not from the click.
            if (isThumbDownSelected) {
                Image(painter = painterResource(id = R.drawable.thumbdown_selected_ic), contentDescription = "feedbackiconthumbsdown",
                    modifier = Modifier
                        .padding(horizontal = Dimens.dp(13))
                        .size(imageSize)
                        .semantics { contentDescription = "feedbackiconthumbsdown" },
                    contentScale = ContentScale.FillBounds)
                // The callback repeats on every recomposition while this icon is selected. Writing
                // an equal string into the parent's mutableStateOf does not trigger a new
                // recomposition under the default structural-equality policy, so the repeats do
                // not loop.
                expirationSelected(UserTypes.Experience.thumbsDown)
            } else {
                Image(painter = painterResource(id = R.drawable.thumdown_up), contentDescription = "feedbackiconthumbsdown",
                    modifier = Modifier
                        .padding(horizontal = Dimens.dp(13))
                        .size(imageSize)
                        .semantics { contentDescription = "feedbackiconthumbsdown" },
                    contentScale = ContentScale.FillBounds)
            }
        }
        // Same pattern as the first column: the tap clears the other two flags, and the report
        // comes from the next composition.
        Column (modifier = Modifier.customClickable {
            isThumbUpSelected = true
            isThumbDownSelected = false
            isHeartSelected = false
        }) {
            if (isThumbUpSelected) {
                Image(painter = painterResource(id = R.drawable.thumbup_selected_ic), contentDescription = "feedbackiconthumbsup",
                    modifier = Modifier
                        .padding(horizontal = Dimens.dp(13))
                        .size(imageSize)
                        .semantics { contentDescription = "feedbackiconthumbsup" },
                    contentScale = ContentScale.FillBounds)
                // Fires on each composition while thumbs up is the selected icon.
                expirationSelected(UserTypes.Experience.thumbsUp)
            } else {
                Image(painter = painterResource(id = R.drawable.thumup_ic), contentDescription = "feedbackiconthumbsup",
                    modifier = Modifier
                        .padding(horizontal = Dimens.dp(13))
                        .size(imageSize)
                        .semantics { contentDescription = "feedbackiconthumbsup" },
                    contentScale = ContentScale.FillBounds)
            }
        }
        // The heart click follows the same exclusive pattern and clears both thumb flags.
        Column (modifier = Modifier.customClickable {
            isHeartSelected = true
            isThumbUpSelected = false
            isThumbDownSelected = false
        }) {
            if (isHeartSelected) {
                Image(painter = painterResource(id = R.drawable.selected_heart_ic), contentDescription = "feedbackiconheart",
                    modifier = Modifier
                        .padding(horizontal = Dimens.dp(13))
                        .size(imageSize)
                        .semantics { contentDescription = "feedbackiconheart" },
                    contentScale = ContentScale.FillBounds)
                // Fires on each composition while the heart is the selected icon.
                expirationSelected(UserTypes.Experience.heart)
            } else {
                Image(painter = painterResource(id = R.drawable.heart_ic), contentDescription = "feedbackiconheart",
                    modifier = Modifier
                        .padding(horizontal = Dimens.dp(13))
                        .size(imageSize)
                        .semantics { contentDescription = "feedbackiconheart" },
                    contentScale = ContentScale.FillBounds)
            }
        }
        CustomSpacer(height = 29)
    }
}
