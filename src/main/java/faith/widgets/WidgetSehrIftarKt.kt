/*
 * Renders a horizontally paged carousel of Sehr/Iftar cards, each showing an icon, a title, Arabic
 * text and translations, with a dots indicator under the pager. WidgetSehrIftar builds one
 * SehrIftarCard per carousel entry. Each card hosts its SehrIftarShare content inside a
 * ComposeView so that the view itself can be handed to ShareHelper. Pressing share sets a
 * hideShare flag, which redraws the card without its share button. An effect keyed on that flag
 * then waits, shares the captured view and clears the flag.
 */
package faith.widgets

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

import dimens.dp
import dimens.sp

import app.coroutines.waitBeforeCapture

import app.share.ShareHelper

import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.minInt
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.autoMirror
import app.util.getWidgetColorScheme
import app.widgets.customBoldText
import app.widgets.goiSpacer
import app.widgets.normalText

@Composable
private fun SehrIftarShare(
    hideShare: Boolean,
    list: CarouselWidgetList?,
    onCarouselClicked:(CarouselWidgetList?) -> Unit,
    onShareClick: () -> Unit
){
    // A null entry or identifier is passed on as an empty identifier rather than null, so the
    // colour scheme lookup always receives a String.
    val colorScheme = getWidgetColorScheme(list?.deeplinkIdentifier  ?: "" )
    val imageBitMap = customAsyncImagePainter(list?.mainImage)

    Box(
        modifier = Modifier
            .border(
                1.dp,
                colorScheme.strokeColorOuter,
                RoundedCornerShape(dp(15))
            )
            .background(
                colorScheme.backgroundColor,
                RoundedCornerShape(dp(15))
            )
            .padding(horizontal = dp(12))
            .padding(top = dp(14), bottom = dp(20))
            .customClickable {
                // The whole card is clickable and passes its own entry back, which may be null
                // when the pager page has no entry.
                onCarouselClicked(list)
            },
        contentAlignment = Alignment.TopCenter
    ) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    )
    {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Box(
                modifier = Modifier
                    .size(dp(45))
                    .border(
                        1.dp,
                        colorScheme.imageStockColor,
                        RoundedCornerShape(dp(10))
                    )
                    .background(
                        colorScheme.imageBgColor,
                        RoundedCornerShape(dp(10))
                    )
                    .padding(dp(5)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = imageBitMap,
                    contentDescription = null,
                    modifier = Modifier.size(dp(40))
                )
            }

            goiSpacer(width = 11)

            // The title is trimmed and kept to one line; weight(1f) gives it the remaining row
            // width so the share button stays pinned at the row's end.
            customBoldText(
                title = (list?.title ?: "").trim(),
                fontSize = sp(12),
                fontWeight = FontWeight.Bold,
                hAlign = TextAlign.Start,
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
                softWrap = false,
                textDirection = TextDirection.Content,
                modifier = Modifier.weight(1f),
            )

            // The button is left out of composition rather than hidden, so a capture taken while
            // hideShare is true contains no share icon.
            if (!hideShare) {
                Image(
                    modifier = Modifier
                        .autoMirror()
                        .customClickable {
                            onShareClick()
                        }
                        .size(dp(30))
                        .background(color = colorScheme.buttonColor, shape = CircleShape)
                        .padding(dp(7)),
                    painter = painterResource(R.drawable.img_share),
                    contentDescription = null
                )
            }

            // This spacer is drawn whether or not the share button is shown.
            goiSpacer(width = 5)

        }

        goiSpacer(height = 15)

        Column(  modifier = Modifier
            .padding(horizontal = dp(2))
            .border(
                1.dp,
                colorScheme.strokeColorInner,
                RoundedCornerShape(dp(15))
            )
            .background(
                colorScheme.innerContainerColor,
                RoundedCornerShape(dp(15))
            )
            .padding(dp(8)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top) {

            // The Arabic block, its spacer and its divider appear only when nullIfEmpty yields a
            // value; the text is forced right-to-left whatever the surrounding layout direction.
            AppUtils.nullIfEmpty(list?.arabicText,)?.let { text ->
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = dp(5)),
                    color = ColorPalette.textColor(),
                    fontSize = sp(22),
                    fontFamily = FontFamily(Font(R.font.naskh_nastaleeq_indo_pak_qwbw)),
                    textAlign = TextAlign.Center,
                    style = TextStyle(textDirection = TextDirection.Rtl)
                )

                goiSpacer(height = 5)

                HorizontalDivider(
                    thickness = 1.dp, color = colorScheme.dividerColor)
            }

            // The 12 spacer is drawn only together with the Urdu translation; the English line
            // that follows gets no spacer of its own.
            AppUtils.nullIfEmpty(list?.urTranslation,)?.let { text ->
                goiSpacer(height = 12)
                normalText(
                    modifier = Modifier
                        .padding(horizontal = dp(5)),
                    title = text,
                    fontSize = sp(11),
                    color = Color.Black,
                    fontWeight = FontWeight.Normal,
                    softWrap = false
                )
            }

            AppUtils.nullIfEmpty(list?.enTranslation,)?.let { text ->
                normalText(
                    modifier = Modifier
                        .padding(horizontal = dp(5)),
                    title = text,
                    fontSize = sp(11),
                    color = Color.Black,
                    fontWeight = FontWeight.Normal,
                    softWrap = false
            )
            }

        }

        // This bottom spacer adds to the outer Box's bottom padding of 20.
        goiSpacer(height = 15)
    }
    }
}


@Composable
private fun SehrIftarCard(
    context: Context,
    list: CarouselWidgetList?,
    onCarouselClicked:(CarouselWidgetList?) -> Unit,
    onShareClick: () -> Unit
) {
   // remember keeps one ShareHelper, the view reference and the flag per card across
   // recompositions.
   val shareHelper = remember{ShareHelper()}
    val composeViewRef = remember { Ref<ComposeView>() }
    var hideShare by remember { mutableStateOf(false) }
    // Keyed on hideShare, so the effect restarts on each change: true runs the capture, and the
    // reset to false restarts it only to return early at the guard.
    LaunchedEffect(hideShare) {
        if (!hideShare) return@LaunchedEffect
        // Wait so the view is redrawn without the share button before it is captured
        waitBeforeCapture()
        val imageView = composeViewRef.value
        // The view is null only if the AndroidView factory has not run yet; in that case nothing
        // is shared, but the flag is still reset.
        if (imageView != null) {
            // The title and deeplinkParams are passed with empty-string fallbacks, so nulls never
            // reach shareView.
            shareHelper.shareView(
                context = context,
                imageView,
                list?.title ?: "",
                list?.deeplinkParams ?: "",
            )
        }
        // Clearing the flag brings the share button back after the share call returns.
        hideShare = false
    }
    // Hosting the content in a ComposeView gives a real Android View that shareView can take; the
    // factory stores it in composeViewRef for the effect above.
    AndroidView(
        factory = { ctx ->
            ComposeView(ctx).also { composeViewRef.value = it }
        },
        update = { view ->
            view.setContent {
                // hideShare is read inside this content, so setting it redraws the card without
                // the button before the capture.
                SehrIftarShare(
                    hideShare,
                    list,
                    onCarouselClicked,
                    onShareClick = {
                        // Trigger share
                        hideShare = true
                        onShareClick()
                    }
                )
            }
        }
    )
}

@Composable
fun WidgetSehrIftar(
    list: WidgetMainResponseList?,
    onCarouselClicked:(CarouselWidgetList?) -> Unit,
    onShareClick: () -> Unit
){
    // The Context is read once here and passed down to each card for sharing.
    val context = LocalContext.current
    val carouselList = list?.carouselWidgetList
    // Returning before rememberPagerState means nothing is drawn for a null or empty list, and the
    // pager is only ever built with at least one page.
    if (carouselList.isNullOrEmpty()) return
    // The page count lambda reads the list size, so the pager follows the size of the list passed
    // in on each composition.
    val pagerState = rememberPagerState(pageCount = { carouselList.size })
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement =  Arrangement.Top
    ) {
        HorizontalPager(
            state = pagerState,
            pageSpacing = dp(10)
        ) { page ->
            val currentOffer = carouselList.getOrNull(page)
            Box(
                modifier = Modifier
                    .padding(horizontal = dp(8)),
                contentAlignment = Alignment.TopStart
            ) {
                // Each page builds its own card, so each page keeps its own share state and
                // captured view.
                SehrIftarCard(
                    list = currentOffer,
                    onCarouselClicked = onCarouselClicked,
                    onShareClick = onShareClick,
                    context = context
                )
            }
        }
        goiSpacer(height = 7)
        // One dot is drawn per carousel entry, and the selected dot follows pagerState.currentPage
        // as pages are swiped.
        eCommerceDotsIndicator(
            totalDots = carouselList.size,
            selectedIndex = pagerState.currentPage,
            midDotIndex = carouselList.size.minInt(5),
            selectedColor = ColorPalette.activeDotColor(),
            unSelectedColor = ColorPalette.inactiveDotColor()
        )
    }
}
