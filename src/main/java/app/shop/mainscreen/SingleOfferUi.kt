/*
 * Draws one shop offer as a tappable gradient card: name and validity, price with an optional load
 * amount and tax label, a wrapping grid of attributes, discount icons, a button row and an
 * optional rotated corner tag. SingleShopOfferCardUi builds the card and hands the bottom row to
 * ButtonUi, wrapping its callbacks so each one receives the offer. Login state from RootValues and
 * the tab strings decide which price line and which main button show, and DataManager's
 * isNonJazzLogin flag hides the subscribe button and changes button colors. The two private
 * helpers at the end resolve the tag colors from the offer, falling back to palette or white.
 */
package app.shop.mainscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.shop.packages.ShopPackagesViewModel
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.theme.ColorPalette
import app.color.ColorListParser
import app.util.AppUtils
import app.util.RootValues
import app.util.calculateAmountValue
import app.util.ceilToString
import app.resources.ShopIds
import app.widgets.CustomButton
import app.widgets.CustomButtonColor
import app.widgets.CustomRounded
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.CustomSpacer
import app.widgets.normalText
import dimens.scaledDp
import dimens.scaledSp
import locale.LanguageHelper
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager

/**
 * Callbacks are routed by source: card and column taps and the details button call cardListener,
 * ButtonUi's subscribe button calls subscribeEvent, its Buy button calls onLoadClick, and the
 * favorite icon calls addFavoritesEvent with the new state.
 */
@Composable
fun SingleShopOfferCardUi(
    offer: OfferObject?,
    selectedTab: String = "",
    addFavoritesEvent: (isFav: Boolean, item: OfferObject?) -> Unit,
    onClick: () -> Unit = {},
    subscribeEvent: (item: OfferObject?) -> Unit,
    onLoadClick: (item: OfferObject?) -> Unit,
    cardListener: (item: OfferObject?) -> Unit, selectedTypeTab: String
) {

    // A gradient string counts only when AppUtils.isNotEmptyString accepts it; otherwise null is
    // passed so the parser can use the given start and end palette defaults.
    val cleanupDefault = ColorListParser.parseColors(
        colorList = if (AppUtils.isNotEmptyString(offer?.gradient)) offer?.gradient else null,
        defaultStartColor = ColorPalette.gradientStart(),
        defaultEndColor = ColorPalette.gradientEnd()
    )

    // If the parser still returns an empty list, the palette start/end pair is used so the brush
    // is never built from zero colors.
    val gradientBrush = Brush.linearGradient(
        colors = cleanupDefault.ifEmpty { listOf(ColorPalette.gradientStart(), ColorPalette.gradientEnd()) }
    )

    // Kept across recompositions of this card only; it is written solely by the favorite toggle
    // below and passed to ButtonUi as isSubscribed.
    val isLoading = remember { mutableStateOf(false) }

    // The amount shown in the logged-in load line; it is formatted again by AppUtils.formatAmount
    // at display time, while the main price line formats offer.price directly.
    val calculateFee = offer?.price.calculateAmountValue().ceilToString()

    // The tag is a later child of this Box than the Card, so it is drawn over the card when
    // present.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {


        // Both this Card and the inner Column call cardListener, so a tap anywhere on the card
        // reports the same offer whichever handler receives it.
        Card(
            modifier = Modifier
                .customClickable {
                    cardListener(offer)
                }

            ,
            shape = RoundedCornerShape(18.scaledDp()),
        ) {

            // The click handler comes after padding in the chain, so it covers the inset area;
            // taps in the padding strip reach the Card's handler instead.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = gradientBrush, shape = RoundedCornerShape(18.scaledDp())
                    )
                    .padding(
                        start = 13.scaledDp(),
                        top = 10.scaledDp(),
                        bottom = 10.scaledDp()
                    )
                    .customClickable {
                        cardListener(offer)
                    }
                    .semantics(mergeDescendants = false) { contentDescription = ShopIds.packagesCardButton }

                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // The weighted left column takes whatever width the price column leaves, so a long
                // offer name is squeezed rather than pushing the price off the card.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            end = 17.scaledDp()
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    Column(
                        modifier = Modifier.weight(1f),

                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(
                                    end = 4.scaledDp()
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {

                            // TextDirection.Content picks the direction from the name's own
                            // characters, so mixed-script names lay out by their first strong
                            // character.
                            customBoldText(
                                modifier = Modifier.weight(1f),
                                text = offer?.offerName ?: ""
                                , fontSize = 12.scaledSp() ,color = Color.White, fontWeight = FontWeight.ExtraBold,
                                textAlign = TextAlign.Start, textDirection = TextDirection.Content)

                        }


                        normalText(
                         text =   offer?.validityValue ?: ""
                            , fontSize = 8.scaledSp() ,color = Color.White)

                    }


                    CustomSpacer(width = 2)

                    Column(
                        modifier = Modifier
                        ,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {

                        customBoldText(text = stringResource(R.string.price_tag) + " " + AppUtils.formatAmount(offer?.price)
                            , color = Color.White, fontWeight = FontWeight.ExtraBold)


                        // The load line appears only when the login flow emits true and the tab is
                        // not exactly "Recommended"; e.g. logged in on "Recommended" shows just
                        // the price, and a later login on another tab recomposes and adds the
                        // line.
                        if(RootValues.instance.isLoggedIn.collectAsStateWithLifecycle().value &&
                            selectedTab != "Recommended")

                            customMediumText(text = stringResource(R.string.text_load) + " " + stringResource(R.string.price_tag) + " " + AppUtils.formatAmount(calculateFee)
                                , fontSize = 11.scaledSp(),
                                color = Color.White)

                        // A null or empty tax label is dropped by takeIf, so nothing and no empty
                        // text is drawn.
                        offer?.priceTaxLabel?.takeIf { it.isNotEmpty() }?.let {
                            normalText(text = offer.priceTaxLabel ?: "",
                                fontSize = 9.scaledSp(), color = Color.White, textAlign = TextAlign.Center)

                        }
                    }




                }

                CustomSpacer(height = 16)

                // At most three attribute columns per line, 50 scaled dp apart; five attributes
                // wrap as a row of three and a row of two.
                FlowRow(
                    maxItemsInEachRow = 3,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            end = 17.scaledDp()
                        ),
                    horizontalArrangement = Arrangement.spacedBy(50.scaledDp()),
                ) {

                    // A null offer, attribute holder or list yields an empty list, so the grid is
                    // simply empty.
                    val offerAttributes = offer?.offerAttributes?.offerAttributesList ?: emptyList()
                    // The display order is whatever AppUtils.sortDataBundles returns, not the
                    // server order.
                    for (offers in AppUtils.sortDataBundles(offerAttributes)) {

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // Null parts become empty strings, so value "10" and unit "GB" give
                            // "10 GB", while both null give a lone space.
                            val valueUnit = (offers.value ?:"") + " " + (offers.unit ?:"")
                            // The type label is capped at 70 scaled dp and one line, ending in an
                            // ellipsis when longer.
                            normalText(text = offers.type ?: "",
                                fontSize = 8.scaledSp(),
                                color = ColorPalette.labelColor(),
                                textAlign = TextAlign.Start,
                                maxLines = 1,
                                modifier = Modifier.widthIn(max  = 70.scaledDp()) ,
                                overflow = TextOverflow.Ellipsis)


                            normalText(text = valueUnit , color = Color.White)

                            CustomSpacer(height = 8)

                        }

                    }

                }



                // The discount block, including its heading, is skipped entirely when the
                // description list is null or empty.
                offer?.discountDescription?.takeIf { !it.isNullOrEmpty() }?.let {

                    offer?.discountDescription?.let { descriptions ->

                        CustomSpacer(height = 3)

                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            normalText(
                                text = stringResource(R.string.get_discount_on),
                                fontSize = 8.scaledSp(),
                                color = ColorPalette.labelColor(),
                                textAlign = TextAlign.Start,
                                maxLines = 1
                            )

                            CustomSpacer(height = 5)

                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.spacedBy(5.scaledDp()),
                                verticalAlignment = Alignment.Top

                            ) {

                                descriptions.forEach { data ->


                                    val imagePainter =
                                        customAsyncImagePainter(data.icon)
                                    // Entries whose icon yields no painter are skipped, so the row
                                    // can hold fewer images than descriptions.
                                    if(imagePainter != null){

                                        androidx.compose.foundation.Image(
                                            painter = imagePainter,
                                            contentDescription = data.description,
                                            modifier = Modifier.size(24.scaledDp()),
                                            contentScale = ContentScale.Crop
                                        )
                                    }



                                }

                            }
                        }
                    }
                }



                CustomSpacer(height = 10)

                // ButtonUi's names map crosswise here: its onLoadClick raises subscribeEvent and
                // its onBuyClick raises onLoadClick.
                ButtonUi(
                    selectedTab,
                    isSubscribed = isLoading.value, offer = offer,
                    onLoadClick = {
                        subscribeEvent(offer)
                    },
                    onDetailsClick = {
                        cardListener(offer)

                    },
                    onBuyClick = {
                        onLoadClick(offer)

                    },
                    onFavoriteToggle = { isFav ->
                        addFavoritesEvent(isFav, offer)
                        isLoading.value = !isFav

                    }, selectedTypeTab = selectedTypeTab)

            }
        }


        // The tag is drawn only for non-null, non-empty tagText.
        if (!offer?.tagText.isNullOrEmpty()) {

            // raw (unscaled) vertical offset of the rotated tag, mirrored for RTL layouts
            val yOffsetBasedOnLayout = if (LanguageHelper.isDeviceRTL(LocalContext.current))
                43 else -38
            // Because offset follows rotate in the modifier chain, the y offset is applied inside
            // the rotated layer, so it moves the tag along the rotated axis rather than straight
            // down the screen.
            val rotationDegrees = -90f

            CustomRounded(
                modifier = Modifier
                    .rotate(rotationDegrees)
                    .align(Alignment.CenterStart)
                    .offset(
                        x = 0.dp,
                        y = yOffsetBasedOnLayout.dp,
                    )
                    .width(55.scaledDp())
                    .heightIn(max = 22.scaledDp()),
                text =  offer?.tagText ?: "",
                textSize = 9.scaledSp(),
                backgroundColor =  tagBackgroundColor(offer),
                fontColor = tagTextColor(offer)
            )
        }

    }

}

/**
 * Lays out the favorite icon, a main button that is either Buy or View details, and an optional
 * subscribe button, all driven by the offer, the tab strings and login state.
 */
@Composable
fun ButtonUi(
    selectedTab: String,
    offer: OfferObject?,
    isSubscribed: Boolean,
    onLoadClick: () -> Unit = {},
    onDetailsClick: () -> Unit = {},
    onBuyClick: () -> Unit = {},
    onFavoriteToggle: (itemFav: Boolean) -> Unit = {},
    selectedTypeTab: String
) {
    val getOfferStatus = RootValues.instance.isLoggedIn.collectAsStateWithLifecycle().value
    // Shown only when subscribeButtonCheck is exactly "1" and the login is not non-Jazz; a null
    // check value compares unequal, so it hides the button.
    val shouldShowLoadButton = offer?.subscribeButtonCheck.equals("1", ignoreCase = false)
            && !DataManager.getInstance().isNonJazzLogin

    // The icon reflects offer.isFavorite, not local state, so it changes only when the caller
    // supplies an offer with an updated flag; a null offer shows not-favorite.
    val pressState = offer?.isFavorite ?: false

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                end = 13.scaledDp()
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The favorite icon is left out when selectedTypeTab matches
        // ShopPackagesViewModel.categoryId, ignoring case; a tap sends the inverse of the current
        // flag, so false reports true.
        if (!selectedTypeTab.equals(ShopPackagesViewModel.categoryId, ignoreCase = true)){

            Icon(
                painter = painterResource(
                    id = if (pressState) R.drawable.favorites_icon
                    else R.drawable.un_favorite
                ),
                contentDescription = ShopIds.packagesFavouriteButton,
                modifier = Modifier.size(20.scaledDp())
                    .customClickable { onFavoriteToggle(!(offer?.isFavorite ?: false)) }
                    .semantics(mergeDescendants = false) { contentDescription = ShopIds.packagesFavouriteButton },

                tint = Color.White
            )
        }


        CustomSpacer(width = 9)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {


            // With a subscribe button both buttons take weight 1f and split the width equally;
            // without it the main button is fixed at 140 scaled dp and pushed to the end.
            val buttonModifier = Modifier.height(30.scaledDp()).then(
                if (shouldShowLoadButton){
                    Modifier.weight(1f)
                }else{
                    Modifier.width(140.scaledDp())
                }
            )
            // Label, accessibility id and action share one condition: logged in and tab not
            // "Recommended" gives Buy, packageLoadButton and onBuyClick; anything else gives View
            // details, packageViewDetail and onDetailsClick. Non-Jazz logins get their own text
            // and border colors.
            CustomButton(
                text = stringResource(if (getOfferStatus && selectedTab != "Recommended") R.string.text_Buy else R.string.view_details),
                fontSize = 12.scaledSp(),
                modifier = buttonModifier.semantics(mergeDescendants = false) { contentDescription = if(getOfferStatus && selectedTab != "Recommended")
                        ShopIds.packageLoadButton else ShopIds.packageViewDetail },

                onClick = {
                    if(getOfferStatus && selectedTab != "Recommended")
                        onBuyClick() else  onDetailsClick()

                },
                buttonColor = CustomButtonColor(
                    textColor = if(DataManager.getInstance().isNonJazzLogin) ColorPalette.nonJazzButtonText() else
                        Color.White ,
                    borderColor = if(DataManager.getInstance().isNonJazzLogin) ColorPalette.nonJazzButtonBorder() else
                        ColorPalette.buttonBorder(),
                )
            )


            if (shouldShowLoadButton) {

                CustomSpacer(width = 9)

                // No text is passed, so the label and colors come from CustomButton's defaults;
                // the button is drawn 2 scaled dp above its row position.
                CustomButton(
                    modifier = Modifier
                        .height(30.scaledDp())
                        .weight(1f).semantics(mergeDescendants = false) { contentDescription = ShopIds.packagesSubscribeButton }

                        .offset(y=(-2).scaledDp())
                    ,
                    fontSize = 12.scaledSp(),
                    onClick = {
                        onLoadClick()
                    },
                    buttonColor = CustomButtonColor()
                )
            }
        }
    }
}

/**
 * A null, empty or unparsable tagBgcolor all end at ColorPalette.tagBackground(), either through
 * the outer checks or as the parser's default.
 */
private fun tagBackgroundColor(offer: OfferObject?): Color {
    return if (AppUtils.isNotEmptyString(offer?.tagBgcolor)) {
        offer?.tagBgcolor?.let {
            ColorListParser.parseColorOrDefault(it, ColorPalette.tagBackground())
        } ?: ColorPalette.tagBackground()
    } else {
        ColorPalette.tagBackground()
    }
}

/**
 * Same resolution as the background, with white as the fallback for a missing or unparsable
 * tagTextColor.
 */
private fun tagTextColor(offer: OfferObject?): Color {
    return if (AppUtils.isNotEmptyString(offer?.tagTextColor)) {
        offer?.tagTextColor?.let {
            ColorListParser.parseColorOrDefault(it, Color.White)
        } ?: Color.White
    } else {
        Color.White
    }
}
