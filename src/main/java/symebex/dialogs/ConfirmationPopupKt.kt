/*
 * Shows a modal bottom-sheet confirmation card with a title, the user's number, the amount to be
 * returned, an optional validity row and a continue button. SymeBexConfirmationPopup builds the
 * sheet, the white card and the overlapping icon. It delegates the detail rows to
 * ConformationContainerUi. That helper reads the current user from the DataManager singleton each
 * time it composes. Dismissal comes from the sheet itself or from a tap on the backdrop. Continue
 * only calls onContinue and does not hide the sheet, so removing it is left to the caller.
 */
package symebex.dialogs

import app.advance.popup.ConformationPopup
import app.ui.theme.dividerColor
import app.util.AppConstants
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom
import app.resources.AdvanceIds
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import dimens.dp
import dimens.sp
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

/**
 * When conformationPopup is null, the amount row passes an empty string to AppUtils.formatAmount
 * and the validity row is left out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SymeBexConfirmationPopup(conformationPopup: ConformationPopup? = null, onDismissRequest: () -> Unit, onContinue : ()-> Unit = {}) {
    // The sheet's own dismiss callback runs onDismissRequest inside a coroutine launched on this
    // scope, while the backdrop tap calls it directly.
    val coroutineScope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet opens fully expanded and has no half-height stop.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // The transparent container lets only the white rounded column below appear as the card.
    ModalBottomSheet(
        onDismissRequest = { coroutineScope.launch { onDismissRequest() } },
        sheetState = state, containerColor = Color.Transparent,
    ) {
        // A tap anywhere on this full-size box that no child consumes calls onDismissRequest.
        Box(
            Modifier
                .fillMaxSize()
                .clickable { onDismissRequest() }
                .background(Color.Transparent), contentAlignment = Alignment.TopStart
        ) {
            // The card and the icon share this bottom-anchored box, so the icon can be aligned to
            // the card's top edge and then pushed up past it.
            Box(Modifier.align(Alignment.BottomCenter), contentAlignment = Alignment.TopStart) {
                // Only the top corners are rounded, at 30dp, because the card sits flush with the
                // bottom of the screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            Color.White,
                            shape = RoundedCornerShape(topStart = dp(30), topEnd = dp(30))
                        )
                        .padding(horizontal = dp(10)),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This top gap keeps the title clear of the part of the icon that overlaps the
                    // card.
                    CustomSpacer(height = 50)

                    customBoldText(
                        text = stringResource(R.string.confirmation),
                        fontSize = sp(21),
                        fontFamily = FontFamily(Font(R.font.poppins_bold))
                    )

                    CustomSpacer(height = 30)
                    // The same possibly-null popup is passed through unchanged, so the helper
                    // handles the missing-data cases.
                    ConformationContainerUi(conformationPopup)

                    CustomSpacer(height = 30)
                    // The click only forwards to onContinue, and the tag lets the button be found
                    // by its AdvanceIds id.
                    roundedGradiantButtonCustom(
                        modifier = Modifier
                            .width(dp(246))
                            .height(dp(40)),
                        text = stringResource(R.string.continues),
                        onClick = {
                            onContinue()
                        },
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = sp(12),
                        tag = AdvanceIds.INSTANCE.continueButton
                    )
                    CustomSpacer(height = 35)
                }
                // The icon is drawn after the column, so it sits on top of it. It is 100dp tall
                // and shifted up by 60dp from the card's top centre, so 60dp stick out above the
                // card and 40dp overlap it.
                Image(
                    painter = painterResource(R.drawable.confromation_ic),
                    contentDescription = "",
                    modifier = Modifier
                        .size(dp(100))
                        .align(Alignment.TopCenter)
                        .offset(y = dp(-60))
                )
            }

        }
    }
}

/**
 * Lays out label/value rows split by dividers. The number comes from DataManager, while the amount
 * and validity come from the popup.
 */
@Composable
private fun ConformationContainerUi(conformationPopup: ConformationPopup? = null) {
    Column(Modifier.fillMaxWidth().padding(horizontal = dp(22)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The prepaid key is compared with the user's type, ignoring case. Any other type, or
            // missing user data (which gives a null type), shows the postpaid label.
            normalText(
                text = if (AppConstants.prepaidKey.equals(
                        DataManager.getInstance().getUserData()?.type,
                        ignoreCase = true
                    )
                ) stringResource(R.string.your_prepaid_number) else stringResource(
                    R.string.your_postpaid_number
                ), fontSize = sp(12)
            )
            // The msisdn is null when there is no user data, and that null is passed straight to
            // formatMsisdnSpaced.
            customBoldText(
                text = AppUtils.formatMsisdnSpaced(DataManager.getInstance().getUserData()?.msisdn),
                fontSize = sp(14),
                fontFamily = FontFamily(Font(R.font.poppins_bold))
            )
        }

        CustomSpacer(height = 10)
        // This divider separates the number row from the amount row.
        HorizontalDivider(modifier = Modifier.fillMaxWidth().height(1.dp), color = dividerColor())
        CustomSpacer(height = 10)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            normalText(
                text = stringResource(R.string.total_amount_to_be_returned),
                fontSize = sp(12),
                textAlign = TextAlign.Start
            )

            // Aligning to End keeps the large amount and the smaller tax note right-aligned under
            // each other.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End
            ) {

                // The price_tag string is put before the formatted amount. TextDirection.Content
                // makes the direction follow the characters in the text rather than the layout.
                customBoldText(
                    text = stringResource(R.string.price_tag) + AppUtils.formatAmount(conformationPopup?.amount?:""),
                    fontSize = sp(26),
                    fontWeight = FontWeight.ExtraBold,
                    textDirection = TextDirection.Content
                )
                customBoldText(
                    text = stringResource(R.string.incl_tax),
                    fontSize = sp(10),
                    textDirection = TextDirection.Content
                )
            }
        }
        CustomSpacer(height = 10)

        // Copying validity to a local lets the null check smart-cast it. A null value hides the
        // divider and the row, but an empty string still shows them.
        val validity = conformationPopup?.validity
        if (validity!=null) {
            HorizontalDivider(modifier = Modifier.fillMaxWidth().height(1.dp), color = dividerColor())
            CustomSpacer(height = 10)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                normalText(
                    text = stringResource(R.string.lbl_validity),
                    fontSize = sp(12)
                )
                customBoldText(
                    text = validity,
                    fontSize = sp(14),
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.End,
                    textDirection = TextDirection.Content
                )
            }
        }
    }
}
