/*
 * Shows a bottom-sheet picker where the user chooses how to pay for a recharge. PayViaDialog
 * decides whether anything is drawn and wraps PayViaUi in CustomBottomSheetDialog. PayViaUi draws
 * a header with a back icon, a subtitle, the company block and a grid of option cards. Each
 * PayViaItem card hands its RechargeUiData back through onRechargeSelected. The options shown and
 * the grid layout depend on rechargeUiData.companyKey. Choosing an option does not call onDisMiss,
 * so the caller decides when to close the sheet.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.payvia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.contact.CompanyIconAndType
import com.galbenia.jazzworld.presentation.utils.iconTouchArea
import com.galbenia.jazzworld.presentation.utils.noRippleClickable
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Full option list, used only when companyKey is "jazz". Each title also serves as the key in
 * PayViaItem's title lookup, so any title changed here must also be changed there.
 */
private val payViaOptions = listOf(
    RechargeUiData(iconRes = R.drawable.jazz_cash_transparent, title = "JazzCash", accessibilityLabel = "paymentmethodselectioniconjazzcash"),
    RechargeUiData(iconRes = R.drawable.debit_credit_card, title = "Debit Credit card", accessibilityLabel = "paymentmethodselectioniconcreditdebitcard"),
    RechargeUiData(iconRes = R.drawable.scratch_card, title = "Scratch card", accessibilityLabel = "paymentmethodselectioniconscratchcard"),
)

/**
 * Fallback list for every other companyKey, holding only the JazzCash option.
 */
private val defaultPayViaOptions = listOf(
    RechargeUiData(iconRes = R.drawable.jazz_cash_transparent, title = "JazzCash", accessibilityLabel = "paymentmethodselectioniconjazzcash"),
)

@Composable
fun PayViaDialog(
    payViaDialog: Boolean,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onRechargeSelected: (RechargeUiData) -> Unit
) {
    // Returning early emits nothing, so the sheet stays in composition only while the flag is
    // true. Hiding it depends on the caller setting the flag to false, for example from onDisMiss.
    if (!payViaDialog) return
    CustomBottomSheetDialog(
        onDismiss = onDisMiss,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PayViaUi(
                onRechargeSelected,
                onDisMiss,
                rechargeUiData
            )
        }
    }
}

@Composable
fun PayViaItem(
    company: RechargeUiData,
    onRechargeSelected: (RechargeUiData) -> Unit,
    payViaCardTitle : String,
) {

    // Maps the raw title to a localized string. The match is exact, so an unrecognised title such
    // as "Wallet" gives an empty label on the card.
    val cardTitle = when (payViaCardTitle) {
        "EasyPaisa" -> stringResource(R.string.easypaisa)
        "JazzCash" -> stringResource(R.string.jazz_cash)
        "Debit Credit card" -> stringResource(R.string.credit_debit_card)
        "Scratch card" -> stringResource(R.string.scratch_card)
        else -> ""
    }

    // This comparison ignores case, unlike the lookup above. "EasyPaisa" gets a 53 dp icon and
    // every other title gets 40 dp.
    val iconSize = if (payViaCardTitle.equals("EasyPaisa", ignoreCase = true)) Dimens.dp(53) else Dimens.dp(40)

    Card(
        modifier = Modifier
            .size(Dimens.dp(85))
            .noRippleClickable {
                // The whole 85 dp card is the tap target, with no ripple, and it passes its own
                // item up unchanged.
                onRechargeSelected(company)
            }
            .semantics { contentDescription = company.accessibilityLabel },
        shape = RoundedCornerShape(Dimens.dp(12)),
        colors = CardDefaults.cardColors(Color.White),
        elevation = CardDefaults.cardElevation(Dimens.dp(3))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dimens.dp(4)),
        ) {
            Image(
                modifier = Modifier
                    .height(iconSize)
                    .align(Alignment.TopCenter)
                    .padding(Dimens.dp(4)),
                painter = painterResource(company.iconRes),
                contentDescription = null,
            )
            // Inside a Box this spacer does not shift anything. Position comes from align alone:
            // the icon sits at TopCenter and the label at BottomStart.
            Spacer(Modifier.height(Dimens.dp(2)))
            CustomBoldText(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = Dimens.dp(10), end = Dimens.dp(10), bottom = Dimens.dp(7)),
                text = cardTitle,
                fontSize = Dimens.sp(10),
                fontWeight = FontWeight.SemiBold,
                align = TextAlign.Start,
                maxLines = 2
            )
        }
    }
}

@Composable
private fun PayViaUi(
    onRechargeSelected: (RechargeUiData) -> Unit,
    onDisMiss: () ->Unit,
    rechargeUiData: RechargeUiData)
{
    // Keying remember on onRechargeSelected keeps the same lambda instance across recompositions
    // until the callback itself changes, so every card receives a stable parameter.
    val onRecharge: (RechargeUiData) -> Unit = remember(onRechargeSelected) {
        { rechargeData -> onRechargeSelected(rechargeData) }
    }

    // Title with back button
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        CustomBoldText(
            modifier = Modifier
                .align(Alignment.Center)
                .semantics {
                    // Fixed English description and test tag, used whatever string
                    // R.string.pay_via resolves to.
                    contentDescription = "Pay via"
                    testTag = "payvia"
                    heading()
                },
            text = stringResource(R.string.pay_via),
            fontSize = Dimens.sp(20),
        )
        Image(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = null,
            modifier = Modifier
                .noRippleClickable {
                    // The back icon only calls onDisMiss, which is the same callback the sheet
                    // uses when it is dismissed.
                    onDisMiss()
                }
                .align(Alignment.CenterStart)
                .iconTouchArea()
                .semantics {
                    testTag = "paymentmethodselectioniconback"
                    contentDescription = "Back"
                    role = Role.Button
                }
        )
    }

    // Main Heading
    customNormalText(
        modifier = Modifier.padding(vertical = Dimens.dp(10)),
        text = stringResource(R.string.choose_your_payment_method),
        color = ThemeColors.subtitleColor(),
    )

    // Company icon and type
    CompanyIconAndType(rechargeUiData = rechargeUiData)
    Spacer(Modifier.height(Dimens.dp(20)))

    // Payment methods
    val useTwoColsByName = rechargeUiData.companyKey == "jazz"
    val gridCols = if (useTwoColsByName) 2 else 1
    val listToRender = if (useTwoColsByName) payViaOptions else defaultPayViaOptions

    // Worked example: for "jazz" the grid has 2 columns, 3 cards and 20 dp side padding. For any
    // other key it has 1 column, 1 card and 70 dp padding, which narrows the single cell.
    val gridPadding = when {
        useTwoColsByName -> Dimens.dp(20)
        else -> Dimens.dp(70)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(gridCols),
        contentPadding = PaddingValues(horizontal = gridPadding, vertical = Dimens.dp(10)),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // Items are addressed by index with no keys, so each card is identified by its position in
        // listToRender.
        items(listToRender.size) { index ->
            PayViaItem(
                company = listToRender[index],
                onRechargeSelected = onRecharge,
                payViaCardTitle = listToRender[index].title
            )
        }
    }
}
