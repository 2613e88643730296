/*
 * Shows one offer's details in a modal bottom sheet. The sheet holds a gradient card with the
 * product image, then a scrollable overview, partnership list and collapsible terms, then optional
 * subscribe and buy buttons. OfferDetailDialog keeps the favourite flag and passes it to
 * InnerCardUi, which gets the new flag back through a callback. InnerCardUi totals minutes, SMS
 * and data from the offer's attributes in a one-time effect and passes the totals through
 * OfferCard to OfferHeader and OfferIncentivesDetails. Several composables collect login state
 * from RootValues on their own and combine it with selectedTab to decide what appears. The dialog
 * hands button clicks to caller callbacks and does no subscribing or purchasing itself.
 */
package app.popup

import app.shop.packages.ShopPackagesViewModel
import app.ui.common.logScreenViewEvent
import app.ui.common.customAsyncImagePainter
import app.ui.common.customClickable
import app.ui.common.logDebug
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.AppConstants
import app.util.ceilToString
import app.util.calculateAmountValue
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.ui.theme.ColorPalette
import app.color.ColorListParser
import dimens.DimensionResources
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.offers.response.DiscountDescription
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import kotlinx.coroutines.launch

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
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Dialog for displaying detailed information about an offer
 *
 * @param shopPopUpOpenCloseModel The offer data to display
 * @param onDismissRequest Called when the sheet is dismissed or closed
 * @param onSubscribeClicked Called when user clicks subscribe button
 * @param onLoadButtonClick Called when user clicks buy package button
 * @param sourceForLoggingEvent Source where dialog was opened from for analytics
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfferDetailDialog(
    shopPopUpOpenCloseModel: PopUpOpenCloseAndDataModel,
    onDismissRequest: () -> Unit,
    onSubscribeClicked: (OfferObject?) -> Unit,
    onLoadButtonClick: (PopUpOpenCloseAndDataModel, Boolean) -> Unit,
    shopViewModel: ShopPackagesViewModel? = null,
    sourceForLoggingEvent: String
) {
    // This scope is used only to apply favourite changes that come back from the card's callback.
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The flag is seeded once from offerObject.isFavorite, and a null offer gives false. remember
    // has no key, so later changes to the model's isFavorite are not picked up while the sheet
    // stays composed.
    val favouriteValue = remember {
        mutableStateOf(shopPopUpOpenCloseModel.offerObject?.isFavorite == true)
    }

    // Collecting the flow with lifecycle awareness recomposes the sheet whenever login state
    // changes.
    val isLoggedIn = RootValues.instance.userLoggedInFlow().collectAsStateWithLifecycle().value
    // The buy button needs a logged-in user and a tab that is neither "Recommended" (exact,
    // case-sensitive) nor roxKey (case-insensitive). For example, a logged-in user on
    // "Recommended" gets false and sees no buy button.
    val isVisibilityOn = isLoggedIn && shopPopUpOpenCloseModel.selectedTab != "Recommended" && !shopPopUpOpenCloseModel.selectedTab.equals(AppConstants.roxKey,true)

    // There is no drag handle and the container is transparent, so the rounded white Column below
    // gives the sheet its only visible shape.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        sheetState = sheetState,
        dragHandle = null,
        containerColor = Color.Transparent
    ) {
        // The outer box fills the sheet, and the inner box is pinned to the bottom so the content
        // sits at the bottom edge.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)) {
            Box (
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ){
               // Only the top corners are rounded, at 30, so the panel meets the screen bottom
               // with square corners.
               Column(
                   modifier = Modifier
                       .fillMaxWidth()
                       .background(
                           color = Color.White,
                           shape = RoundedCornerShape(
                               topStart = DimensionResources.dp(30),
                               topEnd = DimensionResources.dp(30),
                           )
                       ),
                   verticalArrangement = Arrangement.Bottom,
                   horizontalAlignment = Alignment.CenterHorizontally,

               ) {
                   // The close button sits at the top start of the panel.
                   Row(modifier = Modifier
                       .fillMaxWidth()
                       .padding(
                           start = DimensionResources.dp(10),
                           top = DimensionResources.dp(10),
                       )){
                       // The close button calls the same onDismissRequest as a swipe-away
                       // dismissal.
                       IconButton(
                           onClick = { onDismissRequest() },
                       ) {
                           Icon(
                               imageVector = Icons.Filled.Close,
                               contentDescription = "Close"
                           )
                       }
                   }

                   // The spacers on either side of the card set the gap between the close row and
                   // the scroll area.
                   CustomSpacer(heightDp = 20)
                   // The callback ignores the offer object and only stores the new flag. The
                   // assignment is launched on the composition scope, and the next recomposition
                   // passes favouriteValue.value into InnerCardUi's third parameter,
                   // isDummyScreen. That parameter picks the icon and the value to toggle.
                   InnerCardUi(shopPopUpOpenCloseModel,{ offerObj , isFavValue->
                       coroutineScope.launch {
                           setBooleanState(favouriteValue, isFavValue)
                       }
                   },
                       favouriteValue.value
                   )
                   CustomSpacer(heightDp = 20)



                   // The fixed 200dp height with vertical scroll keeps long overview or terms text
                   // scrolling inside this area, while the card and buttons stay in place.
                   Column(
                       // Allow vertical scroll
                       modifier = Modifier
                           .height(DimensionResources.dp(200))
                           .verticalScroll(rememberScrollState())
                   ) {

                       CustomSpacer(heightDp = 10)
                       // A null offer is passed on as is, and the detail sections then show empty
                       // text.
                       CardDetailContainerUi(offerObject = shopPopUpOpenCloseModel.offerObject)

                       CustomSpacer(heightDp = 30)


                   }

                   // Bottom buttons
                   if (shopPopUpOpenCloseModel.offerObject?.subscribeButtonCheck.equals("1")) {

                       // This button appears only when subscribeButtonCheck equals "1" exactly. A
                       // null offer or any other value hides it, because a null String's equals
                       // returns false. A tap hands the possibly null offer to onSubscribeClicked.
                       roundedGradiantButtonCustom(
                           modifier = Modifier
                               .width(DimensionResources.dp(246))
                               .height(DimensionResources.dp(40)),
                           message = stringResource(R.string.subscribe).uppercase(),
                           btnTxtColor = Color.White,
                           fontFamily = FontFamily(
                               Font(R.font.poppins_bold)
                           ),
                           onClick = { onSubscribeClicked(shopPopUpOpenCloseModel.offerObject) },
                           contentDescription = "dashboardwigdetcarousalitemofferdetailsubbtn"
                       )
                   }

                   // The 10dp gap is kept even when the subscribe button is hidden.
                   CustomSpacer(heightDp = 10)

                   if (isVisibilityOn) {
                       // The buy button takes its gradient and text colours from ColorPalette
                       // instead of the button's default colours. A tap goes through
                       // onBuyPackageClicked, which always passes true.
                       roundedGradiantButtonCustom(
                           modifier = Modifier
                               .width(DimensionResources.dp(246))
                               .height(DimensionResources.dp(40)),
                           message = stringResource(R.string.text_buy_package).uppercase(),
                           backgroundColor = listOf(ColorPalette.buyButtonGradientStart(), ColorPalette.buyButtonGradientEnd()),
                           btnTxtColor = ColorPalette.buyButtonTextColor(),
                           fontFamily = FontFamily(
                               Font(R.font.poppins_bold)
                           ),
                           onClick = { onBuyPackageClicked(onLoadButtonClick, shopPopUpOpenCloseModel) },
                           contentDescription = "dashboardwigdetcarousalitemofferdetailsubbtn"
                       )
                   }
                   // The bottom spacer keeps the last button off the screen edge.
                   CustomSpacer(heightDp = 20)
               }
            }
        }
    }

    // Both fire once when the dialog enters composition (logScreenViewEvent has its own effect),
    // not on every recomposition.
    logScreenViewEvent(AppConfig.screenName)
    // The effect is keyed on Unit, so a different offer passed to a dialog that stays composed is
    // not logged again. The offer logged is the one captured at first composition.
    LaunchedEffect(Unit) {
        AnalyticsTracker.trackOfferContentView(sourceForLoggingEvent,shopPopUpOpenCloseModel.offerObject,false)
    }
}

/**
 * The favourite flag is written only here, from the coroutine launched by the card callback.
 */
private fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Sends the inverse of the shown favourite state, so each tap flips it.
 * Nothing happens when offerObject is null.
 */
private fun toggleFavorite( data: PopUpOpenCloseAndDataModel, isFavorite: Boolean, onToggleFavouriteValue: (OfferObject, Boolean) -> Unit) {
    data.offerObject?.let {
        onToggleFavouriteValue.invoke(it, !isFavorite) // toggle
    }
}

/**
 * Card component that displays the offer details including name, price, and incentives
 */
@SuppressLint("CheckResult")
@Composable
fun OfferCard(shopPopUpOpenCloseModel: PopUpOpenCloseAndDataModel,
              gradientsColors: List<Color>,
              onFavoriteClicked: (OfferObject, Boolean) -> Unit,
              isDummyScreen: Boolean,
              iMin: Int,
              iSMS: Int,
              fGB: Float,
              brush: Brush,
              isLoggedIn: Boolean) {


    // The 20dp horizontal padding comes before the shadow, so the shadow is drawn around the inset
    // card and not the full width.
    Box(modifier = Modifier
        .padding(
            start = DimensionResources.dp(20),
            end = DimensionResources.dp(20)
        )
        .shadow(
            elevation = DimensionResources.dp(3),
            shape = RoundedCornerShape(DimensionResources.dp(14)),
        )) {
        // The column's rounded background sits under the header's gradient card.
        Column(
            modifier = Modifier
                .background(ColorPalette.offerBackground(), shape = RoundedCornerShape(DimensionResources.dp(10)))

        ) {

            // The header gets the gradient brush, and the other header arguments are forwarded
            // unchanged.
            OfferHeader(shopPopUpOpenCloseModel, gradientsColors,onFavoriteClicked,isDummyScreen,brush)
            CustomSpacer(heightDp = 7)

            // The incentive totals computed in InnerCardUi are shown beneath the header.
            OfferIncentivesDetails(iMin,iSMS,fGB,isLoggedIn)
            CustomSpacer(heightDp = 7)
        }

    }
}

/**
 * Container for offer details including overview, partnership list and terms & conditions
 */
@Composable
fun CardDetailContainerUi(
    offerObject: OfferObject?
) {
    // The angle in degrees holds only 0 or 180, because toggleExpand flips between them. It starts
    // at 0, so the terms start hidden.
    val expandAngle = remember { mutableFloatStateOf(0f) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dp(22))
            .background(Color.White)
    ) {
        // Overview section
        customBoldText(
            text = stringResource(R.string.overview)
        )

        // The overview text shows an empty string when the offer or its text is null.
        CustomSpacer(heightDp = 10)

        normalText(
            text = offerObject?.overviewText ?: "",
            textAlign = TextAlign.Start
        )


        // The partnership rows sit between the overview and the terms. A null list draws only the
        // leading spacer.
        PartnershipSubscription(offerObject?.discountDescription)

        CustomSpacer(heightDp = 30)

        // Terms & Conditions section with toggle
        Row {
            // The terms label and the arrow share one content description.
            customBoldText(
                text = stringResource(R.string.lbl_terms_conditions),
                contentDescription = "dashboardwigdetcarousalitemofferdetailtcbutton"
            )
            CustomSpacer(widthDp = 10)
            // The arrow is the only tap target for the terms. Its rotation follows expandAngle, so
            // it points up while the terms are open.
            Icon(
                painter = painterResource(id = R.drawable.arrow_down_ic),
                contentDescription = "dashboardwigdetcarousalitemofferdetailtcbutton",
                modifier = Modifier
                    .customClickable {
                        toggleExpand(expandAngle)
                    }
                    .rotate(expandAngle.floatValue),
                tint = Color.Black
            )
        }

        // Terms are shown while the arrow is turned by 180 degrees
        if ((expandAngle.floatValue + 180).rem(360).toInt() == 0) {
            // For angle 180, (180 + 180) % 360 = 0, so the terms show. For angle 0, the result is
            // 180, so they stay hidden. The text is empty when the offer or its terms are null.
            normalText(
                text = offerObject?.termsAndConditionsText ?: "",
                textAlign = TextAlign.Start
            )
        }

    }
}

/**
 * This reads the current arrow angle for toggleExpand.
 */
private fun getExpandAngle(state: MutableFloatState): Float = state.floatValue

/**
 * Writing the float state recomposes both the arrow rotation and the terms test.
 */
private fun setExpandAngle(state: MutableFloatState, value: Float) { state.floatValue = value }

private fun toggleExpand(state: MutableFloatState) {
    // 0 becomes 180, and 180 becomes 360 % 360 = 0. The angle alternates between these two values
    // and never grows.
    setExpandAngle(state, (getExpandAngle(state) + 180) % 360f)
}

/**
 * Header section displaying offer name, price, tax label and validity
 */
@Composable
fun OfferHeader(shopPopUpOpenCloseModel: PopUpOpenCloseAndDataModel,
    gradientsColors: List<Color>,
    onFavoriteClicked: (OfferObject, Boolean) -> Unit,
    isDummyScreen: Boolean,
    brush: Brush) {

    // myPrice is the offer price passed through calculateAmountValue and then ceilToString. It
    // appears only on the load line below, while the first price line formats the raw price.
    val myPrice = ceilToString(calculateAmountValue(shopPopUpOpenCloseModel.offerObject?.price))
    // This debug log runs on every composition of the header.
    logDebug(myPrice.toString(), "azzz.loadPrice")


    // The load line needs login and a tab other than "Recommended". Unlike the dialog's buy-button
    // check, it does not exclude roxKey, so the load line can show on that tab while the buy
    // button is hidden.
    val isLoggedIn =
        RootValues.instance.userLoggedInFlow().collectAsStateWithLifecycle().value && shopPopUpOpenCloseModel.selectedTab != "Recommended"


    // The Card is transparent, so the gradient brush painted on its background shows through.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = brush,
                shape = RoundedCornerShape(DimensionResources.dp(13))
            ),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent)
    ) {
        Column(
            modifier = Modifier.padding(
                top = DimensionResources.dp(10),
                bottom = DimensionResources.dp(8),
                start = DimensionResources.dp(10)
            )
        ) {
            // The name is white on the gradient, and the elvis inside the template turns a null
            // name into an empty string.
            customBoldText(
                modifier = Modifier,
                text = "${shopPopUpOpenCloseModel.offerObject?.offerName?:""}",
                fontColor = Color.White,
                customFontSize = DimensionResources.sp(14),
                textAlign = TextAlign.Start
            )

            CustomSpacer(heightDp = 10)

            // This line always shows the raw price, formatted by AppUtils.formatAmount.
            customMediumText(text = "Rs. ${AppUtils.formatAmount(shopPopUpOpenCloseModel.offerObject?.price)}",
                fontSize = DimensionResources.sp(13),
                textColor = Color.White

            )
            // The second price line appears only when the login-and-tab check above passes.
            if (isLoggedIn){
                customMediumText(text = stringResource(R.string.text_load)+ " Rs. "+
                        AppUtils.formatAmount(myPrice),
                    fontSize = DimensionResources.sp(12),
                    textColor = Color.White
                )
            }


            CustomSpacer(widthDp = 5)
            // A null tax label shows as empty text.
            normalText(text = "${shopPopUpOpenCloseModel.offerObject?.priceTaxLabel?:""}",
                textColor = Color.White)

            // The 40dp gap pushes the validity row down, leaving room beside the product image
            // that InnerCardUi overlays on the right.
            CustomSpacer(heightDp = 40)

            // validity row at bottom
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = DimensionResources.dp(8))
            ) {

                // The validity label and value are joined directly, with a trailing space. A null
                // value leaves only the label and the space.
                val stringResource = stringResource(R.string.validity)+"${shopPopUpOpenCloseModel.offerObject?.validityValue?:""} "
                normalText(
                    text = stringResource,
                    fontSize = DimensionResources.sp(8),
                    textAlign = TextAlign.Start,
                    textColor = Color.White
                )
            }
        }
    }
}


/**
 * Section displaying offer description incentives details which includes minutes , sms and data
 */
@Composable
fun OfferIncentivesDetails(iMin : Int,iSMS : Int, fGB : Float ,isLoggedIn: Boolean) {

    // These values are logged on every composition, including recompositions while the totals
    // effect is still adding.
    AppLogger.log("OfferIncentivesDetails","OfferIncentivesDetails: minutes $iMin sms $iSMS data $fGB")
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {

        // Each incentive shows only when its total is positive, in the order data, minutes, SMS.
        // With all three at zero the row is empty.
        if (fGB > 0.0f) {
            //Data
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.data_icon_detail),
                    contentDescription = null,
                    modifier = Modifier.size(DimensionResources.dp(29)))

                // The value uses Float.toString, so a total of 2f shows as "2.0" before the
                // gb_unit string and 1.5f shows as "1.5".
                customBoldText(
                    text = "${
                        fGB.toString()
                    } ${
                        stringResource(R.string.gb_unit)
                    }",
                    customFontSize = DimensionResources.sp(10)
                )
            }
            // Spacers follow only data and minutes, so no trailing gap is left after SMS, the last
            // item.
            CustomSpacer(widthDp = 20)
        }

        //Min
        if (iMin > 0) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.call_icon_detail_screen),
                    contentDescription = null,
                    modifier = Modifier.size(DimensionResources.dp(29))
                )


                // Minutes are drawn as the integer total followed by the minute string.
                customBoldText(
                    text = "${
                        if (iMin > 0) iMin.toString() else ""
                    } ${stringResource(R.string.minute)}",
                    customFontSize = DimensionResources.sp(10)
                )

            }
            // A spacer separates minutes from SMS when both are shown.
            CustomSpacer(widthDp = 20)
        }

        if (iSMS > 0) {
            //Messages
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.msg_icon_detail),
                    contentDescription = null,
                    modifier = Modifier.size(DimensionResources.dp(29))
                )

                // SMS is drawn as the integer total followed by the sms string.
                customBoldText(
                    text = "${
                        if (iSMS > 0) iSMS.toString() else ""
                    } ${stringResource(R.string.sms)}",
                    customFontSize = DimensionResources.sp(10)

                )

            }
        }

    }

}

/**
 * Section displaying partenrship subsrcipiton list
 */
@Composable
private fun PartnershipSubscription(discountDescription: List<DiscountDescription>? = null) {
    // The 7dp spacer is drawn even when the list is null or empty. map is used only to emit one
    // row per item, and a null list emits none.
    CustomSpacer(heightDp = 7)
    // Apply to each of them
    discountDescription?.map { item ->
        Row(
            modifier = Modifier.Companion.padding(
                vertical = DimensionResources.dp(1)
            ),
            horizontalArrangement = Arrangement.spacedBy(
                DimensionResources.dp(6)
            ),
            verticalAlignment = Alignment.Companion.CenterVertically
        ) {
            // The icon loads through customAsyncImagePainter. When that returns null, the row
            // holds only the description text.
            val painterList = customAsyncImagePainter(model = item.icon)
            if (painterList != null) {
                Image(
                    painter = painterList,
                    contentDescription = item.description,
                    modifier = Modifier.Companion.size(
                        DimensionResources.dp(18)
                    ),
                    contentScale = ContentScale.Companion.Crop
                )

            }

            // The description is trimmed, and a null one shows as empty. softWrap is false, so
            // each description stays on one line instead of wrapping.
            normalText(
                text = item.description?.trim() ?: "",
                textColor = Color.Black,
                textAlign = TextAlign.Start,
                softWrap = false
            )
        }

        // A 3dp gap follows each row.
        CustomSpacer(heightDp = 3)
    }
}

/**
 * Offer card with product image, favourite toggle and totals of the offer's minutes, SMS and data
 */
@Composable
fun InnerCardUi(
    shopPopUpOpenCloseModel: PopUpOpenCloseAndDataModel,
    onFavoriteClicked: (OfferObject, Boolean) -> Unit,
    isDummyScreen: Boolean = false
) {

    // widgetObject is read once here to test whether a gradient string is present.
    val widgetObject = shopPopUpOpenCloseModel.offerObject
    //get the gradiants for the background
    val gradiantColorToDraw = ColorListParser.parseColors(
        if (AppUtils.isNotEmptyString(widgetObject?.gradient)) {
            // The gradient string is passed only when AppUtils.isNotEmptyString accepts it.
            // Otherwise null is passed and parseColors falls back to the palette's default start
            // and end colours.
            shopPopUpOpenCloseModel.offerObject?.gradient
        } else {
            null
        },
        defaultStart = ColorPalette.defaultGradientStart(),
        defaultEnd = ColorPalette.defaultGradientEnd()
    )

    // The swatch image loads asynchronously, and the painter is drawn over the top-right of the
    // card.
    val productPainter = customAsyncImagePainter(shopPopUpOpenCloseModel.offerObject?.swatchImage)


    // Login state shifts the vertical offsets of the product image and the favourite icon.
    val isLoggedIn = RootValues.instance.userLoggedInFlow().collectAsStateWithLifecycle().value


    // Totals of the offer's minutes, SMS and data
    val iMin = remember { mutableIntStateOf(0) }
    // These totals are remembered across recompositions, so the run-once effect below adds into
    // them only once per entry into composition.
    val iSMS = remember { mutableIntStateOf(0) }
    val fGB = remember { mutableStateOf(0f) }
    val fMB = remember { mutableStateOf(0f) }
    // This flag becomes true once any MB or MBs attribute is seen. It is passed to OfferCard in
    // that function's isLoggedIn position.
    val isInnerItemToCalculate = remember { mutableStateOf(false) }


    // The effect is keyed on Unit, so it runs once per entry into composition. If the offer
    // changes while this stays composed, the totals keep their earlier values.
    LaunchedEffect(Unit) {
        shopPopUpOpenCloseModel.offerObject?.let { widgetObject->
            widgetObject.offerAttributes?.let { widgetAttributeObj->
                widgetAttributeObj.offerAttributesList?.let { offerAttributeList ->
                    // Iterate through the attributes list
                    for (widgetAttribute in offerAttributeList.iterator()) {
                        // A unit containing "Min" in any case counts as minutes, for example
                        // "Mins" or "minutes". The value must be digits only, so "1.5" and "-5"
                        // are skipped. toIntOrNull turns an overflowing value such as
                        // "99999999999" into 0 instead of throwing.
                        if (widgetAttribute.unit?.contains("Min",true)==true) {
                            if (widgetAttribute.value?.let { TextUtils.isDigitsOnly(it) } == true)
                                iMin.intValue += widgetAttribute.value?.toIntOrNull() ?: 0
                        }

                        // SMS needs the unit to equal "SMS" ignoring case, unlike the minutes
                        // check, which uses contains.
                        if (widgetAttribute.unit?.equals("SMS",true)==true) {
                            if (widgetAttribute.value?.let { TextUtils.isDigitsOnly(it) } == true)
                                iSMS.intValue += widgetAttribute.value?.toIntOrNull() ?: 0
                        }

                        // MB and MBs values build up in fMB through parseFloatSafe and are
                        // converted after the loop, not per item.
                        if ((widgetAttribute.unit?.equals("MBs",true)==true)||(widgetAttribute.unit?.equals("MB",true)==true))
                        {
                            isInnerItemToCalculate.value = true
                            fMB.value =
                                fMB.value + AppUtils.parseFloatSafe(widgetAttribute.value)
                        }
                        // GB and GBs values add straight into the data total.
                        if (widgetAttribute.unit?.equals("GBs",true)==true ||widgetAttribute.unit?.equals("GB",true)==true)
                        {
                            fGB.value =
                                fGB.value + AppUtils.parseFloatSafe(widgetAttribute.value)
                        }
                    }
                }
            }
        }
        // After the loop, the MB total is turned into a string, passed through
        // AppUtils.formatKbToMb, parsed back with parseFloatSafe and added to fGB. This also runs
        // when the offer is null, with fMB at 0.
        fGB.value =  fGB.value + (AppUtils.parseFloatSafe(
            AppUtils.formatKbToMb(
                fMB.value.toString()
            )
        ))
    }

    //define the Brush with the gradiantColor to Draw
    val widgetDrawableRes = Brush.linearGradient(
        colors = gradiantColorToDraw
    )

    // The Box overlays the product image and the favourite icon on top of the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // Arguments are positional. The last one, isInnerItemToCalculate, fills OfferCard's
        // isLoggedIn parameter.
        OfferCard(shopPopUpOpenCloseModel,
            gradiantColorToDraw,
            onFavoriteClicked,
            isDummyScreen,
            iMin.intValue,
            iSMS.intValue,
            fGB.value,
            widgetDrawableRes,
            isInnerItemToCalculate.value)

        // Product image positioned over the right part of the card
        Image(
            painter = productPainter,
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = DimensionResources.dp(30),
                    bottom = DimensionResources.dp(10)
                ) // Minimal padding
                .align(Alignment.TopEnd)
                .size(
                    height = DimensionResources.dp(170),
                    width = DimensionResources.dp(100)
                )
                .offset(y = if(isLoggedIn) DimensionResources.dp(-22) else DimensionResources.dp(-40))
        )

        // When shown, the favourite icon's drawable and toggle use isDummyScreen, which
        // OfferDetailDialog fills with its favourite flag. A tap sends the inverse of that flag.
        // When hidden, a 19dp spacer is drawn instead.
        if (shopPopUpOpenCloseModel.showFavouriteIcon){
            // The flag picks the filled or outline favourite drawable.
            val iconRes = favoriteIconRes(isDummyScreen)
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                tint = Color.White,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(
                        end = DimensionResources.dp(30),
                    )
                    .offset(y = if(isLoggedIn
                        ) DimensionResources.dp(30) else DimensionResources.dp(24))
                    .size(DimensionResources.dp(20))
                    .customClickable { toggleFavorite(shopPopUpOpenCloseModel,isDummyScreen,onFavoriteClicked)})
        } else {
            CustomSpacer(heightDp = 19)
        }
    }


}

/**
 * true maps to favorites_icon and false maps to un_favorite.
 */
private fun favoriteIconRes(isFavorite: Boolean): Int {
    return if (isFavorite) {
        R.drawable.favorites_icon
    } else {
        R.drawable.un_favorite
    }
}

/**
 * The Boolean passed to the caller's callback is always true here.
 */
@SuppressLint("CheckResult")
private fun onBuyPackageClicked(

    onToggle: (PopUpOpenCloseAndDataModel, Boolean) -> Unit,
    data: PopUpOpenCloseAndDataModel
) {
    onToggle(data, true)
}
