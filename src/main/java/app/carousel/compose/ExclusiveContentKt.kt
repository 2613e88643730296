/*
 * Builds a dashboard widget that shows a row of tabs and, under it, a horizontal pager of offer
 * cards for the selected tab. ExclusiveContent finds the widget's data in the offers response,
 * turns its tabs into ToggleState entries and hands the matching NetworkTabsAndPackages to
 * ExclusiveOfferCardOmno. ExclusiveOfferCardOmno orders the packages, picks a text colour and
 * gradient for each page, scales pages by their distance from the centre, and draws a dots
 * indicator. PackagesCardsContentExclusive renders one card and routes its clicks by tab type to
 * the subscribe, buy or load callbacks. priceFontSize, offsetForPage and trackWidgetView are
 * helpers used by the card, the pager and the tab items.
 */
package app.carousel.compose

import app.ui.dotsindicator.DotsIndicator
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.formatDecimal
import app.util.formatAttributeType
import app.util.getAttributeValueText
import app.util.RootValues
import app.analytics.AdEventKeys
import app.analytics.AdSource
import app.analytics.Analytics
import app.toggle.state.ToggleState
import app.ui.common.customClickable
import app.ui.common.logDebug
import app.ui.common.rememberIconPainter
import app.ui.theme.buyButtonBackground
import app.ui.theme.discountIconBackground
import app.ui.theme.dotSelectedColor
import app.ui.theme.dotUnselectedColor
import app.ui.theme.priceTaxLabelColor
import app.widgets.CustomText
import app.widgets.PriceText
import app.widgets.StyledText
import app.widgets.VerticalSpacer
import app.color.ColorListParser
import app.dashboard.packagecards.PackageActionButtons
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.DashboardOffersResponse
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response.NetworkTabsAndPackages
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.scaledDp
import dimens.scaledSp
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nb.c0

/**
 * Renders nothing but a log line when packages is null or has no packages; otherwise draws one
 * pager page per package and a dots indicator under it. Every click callback gets pagerPosition,
 * the page's index in the ordered list, so callers can map a click back to the package.
 */
@Composable
fun ExclusiveOfferCardOmno(
    packages: NetworkTabsAndPackages? = null,
    onPackageItemOrSubscribeClicked: (OfferObject?, Boolean, String, Int) -> Unit,
    onOmnoItemClicked: (NetworkTabsAndPackages?, Int) -> Unit,
    onLoadClick: (OfferObject?) -> Unit,
    onTabItemSelected: (OfferObject?, Int) -> Unit = { _, _ -> }
) {
    // The postpaid flag from the DataManager singleton only chooses which colour and gradient
    // palette the pages cycle through.
    val dataManager = DataManager.getInstance()
    val isPostPaid = dataManager.isPostpaid()
    // Jazz and Rox tabs keep the server order; every other tab is sorted by sortOrder, highest
    // first, and a missing or non-numeric sortOrder counts as 0. The sort is stable, so sortOrder
    // values "3", "x", "5" come out as 5, 3, x, and equal values keep their original order.
    val list =
        if (packages?.tabType == AppConstants.getJazzKey() || packages?.tabType == AppConstants.getRoxKey()) packages.packagesList else packages?.packagesList?.sortedByDescending { it.sortOrder?.toIntOrNull() ?: 0 }
    if (!list.isNullOrEmpty()) {

        val postpaidColors = listOf(Color.White)
        val prepaidColors = listOf(Color.Black, Color.White, Color.White)

        val postpaidStrings = listOf("#000000, #000000")
        val prepaidStrings = listOf("#FEA23B, #BB2F8B", "#2DBD8B, #333EA0", "#953FA0,#D0335A")

        val colorList = if (isPostPaid) postpaidColors else prepaidColors
        val gradientList = if (isPostPaid) postpaidStrings else prepaidStrings

        AppLogger.log("RE_VAMP", "list packagesList size ${list.size}")

        val packageCount = list.size
        // Keyed on the tab title, so selecting another tab builds a new pager state and the
        // carousel starts again at page 0.
        val pagerState = remember(packages?.tabs) {
            PagerState(currentPage = 0, pageCount = { packageCount })
        }
        // Feeds each settled page index from snapshotFlow into PageIndexCollector, which holds
        // this state; the flow only emits when currentPage changes.
        val pagerCurrentPosition = remember { mutableIntStateOf(0) }
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect(PageIndexCollector(pagerCurrentPosition))
        }

        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                horizontal = scaledDp(25)
            )
        ) { page ->
            val pagerPosition = page % list.size
            val index = pagerPosition % 3
            // Colours cycle with the page: on prepaid, page 4 gives 4 % 3 = 1, so white text and
            // the second gradient string; on postpaid every page gets index 0.
            val color = colorList[pagerPosition % colorList.size]
            val multipleColorsList = gradientList[pagerPosition % colorList.size]

            logDebug(
                requiredValue = "txtColour $index",
                tag = "aaa.color"
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        // offsetForPage is the signed distance from the current page; taking its
                        // absolute value makes pages on both sides shrink the same way.
                        val pageOffset = pagerState.offsetForPage(page).absoluteValue

                        // Distance is clamped to 0..1, so only the centred page and its immediate
                        // neighbours animate. Example: currentPage 2, fraction 0.3, page 3 gives
                        // distance 0.7, fraction 0.3 and scale 0.88 + 0.21 × 0.3 = 0.943; the
                        // settled page gets 1.09.
                        val scale = lerp(
                            start = 0.88f,  // Smallest size for the farthest pages
                            stop = 1.09f,   // Largest size for the current page
                            fraction = 1f - pageOffset.coerceIn(0f, 1f)
                        )
                        // Scaling in the graphics layer changes only how the page is drawn, not
                        // its measured size, so neighbouring pages keep their layout slots.
                        scaleX = scale
                        scaleY = scale
                    }
                    .semantics { this.contentDescription = "popularPackageCardClick" },
                horizontalAlignment = Alignment.Start,
            ) {
                // The card's subscribe callback gets the tab type (empty when packages has none)
                // and the page index added; the buy callback becomes onOmnoItemClicked with the
                // whole tab's packages.
                PackagesCardsContentExclusive(color,
                    multipleColorsList, packages?.tabType, list.getOrNull(pagerPosition),
                    { offer, isSubscribe ->
                        onPackageItemOrSubscribeClicked.invoke(offer, isSubscribe, packages?.tabType
                            ?: "", pagerPosition)
                    },
                    {
                        onOmnoItemClicked(packages, pagerPosition)
                    },
                    onLoadClick,
                    { onTabItemSelected(it, pagerPosition) }
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A single package gets 5 extra units of space above the dots, added to the usual 9.
            if (list.size == 1) {
                VerticalSpacer(dimen = 5)
            }
            VerticalSpacer(dimen = 9)

            // The selected dot follows pagerState.currentPage directly, so it switches as soon as
            // the pager passes the halfway point of a swipe.
            DotsIndicator(
                modifier = Modifier.padding(vertical = scaledDp(10)),
                dotCount = list.size,
                selectedIndex = pagerState.currentPage,
                selectedColor = dotSelectedColor,
                unSelectedColor = dotUnselectedColor,
                dotSpacing = scaledDp(5),
            )
        }
    }
    // Runs on every composition, including when the list is empty and nothing was drawn.
    AppLogger.log("RE_VAMP", "!list.isNullOrEmpty() ${!list.isNullOrEmpty()}")

}

/**
 * Draws one offer card: a gradient header with the offer name, then a white body with attribute
 * rows, prices, discount icons and action buttons. Tapping the card opens the offer through
 * offerObjectItem with subscribe = false for Jazz and Rox tabs and through onBuyItemClick for any
 * other tab.
 */
@Composable
private fun PackagesCardsContentExclusive(
    txtColour: Color = Color.White,
    color: String? = null,
    tabType: String? = null,
    offerObject: OfferObject? = null,
    offerObjectItem: (OfferObject?, Boolean) -> Unit,
    onBuyItemClick: () -> Unit,
    onLoadClick: (OfferObject?) -> Unit,
    onTabItemSelected: (OfferObject?) -> Unit = {}
) {
    val discountDescription = offerObject?.discountDescription
    val context = LocalContext.current
    // color is one of the comma-separated gradient strings chosen by the pager; its parsed colours
    // fill the card background behind the header.
    val gradientColors =
        ColorListParser.parseGradientColors(
            color
        )

    val price =
        if (AppUtils.hasValue(offerObject?.price)) "${context.getString(R.string.price_tag)} ${ AppUtils.formatAmount(offerObject?.price)}" else ""
    val priceTax =
        if (AppUtils.hasValue(offerObject?.priceTaxLabel)) offerObject?.priceTaxLabel.toString() else ""
    // discountedPrice is always computed, and it is displayed struck through only when
    // formatAmount returns non-blank text.
    val discountedPrice = AppUtils.formatAmount(offerObject?.discountedPrice)
    logDebug("$offerObject","TAG_PACKAGE_EXCEP")
    val ussdLoadNumber = RootValues.instance.loginNumberFlow?.collectAsStateWithLifecycle()?.value
    val isUserLoggedIn by RootValues.instance.userLoggedInFlow.collectAsStateWithLifecycle()
    // The load price row is shown only to logged-in users on the Jazz tab; the tab check ignores
    // case.
    val isSubscribedAndOffering =
        isUserLoggedIn && tabType.equals(AppConstants.getJazzKey(), true)

    // Price multiplied by the collected login number value, then formatted. Example: price "100"
    // and value "2" give 200.0 before formatDecimal; a non-numeric price gives null and no load
    // row, while a missing or non-numeric number gives 0.0.
    val loadPrice = offerObject?.price?.toDoubleOrNull()
        ?.let { it * (ussdLoadNumber?.toDoubleOrNull() ?: 0.0) }
        ?.let { formatDecimal(it) }
    logDebug(loadPrice.toString(), "azzz.loadPrice")
    AppLogger.log("TAG_PACKAGE_EXCEP",
        "offerObject.offerName:${offerObject?.offerName}, loadPrice:$loadPrice, discountedPrice:$discountedPrice, ")
    Column(modifier =
        Modifier
            .background(
            Brush.linearGradient(
                colors = gradientColors
            ),
            shape = RoundedCornerShape(scaledDp(16))
        )
            .customClickable {
                // Only the Jazz branch is null-safe by its form; both comparisons ignore case.
                if (tabType?.equals(AppConstants.getJazzKey(), true) == true || tabType.equals(AppConstants.getRoxKey(), true)){
                offerObjectItem(offerObject, false)
            } else {
               onBuyItemClick()
            }
            }
            .semantics { this.contentDescription = "button_card_view_$tabType" }) {

        // Header row holds only the offer name, in the page's text colour, cut to one line.
        Row(modifier = Modifier.heightIn(min = scaledDp(37))
            .padding(
                vertical = scaledDp(10),
                horizontal = scaledDp(17)), verticalAlignment = Alignment.CenterVertically) {
            CustomText(
                fontSize = scaledSp(10),
                text = offerObject?.offerName ?: "",
                textAlign = TextAlign.Start,
                fontColor = txtColour,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                testTag = "dashboardwigdetcarousalitemoffername"
            )
        }
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(bottom = 2.dp)
                .background(
                    Color.White,
                    RoundedCornerShape(bottomStart = scaledDp(16), bottomEnd = scaledDp(16))
                )
        ) {
            VerticalSpacer(dimen = 15)

            Row(
                modifier = Modifier.padding(
                    start = scaledDp(20),
                    end = scaledDp(17)
                ),
            ){

                // The attribute column has a fixed 80 unit height and 60% of the width; the price
                // column takes the other 40%.
                Column(modifier = Modifier.heightIn(min = scaledDp(80), max = scaledDp(80)).weight(0.6f)) {
                    val density = LocalDensity.current
                    offerObject?.offerAttributes?.offerAttributesList?.forEachIndexed {index, it ->
                        Column() {
                            // Each attribute row measures its own width after layout so the
                            // divider under it can match; on the first frame the width is 0 and
                            // the divider is invisible.
                            var myWidth by remember{mutableStateOf(0.dp)}
                            with(density) {
                                Row(modifier = Modifier
                                    .fillMaxWidth()
                                    .onGloballyPositioned { coordinates ->
                                        myWidth = coordinates.size.width.toDp()
                                    },
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically){
                                    // Jazz and Rox attribute types pass through
                                    // formatAttributeType; other tabs show the raw type, and a
                                    // null type shows empty text.
                                    val category = if (tabType?.equals(AppConstants.getJazzKey(), true) == true|| tabType.equals(AppConstants.getRoxKey(), true)) it.type?.let {
                                        formatAttributeType(it)
                                    } else {
                                        it.type
                                    }
                                    StyledText(
                                        fontSize = scaledSp(9),
                                        text = category ?: "",
                                        textAlign = TextAlign.Start,
                                        fontColor = Color.Black,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        testTag = "dashboardwigdetcarousalitemoffername"
                                    )
                                    StyledText(
                                        fontSize = scaledSp(9),
                                        text = getAttributeValueText(context, it ) ?: "",
                                        textAlign = TextAlign.Start,
                                        fontColor = Color.Black,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        testTag = "dashboardwigdetcarousalitemoffername"
                                    )
                                }

                            }

                            // Dividers go between attribute rows only, never after the last one.
                            if(index != offerObject.offerAttributes?.offerAttributesList?.lastIndex){
                                Box(
                                    modifier = Modifier
                                        .padding(vertical = scaledDp(1))
                                        .width(myWidth)
                                        .height(1.dp)
                                        .background(color = Color(0xFFE6E9F0))
                                )
                                VerticalSpacer(dimen = 2)
                            }

                        }
                    }
                }
                Column(
                    modifier = Modifier.weight(0.4f),
                    horizontalAlignment = Alignment.End
                ) {
                    // The struck-through price is drawn as a "Rs. " prefix and the amount in two
                    // texts, both struck through.
                    if (discountedPrice.isNotBlank()) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            StyledText(
                                text = "Rs. ",
                                textAlign = TextAlign.Start,
                                fontColor = Color.Black,
                                textDecoration = TextDecoration.LineThrough,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                testTag = "dashboardwigdetcarousalitemoffername"
                            )
                            StyledText(
                                text = discountedPrice,
                                textAlign = TextAlign.Start,
                                fontColor = Color.Black,
                                textDecoration = TextDecoration.LineThrough,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                testTag = "dashboardwigdetcarousalitemoffername"
                            )
                        }
                    }
                    if (price.isNotBlank()) {
                        // Font size shrinks with the number of digits in the full price label, so
                        // long amounts still fit on one line.
                        PriceText(
                            modifier = Modifier.offset(y = scaledDp(-3)),
                            text = price,
                            fontSize = scaledSp(priceFontSize(price)),
                            fontColor = Color.Black,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            testTag = "dashboardwigdetcarousalitemoffername",
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // A blank result from formatDecimal also hides the row, as does any tab other
                    // than Jazz or a logged-out user.
                    loadPrice?.let {
                        if (it.isNotBlank() && isSubscribedAndOffering) {
                            PriceText(
                                modifier = Modifier.offset(y = scaledDp(-5)),
                                text = stringResource(R.string.text_load) + " Rs. " + AppUtils.formatAmount(it),
                                fontSize = scaledSp(9),
                                fontColor = Color.Black,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start,
                                maxLines = 1,
                                testTag = "dashboardwigdetcarousalitemoffername",
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                    // The tax label uses a fixed 10 sp size rather than the scaled size the other
                    // texts use.
                    if (priceTax.isNotBlank()) {
                        StyledText(
                            modifier = Modifier.offset(y = scaledDp(-5)),
                            text = priceTax,
                            fontSize = 10.sp,
                            fontColor = priceTaxLabelColor,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            testTag = "dashboardwigdetcarousalitemoffername"
                        )
                    }
                }
            }
            VerticalSpacer(dimen = 7)
            // A non-empty discount list draws a pill of icons; otherwise an empty box of the same
            // 18 unit height keeps the cards in the carousel aligned.
            if (!discountDescription.isNullOrEmpty()) {
                // Row for Image and Description
                Row(modifier = Modifier
                    .padding(horizontal = scaledDp(15))
                    .widthIn(max = scaledDp(150))
                    .heightIn(min = scaledDp(18), max = scaledDp(18))
                    .background(
                        shape = CircleShape,
                        color = Color(0xFFE6E9F0))
                    .padding(horizontal = scaledDp(3),
                        vertical = scaledDp(1)),
                    horizontalArrangement = Arrangement.spacedBy(scaledDp(4)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // At most four icons are drawn; an icon whose painter is null is skipped
                    // without leaving a gap.
                    discountDescription.take(4).forEach {
                        val subscriptionItemPainter = rememberIconPainter(it.icon)
                        subscriptionItemPainter?.let { painter ->
                            Image(
                                painter = painter,
                                contentDescription = it.description,
                                modifier = Modifier
                                    .size(scaledDp(17))
                                    .clip(CircleShape)
                                    .background(discountIconBackground, CircleShape),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                    // With more than four entries the badge shows the rest: 6 entries give "+2".
                    if(discountDescription.size >4){
                        Box(modifier = Modifier
                            .size(scaledDp(15))
                            .border(width = 1.dp,
                                color = Color(0xFF000000),
                                shape = CircleShape), contentAlignment = Alignment.Center) {
                            StyledText(
                                modifier = Modifier,
                                text = "+${ discountDescription.size - discountDescription.take(4).size}",
                                fontSize = scaledSp(7),
                                fontColor = Color.Black
                            )
                        }
                    }
                }
            } else {
                Box(
                    Modifier
                        .widthIn(
                            max = scaledDp(150)
                        )
                        .heightIn(
                            min = scaledDp(18),
                            max = scaledDp(18)
                        )
                )
            }
            VerticalSpacer(dimen = 12)
            // Non-Jazz logins get a single buy button; on the Jazz tab it opens the offer with
            // subscribe = true, and on every other tab, Rox included, it calls onBuyItemClick.
            if (DataManager.getInstance().isNonJazzLogin()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            end = scaledDp(15)
                        ),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    CustomText(
                        fontSize = scaledSp(10),
                        text = stringResource(R.string.text_Buy),
                        fontColor = Color.White,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .padding(end = scaledDp(5))
                            .widthIn(min = scaledDp(85))
                            .semantics { this.contentDescription = "popularPackageSubscribeButton" }
                            .customClickable {
                                // Unlike the card tap and the subscribe button below, Rox is not
                                // tested here, so a Rox offer goes to onBuyItemClick.
                                if (tabType.equals(AppConstants.getJazzKey(), true)) {
                                    offerObjectItem(offerObject, true)
                                } else {
                                    onBuyItemClick()
                                }
                            }
                            .background(buyButtonBackground,
                                RoundedCornerShape(scaledDp(15)))
                            .padding(
                                horizontal = scaledDp(12),
                                vertical = scaledDp(6)
                            ),
                        softWrap = false,
                        testTag = "dashboardwigdetcarousalitemsubscibebutton"
                    )
                }
            } else {
                // Only the exact string "1" turns the subscribe button on; null or any other value
                // turns it off.
                val subscribeCheck =
                    offerObject?.subscribeButtonCheck == "1"
                val isJazz = tabType?.equals(AppConstants.getJazzKey(), true) == true
                // Subscribe goes to offerObjectItem with subscribe = true for Jazz and Rox tabs
                // and to onBuyItemClick otherwise; the trailing lambda sends the offer to
                // onLoadClick.
                PackageActionButtons(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = scaledDp(15)),
                    subscribeButtonCheck = subscribeCheck,
                    isJazz = isJazz,
                    type = tabType ?: "",
                    onSubscribeClick = {
                        if (!tabType.equals(AppConstants.getJazzKey(), true) && !tabType.equals(AppConstants.getRoxKey(), true)) {
                            onBuyItemClick()
                        } else {
                            offerObjectItem(offerObject, true)
                        }
                    }
                ) {
                    onLoadClick(offerObject)
                }

            }

            VerticalSpacer(dimen = 18)
        }
    }
    // Called during composition, not on a click, so it runs each time this card recomposes;
    // ExclusiveOfferCardOmno forwards it with the page index.
    onTabItemSelected(offerObject)
}

/**
 * Locates the first widget with displayDesign "exclusive", finds the offers entry whose widget_id
 * matches that widget's id as a string, and shows its tabs and the selected tab's carousel. With
 * no matching widget or data the tab row is empty and the carousel draws nothing.
 */
@Composable
fun ExclusiveContent(
    widget_id: Int = 0,
    widgetMainResponseList: List<WidgetMainResponseList>,
    omnoOfferResponse: DashboardOffersResponse?,
    onPackageItemOrSubscribeClicked: (OfferObject?, Boolean, String, Int) -> Unit,
    onLoadClick: (OfferObject?) -> Unit,
    onOmnoItemClicked: (NetworkTabsAndPackages?, Int) -> Unit,
    onSelectedItemChange: (NetworkTabsAndPackages?) -> Unit
) {

    val exclusiveWidgetId =
        widgetMainResponseList.filter { it.displayDesign == "exclusive" }
    val jsonparse = omnoOfferResponse?.data?.find {
        it.widget_id.toString() == exclusiveWidgetId.firstOrNull()?.widgetId
    }
    // Tabs are ordered by tabSortOrder, highest first, with missing or non-numeric values counted
    // as 0.
    val list = jsonparse?.networkTabsAndPackages?.sortedByDescending { it.tabSortOrder?.toIntOrNull() ?: 0 }
    AppLogger.log("RE_VAMP", "ExclusiveContent widget_id IsFound ${list?.size}")

    // Each tab becomes a ToggleState whose selectedType is its position in the sorted list as a
    // string, so two tabs with the same tabType stay distinct.
    val tabList = ArrayList<ToggleState>().apply {
        list?.map { Pair(it.tabs ?: "", it.tabType ?: "") }?.forEachIndexed { index, pair ->
            add(
                ToggleState(
                    title = pair.first,
                    selectedType = index.toString(),
                    tabType = pair.second
                )
            )
        }
    }
    AppLogger.log("tabList", "${list?.map { Pair(it.tabs ?: "", it.tabType ?: "") }}")
    // Keyed on the tab count, so a response with a different number of tabs resets the selection
    // to the first tab; a new response with the same count keeps the current one.
    val tabState = remember(list?.size) {
        mutableStateOf<ToggleState?>(tabList.firstOrNull())
    }

    VerticalSpacer(dimen = 1)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(scaledDp(36)),
        contentPadding = PaddingValues(
            horizontal = scaledDp(9)
        ),
        horizontalArrangement = Arrangement.spacedBy(
            scaledDp(6), Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // Positional keys (null), a content type from IndexedItemFunction and item content from
        // LazyItemContent, which receives the tab list, the shared selection state, the widget
        // list and widget_id.
        items(
            tabList.size,
            null,
            IndexedItemFunction({ _: ToggleState -> null }, tabList),
            LazyItemContent(tabList, tabState, widgetMainResponseList, widget_id)
        )
    }

    Spacer(modifier = Modifier.height(scaledDp(22)))
    // The selected tab is found by both tabType and position. Example: tabs [Jazz at 0, other at
    // 1] and a state with selectedType "1" and the other type select list[1]; a non-numeric
    // selectedType counts as 0.
    val packagesData = list?.withIndex()?.find { (index, it) ->
        val selectedIndex = tabState.value?.selectedType?.toIntOrNull() ?: 0
        it.tabType == tabState.value?.tabType && index == selectedIndex
    }?.value
    // The per-tab selection callback is replaced with a no-op, so card compositions report nothing
    // back here.
    ExclusiveOfferCardOmno(
        packages = packagesData,
        onPackageItemOrSubscribeClicked = onPackageItemOrSubscribeClicked,
        onOmnoItemClicked = onOmnoItemClicked,
        onLoadClick = onLoadClick,
        onTabItemSelected = { _, _ -> }
    )

    // Runs on every composition, passing the selected tab's data, or null when nothing matches.
    onSelectedItemChange(packagesData)


}

/**
 * Positive when page lies before the current page. Example: currentPage 2 with fraction 0.3 gives
 * -0.7 for page 3 and 1.3 for page 1.
 */
fun PagerState.offsetForPage(page: Int): Float =
    (currentPage - page) + currentPageOffsetFraction

/**
 * Counts digits across the whole label, prefix included. Example: "Rs. 12,345.50" has 7 digits and
 * gets 13; 1 to 5 digits give 15, and 0 or 8 or more digits give 11.
 */
fun priceFontSize(price: String): Int {

    val characterCount = price.filter { it.isDigit() }.length

    return when (characterCount) {
        in 1..5 -> 15
        in 6..7 -> 13
        else -> 11
    }
}

/**
 * Logs a widget view for a tab using the first widget's id and formatted type; the reported
 * position is 1-based, so index 0 is logged as 1.
 */
fun trackWidgetView(toggleState: ToggleState?, widgetMainResponseList: List<WidgetMainResponseList>, index: Int) {
    // A new scope is built on each call and not kept, so the launched logging is not cancelled
    // with any composition or screen.
    CoroutineScope(c0.b()).launch {
        Analytics.logWidgetEvent(
            widgetType = widgetMainResponseList.firstOrNull()?.widgetId,
            widgetOrder = widgetMainResponseList.firstOrNull()?.widgetTypeFormated,
            widgetTitle = toggleState?.title,
            screenName = AdEventKeys.dashboardScreenValue,
            screenSource = AdSource.defaultSource,
            widgetPositionOnScreen = index + 1
        )
    }

}
