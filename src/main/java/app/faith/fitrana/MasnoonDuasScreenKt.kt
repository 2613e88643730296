/*
 * Shows a scrolling screen of dua carousels. MasnoonDuasRoute wraps the screen in a snack host,
 * handles back presses and logs a screen view. MasnoonDuasScreen asks FaithViewModel to load the
 * duas once, collects its list flow and passes each entry, with its list index, to DuaWidget.
 * DuaWidget lays out a colour band, an optional heading, a pager of cards and a dots indicator,
 * and picks a colour scheme from the index. Each DuaCard draws its card inside a ComposeView
 * hosted by AndroidView, so the share flow can hand that real View to ShareHelper. Tapping the
 * share icon sets a flag, a LaunchedEffect waits, shares the view and clears the flag.
 */
package app.faith.fitrana

import app.analytics.AppConfig
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.graphics.Brush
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.common.minInt
import dimens.dp
import dimens.sp
import faith.FaithViewModel
import app.ui.dotsindicator.eCommerceDotsIndicator
import app.resources.ShopIds
import app.share.ShareHelper
import app.ui.theme.ColorPalette
import app.coroutines.waitBeforeCapture
import app.util.FaithWidgetConfigColors
import app.util.autoMirror
import app.util.getWidgetColorScheme
import app.util.nonEmptyOrNull
import app.widgets.CustomSpacer
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.showCustomSnack

@Composable
internal fun DuaWidget(
    requestCounter: Int,
    response: WidgetMainResponseList?,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit
) {
    // A null response and an empty carousel list both give an empty list, so the widget draws
    // nothing at all, not even its spacers.
    val itemsList = response?.carouselWidgetList.orEmpty()
    // requestCounter is the row index from the screen, so rows 0, 1, 2, 3, 4 get scheme keys "0",
    // "1", "2", "0", "1".
    if (itemsList.isNotEmpty()) {
        // The page count is read through a lambda, so the pager follows the current list size.
        val sliderState = rememberPagerState { itemsList.size }
        // Cycles through three colour schemes by position
        val scheme = getWidgetColorScheme((requestCounter % 3).toString())
        // The outer Box stacks its children from the top-left. The 90 dp gradient band and the
        // divider sit behind the top of the content column rather than pushing it down.
        Box(contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dp(90))
                    .background(brush = Brush.verticalGradient(scheme.widgetBgGradient))
            )
            // A 1 dp line at 5% black is drawn over the top edge of the band to separate this
            // widget from the row above.
            HorizontalDivider(thickness = dp(1), color = Color.Black.copy(alpha = 0.05f))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CustomSpacer(heightInDp = 25)
                // The heading and the 30 dp gap after it appear only when the heading is
                // non-empty. Without a heading, the pager follows the 25 dp top spacer directly.
                response?.widgetHeading.nonEmptyOrNull()?.let { headingText ->
                    customBoldText(
                        text = headingText,
                        color = ColorPalette.titleColor,
                        fontSize = sp(12),
                        fontFamily = FontFamily(Font(R.font.poppins_bold))
                    )
                    CustomSpacer(heightInDp = 30)
                }
                // Each page looks up its item with getOrNull, so an index past the list end yields
                // null. DuaCard and CardDua treat a null item as empty text.
                HorizontalPager(
                    state = sliderState,
                    pageSpacing = dp(10)
                ) { index ->
                    val item = itemsList.getOrNull(index)
                    Box(
                        modifier = Modifier.padding(horizontal = dp(8)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        DuaCard(
                            scheme = scheme,
                            carouselDataItem = item,
                            onCarouselItemClick = onCarouselItemClick
                        )
                    }
                }
                CustomSpacer(heightInDp = 5)
                // selectedIndex reads sliderState.currentPage, so the dots recompose as the user
                // swipes. midDotIndex is given minInt of the item count and 5.
                eCommerceDotsIndicator(
                    totalDots = itemsList.size,
                    selectedIndex = sliderState.currentPage,
                    midDotIndex = minInt(itemsList.size, 5),
                    selectedColor = ColorPalette.activeDotColor,
                    unSelectedColor = ColorPalette.inactiveDotColor
                )
                CustomSpacer(heightInDp = 15)
            }
        }
    }
}

@Composable
private fun DuaCard(
    scheme: FaithWidgetConfigColors,
    carouselDataItem: CarouselWidgetList?,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit
) {
    val context = LocalContext.current
    // The helper, the view holder and the flag are remembered per card, so they survive
    // recomposition but are recreated if the page leaves composition.
    val shareHelper = remember { ShareHelper() }
    // Holds the ComposeView built by the AndroidView factory below. It stays null until that
    // factory has run.
    val dudaShareView = remember { Ref<View>() }
    // This flag is the key of the LaunchedEffect below and is also passed to CardDua as isSharing.
    var sharingValue by remember { mutableStateOf(false) }

    // Shares the rendered card view once sharing has been requested
    LaunchedEffect(sharingValue) {
        if (sharingValue) {
            // Suspends before the view is read, after CardDua has already been given isSharing =
            // true.
            waitBeforeCapture()
            // If the view holder is still empty, nothing is shared, but the flag is still reset.
            dudaShareView.value?.let { view ->
                val title = carouselDataItem?.title.orEmpty()
                val deeplink = carouselDataItem?.deeplinkParams.orEmpty()
                shareHelper.share(context, view, title, deeplink)
            }
            // Resetting the flag changes the effect key, so the next tap on share starts the
            // effect again. A tap while a share is in progress sets true again, which is no
            // change, so it starts no second share.
            sharingValue = false
        }
    }

    // The factory runs once and stores the ComposeView. The update block reads sharingValue and
    // the other inputs, so it calls setContent again whenever they change.
    AndroidView(
        factory = { ctx -> ComposeView(ctx).also { dudaShareView.value = it } },
        update = { composeView ->
            composeView.setContent {
                CardDua(
                    sharingValue,
                    scheme,
                    carouselDataItem,
                    onShareClick = { sharingValue = true },
                    onCarouselItemClick = onCarouselItemClick
                )
            }
        }
    )
}

@Composable
private fun CardDua(
    isSharing: Boolean,
    scheme: FaithWidgetConfigColors,
    carouselDataItem: CarouselWidgetList?,
    onShareClick: () -> Unit,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit
) {
    // Border and background come before the padding, so they cover the full card bounds. The click
    // handler also covers the whole card, including the padding.
    Box(
        modifier = Modifier
            .border(1.dp, scheme.strokeColorOuter, RoundedCornerShape(dp(15)))
            .background(scheme.backgroundColor, RoundedCornerShape(dp(15)))
            .padding(horizontal = dp(12))
            .padding(top = dp(14), bottom = dp(20))
            .customClickable {
                onCarouselItemClick(carouselDataItem)
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This empty 30 dp box matches the 30 dp share icon on the right, keeping the
                // weighted title column centred in the card.
                Box(modifier = Modifier.size(dp(30))) // left spacer

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title and description are trimmed here; a null item shows empty strings.
                    customBoldText(
                        text = carouselDataItem?.title.orEmpty().trim(),
                        fontSize = sp(12),
                        textWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        underline = false
                    )
                    customBoldText(
                        text = carouselDataItem?.description.orEmpty().trim(),
                        fontSize = sp(12),
                        textWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        underline = false
                    )
                }

                // The icon's circle is 30 dp. The 7 dp inner padding leaves 30 - 14 = 16 dp for
                // the drawable. The click handler is applied before size, so it covers the whole
                // circle.
                Image(
                    painter = painterResource(R.drawable.img_share),
                    contentDescription = null,
                    modifier = Modifier
                        .autoMirror()
                        .customClickable { onShareClick() }
                        .size(dp(30))
                        .background(scheme.buttonColor, CircleShape)
                        .padding(dp(7))
                )

                CustomSpacer(widthInDp = 5)
            }

            CustomSpacer(heightInDp = 15)
            // Inner panel with its own stroke and fill from the scheme, holding the Arabic text
            // and its translations.
            Column(
                modifier = Modifier
                    .padding(horizontal = dp(2))
                    .border(1.dp, scheme.strokeColorInner, RoundedCornerShape(dp(15)))
                    .background(scheme.innerContainerColor, RoundedCornerShape(dp(15)))
                    .padding(dp(8)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The Arabic text is right-to-left in the nastaleeq font. Its divider uses the
                // card background colour and appears only when the Arabic text does.
                carouselDataItem?.arabicText.nonEmptyOrNull()?.let { arabicText ->
                    Text(
                        text = arabicText,
                        modifier = Modifier.padding(horizontal = dp(5)),
                        color = ColorPalette.arabicTextColor,
                        fontSize = sp(22),
                        fontFamily = FontFamily(Font(R.font.naskh_nastaleeq_indo_pak_qwbw)),
                        textAlign = TextAlign.Center,
                        style = TextStyle(textDirection = TextDirection.Rtl),
                    )
                    CustomSpacer(heightInDp = 5)
                    HorizontalDivider(thickness = 1.dp, color = scheme.backgroundColor)
                }

                // Each translation's spacer sits inside its let, so a missing translation leaves
                // no extra gap.
                carouselDataItem?.urTranslation.nonEmptyOrNull()?.let { urText ->
                    CustomSpacer(heightInDp = 10)
                    normalText(
                        modifier = Modifier.padding(horizontal = dp(5)),
                        text = urText,
                        fontColor = Color.Black,
                        textStyleInSp = sp(11),
                        textWeight = FontWeight.Normal,
                        underline = false
                    )
                }

                carouselDataItem?.enTranslation.nonEmptyOrNull()?.let { engText ->
                    CustomSpacer(heightInDp = 2)
                    normalText(
                        modifier = Modifier.padding(horizontal = dp(5)),
                        text = engText,
                        fontColor = Color.Black,
                        textStyleInSp = sp(11),
                        textWeight = FontWeight.Normal,
                        underline = false
                    )
                }
            }
            CustomSpacer(heightInDp = 10)
            // The description is shown again at the foot, untrimmed, at 9 sp and clipped to one
            // line. A null description becomes empty text.
            normalText(
                text = carouselDataItem?.description ?: "",
                fontColor = ColorPalette.descriptionColor,
                textStyleInSp = sp(9),
                maxLines = 1
            )
            CustomSpacer(heightInDp = 15)
        }
    }
}

@Composable
fun MasnoonDuasRoute(
    faithViewModel: FaithViewModel,
    selectedTile: TilesListItem?,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit,
    onBackPress: () -> Unit
) {
    // The screen is composed inside showCustomSnack's content lambda.
    showCustomSnack {
        MasnoonDuasScreen(selectedTile, faithViewModel, onCarouselItemClick, onBackPress)
    }
    // Back handling is always enabled here, so the system back gesture goes only to onBackPress.
    BackHandler(true) {
        onBackPress()
    }
    // The screen name is taken from AppConfig.analytics at composition time.
    logScreenViewEvent(AppConfig.analytics.screenName())
}

@Composable
fun MasnoonDuasScreen(
    selectedTile: TilesListItem?,
    faithViewModel: FaithViewModel,
    onCarouselItemClick: (CarouselWidgetList?) -> Unit,
    onBackPress: () -> Unit
) {
    // Keyed on Unit, the load runs once each time this screen enters composition. Leaving and
    // returning triggers a new load.
    LaunchedEffect(Unit) { faithViewModel.loadMasnoonDuas() }
    // Collection pauses while the lifecycle is below STARTED. Each new list emitted by the flow
    // recomposes the LazyColumn.
    val items by faithViewModel.getFajrReminderFlow().collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Bar
        CustomTopBar(
            modifier = Modifier.padding(horizontal = dp(10), vertical = dp(3)),
            primaryButtonText = {
                CustomToolBarText(
                    text = selectedTile?.tileName.orEmpty(),
                    tag = ShopIds.getTitle()
                )
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackPress,
            contentDescription = ShopIds.getBackButton(),
        )

        // The remembered list state keeps the scroll position across recompositions.
        val listState = rememberLazyListState()
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(dp(6)),
            ) {
                // The item index becomes DuaWidget's requestCounter, which drives the three-way
                // colour rotation.
                itemsIndexed(items) { index, widget ->
                    DuaWidget(index, widget, onCarouselItemClick)
                }
            }
        }
    }
}
