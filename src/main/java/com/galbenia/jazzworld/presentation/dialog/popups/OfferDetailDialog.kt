/*
 * Shows one offer's details in a dialog anchored to the bottom of the screen. The sheet holds a
 * gradient header card with the name, price, validity and an optional favourite toggle, a row of
 * minute, SMS and data totals, an overview text and collapsible terms. OfferDetailDialog owns the
 * favourite state. It seeds that state from the offer, feeds it from the view model's
 * favouriteOffers flow when a view model is given, and passes it down through InnerCardUi,
 * OfferCard and OfferHeader. InnerCardUi adds up the offer attributes once in an effect, and
 * OfferIncentivesDetails renders those totals. User actions leave only through the callbacks and
 * handler objects passed in, and analytics are logged once each time the dialog enters
 * composition.
 */
package com.galbenia.jazzworld.presentation.dialog.popups

import android.text.TextUtils

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImagePainter

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.shop.ShopViewModel
import com.galbenia.jazzworld.presentation.utils.asyncPainter
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import com.galbenia.jazzworld.presentation.utils.TrackScreen
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors

import dimens.Dimens

import app.color.ColorListParser

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun OfferDetailDialog(
    shopPopUpOpenCloseModel: PopUpData,
    onDismissRequest: () -> Unit,
    onSubscribeClicked: (OfferObject) -> Unit,
    onFavoriteClicked: (OfferObject, Boolean) -> Unit,
    shopViewModel: ShopViewModel? = null,
    sourceForLoggingEvent: String

) {

    val coroutineScope = rememberCoroutineScope()
    // Holds a nullable Boolean that is null when offerObject or isFavorite is null. It is
    // remembered without a key, so it is seeded only once, and a later PopUpData passed to the
    // same composition does not reseed it.
    val isFavouriteOffer = remember { mutableStateOf(shopPopUpOpenCloseModel.offerObject?.isFavorite) }

    // Keyed on Unit, so this runs once per entry into composition. The logger launch below starts
    // only after collectLatest returns. With a null view model or a null flow that happens at
    // once.
    LaunchedEffect(Unit) {
        shopViewModel?.favouriteOffers?.collectLatest(
            OfferDetailFavouriteEventObserver(isFavouriteOffer)
        )

        // Launches on the remembered scope rather than inside the effect's own coroutine, so the
        // logger runs as a separate coroutine tied to this composition.
        coroutineScope.launch(block = OfferDetailViewEventLogger(shopPopUpOpenCloseModel))
    }

    // usePlatformDefaultWidth = false lets the content span the full window width. The outer Box
    // can then fill the screen and catch taps outside the sheet.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // A transparent full-screen layer. A tap anywhere outside the inner Box reaches
        // OfferDetailOutsideClickHandler and dismisses the dialog. The handler is remembered with
        // onDismissRequest as its key, so a new handler object is built only when that callback
        // changes.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .noRippleClickable(remember(onDismissRequest) {
                    OfferDetailOutsideClickHandler(onDismissRequest)
                })
        ) {
            // Inner Content: stop click so it doesn't dismiss
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .noRippleClickable { /* Do nothing to prevent dismiss */ }
            ) {
                // The white sheet, with rounded top corners only, so it sits flush against the
                // bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = Dimens.dp(30),
                                topEnd = Dimens.dp(30)
                            )
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // The close button row is start-aligned, so the button sits at the top-left of
                    // the sheet.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Dimens.dp(10),
                                top = Dimens.dp(10)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Close Button
                        IconButton(onClick = remember(onDismissRequest) {
                            // Remembered with onDismissRequest as its key, like the outside-tap
                            // handler, so the close button and an outside tap use the same dismiss
                            // callback.
                            OfferDetailCloseIconClickHandler(onDismissRequest)
                        }) {
                            Icon(
                                painter = painterResource(id = R.drawable.close_ic),
                                contentDescription = "Date",
                                tint = Color.Black,
                            )
                        }
                    }
                    CustomSpacer(height = 20)
                    // Inner Card UI
                    InnerCardUi(
                        shopPopUpOpenCloseModel,
                        onFavoriteClicked = onFavoriteClicked,
                        isOfferFavourite = isFavouriteOffer.value ?: false
                    )
                    CustomSpacer(height = 20)
                    // The details section accepts a null offer and then shows empty overview and
                    // terms text.
                    CardDetailContainerUi(shopPopUpOpenCloseModel.offerObject)
                    CustomSpacer(height = 30)
                    // The subscribe button appears only when subscribeButtonCheck is exactly "1".
                    // A null value, "01" or " 1" all hide it, because the nullable String equals
                    // compares the text exactly.
                    if (shopPopUpOpenCloseModel.offerObject?.subscribeButtonCheck.equals("1")) {
                        RoundedGradiantButtonCustom(
                            modifier = Modifier
                                .width(Dimens.dp(246))
                                .height(Dimens.dp(40)),
                            text = stringResource(R.string.subscribe).uppercase(),
                            textColor = Color.White,
                            click = OfferDetailSubscribeClickHandler(
                                onSubscribeClicked,
                                shopPopUpOpenCloseModel
                            ),
                        )

                        CustomSpacer(height = 20)

                    }
                }
            }
        }
    }
    // The screen is tracked through TrackScreen, and the recommendation is logged in an effect so
    // that it runs once per opening rather than on every composition.
    TrackScreen(ShopEventNames.offerDetailScreen)
    LaunchedEffect(Unit) {
        TecAnalytics.logOfferRecommendation(sourceForLoggingEvent, shopPopUpOpenCloseModel.offerObject, false)
    }
}

@Composable
fun InnerCardUi(
    shopPopUpOpenCloseModel: PopUpData,
    onFavoriteClicked: (OfferObject, Boolean) -> Unit,
    isOfferFavourite: Boolean = false,
) {

    // The offer's gradient string is passed only when Tools.hasValue accepts it. Otherwise null is
    // passed, together with the theme start and end colours, and parseColors decides what to
    // return.
    val gradientColors = ColorListParser.parseColors(
        if (Tools.hasValue(shopPopUpOpenCloseModel.offerObject?.gradient)) shopPopUpOpenCloseModel.offerObject?.gradient else null,
        ThemeColors.gradientStart,
        ThemeColors.gradientEnd
    )
    // A null painter means the offer has no usable swatch image, and the image block further down
    // is skipped.
    val imagePainter: AsyncImagePainter? = shopPopUpOpenCloseModel.offerObject?.swatchImage.asyncPainter()
    // Brush
    val verticalGradient = Brush.linearGradient(
        colors = gradientColors
    )
    // All four totals start at zero and are filled in by the effect below. On the first frame,
    // therefore, no incentive columns are drawn.
    var minutes by remember { mutableIntStateOf(0) }

    var sms by remember { mutableIntStateOf(0) }

    var data by remember { mutableStateOf(0f) }

    var mb by remember { mutableStateOf(0f) }
    // Set when any attribute is in megabytes, even if its value adds nothing. OfferCard and
    // OfferIncentivesDetails receive it, but OfferIncentivesDetails does not read it in its body.
    var isMBtoGBChange by remember { mutableStateOf(false) }


    // Keyed on Unit, so the totals are computed once per entry into composition. They are not
    // recomputed if the offer inside shopPopUpOpenCloseModel changes later. Updating the state
    // values triggers the recomposition that shows them.
    LaunchedEffect(Unit) {
        // A null offer, null attributes or a null list all skip the loop and leave every total at
        // zero, apart from the megabyte conversion after the loop.
        shopPopUpOpenCloseModel.offerObject?.offerAttributes?.offerAttributesList?.forEach { offer ->
            // Check for the unit name "Min" and if value is digits only
            if (offer.unit.equals("Min", ignoreCase = true)) {
                // Only all-digit values count. For example, "100" adds 100 and "1,000" is skipped.
                // An empty string passes isDigitsOnly but toIntOrNull gives null, so it adds 0. A
                // digit string too large for an Int also adds 0.
                offer.value?.takeIf { TextUtils.isDigitsOnly(it) }?.let {
                    minutes += offer.value?.toIntOrNull() ?: 0
                }
            }

            // Check for the unit name "SMS" and if value is digits only
            if (offer.unit.equals("SMS", ignoreCase = true)) {
                offer.value?.takeIf { TextUtils.isDigitsOnly(it) }?.let {
                    // The same digit rule applies to SMS. For example, units "sms" with value "50"
                    // and "SMS" with value "25" give a total of 75.
                    sms += offer.value?.toIntOrNull() ?: 0
                }
            }
            // Check for data in MBs or GBs and sum it up
            if (offer.unit.equals("MBs", ignoreCase = true) ||
                offer.unit.equals("MB", ignoreCase = true)
            ) {
                isMBtoGBChange = true
                // Megabytes are gathered separately so that they can be converted once after the
                // loop instead of per attribute.
                mb += Tools.parseFloatSafe(offer.value)

            } else if (offer.unit.equals("GBs", ignoreCase = true) ||
                offer.unit.equals("GB", ignoreCase = true)
            ) {
                // Gigabyte values are summed as they stand. For example, "1.5" and "2" give 3.5
                // before the megabyte share is added.
                data += Tools.parseFloatSafe(offer.value)

            }
        }
        // Add the megabytes, converted to gigabytes, to the data total
        data +=
            Tools.parseFloatSafe(Tools.formatMegabytes(mb.toString()))
    }
    Box(modifier = Modifier.fillMaxWidth()) {

        // OfferCard receives the current state values. Each update made by the effect recomposes
        // it with the new totals.
        OfferCard(
            shopPopUpOpenCloseModel,
            gradientColors,
            onFavoriteClicked,
            isOfferFavourite,
            minutes,
            sms,
            data,
            verticalGradient,
            isMBtoGBChange = isMBtoGBChange
        )
        // Drawn after the card inside the same Box, so the image sits on top of the card. The
        // -50dp offset lifts it partly above the card's top edge at the top-right.
        if (imagePainter != null) {
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = Dimens.dp(30),
                        bottom = Dimens.dp(10)
                    )
                    .align(Alignment.TopEnd)
                    .size(
                        width = Dimens.dp(100),
                        height = Dimens.dp(170)
                    )
                    .offset(y = Dimens.dp(-50))
            )
        }

    }
}

@Composable
fun OfferCard(
    shopPopUpOpenCloseModel: PopUpData, gradientsColors: List<Color>,
    onFavoriteClicked: (OfferObject, Boolean) -> Unit,
    isOfferFavourite: Boolean,
    minutes: Int,
    sms: Int,
    data: Float,
    brush: Brush,
    isMBtoGBChange: Boolean

) {
    // The Card's container is transparent. The visible rounded background comes from the inner
    // Column, so the corners match the 13dp shape.
    Card(
        modifier = Modifier
            .padding(start = Dimens.dp(20), end = Dimens.dp(20)),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        ),
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = ThemeColors.cardBackground,
                    shape = RoundedCornerShape(Dimens.dp(13))
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The gradient header sits above the incentive totals, with small fixed spacers around
            // the totals.
            OfferHeader(
                shopPopUpOpenCloseModel = shopPopUpOpenCloseModel,
                gradientsColors = gradientsColors,
                onFavoriteClicked = onFavoriteClicked,
                isOfferFavourite = isOfferFavourite,
                brush = brush
            )
            CustomSpacer(height = 7)
            OfferIncentivesDetails(
                minutes, sms, data,
                isMBtoGBChange
            )
            CustomSpacer(height = 7)
        }
    }

}

@Composable
fun OfferHeader(
    shopPopUpOpenCloseModel: PopUpData,
    gradientsColors: List<Color>,
    onFavoriteClicked: (OfferObject, Boolean) -> Unit,
    isOfferFavourite: Boolean,
    brush: Brush

) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = brush,
                shape = RoundedCornerShape(Dimens.dp(13))
            ),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
        )
    ) {
        Column(
            modifier = Modifier
                .padding(
                    top = Dimens.dp(10),
                    bottom = Dimens.dp(8)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty name is shown when the offer or its name is null.
            CustomBoldText(
                text = shopPopUpOpenCloseModel.offerObject?.offerName ?: "",
                modifier = Modifier.padding(horizontal = Dimens.dp(10)),
                fontSize = Dimens.sp(14),
                color = Color.White,
            )
            Row(
                modifier = Modifier.padding(horizontal = Dimens.dp(10)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // The price gets a fixed "Rs. " prefix, and the number is formatted by
                // Tools.formatNumber.
                CustomBoldText(
                    text = "Rs. " + Tools.formatNumber(shopPopUpOpenCloseModel.offerObject?.price),
                    color = Color.White,
                    fontSize = 27.sp,

                    )

                CustomSpacer(width = 5)

                // The tax label is placed bottom-aligned next to the large price, and it is empty
                // when absent.
                customNormalText(
                    text = shopPopUpOpenCloseModel.offerObject?.priceTaxLabel ?: "",
                    color = Color.White
                )
            }

            CustomSpacer(height = 40)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.dp(10),
                        end = Dimens.dp(8)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top

            ) {
                // The validity label resource is joined directly to the value with a trailing
                // space. A missing value leaves just the label and the space.
                customNormalText(
                    text = stringResource(id = R.string.validity) + (shopPopUpOpenCloseModel.offerObject?.validityValue ?: "") + " ",
                    color = Color.White,
                    fontSizeSp = Dimens.sp(8),
                    textAlign = TextAlign.Start
                )


                // The icon reflects isOfferFavourite, which comes from the dialog's state. A click
                // only forwards the model and the callback to OfferDetailFavoriteClickHandler, and
                // nothing here flips the icon locally.
                if (shopPopUpOpenCloseModel.showFavouriteIcon) {
                    Icon(
                        painter = painterResource(id = favouriteIcon(isOfferFavourite)),
                        contentDescription = null,
                        modifier = Modifier
                            .size(Dimens.dp(20))
                            .noRippleClickable(
                                OfferDetailFavoriteClickHandler(shopPopUpOpenCloseModel, onFavoriteClicked)
                            ),
                        tint = Color.White
                    )
                } else {
                    // if the favourite icon is not showing then we need the spacer otherwise the view will move
                    CustomSpacer(height = 19)
                }
            }
        }
    }
}

/**
 * Maps the favourite flag to the filled or the outlined drawable.
 */
private fun favouriteIcon(isOfferFavourite: Boolean): Int =
    if (isOfferFavourite) R.drawable.favorites_icon else R.drawable.un_favorite


@Composable
fun OfferIncentivesDetails(minutes: Int, sms: Int, data: Float, isMBtoGBChange: Boolean) {


    // Each column appears only when its total is positive. A 20dp spacer follows the minutes and
    // SMS columns even when no column comes after them.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        if (minutes > 0) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.call_icon_detail_screen),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.dp(29))
                )
                // The text reads as the count, a space, then the unit string. For example, 300
                // minutes shows "300" followed by the minute resource.
                customNormalText(
                    text = "${if (minutes > 0) minutes.toString() else ""} ${
                        stringResource(
                            id = R.string.minute
                        )
                    }"
                )
            }
            CustomSpacer(width = 20)

        }
        if (sms > 0) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.msg_icon_detail),

                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.dp(29))
                )
                customNormalText(
                    text = "${if (sms > 0) sms.toString() else ""} ${
                        stringResource(
                            id = R.string.sms
                        )
                    }"
                )
            }

            CustomSpacer(width = 20)
        }
        // Data is printed with Float.toString, so 1.5 shows as "1.5" and a total of exactly 2
        // shows as "2.0", followed by the gigabyte unit.
        if (data > 0f) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.data_icon_detail),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Dimens.dp(29))
                )

                customNormalText(
                    text = "$data ${
                        stringResource(
                            id = R.string.gb_unit
                        )
                    }"
                )
            }

        }
    }
}

@Composable
fun CardDetailContainerUi(offerObject: OfferObject?) {
    // Local expanded flag for the terms section. It starts collapsed on every new dialog.
    var termsAndCondition by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.dp(22)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Overview Section
        CustomBoldText(
            text = stringResource(id = R.string.overview),
            fontSize = 16.sp,
        )
        CustomSpacer(height = 10)
        // The overview is capped at 40dp high and scrolls inside that space, so long text does not
        // push the button off the sheet.
        customNormalText(
            text = offerObject?.overviewText ?: "",
            fontSizeSp = 16.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .heightIn(max = Dimens.dp(40))
                .verticalScroll(rememberScrollState())

        )

        CustomSpacer(height = 30)
        // Terms & Conditions Section
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CustomBoldText(
                text = stringResource(id = R.string.lbl_terms_conditions),
                fontSize = 16.sp,
            )
            CustomSpacer(width = 10)
            // The arrow points up while the terms are expanded and down while they are collapsed.
            // Tapping it toggles the flag without a ripple.
            Icon(
                painter = painterResource(id = if (termsAndCondition) R.drawable.arrow_up_ic else R.drawable.arrow_down_ic),
                contentDescription = null,
                modifier = Modifier
                    .noRippleClickable {
                        termsAndCondition = !termsAndCondition
                    },
                tint = Color.Black
            )
        }

        // The terms are shown only while expanded. They are capped at 70dp and scroll on their
        // own, with empty text when the offer or its terms are null.
        if (termsAndCondition) {
            customNormalText(
                text = offerObject?.termsAndConditionsText ?: "",
                fontSizeSp = 16.sp,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .heightIn(max = Dimens.dp(70))
                    .verticalScroll(rememberScrollState())
            )
        }
    }

}
