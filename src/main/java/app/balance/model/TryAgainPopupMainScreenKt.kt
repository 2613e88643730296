/*
 * Shows an error bottom sheet driven by a TryAgainPopupData, rendering nothing unless that data
 * exists and asks to be shown. TryAgainPopupUi decides whether to show the sheet and wraps it in
 * CustomBottomSheetDialog. TryAgainPopupContent lays out, from top to bottom, a title, a
 * description and the button row, with an icon overlapping the top edge. Callbacks and button
 * texts reach the content and the button row by position, so reordering either parameter list
 * changes which button gets which action or label.
 */
package app.balance.model

import tryagain.TryAgainBottomButtonsUi
import app.util.isEligibleForSymeBex
import app.ui.theme.popupBackgroundColor
import app.ui.theme.titleTextColor
import ui.dialog.CustomBottomSheetDialog
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextDirection
import com.galbenia.jazzworld.R
import dimens.responsiveDp
import dimens.responsiveSp

/**
 * Dismissing the sheet calls firstAction, which is the same callback the button row gets as
 * onDismissRequest. Leaving the sheet open or closing it is left to the caller.
 */
@Composable
fun TryAgainPopupUi(
    popupData: TryAgainPopupData?,
    firstAction: () -> Unit = {},
    secondAction: () -> Unit = {},
    isBackEnabled: Boolean = false,
    isDismissible: Boolean = true,
    isOutsideClickable: Boolean = true,
    thirdAction: () -> Unit = {},
    fourthAction: () -> Unit = {},
    contentDescription: String = "",
    firstButtonText: String = "",
    secondButtonText: String = "",
    title: String = "",
    btn4Text: String? = null,
    onButtonClick: (String) -> Unit = {}
) {
    // The caller shows the sheet by setting showTryAgainPopup and hides it by clearing the flag,
    // because on the next recomposition this early return drops the dialog.
    if (popupData == null || !popupData.showTryAgainPopup) return
    CustomBottomSheetDialog(
        onDismissRequest = { firstAction() },
        12,
        0,
        sheetColor = popupBackgroundColor(),
        dismissOnClick = isOutsideClickable,
        content = {
            TryAgainPopupContent(
                popupData, title, firstAction, secondAction, isBackEnabled, isDismissible,
                thirdAction, fourthAction, onButtonClick,
                firstButtonText, secondButtonText, contentDescription, btn4Text
            )
        }
    )

}

/**
 * The caller's thirdAction and fourthAction arrive here as leftButtonClick and rightButtonClick,
 * and from here they go to the recharge and close handlers.
 */
@Composable
private fun TryAgainPopupContent(
    popupData: TryAgainPopupData, title: String, firstAction: () -> Unit, secondAction: () -> Unit,
    isBackEnabled: Boolean,
    isDismissible: Boolean,
    leftButtonClick: () -> Unit,
    rightButtonClick: () -> Unit,
    onButtonClick: (String) -> Unit,
    button1Text: String,
    button2Text: String,
    button3Text: String,
    button4Text: String?

) {
    // The context resolves the failure message as a plain string, so it can be compared against
    // the server-supplied description.
    val context = LocalContext.current

    // The Box stacks its children. The Image comes after the Column, so it draws on top of the
    // text.
    Box(
        modifier = Modifier
            .semantics {contentDescription = "generic_pop_up"  }
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This 60-unit gap leaves room for the icon, which is shifted 68 units upward and so
            // sits partly above the sheet.
            CustomSpacer(height = 60)
            val description = popupData.description
            customBoldText(
                // A subscription failure shows the insufficient-balance title when an advance is available
                text =  when{
                        // The match ignores case, and a null description skips it. For example, a
                        // description equal to the failure text in different casing, with
                        // eligibility true, yields insufficient_balance. Otherwise the popup's own
                        // title is shown, or oops if that is null.
                        description != null && description.equals(context.resources.getString(R.string.error_msg_sub_unsub_failure), true) && isEligibleForSymeBex()-> stringResource(R.string.insufficient_balance)
                        else-> popupData.title ?: stringResource(R.string.oops)
                        },
                fontSize = responsiveSp(22),
                   color = titleTextColor(),
                isClickable = false
            )
            CustomSpacer(height = 20)
            // If the description is null, the default package-cannot-be-subscribed message is
            // shown instead.
            normalText(text = popupData.description ?: stringResource(R.string.your_package_cannot_be_subscribed),
                modifier = Modifier.padding(horizontal = responsiveDp(10))
            .semantics {
                // Accessibility reads the title parameter here, not popupData.title, so the spoken
                // label can differ from the visible title.
                this.contentDescription = title
            },
                fontSize = responsiveSp(14),
                textDirection = TextDirection.Content,
                isClickable = false)
            CustomSpacer(height = 28)

            // isBackEnabled controls whether the try-again button appears, and isDismissible
            // controls whether the close button appears.
            TryAgainBottomButtonsUi(
                popupData,
                onDismissRequest = firstAction, onTryAgainRequest = secondAction,
                showTryAgainButton = isBackEnabled,
                showCloseButton = isDismissible,
                onRechargeClick = { leftButtonClick() },
                onCloseClick = { rightButtonClick() },
                onNavigateToRoute = onButtonClick, button1Text, button2Text, button3Text, button4Text
            )
            // This trailing spacer keeps the buttons clear of the bottom edge of the sheet.
            CustomSpacer(height = 20)

        }

        // Icon
        Image(
            painter = painterResource(id = R.drawable.try_agin),
            contentDescription = null,
            modifier = Modifier
                .offset(responsiveDp(0), responsiveDp(-68))
                .align(Alignment.TopCenter)
                .size(responsiveDp(90), responsiveDp(100)),
        )
    }
}
