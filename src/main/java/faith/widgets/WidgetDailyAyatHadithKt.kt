/*
 * Shows a horizontally swipeable row of cards, each with an image, a title, optional Arabic text
 * and translation, and a description, and lets the user share a snapshot of one card.
 * WidgetDailyAyatHadith builds the pager and dots from the widget list and creates one
 * DailyAyatHadithCard per entry. Each card hosts its content inside a ComposeView so there is a
 * real View to capture, and DailyAyatHadithShare draws that content. A share tap sets the card's
 * triggerCapture flag; the next composition hides the share button, and the effect then waits,
 * captures the view through ShareHelper and clears the flag.
 */
package faith.widgets

import app.share.ShareHelper
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.util.AppLogger
import app.util.AppUtils
import app.util.autoMirror
import app.util.getWidgetColorScheme
import app.ui.theme.descriptionTextColor
import app.ui.theme.selectedDotColor
import app.ui.theme.unselectedDotColor
import app.ui.theme.verseTextColor
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dimens.scaledDp
import dimens.scaledSp
import app.coroutines.waitBeforeCapture
import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Owns one card's share state and the View that gets captured; the Context comes from the caller
 * and is used only for sharing.
 */
@Composable
private fun DailyAyatHadithCard(
    context: Context,
    carouselWidget: CarouselWidgetList?,
    onHadithClicked: (CarouselWidgetList?) -> Unit
) {
    // Runs on every recomposition of the card, so one card can log several times.
    AppLogger.log("tag_daily_ayat", "WidgetDailyAyatHadith: $carouselWidget")
    // remember keeps one ShareHelper per card across recompositions.
    val shareHelper = remember { ShareHelper() }
    // Holds the ComposeView made in the AndroidView factory; it stays null until the factory has
    // run, and the capture step below then shares nothing.
    val captureViewRef = remember { Ref<View>() }
    // This one flag keys the effect and is also passed down as isCapturing, so the hidden button
    // and the capture stay in step.
    var triggerCapture by remember { mutableStateOf(false) }

    // Tapping share sets triggerCapture to true, which recomposes the card with isCapturing true
    // so the share button is dropped. waitBeforeCapture gives that frame time to draw before the
    // view is captured.
    LaunchedEffect(triggerCapture) {
        // The effect also runs when the flag drops back to false; this check makes that run do
        // nothing.
        if (triggerCapture) {
            // Suspends so the frame without the share button can be drawn before the view is read.
            waitBeforeCapture()
            // When the view is null, nothing is shared, but the flag is still cleared below.
            captureViewRef.value?.let { capturedView ->
                shareHelper.shareView(
                    context = context,
                    view = capturedView,
                    headerTitle = carouselWidget?.title ?: "",
                    packageName = carouselWidget?.deeplinkParams ?: ""
                )
            }
            // Clearing the flag brings the share button back and lets a later tap change the key
            // again; if it stayed true, setting true again would not restart the effect.
            triggerCapture = false
        }
    }

    // factory runs once and stores the view; update calls setContent again, replacing the content
    // with the current flag, widget and callbacks.
    AndroidView(factory = { ctx ->
        ComposeView(ctx).also {
            captureViewRef.value = it
        }
    }, update = {
        it.setContent {
            // While triggerCapture is true the content is drawn with the share button left out.
            DailyAyatHadithShare(
                isCapturing = triggerCapture,
                carouselWidget = carouselWidget,
                onHadithClicked = onHadithClicked,
                captureAndShare = { triggerCapture = true }
            )
        }
    })
}

/**
 * Draws a single card with no state of its own; a tap on the card body reports the widget through
 * onHadithClicked, and a tap on the share icon calls captureAndShare.
 */
@Composable
private fun DailyAyatHadithShare(
    isCapturing: Boolean,
    carouselWidget: CarouselWidgetList?,
    onHadithClicked: (CarouselWidgetList?) -> Unit,
    captureAndShare: () -> Unit,
) {
    // Colors depend on deeplinkIdentifier, with an empty string used when the widget or the field
    // is null.
    val colorScheme = getWidgetColorScheme(carouselWidget?.deeplinkIdentifier ?: "")
    val painter = customAsyncImagePainter(carouselWidget?.mainImage)
    // The clickable modifier comes after both paddings, so taps in the 12/14/20 scaled padding
    // band do not call onHadithClicked.
    Box(
        modifier = Modifier
            .border(
                1.dp,
                colorScheme.strokeColorOuter,
                RoundedCornerShape(scaledDp(15))
            )
            .background(
                colorScheme.backgroundColor,
                RoundedCornerShape(scaledDp(15))
            )
            .padding(horizontal = scaledDp(12))
            .padding(
                top = scaledDp(14),
                bottom = scaledDp(20)
            )
            .customClickable { onHadithClicked(carouselWidget) },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(scaledDp(45))
                        .border(
                            1.dp,
                            colorScheme.imageStockColor,
                            RoundedCornerShape(scaledDp(10))
                        )
                        .background(
                            colorScheme.imageBgColor,
                            RoundedCornerShape(scaledDp(10))
                        )
                        .padding(scaledDp(5)),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painter, contentDescription = null,
                        modifier = Modifier
                            .size(scaledDp(40)),
                    )
                }

                CustomSpacer(width = 11)
                // weight(1f) lets the single-line title fill the space left over, which keeps the
                // share icon and the end spacer at the row's end; TextDirection.Content takes the
                // direction from the text itself.
                customBoldText(
                    text = carouselWidget?.title?.trim() ?: "",
                    fontSize = scaledSp(12),
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    softWrap = false,
                    textDirection = TextDirection.Content
                )

                // The share button is left out while the card is being captured
                if (!isCapturing)
                    // The clickable is placed before size, background and padding, so the whole
                    // 30-scaled-dp circle responds, not only the 7-scaled-dp inset icon.
                    Image(
                        painter = painterResource(R.drawable.img_share),
                        contentDescription = null,
                        modifier = Modifier
                            .autoMirror()
                            .customClickable { captureAndShare() }
                            .size(scaledDp(30))
                            .background(colorScheme.buttonColor, shape = CircleShape)
                            .padding(scaledDp(7))

                    )
                // This spacer stays in place when the share button is hidden, so the title keeps
                // the same trailing gap.
                CustomSpacer(width = 5)
            }

            CustomSpacer(height = 15)
            Column(
                modifier = Modifier
                    .padding(horizontal = scaledDp(2))
                    .border(
                        1.dp,
                        colorScheme.strokeColorInner,
                        RoundedCornerShape(scaledDp(15))
                    )
                    .background(
                        colorScheme.innerContainerColor,
                        RoundedCornerShape(scaledDp(15))
                    )
                    .padding(scaledDp(8)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Arabic text, its spacer and its divider appear only when nullIfEmpty gives a
                // non-null value.
                AppUtils.nullIfEmpty(carouselWidget?.arabicText)?.let {
                    Text(
                        it,
                        modifier = Modifier.padding(horizontal = scaledDp(5)),
                        color = verseTextColor(),
                        fontSize = scaledSp(22),
                        fontFamily = FontFamily(Font(R.font.naskh_nastaleeq_indo_pak_qwbw)),
                        textAlign = TextAlign.Center,
                        style = TextStyle(textDirection = TextDirection.Rtl)
                    )
                    CustomSpacer(height = 5)
                    // The divider uses the outer card color, so it reads as a cut through the
                    // inner container.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = colorScheme.backgroundColor
                    )
                }
                // The spacer sits inside let, so the 10-unit gap appears only when a translation
                // is shown.
                AppUtils.nullIfEmpty(carouselWidget?.urTranslation)?.let {
                    CustomSpacer(height = 10)
                    normalText(
                        text = carouselWidget?.urTranslation ?: "",
                        fontSize = scaledSp(11),
                        modifier = Modifier.padding(horizontal = scaledDp(5)),
                        color = Color.Black,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            CustomSpacer(height = 10)
            // The description is held to one line and is blank when the widget or the field is
            // null.
            normalText(
                text = carouselWidget?.description ?: "",
                fontSize = scaledSp(9),
                maxLines = 1,
                color = descriptionTextColor()
            )
            CustomSpacer(height = 15)
        }
    }
}

/**
 * Renders nothing when the response, its list, or the list's entries are missing or empty.
 */
@Composable
fun WidgetDailyAyatHadith(
    widgetListVal: WidgetMainResponseList?,
    onIslamicContentClick: (CarouselWidgetList?) -> Unit
) {
    // Read once here and handed to every card for sharing.
    val context = LocalContext.current
    widgetListVal?.carouselWidgetList?.let { widgets ->
        if (widgets.isNotEmpty()) {
            // The page count comes from a lambda, so it follows the current list size when the
            // pager reads it.
            val pagerState = rememberPagerState(pageCount = { widgets.size })
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal = scaledDp(8)),
                    pageSpacing = scaledDp(10),
                ) { index ->
                    DailyAyatHadithCard(context, widgets.getOrNull(index), onIslamicContentClick)
                }
                CustomSpacer(height = 3)
                // There is one dot per page; midDotIndex is capped at 5, so 8 widgets give 5 and 3
                // widgets give 3.
                eCommerceDotsIndicator(
                    totalDots = widgets.size,
                    selectedIndex = pagerState.currentPage,
                    modifier = Modifier.padding(vertical = scaledDp(10)),
                    midDotIndex = minOf(widgets.size, 5),
                    selectedColor = selectedDotColor(),
                    unSelectedColor = unselectedDotColor()
                )
            }
        }
    }
}
