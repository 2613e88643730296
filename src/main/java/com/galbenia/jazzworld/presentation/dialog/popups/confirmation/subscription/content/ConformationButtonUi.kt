/*
 * Lays out a confirmation dialog's two stacked buttons: a primary button labelled from the popup
 * data's action type, then a cancel button. The primary button hands the popup's offer, possibly
 * null, to the success callback, while the cancel button only calls the dismiss callback. Both
 * buttons share the same scaled size, font size and weight.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.subscription.content

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.dialog.popups.PopUpData
import app.ui.theme.ThemeColors

import dimens.Dimens

import java.util.Locale

@Composable
fun ConformationBottomButtonsUi(
    popUpObjectData: PopUpData?,
    onDismissRequest: () -> Unit,
    onSuccessRequest: (OfferObject?) -> Unit,
    semanticsTagSubBtn: String = "",
    semanticsTagCnlBtn: String = ""
) {
    val context = LocalContext.current
    val popUpAction: String? = popUpObjectData?.actionType
    // Known actions use localized labels, anything else shows the action text itself
    val buttonText = when {
        // A null action equals neither keyword, so it falls through to the else branch.
        popUpAction.equals("subscribe", ignoreCase = true) -> {
            // Locale.ENGLISH keeps the uppercasing the same whatever the device locale is.
            context.resources.getString(R.string.subscribe_button).uppercase(
                Locale.ENGLISH
            )
        }
        popUpAction.equals("unsubscribe", ignoreCase = true) -> {
            context.resources.getString(
                R.string.unsubscribe_button
            ).uppercase(
                Locale.ENGLISH
            )
        }
        else -> {
            // For example, an action "renew" shows "RENEW". Missing popup data or a null action
            // gives an empty label.
            popUpAction?.uppercase(Locale.ENGLISH) ?: ""
        }
    }

    // The click passes the popup's offer to onSuccessRequest, or null when the popup data is
    // missing.
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        text = buttonText, onClick = {
            onSuccessRequest(popUpObjectData?.offerObject)
        }, textFontWeight = FontWeight.ExtraBold, textFontSize = Dimens.scaledSp(12),
        semanticsTag = semanticsTagSubBtn
    )

    CustomSpacer(height = 13)

    // The cancel label is used as the resource gives it, without uppercasing, on a borderless
    // button.
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),
        text = stringResource(id = R.string.cancel), containsBorder = false,
        onClick = { onDismissRequest() },
        filledColor = ThemeColors.cancelButtonColor(), fontWeight = FontWeight.ExtraBold,
        fontSize = Dimens.scaledSp(12), semanticsTag = semanticsTagCnlBtn
    )
}
