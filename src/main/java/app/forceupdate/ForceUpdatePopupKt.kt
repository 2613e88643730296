/*
 * Shows a blocking update prompt as a modal bottom sheet whenever the passed ForceUpdate asks for
 * it. ForceUpdatePopup decides whether the sheet exists and makes it impossible to dismiss by
 * gesture. ForceUpdateSheetContent draws a white, top-rounded card with the message, one primary
 * button and an optional cancel button. Closing the sheet is left to the caller: the callbacks
 * only report clicks, and the sheet disappears only once showDialog stops being true.
 */
package app.forceupdate

import dimens.DimensionResources
import app.resources.DailyRewardsKeys
import app.ui.theme.ColorPalette
import app.widgets.CustomSpacer
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import java.util.Locale

/**
 * Renders nothing when forceUpdate is null or showDialog is false, so the null default makes the
 * popup invisible. Note that onDismiss is passed into the content's onOkClicked slot, so both the
 * OK and the Cancel buttons end up calling onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForceUpdatePopup(
    forceUpdate: ForceUpdate? = null,
    onUpdateClicked: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {

    if (forceUpdate?.showDialog == true) {
        // The empty onDismissRequest ignores taps on the scrim. Rejecting SheetValue.Hidden in
        // confirmValueChange stops a downward drag from hiding the sheet. skipPartiallyExpanded
        // opens it fully at once. The transparent container and empty drag handle leave only the
        // white card visible over the 80% black scrim.
        ModalBottomSheet(
            onDismissRequest = {},
            sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { it != SheetValue.Hidden }
            ),
            containerColor = Color.Transparent,
            scrimColor = Color.Black.copy(alpha = 0.8f),
            dragHandle = {}
        ) {
            // Forwarding the callbacks in this order maps onDismiss to the content's OK/cancel
            // action.
            ForceUpdateSheetContent(forceUpdate, onDismiss, onUpdateClicked)
        }
    }

}

/**
 * Declared on ColumnScope so it can only be called inside a column-scoped lambda such as the
 * sheet's content.
 */
@Composable
private fun ColumnScope.ForceUpdateSheetContent(forceUpdate: ForceUpdate, onOkClicked: () -> Unit, onUpdateClicked: () -> Unit) {

    // Back presses are swallowed while the sheet is shown
    BackHandler(enabled = true, onBack = {})

    // The outer box fills the sheet, and the inner box is aligned to its bottom, so the card sits
    // at the bottom edge.
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {

        Box(modifier = Modifier.align(Alignment.BottomCenter)) {

            // Only the top corners are rounded (30 scaled units). The bottom corners stay square
            // so the card meets the screen edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(
                            topStart = DimensionResources.dimen(30),
                            topEnd = DimensionResources.dimen(30),
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Top spacer to accommodate gift image
                CustomSpacer(height = 70)

                // The message comes straight from the model, with 10 units of horizontal padding.
                normalText(
                    text = forceUpdate.message,
                    modifier = Modifier.padding(
                        horizontal = DimensionResources.dimen(10),
                        vertical = 0.dp
                    ),
                    fontSize = DimensionResources.fontSize(12),
                    color = ColorPalette.message
                )

                CustomSpacer(height = 30)

                // There is always exactly one primary button. It is OK when showOkayButton is
                // true, otherwise Update. So a model with showOkayButton false can only be acted
                // on through Update or the optional cancel.
                if (forceUpdate.showOkayButton) {

                    // uppercase with Locale.ROOT keeps the label's casing independent of the
                    // device locale.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.dimen(244))
                            .height(DimensionResources.dimen(40)),
                        buttonText = stringResource(R.string.ok).uppercase(Locale.ROOT),
                        onButtonClick = onOkClicked,
                        isAlert = true,
                        textColor = Color.White,
                        textFontWeight = FontWeight.ExtraBold,
                        borderWidth = DimensionResources.dimen(1),
                        testTag = DailyRewardsKeys.getDailyRewardsButtonCancel()
                    )

                } else {

                    // This is the only path that calls onUpdateClicked.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.dimen(244))
                            .height(DimensionResources.dimen(40)),
                        buttonText = stringResource(R.string.update).uppercase(Locale.ROOT),
                        onButtonClick = onUpdateClicked,
                        isAlert = true,
                        textColor = Color.White,
                        textFontWeight = FontWeight.ExtraBold,
                        borderWidth = DimensionResources.dimen(1),
                        testTag = DailyRewardsKeys.getDailyRewardsButtonCancel()
                    )
                }

                // Cancel is added independently of the primary choice, so OK and Cancel can both
                // appear, and both call onOkClicked.
                if (forceUpdate.showCancelButton) {

                    CustomSpacer(height = 20)

                    // isAlert false together with the cancelButton text colour sets this button
                    // apart from the primary one.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(DimensionResources.dimen(244))
                            .height(DimensionResources.dimen(40)),
                        buttonText = stringResource(R.string.cancel).uppercase(
                            Locale.ROOT
                        ),
                        onButtonClick = onOkClicked,
                        isAlert = false,
                        textColor = ColorPalette.cancelButton,
                        textFontWeight = FontWeight.ExtraBold,
                        borderWidth = DimensionResources.dimen(1),
                        testTag = DailyRewardsKeys.getDailyRewardsButtonCancel()
                    )
                }

                // Bottom padding below the last button.
                CustomSpacer(height = 50)

            }

            //gift image
            Image(
                painter = painterResource(id = R.drawable.try_agin),
                contentDescription = null,
                modifier = Modifier
                    .size(DimensionResources.dimen(100))
                    .align(Alignment.TopCenter)
                    .offset(x = DimensionResources.dimen(0), y = DimensionResources.dimen(-50))
                    .semantics { contentDescription = DailyRewardsKeys.getDailyRewardsIconGift() }
            )
        }
    }
}
