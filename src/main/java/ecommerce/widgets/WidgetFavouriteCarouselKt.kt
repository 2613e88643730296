/*
 * Renders a titled favourites carousel. WidgetFavouriteCarousal draws the header strip and, when
 * the tab data holds items, hands them to SwipeCardComponents. That composable keeps the current
 * index, a swipe lock, the swipe direction and a short-lived auto-scroll flag in remembered state.
 * renderCarouselItem turns each item into a FavouriteCardItem whose cross and heart buttons feed
 * back into swipeToPrevious and onFavouriteTapped. Both helpers check the lock first, then launch
 * the CarouselPreviousLoop or CarouselNextLoop block on the composition's coroutine scope with
 * that shared state. A tap on the card body reports the item with the current index, and
 * descriptions built from EcommerceIds keys and the carousel id label the card and each button.
 */
package ecommerce.widgets

import android.content.Context
import app.cardswipe.SwipeCardStack
import app.carousel.CarouselScrollState
import app.carousel.rememberCarouselScrollState
import dimens.DimensionResources
import DrawableImages.ImageLoader
import locale.LanguageHelper
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import app.resources.GarveVoKeys
import app.resources.EcommerceIds
import app.swipe.SwipeDirection
import app.widgets.CustomBoldText
import app.widgets.normalText
import app.widgets.CustomSpacer
import app.widgets.setSnackStateWithDefaults
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.util.nonEmptyOrNull
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.Items
import com.galbenia.jazzworld.data.appmodels.ecommerce.response.TabsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Labels the cross button with the main-screen key, then the cross prefix, then the carousel id,
 * or nothing in its place when the id is null.
 */
private fun setCarouselDescription(items: Items,semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription =
        EcommerceIds.INSTANCE.getMainScreenKey() +
                EcommerceIds.INSTANCE.getCrossPrefix() +
                items.carousalId.orEmpty()
}

/**
 * Built like the cross label but with the favourite prefix, so the two buttons on one card get
 * distinct descriptions that share the card's id.
 */
private fun setFavouriteDescription(items: Items,semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription =
        EcommerceIds.INSTANCE.getMainScreenKey() +
                EcommerceIds.INSTANCE.getFavouritePrefix() +
                items.carousalId.orEmpty()
}

/**
 * Shows the items as a swipeable card stack. The remembered state declared here lives as long as
 * this call stays in composition, and it is handed by reference to every card so button taps
 * change the stack's index and direction.
 */
@Composable
fun SwipeCardComponents(
    itemsList: List<Items>,
    favIdsList: List<String>,
    isEnglish: Boolean,
    onCarouselItemClick: (Items, Int) -> Unit,
    onFavUnFavClicked: (Items, String) -> Unit
) {
    val context = LocalContext.current
    // Both log calls run on every recomposition, not only when the lists change.
    AppLogger.log(
        "ecommerce_ui_state_tabs_data_fav",
        "favIdsList $favIdsList"
    )

    AppLogger.log(
        "ecommerce_ui_state_tabs_data_fav",
        "itemsList ${itemsList.map { it.carousalId }}"
    )

    // The card height follows the width value from AppUtils.getScreenWidthDp: 10 is taken off and
    // the rest is scaled by 1.15, so a result of 360 gives 350 × 1.15 = 402.5 dp.
    val cardHeight = ((AppUtils.getScreenWidthDp(context, 100f) - 10) * 1.15).dp

    // The list is re-remembered when the item list or the favourite count changes, so the stack
    // and its callbacks work on the current items.
    val cards = remember(itemsList, favIdsList.size) {
        itemsList
    }

    // The index, lock and direction are kept as state holders rather than plain values, so the
    // top-level helpers can write to them and the stack recomposes with the new values.
    var currentIndex = remember { mutableIntStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    var isSwipeLocked = remember { mutableStateOf(false) }
    var swipeDirection = remember { mutableStateOf(SwipeDirection.Next) }

    // Raised when an item is newly favourited; the effect below lowers it again.
    val autoScrollTriggered = remember { mutableStateOf(false) }

    // The effect restarts whenever the flag changes. On true it waits 1000 ms and clears the flag,
    // and the restart caused by that clearing finds false and does nothing. Raising the flag again
    // while it is still true does not restart the wait, because the key is unchanged.
    LaunchedEffect(autoScrollTriggered.value) {
        if (autoScrollTriggered.value) {
            delay(1000)
            autoScrollTriggered.value = false
        }
    }

    // Shared by the stack and by both loop blocks, so the scrolling they start acts on the stack
    // shown here.
    val scrollState = rememberCarouselScrollState()

    Box {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Receives the remembered list and the current index; the content lambda builds each
            // card with the same shared state objects.
            SwipeCardStack(
                items = cards,
                index = currentIndex.intValue,
                swipeState = scrollState,
                swipeDirection = swipeDirection.value,
                modifier = Modifier.fillMaxWidth().height(cardHeight)
                    .padding(horizontal = DimensionResources.scaledDp(15))
            ) { item ->
                renderCarouselItem(
                    favIdsList = favIdsList,
                    isEnglish = isEnglish,
                    scrollState = scrollState,
                    cards = cards,
                    coroutineScope = coroutineScope,
                    onFavUnFavClicked = onFavUnFavClicked,
                    context = context,
                    onCarouselItemClick = onCarouselItemClick,
                    isSwipeLocked = isSwipeLocked,
                    swipeDirection = swipeDirection,
                    currentIndex = currentIndex,
                    autoScrollTriggered = autoScrollTriggered,
                    item = item,
                )
            }
        }
    }
}

/**
 * Decides whether one card is already a favourite and routes its cross, heart and body taps to the
 * helpers below.
 */
@Composable
private fun renderCarouselItem(
    favIdsList: List<String>,
    isEnglish: Boolean,
    scrollState: CarouselScrollState,
    cards: List<Items>,
    coroutineScope: CoroutineScope,
    onFavUnFavClicked: (Items, String) -> Unit,
    context: Context,
    onCarouselItemClick: (Items, Int) -> Unit,
    isSwipeLocked: MutableState<Boolean>,
    swipeDirection: MutableState<SwipeDirection>,
    currentIndex: MutableIntState,
    autoScrollTriggered: MutableState<Boolean>,
    item: Items
) {
    // A favourite id carries the carousel id before its first underscore
    val isFavourite = favIdsList.any { id ->
        id.substringBefore("_") == item.carousalId
    }.also {
        // Logs the result of the check. The check is true if any id matches: "42_7" counts for
        // carousel id "42", an id with no underscore is compared whole, and a null carousel id
        // never matches.
        AppLogger.log(
            "ecommerce_ui_state_tabs_data_fav",
            item.carousalId + "  isFav " + it
        )
    }

    // The cross button maps to onSwipedLeft and the heart to onSwipedRight. The same cards list,
    // scope and state objects reach both helpers, so they act on this stack.
    FavouriteCardItem(
        modifier = Modifier.fillMaxSize(),
        item = item,
        isFav = isFavourite,
        isEnglish = isEnglish,
        onSwipedLeft = {
            swipeToPrevious(isSwipeLocked, swipeDirection, scrollState, cards,
                coroutineScope, currentIndex)
        },
        onSwipedRight = {
            onFavouriteTapped(
                isFavourite,
                context,
                onFavUnFavClicked,
                item,
                isSwipeLocked,
                autoScrollTriggered,
                swipeDirection,
                coroutineScope,
                scrollState,
                cards,
                currentIndex
            )
        },
        onCarouselItemClick = { clickedItem ->
            invokeCarouselClick(onCarouselItemClick, currentIndex, clickedItem)
        }
    )
}

/**
 * Steps the stack back unless a move is locked. The direction is written before the launch, so the
 * stack is composed with Previous while the CarouselPreviousLoop block runs on the remembered
 * scope.
 */
private fun swipeToPrevious(
    isSwipeLocked: MutableState<Boolean>,
    swipeDirection: MutableState<SwipeDirection>,
    scrollState: CarouselScrollState,
    cards: List<Items>,
    coroutineScope: CoroutineScope,
    currentIndex: MutableIntState
) {
    if (isSwipeLocked.value) return
    swipeDirection.value = SwipeDirection.Previous
    coroutineScope.launch(
        block = CarouselPreviousLoop(
            scrollState,
            isSwipeLocked,
            cards,
            currentIndex
        )
    )
}

/**
 * Handles the heart button, and a locked stack ignores the tap entirely, with no favourite call
 * and no snackbar. Otherwise a card not yet favourited is reported to the caller with the flag "1"
 * and raises the auto-scroll flag, while a card already favourited only shows the
 * already-in-favourites snackbar.
 */
private fun onFavouriteTapped(
    isFavourite: Boolean,
    context: Context,
    onFavUnFavClicked: (Items, String) -> Unit,
    item: Items,
    isSwipeLocked: MutableState<Boolean>,
    autoScrollTriggered: MutableState<Boolean>,
    swipeDirection: MutableState<SwipeDirection>,
    coroutineScope: CoroutineScope,
    scrollState: CarouselScrollState,
    cards: List<Items>,
    currentIndex: MutableIntState
) {
    if (isSwipeLocked.value) return
    if (!isFavourite) {
        onFavUnFavClicked.invoke(item, "1")
        autoScrollTriggered.value = true
    } else {
        setSnackStateWithDefaults(
            message = context.getString(R.string.already_in_favourites),
            backgroundColor = ColorPalette.snackBarBackground()
        )
    }
    // Both branches then advance to the next card, so a heart tap moves the stack on whether or
    // not the item was added.
    swipeDirection.value = SwipeDirection.Next
    coroutineScope.launch(
        block = CarouselNextLoop(
            scrollState,
            isSwipeLocked,
            cards,
            currentIndex
        )
    )
}

/**
 * The index passed on is the stack's current index at tap time, read from the shared state, not
 * the item's position looked up in the list.
 */
private fun invokeCarouselClick(
    onCarouselItemClick: (Items, Int) -> Unit,
    currentIndex: MutableIntState,
    item: Items,
) {
    onCarouselItemClick(item, currentIndex.intValue)
}

/**
 * Draws the section: a spacer, then a layered box where the gradient strip and divider sit behind
 * the title and carousel column.
 */
@Composable
fun WidgetFavouriteCarousal(
    data: TabsData?,
    favIdsList: List<String>,
    onCarouselItemClick: (Items, Int) -> Unit,
    onFavUnFavClicked: (Items, String) -> Unit
) {

    val context = LocalContext.current

    // The language is read once per composition and picks both the header text here and the card
    // texts below.
    val isEnglish = LanguageHelper.isEnglish(context)

    CustomSpacer(
        height = 3
    )
    // Box children stack in order, so the 90 dp gradient is drawn first, the divider over its top
    // edge, and the column on top of both.
    Box {
        Box(
            modifier = Modifier.fillMaxWidth().height(DimensionResources.scaledDp(90))
                .background(
                    Brush.verticalGradient(
                        listOf(ColorPalette.gradientTop(), ColorPalette.gradientBottom())
                    )
                )
        )

        HorizontalDivider(
            modifier = Modifier,
            thickness = DimensionResources.scaledDp(1),
            color = Color.Black.copy(alpha = 0.05f)
        )

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CustomSpacer(height = 15)

            val headerText = if (isEnglish) {
                data?.title
            } else {
                data?.titleUrdu
            }

            // The title and the spacing after it appear only when the chosen text passes
            // nonEmptyOrNull. A missing Urdu title hides the header in Urdu even if an English
            // title exists.
            headerText.nonEmptyOrNull()?.let { title ->
                CustomBoldText(
                    text = title,
                    boldTextColor = ColorPalette.headerTextColor(),
                    fontSize = DimensionResources.scaledSp(12),
                    fontFamily = FontFamily(Font(R.font.poppins_bold)),
                )

                CustomSpacer(height = 15)
            }

            val carouselItems = data?.items

            // The carousel and its spacer are skipped for a null tab, null items or an empty list,
            // so this caller only reaches SwipeCardComponents with at least one item.
            if (data != null && carouselItems != null && carouselItems.isNotEmpty()) {
                SwipeCardComponents(carouselItems, favIdsList, isEnglish, onCarouselItemClick, onFavUnFavClicked)
                CustomSpacer(height = 15)
            }
        }
    }
}

/**
 * Wraps one carousel entry in a rounded light grey card; the swipe callbacks pass straight through
 * to the button row.
 */
@Composable
fun FavouriteCardItem(
    modifier: Modifier = Modifier,
    item: Items,
    isFav: Boolean,
    isEnglish: Boolean,
    onSwipedLeft: () -> Unit,
    onSwipedRight: () -> Unit,
    onCarouselItemClick: (Items) -> Unit
) {
    val shape = RoundedCornerShape(DimensionResources.scaledDp(14))
    val shadowElevation = 0.dp

    // Card container
    androidx.compose.material3.Card(
        shape = RoundedCornerShape(DimensionResources.scaledDp(14)),
        colors = CardDefaults.cardColors(containerColor = Color.LightGray),
        modifier = modifier.shadow(
            elevation = shadowElevation,
            shape = shape,
            spotColor = Color.Black.copy(alpha = 0.25f)
        )

    ) {

        renderCardContent(item, onCarouselItemClick, isEnglish, onSwipedLeft, onSwipedRight)
    }
}

/**
 * Declared on ColumnScope because it is called inside the Card's content; it stacks the image and
 * the white detail panel in one box.
 */
@Composable
private fun ColumnScope.renderCardContent(
    items: Items,
    onCarouselItemClick: (Items) -> Unit,
    isEnglish: Boolean,
    onSwipedLeft: () -> Unit,
    onSwipedRight: () -> Unit
) {
    val imageUrl = items.carousalImage
    // A tap anywhere in this box reports the item. Its description is the main-screen key plus the
    // id with no button prefix, which keeps it apart from the two button labels.
    Box(
        modifier = Modifier
            .noRippleClickable { onCarouselItemClick(items) }
            .semantics {
                setCarouselItemDescription(items, this)
            }
    ) {
        // With a null image URL no image is loaded and only the detail panel shows; otherwise the
        // image is shifted up by 20 scaled dp within the box.
        imageUrl?.let {
            ImageLoader.loadImage(
                url = it,
                contentDescription = GarveVoKeys.getGarveVoBannerCardImage(),
                modifier = Modifier.fillMaxHeight().fillMaxWidth()
                    .offset(y = DimensionResources.scaledDp(-20))
                    .semantics {
                        setImageDescription(this)
                    },
                contentScale = ContentScale.FillBounds,
            )
        }

        // Aligned to the bottom and sized to its content, with only the top corners rounded so it
        // sits as a panel over the image.
        Card(
            modifier = Modifier.align(Alignment.BottomCenter).wrapContentSize(),
            shape = RoundedCornerShape(
                topEnd = DimensionResources.scaledDp(15),
                topStart = DimensionResources.scaledDp(15)
            ),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            renderCardDetails(isEnglish, items, onSwipedLeft, onSwipedRight)
        }
    }
}

/**
 * The card-level label: the main-screen key followed directly by the carousel id, or by nothing
 * when the id is null.
 */
private fun setCarouselItemDescription(items: Items,semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = EcommerceIds.INSTANCE.getMainScreenKey() + items.carousalId.orEmpty()
}


private fun setImageDescription(semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = GarveVoKeys.getGarveVoBannerCardImage()
}

/**
 * Lays out the title and price beside the two action buttons.
 */
@Composable
private fun ColumnScope.renderCardDetails(
    isEnglish: Boolean,
    items: Items,
    onSwipedLeft: () -> Unit,
    onSwipedRight: () -> Unit
) {
    Box(contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .padding(start = DimensionResources.scaledDp(18), end = DimensionResources.scaledDp(15))
                .padding(vertical = DimensionResources.scaledDp(15)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width the buttons leave, so a long title
            // is cut with an ellipsis instead of pushing the buttons out.
            Column(
                modifier = Modifier.weight(1f).padding(end = 4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Falls back to an empty string when the title for the chosen language is null, so
                // the line keeps its place.
                val text = if (isEnglish) {
                    items.carousalTitle.orEmpty()
                } else {
                    items.carousalTitleUrdu.orEmpty()
                }
                normalText(
                    text = text,
                    color = ColorPalette.cardTitleColor(),
                    textSize = DimensionResources.scaledSp(10),
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The price line is added only when nonEmptyOrNull returns a value.
                items.carousalPrice.nonEmptyOrNull()?.let {
                    CustomBoldText(
                        text = it,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLine = 1,
                        boldTextColor = Color.Black,

                        fontSize = DimensionResources.scaledSp(9),

                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }

            // Action buttons always lay out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                renderFavouriteButtons(onSwipedLeft, items, onSwipedRight)
            }
        }
    }
}

/**
 * Two fixed-size buttons: the cross calls onSwipedLeft and the heart calls onSwipedRight, each
 * described with the carousel id.
 */
@Composable
private fun renderFavouriteButtons(
    onSwipedLeft: () -> Unit,
    items: Items,
    onSwipedRight: () -> Unit
) {
    Row(
        modifier = Modifier.noRippleClickable { },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left Action - Center-aligned

        Box(

            modifier = Modifier

                .size(DimensionResources.scaledDp(35))

                .background(ColorPalette.crossButtonBackground(), RoundedCornerShape(DimensionResources.scaledDp(10)))

                .padding(DimensionResources.scaledDp(6))

                .noRippleClickable {
                    onSwipedLeft()
                }

                .semantics {
                    setCarouselDescription(items, this)
                },
            contentAlignment = Alignment.Center
        ) {
            // The icon's empty description leaves the box's label, built from the carousel id, as
            // the one that identifies the button.
            Icon(
                painter = painterResource(R.drawable.ic_cross),
                contentDescription = "",
                tint = ColorPalette.crossIconTint()
            )
        }

        // Gap between the cross and heart buttons.
        CustomSpacer(width = 10)

        // Right Action - Center-aligned
        Box(

            modifier = Modifier.size(DimensionResources.scaledDp(35))
                .background(ColorPalette.favouriteButtonBackground(), RoundedCornerShape(DimensionResources.scaledDp(10)))

                .padding(DimensionResources.scaledDp(6))

                .noRippleClickable {
                    onSwipedRight()
                }
                .semantics {
                    setFavouriteDescription(items, this)
                },
            contentAlignment = Alignment.Center
        )
        {
            Icon(
                painter = painterResource(R.drawable.ic_heart_e_commerce),
                contentDescription = "",
                tint = Color.White
            )

        }
    }
}
