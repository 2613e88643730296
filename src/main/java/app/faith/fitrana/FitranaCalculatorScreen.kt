/*
 * Shows a Fitrana calculator screen: the user picks one priced entry from a list of cards and sets
 * a number of people, and the screen shows the price multiplied by that count. The route wraps the
 * screen and sends the system back gesture to the caller's back callback. The screen asks
 * FaithViewModel to load its widget once, then collects the view model's selectedTab flow. From
 * that response it draws a heading, a description, one card per carousel entry and a calculator.
 * The screen holds the selected card and its index and passes the selected entry to the
 * calculator, which keeps its own person count.
 */
package app.faith.fitrana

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import dimens.DimensionResources
import faith.FaithViewModel
import app.resources.ShopIds
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.util.nonEmptyOrNull
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import app.widgets.CustomToolBarText
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import app.widgets.showCustomSnack

/**
 * Entry point for this screen: it passes the same item, view model and back callback to
 * renderFitranaCalculatorScreen inside the content lambda of showCustomSnack.
 */
@Composable
fun renderFitranaCalculatorRoute(
    faithViewModel: FaithViewModel,
    item: TilesListItem?,
    onBackPress: () -> Unit
) {
    showCustomSnack(content = {
        renderFitranaCalculatorScreen(item = item, faithViewModel = faithViewModel, onBackPress = onBackPress)
    })

    // The system back gesture calls the same onBackPress callback as the toolbar's back button.
    BackHandler {
        onBackPress()
    }
}

@Composable
fun renderFitranaCalculatorScreen(
    item: TilesListItem?,
    faithViewModel: FaithViewModel,
    onBackPress: () -> Unit
) {
    // Keyed on Unit, so the load is requested once when this composable enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        faithViewModel.loadFitranaCalculatorWidget()
    }

    // The loaded widget arrives through selectedTab; collectAsStateWithLifecycle only collects
    // while the lifecycle is at least STARTED, and the value is null until the flow supplies one.
    val widgetResponse by faithViewModel.selectedTab.collectAsStateWithLifecycle()
    // index of the currently selected carousel card
    var selectedIndex by remember(widgetResponse) {
        mutableIntStateOf(0)
    }
    // Keyed on widgetResponse, so each new response resets the selection to the first carousel
    // entry, or to null when the list is null or empty. selectedIndex is keyed the same way,
    // so it is reset to 0 here too.
    var selectedCarousel by remember(widgetResponse) {
        mutableStateOf(widgetResponse?.carouselWidgetList?.firstOrNull())
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar title comes from the tile that opened the screen, or is empty when item or
        // its tileName is null.
        CustomTopBar(
            modifier = Modifier.padding(
                horizontal = DimensionResources.dp(10),
                vertical = DimensionResources.dp(3)
            ),
            primaryButtonText = {
                CustomToolBarText(
                    text = item?.tileName ?: "",
                    tag = ShopIds.getTitle()
                )
            },
            primaryButtonPainter = R.drawable.ic_back_black,
            onPrimaryButtonClicked = onBackPress,
            contentDescription = ShopIds.getBackButton()
        )
        val scrollState = rememberLazyListState()

        // Box stacks its children, so the gradient band, the divider and the content column all
        // start at the top-left, with the column drawn over the gradient.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(DimensionResources.dp(90))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                androidx.compose.ui.graphics.Color(0xFFE8FEE9),
                                androidx.compose.ui.graphics.Color.White
                            )
                        )
                    )
            )

            HorizontalDivider(
                thickness = DimensionResources.dp(1),
                color = androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.05f)
            )
            Column(
                modifier = Modifier.padding(horizontal = DimensionResources.dp(15)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CustomSpacer(height = 14)

                // The heading is drawn only when nonEmptyOrNull returns a non-null value;
                // otherwise nothing is laid out in its place, unlike the description below.
                widgetResponse?.widgetHeading.nonEmptyOrNull()?.let {
                    customBoldText(
                        text = it,
                        size = DimensionResources.sp(13),
                        color = androidx.compose.ui.graphics.Color.Black,
                        fontFamily = FontFamily(
                            Font(R.font.poppins_bold)
                        )
                    )
                }

                CustomSpacer(height = 22)


                // The description always takes a line, even when the widget or its description is
                // null, because it falls back to an empty string.
                CustomMediumText(
                    modifier = Modifier.fillMaxWidth(),
                    text = widgetResponse?.widgetDescription ?: "",
                    size = DimensionResources.sp(12),
                    color = androidx.compose.ui.graphics.Color.Black,
                    textAlign = TextAlign.Start
                )
                CustomSpacer(height = 8)

                // Cards and calculator share one lazy list and scroll state, so the calculator
                // scrolls with the cards instead of staying pinned.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = scrollState,
                    verticalArrangement = Arrangement.spacedBy(DimensionResources.dp(6))
                ) {
                    // A null list counts as empty: no cards are drawn, but the calculator item
                    // below still appears.
                    val items = widgetResponse?.carouselWidgetList ?: emptyList()
                    // Each card gets its position in the list; tapping it stores both the entry
                    // and its index, and the index decides which card is highlighted. For example,
                    // tapping the third card sets selectedIndex to 2 and passes that entry to the
                    // calculator.
                    itemsIndexed(items) { index, carousel ->
                        renderFitranaCard(
                            index = index,
                            isSelected = selectedIndex == index,
                            carousel = carousel
                        ) { carouselItem, position ->
                            selectedCarousel = carouselItem
                            selectedIndex = position
                        }
                    }
                    // Always the last item, after every card, and it is given whichever entry is
                    // selected, which may be null.
                    item {
                        renderCalculatorItem(selectedCarousel)
                    }
                }
            }
        }
    }
}

/**
 * Draws one selectable card with an image, a title, a description and a price. The whole row is
 * clickable and reports its own carousel and index back to the caller.
 */
@Composable
private fun renderFitranaCard(
    index: Int = 0,
    isSelected: Boolean = false,
    carousel: CarouselWidgetList?,
    onItemClick : (item: CarouselWidgetList?, position: Int) -> Unit
) {
    // The selected accent colour is used for both the border and the price text, so a selected
    // card shows it in both places.
    val selectedColor = androidx.compose.ui.graphics.Color(0xFF009966)
    val borderColor = when {
        isSelected -> selectedColor
        else -> androidx.compose.ui.graphics.Color(0xFFE5E7EB)
    }

    val cardBackground = when {
        isSelected -> androidx.compose.ui.graphics.Color(0xFFECFDF5)
        else -> androidx.compose.ui.graphics.Color.Transparent
    }

    val iconBackground = when {
        isSelected -> androidx.compose.ui.graphics.Color.White
        else -> androidx.compose.ui.graphics.Color(0xFFF9FAFB)
    }

    // The border is drawn before the background. Both use the same 10dp rounded shape, so the fill
    // stays within the rounded outline.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = DimensionResources.dp(1),
                color = borderColor,
                shape = RoundedCornerShape(DimensionResources.dp(10))
            )
            .background(
                color = cardBackground,
                shape = RoundedCornerShape(DimensionResources.dp(10))
            )
            .padding(
                horizontal = DimensionResources.dp(12),
                vertical = DimensionResources.dp(6)
            )
            .customClickable{
                onItemClick(carousel, index)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The painter is built from mainImage, which may be null when the carousel entry or its
        // image is missing.
        val painter = customAsyncImagePainter(picUrl = carousel?.mainImage)
        Box(
            modifier = Modifier
                .size(DimensionResources.dp(36))
                .background(
                    color = iconBackground,
                    shape = RoundedCornerShape(DimensionResources.dp(7))
                )
                .padding(DimensionResources.dp(3)),
            contentAlignment = Alignment.Center
        ) {

            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(DimensionResources.dp(25))
            )
        }

        CustomSpacer(width = 10)
        // The weight gives the text column the space left over after the icon and the price, which
        // keeps the price at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and description have soft wrap turned off, so each stays on one line however
            // long it is.
            CustomMediumText(
                text = carousel?.title ?: "",
                size = DimensionResources.sp(12),
                color = androidx.compose.ui.graphics.Color.Black,
                softWrap = false
            )

            CustomMediumText(
                text = carousel?.description ?: "",
                size = DimensionResources.sp(11),
                color = ColorPalette.descriptionColor(),
                fontWeight = FontWeight.Normal,
                softWrap = false
            )
        }

        CustomSpacer(width = 10)
        val priceColor = if (isSelected) selectedColor else androidx.compose.ui.graphics.Color.Black
        // The raw price string is passed to formatGroupedNumber and shown with a PKR prefix.
        CustomMediumText(
            modifier = Modifier.padding(horizontal = DimensionResources.dp(5)),
            text = "PKR ${AppUtils.formatGroupedNumber(carousel?.price)}",
            size = DimensionResources.sp(12),
            color = priceColor,
            softWrap = false
        )
    }
}

/**
 * Calculator for the selected entry: it multiplies the entry's price by a person count that the
 * user changes with the minus and plus buttons, then shows the product in a summary box.
 */
@Composable
fun renderCalculatorItem(
    item: CarouselWidgetList?
) {
    // Remembered with no key, so the count stays the same across recompositions, including when
    // another card is selected. It starts at 1.
    var personCount by remember {
        mutableIntStateOf(1)
    }
    // The price must parse as a plain Int. A null item, a null price or text toIntOrNull cannot
    // read gives 0, so the total is 0. For example, "300" with 3 people gives 900, while "450.5"
    // gives 0.
    val price = item?.price?.toIntOrNull() ?: 0
    val totalAmount = price * personCount

    CustomSpacer(height = 15)
    CustomMediumText(
        modifier = Modifier.fillMaxWidth(),
        text = "Number of People",
        size = DimensionResources.sp(12),
        textAlign = TextAlign.Start,
        color = androidx.compose.ui.graphics.Color.Black
    )

    CustomSpacer(height = 25)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(DimensionResources.dp(40))
                .customClickable{
                    // Lower bound: the count never goes below 1, so tapping minus at 1 does
                    // nothing.
                    if (personCount > 1) {
                        personCount = personCount - 1
                    }
                }
                .background(
                    color = androidx.compose.ui.graphics.Color(0xFFD7D7D7),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.minus_ic),
                contentDescription = null,
                tint = androidx.compose.ui.graphics.Color.Black.copy(0.5f)
            )
        }

        // The fixed 100dp width keeps the row the same width as the number of digits changes, so
        // the plus and minus buttons stay in place.
        CustomMediumText(
            modifier = Modifier
                .padding(horizontal = DimensionResources.dp(5))
                .width(DimensionResources.dp(100)),
            text = "$personCount",
            size = DimensionResources.sp(30),
            color = androidx.compose.ui.graphics.Color.Black,
            softWrap = false
        )

        Box(
            modifier = Modifier
                .size(DimensionResources.dp(40))
                .customClickable{
                    // Only the minus side has a bound; the code puts no upper limit on the count.
                    personCount = personCount + 1
                }
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            ColorPalette.gradientStartColor(),
                            ColorPalette.gradientEndColor()
                        )
                    ),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_plus_faith),
                contentDescription = null,
                tint = androidx.compose.ui.graphics.Color.Black
            )
        }
    }

    CustomSpacer(height = 15)
    // The summary is recomputed on every recomposition from price and personCount, so it follows
    // both the selected card and the count.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = DimensionResources.dp(1),
                color = androidx.compose.ui.graphics.Color(0xFFA4F4CF),
                shape = RoundedCornerShape(DimensionResources.dp(12))
            )
            .background(
                color = androidx.compose.ui.graphics.Color(0xFFECFDF5),
                shape = RoundedCornerShape(DimensionResources.dp(12))
            )
            .padding(
                horizontal = DimensionResources.dp(12),
                vertical = DimensionResources.dp(10)
            )
            // the summary box reacts to clicks without doing anything
            .customClickable{

            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CustomMediumText(
            text = "Total Fitrana Amount",
            size = DimensionResources.sp(12),
            color = androidx.compose.ui.graphics.Color.Black,
            softWrap = false
        )
        CustomSpacer(height = 2)
        // The total is turned into text before grouping. It gets the same PKR prefix as the card
        // prices.
        CustomMediumText(
            modifier = Modifier.padding(horizontal = DimensionResources.dp(5)),
            text = "PKR ${AppUtils.formatGroupedNumber(totalAmount.toString())}",
            size = DimensionResources.sp(30),
            color = androidx.compose.ui.graphics.Color(0xFF009966),
            softWrap = false
        )

        CustomSpacer(height = 2)
        // The line repeats the selected entry's title and the count, for example "<title> x 3
        // person". The title is blank when no entry is selected.
        CustomMediumText(
            text = "${item?.title ?: ""} x ${personCount} person",
            size = DimensionResources.sp(11),
            color = ColorPalette.descriptionColor(),
            fontWeight = FontWeight.Normal,
            softWrap = false
        )

    }
}
