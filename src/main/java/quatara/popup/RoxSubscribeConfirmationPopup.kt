/*
 * Builds a bottom-anchored confirmation dialog for subscribing to an offer, showing the user's
 * number, the offer price and its validity above a pair of action buttons. The public composable
 * wraps everything in a full-window Dialog and draws a white card with rounded top corners at the
 * bottom. It hands the detail rows to ConfirmationContainer and the buttons to
 * RoxConfirmationPopupButtons. The line type and MSISDN are read from the DataManager singleton
 * during composition, while price and validity come from the offer inside popupData. A
 * confirmation reaches onConfirm only when the buttons hand back a non-null offer.
 */
@file:Suppress("DEPRECATION")

package quatara.popup

import DrawableImages.ImageLoader
import app.util.AppConstants
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.ui.theme.ColorPalette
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
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.sdp
import dimens.sp
import android.text.TextUtils

/**
 * popupData may be null. In that case the detail rows receive a null offer, and the buttons
 * receive the null model unchanged. The two button texts are passed through untouched and default
 * to empty strings.
 */
@Composable
fun RoxSubscribeConfirmationPopup(
    popupData: RoxPopupsDataModel?,
    onDismiss: () -> Unit = {},
    onConfirm: (RoxOfferObject) -> Unit = {},
    firstButtonText: String = "",
    secondButtonText: String = ""
) {
    // Turning off the platform default width lets the dialog content span the whole window, so the
    // card can reach both side edges at the bottom.
    val properties = DialogProperties(
        usePlatformDefaultWidth = false
    )

    // Dismissal requests raised by the dialog window go to the same onDismiss callback that the
    // dismiss button uses.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = properties
    ) {
        // This transparent full-window box exists only so that the inner box can be anchored to
        // the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // The card and the icon share this box, so the icon's TopCenter alignment and negative
            // offset are measured against the card's own top edge.
            Box(
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = 30.sdp,
                                topEnd = 30.sdp,
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This top gap leaves room for the lower part of the icon, which is shifted
                    // upward and overlaps the card.
                    CustomSpacer(height = 40)

                    customBoldText(
                        text = stringResource(id = R.string.confirmation),
                        textSize = sp(21),
                        fontFamily = FontFamily(Font(R.font.poppins_bold)),
                    )

                    CustomSpacer(height = 30)

                    // A null popupData yields a null offer here, and the rows still render with
                    // whatever the formatters return for null values.
                    ConfirmationContainer(offer = popupData?.offerObject)

                    CustomSpacer(height = 30)

                    // The buttons report a nullable offer. The let call drops a null, so onConfirm
                    // is never invoked with null and nothing happens on that path.
                    RoxConfirmationPopupButtons(
                        dataModel = popupData,
                        onDismissRequest = onDismiss,
                        onSuccessRequest = { it?.let(onConfirm) },
                        firstDescription = firstButtonText,
                        secondDescription = secondButtonText
                    )

                    CustomSpacer(height = 20)
                }

                // Icon is shifted upwards so it overlaps the top edge of the card
                ImageLoader.loadImage(
                    model = R.drawable.confromation_ic,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(0.sdp, (-95).sdp)
                        .align(Alignment.TopCenter)
                        .size(120.sdp, 130.sdp)
                )
            }
        }
    }
}

/**
 * Lays out three rows separated by dividers: the user's number, the price including tax, and the
 * validity period.
 */
@Composable
private fun ConfirmationContainer(offer: RoxOfferObject?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 22.sdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only a user type that equals prepaidKey, ignoring case, selects the prepaid label. A
            // null user, a null type or any other value falls through to the postpaid label.
            val headline =
                if (AppConstants.prepaidKey.equals(DataManager.instance.getUserData()?.type, true)) stringResource(
                    id = R.string.your_prepaid_number
                )
                else stringResource(id = R.string.your_postpaid_number)

            normalText(text = headline, textSize = sp(12))

            // The MSISDN is read again from DataManager rather than passed in, so it reflects the
            // stored user data at the time of composition.
            customBoldText(
                text = AppUtils.formatMsisdnSpaced(DataManager.instance.getUserData()?.msisdn),
                textSize = sp(14),
                fontFamily = FontFamily(Font(R.font.poppins_bold)),
            )
        }

        CustomSpacer(height = 10)

        // A 1.dp full-width rule separates the number row from the price row.
        Divider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = ColorPalette.getDividerColor()
        )

        CustomSpacer(height = 10)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            normalText(
                text = stringResource(id = R.string.total_price_for_subscription_confirmation_message),
                textSize = sp(12),
                textAlign = TextAlign.Start,
            )

            // End alignment keeps the large price and the smaller tax note flush right, one under
            // the other.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {

                // The localized price tag is prefixed directly to the formatted amount, with no
                // separator added here. TextDirection.Content resolves the direction from the text
                // itself, so mixed-script prices lay out correctly.
                customBoldText(
                    text = stringResource(id = R.string.price_tag) + AppUtils.formatAmount(offer?.price),
                    textSize = sp(26),
                    fontWeight = FontWeight.ExtraBold,
                    textDirection = TextDirection.Content,
                )

                customBoldText(
                    text = stringResource(id = R.string.incl_tax),
                    textSize = sp(10),
                    textDirection = TextDirection.Content,
                )
            }
        }

        CustomSpacer(height = 10)

        Divider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = ColorPalette.getDividerColor()
        )

        CustomSpacer(height = 10)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Validity row: the label sits on the left and the value on the right.
            val headline = stringResource(id = R.string.lbl_validity)

            normalText(
                text = headline,
                textSize = sp(12),
            )

            // A null validity collapses to an empty string. For example, "7" becomes "7" followed
            // by the plural label, while "1" takes the singular label.
            val validityValue = offer?.validityValue ?: ""
            
            // Check if validity value is a number (day count)
            val displayValidity = if (offer?.validityValue != null && validityValue.isNotBlank() && TextUtils.isDigitsOnly(validityValue.trim())) {
                // A count of one ("1", "01") takes the singular label; any other count ("0", "2",
                // "10") takes the plural.
                val daysLabel = if (validityValue.trim().trimStart('0') == "1") stringResource(id = R.string.day) else stringResource(id = R.string.days)
                "${offer.validityValue} $daysLabel"
            } else {
                // Blank or non-numeric values, for example free text such as a month name, are
                // shown unchanged with no day label. A null value shows as empty.
                validityValue
            }

            // End alignment keeps the validity value flush right, matching the number and price
            // values above it.
            customBoldText(
                text = displayValidity,
                textSize = sp(14),
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.End,
                textDirection = TextDirection.Content,
            )
        }

    }

}
