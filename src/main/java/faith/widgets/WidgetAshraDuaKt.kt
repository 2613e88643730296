/*
 * Shows a horizontally swipeable carousel of dua cards built from a widget response, with a dot
 * indicator below it, and lets each card be shared as a captured view. WidgetAshraDua builds the
 * pager and hands each page's item to AshraCard. AshraCard hosts the card's content inside a
 * ComposeView so that a real View exists to capture. Tapping share sets a per-card shouldShare
 * flag, which is passed down as expanded to hide the share button. The same flag triggers an
 * effect that waits, captures the view through ShareHelper, resets the flag and calls
 * onShareClick. Card taps pass the item to onCarouselClicked.
 */
package faith.widgets

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import app.coroutines.waitBeforeCapture
import app.share.ShareHelper
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.minInt
import dimens.rdp
import dimens.rsp
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.FaithWidgetConfigColors
import app.util.autoMirror
import app.util.getWidgetColorScheme
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

@Composable
fun WidgetAshraDua(
    widgetMain: WidgetMainResponseList?, onCarouselClicked: (CarouselWidgetList?) -> Unit, onShareClick: () -> Unit
) {
    val context = LocalContext.current

    val carouselList = widgetMain?.carouselWidgetList

    // Nothing is emitted when the widget is null or its carousel list is null or empty. Inside
    // this branch carouselList is treated as non-null.
    if (!carouselList.isNullOrEmpty()) {
        // The page count lambda reads the list size, so the pager has exactly one page per list
        // item.
        val pagerState = rememberPagerState(pageCount = { carouselList.size })


        Column(
            modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState, pageSpacing = rdp(10)
            ) { page ->
                val widget = carouselList.getOrNull(page)

                Box(
                    modifier = Modifier.padding(horizontal = rdp(8)), contentAlignment = Alignment.TopStart
                ) {
                    AshraCard(
                        widgetType = widgetMain.widgetTypeFormated,
                        widget = widget,
                        context = context,
                        onClick = onCarouselClicked,
                        onShared = onShareClick
                    )
                }
            }
            CustomSpacer(topPadding = 3)
            // selectedIndex reads pagerState.currentPage, so the highlighted dot follows the
            // user's swipes.
            eCommerceDotsIndicator(
                totalDots = carouselList.size,
                selectedIndex = pagerState.currentPage,
                midDotIndex = minInt(carouselList.size, 5),
                selectedColor = ColorPalette.activeDotColor(),
                unSelectedColor = ColorPalette.inactiveDotColor()
            )
        }
    }
}

/**
 * Wraps one card in an AndroidView-hosted ComposeView and runs the share sequence for it. While
 * sharing, the card is drawn without its share button, and afterwards the parent's callback is
 * notified.
 */
@Composable
private fun AshraCard(
    widgetType: String?,
    widget: CarouselWidgetList?,
    context: Context,
    onClick: (CarouselWidgetList?) -> Unit,
    onShared: () -> Unit
) {
    // The helper, the view reference and the flag are remembered, so they persist across
    // recompositions of this page rather than being recreated.
    val shareHelper = remember { ShareHelper() }
    // Stays null until the AndroidView factory runs. If it is still null when sharing, the capture
    // is skipped but the flag is still reset and onShared is still called.
    val captureRef = remember { Ref<View>() }
    val shouldShare = remember { mutableStateOf(false) }

    // The effect is keyed on the flag, so it restarts each time the flag changes. When the flag is
    // false it returns at once, which means the reset at the end does not start another share.
    LaunchedEffect(shouldShare.value) {
        if (!shouldShare.value) return@LaunchedEffect
        // Suspends before capture, which gives the hosted content time to recompose with expanded
        // true, so the share button is not in the captured image.
        waitBeforeCapture()
        captureRef.value?.let { view ->
            shareHelper.shareView(
                context,
                view,
                widget?.title.orEmpty(),
                widget?.deeplinkParams.orEmpty()
            )
        }
        // Resetting the flag brings the share button back. onShared runs after the share call has
        // been made, not before.
        shouldShare.value = false
        onShared()
    }

    // Drawing the card inside an Android ComposeView gives ShareHelper a concrete View to capture,
    // which a plain composable would not provide.
    AndroidView(factory = { ctx ->
        ComposeView(ctx).apply {
            // The factory runs once for this AndroidView instance, so the ref points at the same
            // ComposeView for as long as the card stays in the composition.
            captureRef.value = this
        }
    }, modifier = Modifier.fillMaxWidth(), update = { view ->
        view.setContent {
            AshraItemShare(
                widgetType = widgetType,
                expanded = shouldShare.value,
                widget = widget,
                onClick = onClick
            ) {
                // The share tap only raises the flag. All capture and sharing work happens in the
                // LaunchedEffect above.
                shouldShare.value = true
            }
        }
    })
}

/**
 * Draws one dua card. A header row holds the icon, the title and the share button, and an inner
 * panel below it holds the Arabic text and the Urdu and English translations. Colours come from
 * the scheme chosen by widgetType.
 */
@Composable
private fun AshraItemShare(
    widgetType: String?, expanded: Boolean, widget: CarouselWidgetList?, onClick: (CarouselWidgetList?) -> Unit,
    onShareClick: () -> Unit,
) {
    val theme: FaithWidgetConfigColors = getWidgetColorScheme(widgetType ?: "")

    val mainImage =
        customAsyncImagePainter(imageUrl = widget?.mainImage)

    // Border and background come before the padding, so they cover the whole card. The clickable
    // comes after the padding, so the tappable area is the padded inner region.
    Box(
        modifier = Modifier
            .border(
                1.dp, theme.strokeColorOuter, RoundedCornerShape(rdp(15))
            )
            .background(theme.backgroundColor, RoundedCornerShape(rdp(15)))
            .padding(horizontal = rdp(12))
            .padding(top = rdp(14), bottom = rdp(20))
            .customClickable { onClick(widget) }, contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(rdp(45))
                        .border(1.dp, theme.imageStockColor, RoundedCornerShape(rdp(10)))
                        .background(theme.imageBgColor, RoundedCornerShape(rdp(10)))
                        .padding(rdp(5)), contentAlignment = Alignment.Center
                ) {
                    Image(painter = mainImage, contentDescription = null, modifier = Modifier.size(rdp(40)))
                }
                CustomSpacer(startPadding = 11)

                // weight(1f) gives the title whatever width is left in the row, keeping the share
                // button at the end. softWrap false keeps the title on a single line.
                customBoldText(
                    modifierVal = Modifier.weight(1f),
                    title = (widget?.title?.trim() ?: ""),
                    fontSize = rsp(12),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    softWrap = false,
                    textDirection = TextDirection.Content
                )

                // The button is hidden while a share is in progress, so it does not appear in the
                // captured view.
                if (!expanded) {
                    Image(painter = painterResource(R.drawable.img_share),
                        contentDescription = null,
                        modifier = Modifier
                            .autoMirror().size(rdp(30)).customClickable { onShareClick() }
                            .background(theme.buttonColor, CircleShape).padding(rdp(7)))
                }

                CustomSpacer(startPadding = 5)
            }

            CustomSpacer(topPadding = 15)

            Column(
                modifier = Modifier
                    .padding(horizontal = rdp(2))
                    .border(
                        1.dp, theme.strokeColorInner, RoundedCornerShape(rdp(15))
                    )
                    .background(theme.innerContainerColor, RoundedCornerShape(rdp(15)))
                    .padding(rdp(8)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The Arabic text block, its spacer and the divider appear only when nullIfEmpty
                // returns a non-null value for the Arabic text.
                val arabicText = AppUtils.nullIfEmpty(widget?.arabicText)
                arabicText?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(horizontal = rdp(5)),
                        color = ColorPalette.duaTextColor(),
                        fontSize = rsp(22),
                        fontFamily = FontFamily(Font(R.font.naskh_nastaleeq_indo_pak_qwbw)),
                        textAlign = TextAlign.Center,
                        style = TextStyle(textDirection = TextDirection.Rtl)
                    )
                    CustomSpacer(topPadding = 5)

                    // The divider sits inside the Arabic block, so a card without Arabic text has
                    // no divider above its translations.
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = theme.dividerColor
                    )
                }


                // Urdu Translation
                AppUtils.nullIfEmpty(widget?.urTranslation)?.let { translation ->
                    CustomSpacer(topPadding = 10)
                    // The Urdu and English lines are checked independently, so either one can
                    // appear without the other. softWrap false keeps each on a single line.
                    normalText(
                        modifierVal = Modifier.padding(horizontal = rdp(5)),
                        title = translation,
                        fontSize =  rsp(11),
                        color = Color.Black,
                        fontWeight = FontWeight.Normal,
                        softWrap = false,
                    )
                }

                // English Translation
                AppUtils.nullIfEmpty(widget?.enTranslation)?.let { translation ->
                    CustomSpacer(topPadding = 2)

                    normalText(
                        modifierVal = Modifier.padding(horizontal = rdp(5)),
                        title = translation,
                        fontSize =  rsp(11),
                        color = Color.Black,
                        fontWeight = FontWeight.Normal,
                        softWrap = false,
                    )
                }
            }
            // Adds fixed spacing at the bottom, below the inner panel and inside the card's own
            // bottom padding.
            CustomSpacer(topPadding = 10)
        }
    }
}
