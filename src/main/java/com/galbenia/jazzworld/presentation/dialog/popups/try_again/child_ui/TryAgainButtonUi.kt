/*
 * Draws the bottom buttons of a try-again popup: at most one primary gradient button, then a close
 * button that is always shown. The primary button is the try-again button when showTryAgainButton
 * is true. Otherwise it is a recharge button, shown only when the popup message matches the
 * subscription-failure string. Labels come from popUpData when set, else from string resources,
 * and are upper-cased.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.try_again.child_ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import app.ui.theme.ThemeColors
import dimens.Dimens
import java.util.Locale

/**
 * When showTryAgainButton is true it wins over the recharge check. The semantics tags apply only
 * to the recharge and close buttons.
 */
@Composable
fun TryAgainBottomButtonsUi(popUpData: TryAgainPopupData?,
                            onDismissRequest: () -> Unit,
                            onTryAgainRequest: () -> Unit,
                            showTryAgainButton:Boolean,
                            onRechargeClick: () -> Unit,
                            onClose: () -> Unit = {},
                            semanticsTagRechBtn: String = "",
                            semanticsTagCnlBtn: String = "",
) {
    // The context's resources supply the failure text, which the else-if branch compares to
    // popUpData.message ignoring case.
    val context = LocalContext.current
    if (showTryAgainButton) {
        // The label is positiveButtonText, or the try_again string when that is null, upper-cased
        // with Locale.ENGLISH so the casing does not depend on the device locale.
        RoundedGradiantButtonCustom(
            modifier = Modifier
                .width(Dimens.scaledDp(246))
                .height(Dimens.scaledDp(40)),
            text = popUpData?.positiveButtonText?.uppercase(Locale.ENGLISH) ?: stringResource(R.string.try_again).uppercase(Locale.ENGLISH),

            textSize =  Dimens.scaledSp(13),
            textFontFamily = FontWeight.ExtraBold,
            onClick = {
                onTryAgainRequest()
            })
        // The 15-unit gap before the close button is added only when a primary button was drawn.
        CustomSpacer(height= 15)

    }
     // A recharge button is offered only when the subscription request failed.
     else if(popUpData != null && popUpData.message.equals(context.resources.getString(R.string.error_msg_sub_unsub_failure), ignoreCase = true)){
        // The label prefers the popup's own action text, so the recharge string is used only when
        // positiveButtonText is null.
        RoundedGradiantButtonCustom(
            modifier = Modifier
                .width(Dimens.scaledDp(246))
                .height(Dimens.scaledDp(40)),
            text = popUpData?.positiveButtonText?.uppercase(Locale.ENGLISH) ?: stringResource(R.string.recharge).uppercase(Locale.ENGLISH),
            textSize =  Dimens.scaledSp(13),
            textFontFamily = FontWeight.ExtraBold,
            onClick = {
                onRechargeClick()
            },
            semanticsTagBtnName = semanticsTagRechBtn
        )
        // The same 15-unit gap follows the recharge button.
        CustomSpacer(height= 15)
    }
    // The label falls back to the close string upper-cased with Locale.ROOT. A click calls
    // onDismissRequest first, then onClose, which does nothing by default.
    RoundedGradiantButtonCustom(
        modifier = Modifier
            .width(Dimens.scaledDp(246))
            .height(Dimens.scaledDp(40)),

        text = popUpData?.negativeButtonText?.uppercase(Locale.ENGLISH) ?: stringResource(id = R.string.close).uppercase(Locale.ROOT),
        onClick = {
            onDismissRequest()
            onClose()
        },
        isGradient = false,
        buttonColor = ThemeColors.secondaryButtonColor(),
        buttonTextSize =  Dimens.scaledSp(13),
        textFontWeight = FontWeight.ExtraBold,
        semanticsTagBtnName = semanticsTagCnlBtn
    )
}
