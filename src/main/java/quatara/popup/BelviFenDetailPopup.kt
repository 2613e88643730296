/*
 * Shows the details of one offer in a modal bottom sheet: a gradient header card with name, price,
 * validity and an optional favourite toggle, a totals row for data, minutes and SMS, a scrollable
 * overview with discount rows and collapsible terms, and a subscribe button. BelviFenDetailPopup
 * owns the favourite state and hands it down through InnerCardUi, RoxOfferCard and RoxOfferHeader,
 * and taps travel back up through callbacks. InnerCardUi sums the offer's attribute list into
 * totals once, in an effect, before RoxOfferIncentivesDetails shows them. Dismissal, subscribing
 * and favouriting are left to the caller's lambdas.
 */
package quatara.popup

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.widgets.showCustomSnack
import app.color.ColorListParser
import app.shop.quatara.RoxOffersViewModel
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import java.util.Locale
import dimens.DimensionResources

/**
 * roxPopupsDataModel.offerObject may be null; texts then fall back to empty strings, and both the
 * subscribe button and the favourite tap are skipped.
 */
@SuppressLint("RestrictedApi", "MutableCollectionMutableState")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BelviFenDetailPopup(
    roxPopupsDataModel: RoxPopupsDataModel,
    onDismissRequest: () -> Unit,
    onSubscribeClicked: (RoxOfferObject?) -> Unit,
    onFavoriteClicked: (RoxOfferObject, Boolean) -> Unit,
    viewModelRoxOffer: RoxOffersViewModel? = null,
    sourceForLoggingEvent: String
) {
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val bottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

    // Seeded once from the offer's isFavorite and kept across recompositions; a new
    // roxPopupsDataModel does not reseed it, and only the favourite callback below changes it.
    var isFavouriteOffer by remember { mutableStateOf(roxPopupsDataModel.offerObject?.isFavorite) }
    // The sheet's own container is transparent, so only the white rounded column below gives it a
    // visible shape; the popup does not remove itself, so the caller must stop composing it in
    // onDismissRequest.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest.invoke() },
        sheetState = bottomSheetState,
        containerColor = Color.Transparent
    ) {
        showCustomSnack {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .align(
                            Alignment.BottomCenter
                        )
                ) {
                    // White column with top corners rounded by 30 scaled dp, aligned to the bottom
                    // of the sheet.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White, shape = RoundedCornerShape(
                                    topStart = DimensionResources.scaledDp(
                                        30
                                    ),
                                    topEnd = DimensionResources.scaledDp(
                                        30
                                    )
                                )
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(
                                    start =
                                        DimensionResources.scaledDp(10), top =
                                        DimensionResources.scaledDp(10)
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The close button uses the same onDismissRequest as a swipe down or a
                            // tap outside the sheet.
                            IconButton(
                                onClick = { onDismissRequest.invoke() },
                                content = {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = null
                                    )
                                }
                            )
                        }
                        CustomSpacer(margin = 20)
                        // aBoolean is the state the header showed when tapped; the local state
                        // becomes its opposite so the icon changes at once, while the caller
                        // receives the old value, e.g. tapping an unmarked offer sends false and
                        // sets isFavouriteOffer to true. A null isFavouriteOffer is passed down as
                        // false.
                        InnerCardUi(roxPopupsDataModel, onFavoriteClickEvent = { roxOfferObject, aBoolean ->
                            AppLogger.log("AAA_AA", "boolean $aBoolean isFavouriteOffer $isFavouriteOffer")
                            isFavouriteOffer = !aBoolean
                            onFavoriteClicked.invoke(roxOfferObject, aBoolean)
                        }, isFavorite = isFavouriteOffer ?: false)

                        CustomSpacer(margin = 20)

                        /*******  Card Detail Container    *******/
                        Column(
                            Modifier
                                .height(DimensionResources.scaledDp(200))
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The surrounding column is fixed at 200 scaled dp and scrolls by
                            // itself, so long overview or terms text does not push the subscribe
                            // button off the sheet.
                            CardDetailContainerUi(
                                offer = roxPopupsDataModel.offerObject
                            )
                            CustomSpacer(margin = 30)
                        }

                        // The safe call followed by String?.equals gives false for a null offer or
                        // a null flag, so the button appears only when the flag is exactly "1".
                        if (roxPopupsDataModel.offerObject?.subscribeButtonCheck.equals("1")) {
                            CustomSpacer(margin = 20)
                            // Locale.ROOT keeps the upper-cased label independent of the device
                            // locale; the tap hands the possibly null offer back to the caller and
                            // does not close the sheet.
                            roundedGradiantButtonCustom(
                                title = stringResource(R.string.subscribe).uppercase(
                                    Locale.ROOT
                                ),
                                modifier = Modifier
                                    .width(
                                        DimensionResources.scaledDp(246)
                                    )
                                    .height(
                                        DimensionResources.scaledDp(40)
                                    ),
                                textColor = Color.White,
                                onButtonClick = {
                                    onSubscribeClicked.invoke(
                                        roxPopupsDataModel.offerObject
                                    )
                                },
                                tag = "dashboardwigdetcarousalitemofferdetailsubbtn"
                            )
                            CustomSpacer(margin = 20)
                        }
                    }
                }
            }
        }
    }

    // The screen view logs once through its own effect; the content view is sent from an effect
    // keyed on Unit, so it runs once when the popup enters composition.
    logScreenViewEvent(AppConfig.ROX_PACKAGE_DETAILS_SCREEN)
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackRoxContentView(sourceForLoggingEvent, roxPopupsDataModel.offerObject, false)
    }
}

/**
 * Draws one row per discount entry: an 18 scaled dp cropped icon from the entry's icon and its
 * trimmed description on a single unwrapped line, then a 3-unit spacer. A null or empty list draws
 * only the leading spacer.
 */
@Composable
private fun RoxPartnershipSubscription(offerObject: List<DiscountDescription>? = null) {
    CustomSpacer(margin = 7)
    offerObject?.map {
        Row(
            modifier = Modifier.padding(vertical = DimensionResources.scaledDp(1)),
            horizontalArrangement = Arrangement.spacedBy(DimensionResources.scaledDp(6)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = customAsyncImagePainter(
                    it.icon
                )!!,
                contentDescription = it.description,
                modifier = Modifier
                    .size(DimensionResources.scaledDp(18)),
                contentScale = ContentScale.Crop
            )
            normalText(
                text = it?.description?.trim() ?: "",
                color = Color.Black,
                textAlign = TextAlign.Start,
                softWrap = false
            )
        }
        CustomSpacer(margin = 3)
    }
}

/**
 * Shows the overview text, the discount rows and a terms heading whose arrow toggles the terms
 * text. showDetail is the arrow's rotation in degrees and only ever holds 0 or 180.
 */
@Composable
fun CardDetailContainerUi(offer: RoxOfferObject?) {
    var showDetail by remember { mutableFloatStateOf(0f) }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.scaledDp(22))
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        customBoldText(
            text = stringResource(R.string.overview)
        )
        CustomSpacer(margin = 10)
        normalText(
            text = offer?.overviewText ?: "",
            textAlign = TextAlign.Start
        )
        // A null offer passes null here, so only the spacer appears between overview and terms.
        RoxPartnershipSubscription(offer?.discountDescription)
        CustomSpacer(margin = 30)
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            customBoldText(
                text = stringResource(R.string.lbl_terms_conditions),
                ctaCode = "dashboardwigdetcarousalitemofferdetailtcbutton"
            )
            CustomSpacer(width = 10)
            Icon(
                painter = painterResource(R.drawable.arrow_down_ic),
                contentDescription = "dashboardwigdetcarousalitemofferdetailtcbutton",
                modifier = Modifier
                    .customClickable {
                        // Alternates the angle: 0 becomes 180, and 180 becomes 360 % 360 = 0.
                        val value = (showDetail + 180) % 360f
                        showDetail = value
                    }
                    .rotate(showDetail),
                tint = Color.Black
            )
        }
        // Terms are shown while the arrow is rotated by 180 degrees
        val value = (showDetail + 180) % 360f
        // With showDetail at 0 the sum is 180 and the terms stay hidden; after one tap it is 360 %
        // 360 = 0 and they appear.
        if (value.toInt() == 0)
            normalText(
                text = offer?.termsAndConditionsText ?: "",
                textAlign = TextAlign.Start
            )

    }
}

/**
 * Builds the top card: resolves the gradient colours and swatch painter, sums the offer attributes
 * into data, minute and SMS totals, and lays the swatch image over RoxOfferCard.
 */
@Composable
private fun InnerCardUi(
    popupData: RoxPopupsDataModel,
    onFavoriteClickEvent: (RoxOfferObject, Boolean) -> Unit,
    isFavorite: Boolean = false
) {
    val painter: Painter?

    var edgeGraColorList = popupData.offerObject?.gradient

    // A non-empty gradient string is parsed with the palette start and end colours as defaults;
    // otherwise the parser receives null together with the same palette colours.
    val colorList = if (AppUtils.isNotEmptyString(edgeGraColorList)) {
        ColorListParser.parseColors(
            edgeGraColorList,
            ColorPalette.gradientStartColor(), ColorPalette.gradientEndColor()
        )
    } else {
        ColorListParser.parseColors(
            null,
            ColorPalette.gradientStartColor(), ColorPalette.gradientEndColor()
        )
    }
    painter = customAsyncImagePainter(popupData.offerObject?.swatchImage)

    // The same colour list drives the header's linear-gradient background.
    val borderColor =
        Brush.linearGradient(
            colors = colorList
        )

    // Totals start at zero and are filled by the effect below, so the first frame shows no
    // incentives and a recomposition follows once they are set.
    var minutes by remember { mutableIntStateOf(0) }
    var sms by remember { mutableIntStateOf(0) }
    var gb by remember { mutableStateOf(0.0f) }
    var mb by remember { mutableStateOf(0.0f) }
    var isMbsCheck by remember { mutableStateOf(false) }

    // Keyed on Unit, the sum runs once while InnerCardUi stays in composition; attribute data
    // passed later is not summed again. Example: Mins "100", SMS "50" and GB "2" give minutes 100,
    // sms 50 and gb 2 plus the converted MB total.
    LaunchedEffect(Unit) {
        popupData.offerObject?.offerAttributes?.offerAttributesList?.forEach {

            // Units match case-insensitively in singular or plural form; attributes with any other
            // unit are ignored.
            when {
                it.unit.equals("Min", ignoreCase = true)
                        || it.unit.equals("Mins", ignoreCase = true) ->
                    if (it.value != null && TextUtils.isDigitsOnly(it.value))
                        // Only digits-only values count; an empty string passes isDigitsOnly but
                        // toIntOrNull gives null, so it adds 0, and a value too large for Int adds
                        // 0 the same way.
                        minutes += it.value?.toIntOrNull() ?: 0

                it.unit.equals("SMS", ignoreCase = true) ->
                    if (it.value != null && TextUtils.isDigitsOnly(it.value))
                        sms += it.value?.toIntOrNull() ?: 0

                it.unit.equals("MBs", ignoreCase = true) ||
                        it.unit.equals("MB", ignoreCase = true) -> {
                    // Any MB or MBs attribute sets isMbsCheck whatever its value.
                    isMbsCheck = true
                    mb += AppUtils.parseFloatSafe(it.value)
                }

                it.unit.equals("GBs", ignoreCase = true) ||
                        it.unit.equals("GB", ignoreCase = true) ->
                    gb += AppUtils.parseFloatSafe(it.value)
            }
        }
        // After the loop the MB total is turned into text, run through AppUtils.formatKbToMb,
        // parsed back and added into gb, so the single data figure shown combines both units.
        gb += AppUtils.parseFloatSafe(
            AppUtils.formatKbToMb(
                mb.toString()
            )
        )
    }

    // The swatch image is drawn after the card so it sits on top, pinned to the top-right and
    // shifted 50 scaled dp upward so it overhangs the card's top edge; nothing is drawn when the
    // painter is null.
    Box(Modifier.fillMaxWidth()) {
        RoxOfferCard(popupData, colorList, onFavoriteClickEvent, isFavorite, minutes, sms, gb, borderColor, isMbsCheck)
        if (painter != null) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        end = DimensionResources.scaledDp(30),
                        bottom = DimensionResources.scaledDp(10),
                    )
                    .align(Alignment.TopEnd)
                    .size(
                        height = DimensionResources.scaledDp(170),
                        width = DimensionResources.scaledDp(100)
                    )
                    .offset(y = DimensionResources.scaledDp(-50))
            )
        }
    }

}

/**
 * Wraps header and incentives in a transparent card with 20 scaled dp side padding, on the
 * palette's card background with 13 scaled dp rounded corners.
 */
@Composable
private fun RoxOfferCard(
    dataModel: RoxPopupsDataModel,
    colorList: List<Color>,
    onFavoriteClick: (RoxOfferObject, Boolean) -> Unit,
    isFavorite: Boolean,
    minutes: Int,
    sms: Int,
    gb: Float,
    borderColor: Brush,
    isMbsCheck: Boolean
) {
    Card(
        Modifier.padding(
            start = DimensionResources.scaledDp(20),
            end = DimensionResources.scaledDp(20)
        ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            Modifier
                .background(ColorPalette.cardBackgroundColor(), RoundedCornerShape(DimensionResources.scaledDp(13)))
        ) {
            RoxOfferHeader(dataModel, colorList, onFavoriteClick, isFavorite, borderColor)
            CustomSpacer(margin = 7)
            RoxOfferIncentivesDetails(minutes, sms, gb, isMbsCheck)
            CustomSpacer(margin = 7)
        }
    }
}

/**
 * Draws the gradient header: offer name, price with tax label, validity, and either the favourite
 * icon or a spacer in its place.
 */
@Composable
private fun RoxOfferHeader(
    dataModel: RoxPopupsDataModel,
    colorList: List<Color>,
    onFavoriteClick: (RoxOfferObject, Boolean) -> Unit,
    isFavorite: Boolean,
    borderColor: Brush
) {
    Card(
        Modifier
            .fillMaxWidth()
            .background(
                borderColor,
                RoundedCornerShape(DimensionResources.scaledDp(13))
            ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            modifier = Modifier
                .padding(
                    top = DimensionResources.scaledDp(10),
                    bottom = DimensionResources.scaledDp(8)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            customBoldText(
                modifier = Modifier
                    .padding(
                        horizontal = DimensionResources.scaledDp(10)
                    ),
                text = dataModel.offerObject?.offerName ?: "",
                fontSize = DimensionResources.scaledSp(14),
                color = Color.White
            )

            Row(
                modifier = Modifier
                    .padding(
                        horizontal = DimensionResources.scaledDp(10)
                    ),
                verticalAlignment = Alignment.Bottom
            ) {
                // The amount goes through AppUtils.formatAmount behind a fixed "Rs. " prefix; the
                // tax label beside it is lifted 8 dp within the bottom-aligned row.
                customBoldText(
                    text = "Rs. " + AppUtils.formatAmount(dataModel.offerObject?.price),
                    fontSize = DimensionResources.scaledSp(27),
                    color = Color.White
                )
                CustomSpacer(width = 5)
                normalText(
                    text = dataModel.offerObject?.priceTaxLabel?.trim() ?: "",
                    modifier = Modifier.offset(y = (-8).dp),
                    color = Color.White
                )
            }

            CustomSpacer(margin = 40)
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = DimensionResources.scaledDp(10),
                        end = DimensionResources.scaledDp(8)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // The validity label is followed directly by the value and a trailing space; a
                // null value leaves just the label.
                normalText(
                    text = stringResource(R.string.validity) + (dataModel.offerObject?.validityValue
                        ?: "") + " ",
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    fontSize = DimensionResources.scaledSp(8)
                )

                // A null showFavouriteIcon counts as false, and a spacer then takes the icon's
                // place.
                if (dataModel.showFavouriteIcon == true) {
                    Icon(
                        painter = painterResource(id = favoriteIconRes(isFavorite)),
                        contentDescription = null,
                        modifier = Modifier
                            .size(DimensionResources.scaledDp(20))
                            .customClickable {
                                // The tap sends the state currently shown, not the new one;
                                // BelviFenDetailPopup flips its own copy from that value.
                                if (dataModel.offerObject != null) {
                                    onFavoriteClick.invoke(dataModel.offerObject, isFavorite)
                                }
                            },
                        tint = Color.White
                    )
                } else {
                    CustomSpacer(margin = 19)
                }
            }
        }
    }
}

/**
 * Lays out up to three centred columns for data, minutes and SMS; each appears only when its total
 * is above zero, and a 20-unit gap follows data and minutes but not SMS, the last column. gb is
 * printed with Float.toString, so 2 GB reads as "2.0".
 */
@Composable
private fun RoxOfferIncentivesDetails(minutes: Int, sms: Int, gb: Float, isMbsCheck: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        if (gb > 0) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter =
                        painterResource(R.drawable.data_icon_detail_new),
                    contentDescription = null,
                    modifier = Modifier
                        .size(DimensionResources.scaledDp(29))
                )
                customBoldText(
                    text = gb.toString() + " " + stringResource(R.string.gb_unit),
                    fontSize = DimensionResources.scaledSp(10)
                )
            }
            CustomSpacer(width = 20)

        }

        if (minutes > 0) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.call_icon_detail_screen_new),
                    contentDescription = null,
                    modifier = Modifier.size(DimensionResources.scaledDp(29))
                )

                customBoldText(
                    text = (if (minutes > 0) minutes.toString() else "") + " " + stringResource(
                        R.string.minute
                    ),
                    fontSize = DimensionResources.scaledSp(10)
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
                    painter = painterResource(R.drawable.msg_icon_detail_new),
                    contentDescription = null,
                    modifier = Modifier.size(DimensionResources.scaledDp(29))
                )
                customBoldText(
                    text = (if (sms > 0) sms.toString() else "") + " " + stringResource(
                        R.string.sms
                    ),
                    fontSize = DimensionResources.scaledSp(10)
                )
            }
        }
    }
}

/**
 * Returns the favorites_icon drawable when isFavorite is true and the un_favorite drawable
 * otherwise.
 */
private fun favoriteIconRes(isFavorite: Boolean): Int {
    if (isFavorite) {
        return R.drawable.favorites_icon
    }
    return R.drawable.un_favorite
}
