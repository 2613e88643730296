/*
 * Two bottom-sheet popups that share one layout: a try-again popup driven by nullable
 * TryAgainPopupData, and a logout confirmation driven by a plain Boolean. Each opens a
 * CustomBottomSheetDialog holding a Box, where a centred Column stacks title, description and two
 * buttons, and a decorative image is pinned above the sheet's top edge. The try-again popup hands
 * its buttons to LogoutBottomButtonsUi, while the dashboard variant builds its own logout and
 * cancel buttons. Visibility belongs to the caller: each dialog is composed only while its flag
 * holds, so onDismissRequest must change caller state for the sheet to close.
 */
package popup.logout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.balance.model.TryAgainPopupData
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.resources.LogoutKeys
import dimens.DimensionResources
import com.galbenia.jazzworld.R
import DrawableImages.ImageLoader
import ui.dialog.CustomBottomSheetDialog
import java.util.Locale

/**
 * Shows the try-again popup with text from popupData. onRetry defaults to a no-op, so callers that
 * skip it still get a first button that does nothing when tapped.
 */
@Composable
fun LogoutPopupUi(
    popupData: TryAgainPopupData?,
    onDismissRequest: () -> Unit,
    onRetry: () -> Unit = {}
) {
    // False when popupData is null or its showTryAgainPopup flag is off, and in either case the
    // function composes nothing.
    var isShow1: Boolean = popupData != null && popupData.showTryAgainPopup

    if (isShow1)
        CustomBottomSheetDialog(
            onDismissRequest = onDismissRequest,
            sheetColor = ColorPalette.sheetBackgroundColor,
            horizontalPadding = 12, verticalPadding = 0
        ) {
            // A Box is used so the image can overlap the Column. Children are drawn in order, so
            // the image, added last, paints over the sheet content.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .background(Color.Transparent),

            ) {



                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    // The image is 110 high and lifted 68, so about 42 of it reaches into the box.
                    // On the same scale, this 80-high gap keeps the title clear of it.
                    CustomSpacer(height = 80)
                    // Only a null title falls back to the oops string. An empty title is shown as
                    // is.
                    customBoldText(
                        text = popupData?.title ?: stringResource(R.string.oops),
                        txtSize = DimensionResources.sp(22), addLineSpace = false,
                        testTag = LogoutKeys.getLogoutIconLogout()
                    )

                    CustomSpacer(height = 24)
                    // The description falls back to the subscription-failure string only when
                    // popupData.description is null.
                    normalText(
                        modifier = Modifier.padding(horizontal = DimensionResources.dp(10)),
                        text = (popupData?.description ?: stringResource(R.string.your_package_cannot_be_subscribed)),
                        addLineSpace = false, textSize = DimensionResources.sp(12), textColor = ColorPalette.descriptionTextColor,
                        testTag = LogoutKeys.getLogoutTextAreYouSure()
                    )
                    CustomSpacer(height = 28)

                    // The same popupData and callbacks are passed on. The first button calls
                    // onRetry, and the second calls onDismissRequest.
                    LogoutBottomButtonsUi(popupData, onDismissRequest, onRetry)

                    CustomSpacer(height = 20)
                }
                // align(TopCenter) overrides the Box's TopStart for this child only. The negative
                // y offset then moves it up past the Box's top edge. A null contentDescription
                // marks it as decorative for accessibility.
                ImageLoader.loadImage(
                    model = R.drawable.try_agin,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = DimensionResources.dp(-68), x = DimensionResources.dp(0))
                        .align(Alignment.TopCenter)
                        .size(width = DimensionResources.dp(100), height = DimensionResources.dp(110))
                )


            }

        }
}

/**
 * Fixed-text logout confirmation. onLogout defaults to a no-op, and Cancel reuses
 * onDismissRequest.
 */
@Composable
fun LogoutPopupUiDashBoard(
    showDashboard: Boolean,
    onDismissRequest: () -> Unit,
    onLogout: () -> Unit = {}
) {
    // Nothing is composed while showDashboard is false. Hiding the sheet therefore depends on the
    // caller clearing this flag.
    if (showDashboard) {
        CustomBottomSheetDialog(
            onDismissRequest = onDismissRequest,
            sheetColor = ColorPalette.sheetBackgroundColor,
            horizontalPadding = 12,
            verticalPadding = 0
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.background(Color.Transparent),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CustomSpacer(height = 80)

                    // Logout popup title
                    customBoldText(
                        text = stringResource(R.string.lbl_logout_popup),
                        txtSize = DimensionResources.sp(22),
                        addLineSpace = false,
                        testTag = LogoutKeys.getLogoutIconLogout()
                    )

                    CustomSpacer(height = 24)

                    // Logout popup message
                    normalText(
                        modifier = Modifier.padding(horizontal = DimensionResources.dp(10)),
                        text = stringResource(R.string.are_you_sure_want_to_logout_this_device),
                        addLineSpace = false,
                        textSize = DimensionResources.sp(12),
                        textColor = ColorPalette.descriptionTextColor,
                        testTag = LogoutKeys.getLogoutTextAreYouSure()
                    )

                    CustomSpacer(height = 28)

                    // Logout button
                    roundedGradiantButtonCustom(
                        text = stringResource(R.string.lbl_logout).uppercase(Locale.ENGLISH),
                        fontSize = DimensionResources.sp(13),
                        fontWeight = FontWeight.ExtraBold,
                        modifier = Modifier
                            .width(DimensionResources.dp(246))
                            .height(DimensionResources.dp(40)),
                        testTag = LogoutKeys.getLogoutButtonLogout(),
                        onClick = onLogout
                    )

                    CustomSpacer(height = 15)

                    // Cancel button
                    roundedGradiantButtonCustom(
                        text = stringResource(R.string.cancel).uppercase(Locale.ENGLISH),
                        textFontSize = DimensionResources.sp(13),
                        textFontWeight = FontWeight.ExtraBold,
                        modifier = Modifier
                            .width(DimensionResources.dp(246))
                            .height(DimensionResources.dp(40)),
                        onClick = onDismissRequest,
                        isGradient = false,
                        backgroundColor = ColorPalette.secondaryButtonColor,
                        testTag = LogoutKeys.getLogoutButtonCancel()
                    )

                    CustomSpacer(height = 20)
                }

                // Top image
                ImageLoader.loadImage(
                    model = R.drawable.try_agin,
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = DimensionResources.dp(-68), x = DimensionResources.dp(0))
                        .align(Alignment.TopCenter)
                        .size(
                            width = DimensionResources.dp(100),
                            height = DimensionResources.dp(110)
                        )
                )
            }
        }
    }
}

// Retry and close buttons of the try-again popup
@Composable
private fun LogoutBottomButtonsUi(
    popupData: TryAgainPopupData?,
    onDismissRequest: () -> Unit,
    onRetry: () -> Unit
) {
    // The label is firstButtonTitle, or try_again when that is null. Either way it is uppercased
    // with English rules. It shares the logout button's test tag.
    roundedGradiantButtonCustom(

        text = (popupData?.firstButtonTitle ?: stringResource(R.string.try_again)).uppercase(
            Locale.ENGLISH
        ),
        fontSize = DimensionResources.sp(13),
        fontWeight = FontWeight.ExtraBold,
        modifier = Modifier
            .width(DimensionResources.dp(246))
            .height(DimensionResources.dp(40)),

        testTag = LogoutKeys.getLogoutButtonLogout(), onClick = onRetry
    )
    // This 15-high gap matches the spacing between the dashboard buttons, so both popups keep the
    // same vertical rhythm.
    CustomSpacer(height = 15)


    // A non-null secondButtonTitle is uppercased with Locale.ENGLISH. The close fallback uses
    // Kotlin's argument-less uppercase(), which applies invariant rules, so neither branch depends
    // on the device locale. Tapping it calls onDismissRequest.
    roundedGradiantButtonCustom(
        text = popupData?.secondButtonTitle?.uppercase(Locale.ENGLISH)
            ?: stringResource(R.string.close).uppercase(),
        textFontSize = DimensionResources.sp(13),
        onClick = onDismissRequest,
        isGradient = false,
        textFontWeight = FontWeight.ExtraBold,
        backgroundColor = ColorPalette.secondaryButtonColor,
        testTag = LogoutKeys.getLogoutButtonCancel(),
        modifier = Modifier
            .width(DimensionResources.dp(246))
            .height(DimensionResources.dp(40)),


    )
}
