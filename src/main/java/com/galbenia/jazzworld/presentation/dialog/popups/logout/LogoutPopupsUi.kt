/*
 * Shows a bottom-sheet dialog that offers a logout action, driven entirely by a TryAgainPopupData
 * value. LogoutPopupUi draws nothing unless that value is non-null and its showPopup flag is true.
 * When shown, it stacks a title, a message and two buttons in a column, with an image overlapping
 * the sheet's top edge. Each text from the data wins over its string resource, which fills in only
 * when that field is null. LogoutBottomButtonsUi renders the buttons and routes their clicks to
 * the callbacks passed down from LogoutPopupUi.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.logout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import coil.compose.AsyncImage
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.dialog.popups.try_again.TryAgainPopupData
import dimens.Dimens
import app.ui.theme.ThemeColors
import fonts.ApiSpecialCaseRouter
import java.util.Locale

@Composable
fun LogoutPopupUi(
    popUpData: TryAgainPopupData?,
    onDismissRequest: () -> Unit,
    onLogoutRequest: () -> Unit = {},
){

    // A null popUpData or a null or false showPopup makes this check fail, so nothing is composed;
    // passing the check also lets the lines below read popUpData without a null-safe call.
    if(popUpData?.showPopup == true) {
        // Dismissing the sheet and pressing the second button both end in onDismissRequest, so
        // callers handle both the same way.
        CustomBottomSheetDialog(
            onDismissRequest = { onDismissRequest.invoke() },
            12,
            0,
            backgroundColor = ThemeColors.dialogBackgroundColor()) {
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The image below is offset up by 68 and is 110 tall, so about 42 of it
                    // reaches into the sheet; this 80 spacer keeps the title clear of it.
                    CustomSpacer(height = 80)
                    CustomBoldText(
                        text = popUpData.title?:stringResource(R.string.oops),
                        fontSize = Dimens.sp(22),
                        softWrap = false,
                        fontFamily = ApiSpecialCaseRouter.titleFont()
                    )
                    CustomSpacer(height = 24)

                    customNormalText(
                        modifier = Modifier.padding(horizontal = Dimens.dp(10)),
                        text = popUpData.message?:stringResource(R.string.your_package_cannot_be_subscribed),
                        fontSize = Dimens.sp(12),
                        color = ThemeColors.messageTextColor(),
                        softWrap = false,
                        fontFamily = ApiSpecialCaseRouter.messageFont()
                    )
                    CustomSpacer(height = 28)
                    // The nullable popUpData is passed on, so the button labels repeat their own
                    // null fallbacks.
                    LogoutBottomButtonsUi(popUpData,onDismissRequest,onLogoutRequest)
                    CustomSpacer(height = 20)
                }
                // Declared after the Column, so it is drawn on top of it; the null
                // contentDescription leaves it without an accessibility label.
                AsyncImage(
                    model = R.drawable.try_agin,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(Dimens.dp(0), Dimens.dp(-68))
                        .align(Alignment.TopCenter)
                        .size(Dimens.dp(100), Dimens.dp(110))
                )
            }
        }
    }


}

@Composable
private fun LogoutBottomButtonsUi(
    popUpData: TryAgainPopupData?,
    onDismissRequest: () -> Unit,
    onLogoutRequest: () -> Unit
) {
    // The label is uppercased with Locale.ENGLISH, so its casing does not change with the device
    // locale, and it falls back to the try_again resource. A click runs onLogoutRequest, which is
    // a no-op unless the caller supplies one.
    RoundedGradiantButtonCustom(
        Modifier
            .width(Dimens.dp(246))
            .height(Dimens.dp(40)),
        text = popUpData?.positiveButtonText?.uppercase(Locale.ENGLISH)?:stringResource(R.string.try_again).uppercase(Locale.ENGLISH),
        onClick = {
            onLogoutRequest.invoke()
        },
        fontWeight = FontWeight.ExtraBold,
        fontSize = Dimens.sp(13),
        fontFamily = ApiSpecialCaseRouter.logoutButtonFont()
    )

    CustomSpacer(height = 15)
    // Drawn as a solid, non-gradient button in the close-button colour; its fallback label comes
    // from the close resource.
    RoundedGradiantButtonCustom(
        Modifier
            .width(Dimens.dp(246))
            .height(Dimens.dp(40)),
        text = popUpData?.negativeButtonText?.uppercase(Locale.ENGLISH)?:stringResource(R.string.close).uppercase(),
        onClick = {
            onDismissRequest.invoke()
        },
        isGradient = false,
        backgroundColor = ThemeColors.closeButtonColor(),
        textFontWeight = FontWeight.ExtraBold,
        textFontSize = Dimens.sp(13),
        fontFamily = ApiSpecialCaseRouter.closeButtonFont()
    )
}
