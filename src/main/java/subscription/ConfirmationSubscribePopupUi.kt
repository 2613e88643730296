/*
 * Shows a bottom-anchored confirmation dialog for either subscribing to an offer or unsubscribing
 * from a service. The public composable picks its body from the popup's action type. "unsubscribe"
 * (any letter case) shows fixed deactivation text and an alert icon. Any other value, including a
 * null popup, shows an offer summary with the user's number, the price and the validity. The same
 * action-type test also drives getPopupIconRes, so the icon always matches the body. The bottom
 * buttons receive the whole popup, and only results that are OfferObject instances reach
 * onOfferClick.
 */
package subscription

import DrawableImages.ImageLoader
import app.dialog.subscription.ConformationBottomButtonsUi
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppConstants
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.DimensionResources
import app.ui.theme.ColorPalette
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Tapping outside the sheet and tapping the close icon both end in onCancel, so the caller owns
 * closing the dialog. The popup is passed both to the body branch and to the buttons row.
 */
@Composable
fun ConfirmationSubscribePopupUi(
    isEligibleForTicks:Boolean = false,
    popup: PopUpOpenCloseAndDataModel?,
    onCancel: () -> Unit = {},
    onOfferClick:(OfferObject)->Unit = {},
    primaryButtonText: String = "",
    secondaryButtonText: String = ""

) {
    // With usePlatformDefaultWidth set to false, the dialog is not limited to the platform's
    // default dialog width, so the sheet can span the full screen width.
    Dialog(
        onDismissRequest = { onCancel() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // This full-size transparent box fills the dialog window, so the inner box can be aligned
        // to the screen's bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {


            // This box holds both the white sheet and the icon. The icon is aligned to the top of
            // this box, not of the screen, so its offset is measured from the sheet's rounded top
            // edge.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = DimensionResources.dp(30),
                                topEnd = DimensionResources.dp(30)
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,

                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = DimensionResources.dp(10),
                                top = DimensionResources.dp(10)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {

                        IconButton(
                            onClick = { onCancel() }
                        )
                        {
                            Icon(painterResource(R.drawable.ic_close), contentDescription = "close")
                        }
                    }
                    CustomSpacer(height = 20)
                    customBoldText(
                        text = stringResource(R.string.confirmation),
                        fontSize = DimensionResources.sp( 21),
                        fontFamily = FontFamily(Font(R.font.poppins_bold))
                    )
                    CustomSpacer(height = 30)

                    // The equals extension on a nullable String is false when popup or actionType
                    // is null. In that case the offer branch runs, with a null offer.
                    if (popup?.actionType.equals("unsubscribe", true)){
                        ServiceUnsubscribeConfirmationUi()
                    }else {
                        ConformationContainerUi(offer = popup?.offerObject)

                    }
                    CustomSpacer(height = 30)

                    // A success result that is null or not an OfferObject is dropped by the safe
                    // cast, so onOfferClick never receives another type.
                    ConformationBottomButtonsUi(popupData = popup, onDismissRequest = onCancel, onSuccessRequest = { (it as? OfferObject)?.let(onOfferClick) })

                    CustomSpacer(height = 20)

                }
                // The icon is drawn after the column, so it paints over the sheet. It is lifted
                // 90dp above the top-centre point so that part of it hangs outside the rounded
                // edge.
                ImageLoader.loadImage(
                    model = getPopupIconRes(popup),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(
                            x = DimensionResources.dp(0),
                            y = DimensionResources.dp(-90)
                        )
                        .align(Alignment.TopCenter)
                        .size(
                            width = DimensionResources.dp(120),
                            height = DimensionResources.dp(130)
                        )
                )
            }
        }
    }
}


/**
 * Builds the subscribe summary from the offer and from the current user in DataManager. A null
 * offer still renders, with an empty name, whatever formatAmount gives for a null price, and no
 * validity row.
 */
@Composable
private fun ConformationContainerUi(offer: OfferObject?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DimensionResources.dp( 22)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // --- HEADER ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The user is treated as prepaid only when the user type matches
            // AppConstants.prepaidKey, ignoring case. Missing user data or a missing type falls
            // through to the postpaid label.
            val prePaidType = AppConstants.prepaidKey.equals(DataManager.getInstance()
                .getUserData()?.type, true)
            normalText(
                text = if (prePaidType) stringResource(R.string.your_prepaid_number) else stringResource(R.string.your_postpaid_number),
                fontSize = DimensionResources.sp( 12)
            )
             // The user data is fetched again here, and the msisdn may be null. How a null is
             // shown depends on AppUtils.formatMsisdnSpaced.
             customBoldText(
                text = AppUtils.formatMsisdnSpaced(DataManager.getInstance().getUserData()?.msisdn),
                fontSize = DimensionResources.sp( 14),
                fontFamily = FontFamily(Font(R.font.poppins_bold))

            )
        }
        CustomSpacer(height = 10)
        HorizontalDivider(
            color = ColorPalette.dividerColor(),
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        )
        CustomSpacer(height = 10)

        // --- OFFER + PRICE ---
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights of 1.1 and 1 give the name column about 52% (1.1 / 2.1) of the row and the
            // price column about 48%.
            Column(
                modifier = Modifier.weight(1.1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                customBoldText(
                    text = offer?.offerName ?: "",
                    fontSize = DimensionResources.sp( 14),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    textDirection = TextDirection.Unspecified
                )
                normalText(
                    text = stringResource(R.string.total_price_for_subscription_confirmation_message_offer),
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {
                // The price label resource is joined directly in front of the formatted amount, so
                // any spacing between them must come from the label text.
                customBoldText(
                    text = stringResource(R.string.price_tag) + AppUtils.formatAmount(offer?.price),
                    textAlign = TextAlign.End,
                    fontSize = DimensionResources.sp( 22),
                    fontWeight = FontWeight.ExtraBold,
                    textDirection = TextDirection.Content
                )
                customBoldText(
                    text = stringResource(R.string.incl_tax),
                    fontSize = DimensionResources.sp( 10),
                    textDirection = TextDirection.Content
                )
            }
        }
        CustomSpacer(height = 10)

        HorizontalDivider(
            color = ColorPalette.dividerColor(),
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        )
        CustomSpacer(height = 10)

        // --- VALIDITY ---
        if (!offer?.validityValue.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                normalText(
                    text = stringResource(R.string.lbl_validity),
                    fontSize = DimensionResources.sp( 12),
                    textDirection = TextDirection.Content
                )

                // Only a value whose trimmed form is all digits gets a day or days suffix. Text
                // such as "Monthly" is shown exactly as stored.
                customBoldText(
                    text =
                        if (offer?.validityValue?.trim()?.let { android.text.TextUtils.isDigitsOnly(it) } == true) {
                            // This compareTo is a string comparison, not a numeric one. "0" and
                            // "1" give the singular "day". "7" gives "days", and so does "30",
                            // because '3' sorts after '1'.
                            if ((offer?.validityValue ?: "").compareTo("1") <= 0)
                                "${offer?.validityValue} ${stringResource(R.string.day)}"
                            else
                                "${offer?.validityValue} ${stringResource(R.string.days)}"
                        } else offer?.validityValue ?: "",
                    fontSize = DimensionResources.sp( 14),
                    fontWeight = FontWeight.ExtraBold,
                    textDirection = TextDirection.Content
                )

            }
        }
    }
}

/**
 * Takes no data: the unsubscribe body is three fixed strings. The subtitle lines use the message
 * colour and the closing question uses the question colour.
 */
@Composable
fun ServiceUnsubscribeConfirmationUi() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Subtitle text
        normalText(
            text = stringResource(R.string.your_all_selected_package),
            fontSize = DimensionResources.sp(14),
            color = ColorPalette.messageTextColor()
        )
        normalText(
            text = stringResource(R.string.benefits_will_be_deactivated),
            fontSize = DimensionResources.sp(14),
            color = ColorPalette.messageTextColor()
        )
        CustomSpacer(height = 20)



        // Confirmation question
        normalText(
            text = stringResource(R.string.are_you_sure_want_to_continues),
            fontSize = DimensionResources.sp(12),
            color = ColorPalette.questionTextColor()
        )

    }
}

/**
 * Returns a drawable resource id for ImageLoader. It uses the same case-insensitive "unsubscribe"
 * test as the body branch. A null popup or any other action gets the confirmation icon.
 */
private fun getPopupIconRes(popup: PopUpOpenCloseAndDataModel?): Int {
    return if (popup?.actionType.equals("unsubscribe", true)) {
        R.drawable.alert_ic
    } else {
        R.drawable.confromation_ic
    }
}
