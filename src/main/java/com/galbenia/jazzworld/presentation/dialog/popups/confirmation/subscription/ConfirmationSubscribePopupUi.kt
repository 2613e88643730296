/*
 * Shows a bottom-anchored confirmation dialog, either for subscribing to an offer or for
 * unsubscribing from a service. ConfirmationSubscribePopupUi builds the card and picks its body
 * from PopUpData.actionType. Text matching "unsubscribe" (ignoring case) shows the fixed
 * unsubscribe message; anything else shows the offer details. getIconResource applies the same
 * test, so the header image always matches the body. Confirm and dismiss callbacks go on to
 * ConformationBottomButtonsUi, and the back button also uses the dismiss callback. The offer body
 * reads the user's number and type from the DataManager singleton each time it composes, while
 * price and validity come from the offer object.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription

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
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.manager.DataManager
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.content.ConformationBottomButtonsUi
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Represents confirmation subscribe popup u i.
 *
 * Parameters:
 * - on dismiss request (Unit): Callback invoked when on dismiss request occurs.
 * - on confirm request (OfferObject): Callback invoked when on confirm request occurs.
 * - popUpOfferObjectData (PopUpData?): Parameter passed for this declaration.
 * - isServiceSubscription (Boolean): Parameter passed for this declaration.
 *
 * Returns:
 * - Unit: This function does not return a value.
 */
@Composable
fun ConfirmationSubscribePopupUi(
    isServiceSubscription: Boolean=false,
    popUpOfferObjectData: PopUpData?,
    onDismissRequest: () -> Unit = {},
    onConfirmRequest: (OfferObject) -> Unit = {},
    semanticsTagSubBtn: String="",
    semanticsTagCnlBtn: String=""
){
    // usePlatformDefaultWidth = false frees the dialog from the platform's default width, so the
    // fillMaxSize host and the fillMaxWidth card can span the window edge to edge.
    Dialog(
        onDismissRequest = {onDismissRequest()},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Full-size transparent host: the card is aligned to BottomCenter within the whole window;
        // the icon is aligned to TopCenter inside the card Box, so it follows the card's top edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // Card anchored to the bottom of the screen
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            ) {

                // Only the top corners are rounded (30 scaled dp), with the bottom corners set to
                // 0, because the card sits flush against the bottom of the screen.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(
                            Color.White,
                            shape = RoundedCornerShape(
                                topStart = Dimens.scaledDp(30),
                                topEnd = Dimens.scaledDp(30),
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        ),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = Dimens.scaledDp(10),top=Dimens.scaledDp(10)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // remember keyed on onDismissRequest keeps one handler instance across
                        // recompositions and builds a new one only when a different dismiss
                        // callback is passed in.
                        IconButton(onClick = remember(onDismissRequest) { ConfirmationSubscribeBackClickHandler(onDismissRequest) }) {
                            // ConfirmationSubscribeBackIcon returns a composable lambda that the
                            // trailing () invokes at once; this is the only use of
                            // isServiceSubscription in this file.
                            ConfirmationSubscribeBackIcon(isServiceSubscription)()
                        }
                    }
                    CustomSpacer(height = 20)
                    CustomBoldText(
                        text = stringResource(R.string.confirmation),
                        fontSize = Dimens.scaledSp(21),
                        fontFamily = FontFamily(Font(R.font.poppins_bold))
                    )
                    CustomSpacer(height = 30)
                    // The safe calls give null when popUpOfferObjectData or actionType is null,
                    // and null == true is false. So "UNSUBSCRIBE" selects the unsubscribe message,
                    // while "subscribe", null or missing data all fall through to the offer
                    // details.
                    if (popUpOfferObjectData?.actionType?.equals("unsubscribe", ignoreCase = true) == true)
                        ServiceUnsubscribeConfirmationUi()
                    else
                        ConformationContainerUi(popUpOfferObjectData?.offerObject)
                    CustomSpacer(height = 30)
                    // The buttons receive the whole PopUpData rather than just the offer, together
                    // with both callbacks and the two semantics tags, which pass through
                    // unchanged.
                    ConformationBottomButtonsUi(popUpOfferObjectData,onDismissRequest,onConfirmRequest as (OfferObject?) -> Unit , semanticsTagSubBtn = semanticsTagSubBtn,semanticsTagCnlBtn = semanticsTagCnlBtn)
                    CustomSpacer(height = 20)
                }

                // Declared after the card Column, so it draws on top of it. The -90 scaled dp offset
                // lifts the 130-tall icon so part of it sits above the card's rounded top edge.
                AsyncImage(
                    model = getIconResource(popUpOfferObjectData),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(x=Dimens.scaledDp(0), y = Dimens.scaledDp(-90))   // ⬅️ move top, outside
                        .align(Alignment.TopCenter)
                        .size(Dimens.scaledDp(120), Dimens.scaledDp(130))
                )
            }
        }
    }
}

/**
 * Takes no data: it shows three fixed strings, two 14sp lines in the primary colour, then after a
 * 20 spacer a 12sp question in the secondary colour.
 */
@Composable
internal fun ServiceUnsubscribeConfirmationUi(){
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {

        /*Main Text*/
        customNormalText(text = stringResource(R.string.your_all_selected_package),
            fontSize = Dimens.scaledSp(14),
            textColor = ThemeColors.primaryTextColor())

        /*Main Text*/
        customNormalText(text = stringResource(R.string.benefits_will_be_deactivated),
            fontSize = Dimens.scaledSp(14),
            textColor = ThemeColors.primaryTextColor())

        CustomSpacer(height= 20)
        /*Main Text*/
        customNormalText(text = stringResource(R.string.are_you_sure_want_to_continues),
            fontSize = Dimens.scaledSp(12),
            textColor = ThemeColors.secondaryTextColor())

    }
}



/**
 * Lays out three label/value rows separated by dividers: number, total price and validity. A null
 * offer still renders every row; the price then comes from Tools.formatNumber(null), and the
 * validity shows a blank.
 */
@Composable
internal fun ConformationContainerUi(popUpData: OfferObject?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.scaledDp(22), vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        /*Your number container*/
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label compares UserTypes.prepaidType() with the stored user type, ignoring case.
            // Any other type, including missing user data (null type), gets the postpaid label.
            customNormalText(text = if(UserTypes.prepaidType().equals(DataManager.getInstance().getUserData()?.type,ignoreCase = true)) stringResource(R.string.your_prepaid_number)
            else
                stringResource(R.string.your_postpaid_number))

            // msisdn is null when DataManager has no user data, and that null is passed straight
            // to Tools.formatPhoneSpaced.
            CustomBoldText(
                text = Tools.formatPhoneSpaced(DataManager.getInstance().getUserData()?.msisdn),
                fontSize =  Dimens.scaledSp(14),
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )

        }
        CustomSpacer(height= 10)

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = ThemeColors.dividerColor()
        )
        CustomSpacer(height= 10)

        /*Main Amount */
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The label sits on the left; SpaceBetween pushes the price column to the right edge
            // of the row.
            customNormalText(text = stringResource(R.string.total_price_for_subscription_confirmation_message), fontSize = Dimens.scaledSp(12), textAlign = TextAlign.Center)

            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Center)
            {
                // The shown price is the price_tag resource followed directly by the formatted
                // price, with no separator added here. TextDirection.Content lets the text
                // direction follow its characters rather than the layout direction.
                CustomBoldText(
                    text = stringResource(R.string.price_tag)+ Tools.formatNumber(popUpData?.price),
                    fontSize = Dimens.scaledSp(26),
                    fontWeight = FontWeight.ExtraBold,
                    textDirection = TextDirection.Content
                )

                // This tax note sits under the price inside the same end-aligned column, so both
                // line up on the right.
                CustomBoldText(
                    text = stringResource(R.string.incl_tax),
                    fontSize = Dimens.scaledSp(10),
                    textDirection = TextDirection.Content
                )
            }

        }

        CustomSpacer(height= 10)

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = ThemeColors.dividerColor()
        )
        CustomSpacer(height= 10)

        /*Condition Container*/
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            customNormalText(text = stringResource(R.string.lbl_validity), fontSize = Dimens.scaledSp(12))

            // When the offer or its validityValue is null, a single space is shown instead, so the
            // bold value is never an empty string.
            CustomBoldText(
                text = popUpData?.validityValue ?: " ",
                fontSize = Dimens.scaledSp(14),
                fontWeight = FontWeight.ExtraBold,textAlign = TextAlign.End,
                textDirection = TextDirection.Content
                )

        }
    }
}

/**
 * Uses the same case-insensitive "unsubscribe" test as the body choice in
 * ConfirmationSubscribePopupUi, and the resulting drawable id becomes the AsyncImage model. For
 * example, actionType "Unsubscribe" gives alert_ic, while "subscribe", a null actionType or null
 * data give confromation_ic.
 */
internal fun getIconResource(popUpOfferObjectData: PopUpData?): Int {
    return if (popUpOfferObjectData?.actionType?.equals("unsubscribe", true)==true) R.drawable.alert_ic else R.drawable.confromation_ic
}
