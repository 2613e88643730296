/*
 * Shows a bottom-sheet dialog where the user picks a payment method from a grid of tappable cards.
 * PayViaDialog composes the sheet only while showDialog is true and hosts PayViaUi. PayViaUi draws
 * a title, a back image that calls the dismiss callback, an optional company block and a lazy
 * grid. The grid's entries come from buildPayViaGrid, chosen by the selected operator and by
 * isFromBundleLoad. Tapping a card only hands that card's RechargeUiData to onRechargeSelected, so
 * hiding the sheet depends on the caller turning showDialog off or on onDisMiss.
 */
package app.ui.lazygrid

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.recharge.RechargeUiData
import app.ui.common.customClickable
import app.ui.common.mirrorForRtl
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp
import recharge.contact.CompanyIconAndType
import ui.dialog.CustomBottomSheetDialog

/**
 * The only list shown when the selected operator is not "jazz" (ignoring case), so those users see
 * JazzCash alone.
 */
private val defaultPaymentMethods = listOf(
    RechargeUiData(
        payVia = "JazzCash",
        companyIcon = R.drawable.jazz_cash_transparent_new,
        semanticTag = "paymentmethodselectioniconjazzcash",
    ),
)

/**
 * Builds a fresh list on each call for the jazz operator: JazzCash and card when isFromBundleLoad
 * is true, plus Scratch card otherwise. Each payVia string must equal a key in PayViaItem's when
 * exactly, or that card's label comes out empty.
 */
private fun paymentMethodsFor(isFromBundleLoad: Boolean): List<RechargeUiData> {
    return if (isFromBundleLoad) {
        listOf(
            RechargeUiData(
                payVia = "JazzCash",
                companyIcon = R.drawable.jazz_cash_transparent_new,
                semanticTag = "paymentmethodselectioniconjazzcash",
            ),
            RechargeUiData(
                payVia = "Debit Credit card",
                companyIcon = R.drawable.debit_credit_card,
                semanticTag = "paymentmethodselectioniconcreditdebitcard",
            ),
        )
    } else {
        listOf(
            RechargeUiData(
                payVia = "JazzCash",
                companyIcon = R.drawable.jazz_cash_transparent_new,
                semanticTag = "paymentmethodselectioniconjazzcash",
            ),
            RechargeUiData(
                payVia = "Debit Credit card",
                companyIcon = R.drawable.debit_credit_card,
                semanticTag = "paymentmethodselectioniconcreditdebitcard",
            ),
            RechargeUiData(
                payVia = "Scratch card",
                companyIcon = R.drawable.scratch_card,
                semanticTag = "paymentmethodselectioniconscratchcard",
            ),
        )
    }
}

/**
 * Wraps PayViaUi in a full-width, top-aligned, horizontally centred column inside the custom
 * bottom sheet.
 */
@Composable
fun PayViaDialog(
    showDialog: Boolean,
    rechargeUiData: RechargeUiData,
    onDisMiss: () -> Unit,
    onRechargeSelected: (RechargeUiData) -> Unit,
) {
    // With showDialog false nothing is composed at all, so the caller controls visibility entirely
    // through this flag.
    if (showDialog) {
        // onDisMiss serves both as the sheet's own dismiss request and as the back image's click
        // action inside PayViaUi.
        CustomBottomSheetDialog(onDismissRequest = onDisMiss) {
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
}

/**
 * Draws one 90 scaledDp square white card. payViaCardTitle only picks the label and icon height,
 * while company is the value reported on click and supplies the icon and semantic tag.
 */
@Composable
fun PayViaItem(company: RechargeUiData, onRechargeSelected: (RechargeUiData) -> Unit, payViaCardTitle: String) {
    // Case-sensitive exact match against the payVia strings; any other title yields an empty
    // label.
    val cardTitle = when (payViaCardTitle) {
        "JazzCash" -> stringResource(R.string.jazz_cash)
        "EasyPaisa" -> stringResource(R.string.easypaisa)
        "Debit Credit card" -> stringResource(R.string.credit_debit_card)
        "Scratch card" -> stringResource(R.string.scratch_card)
        else -> ""
    }
    // Compared ignoring case: "EasyPaisa" gets a 53 scaledDp icon, every other title gets 40.
    val imageHeight = if (payViaCardTitle.equals("EasyPaisa", true)) 53.scaledDp else 40.scaledDp

    Card(
        modifier = Modifier
            .shadow(elevation = 1.scaledDp, shape = RoundedCornerShape(12.scaledDp))
            .size(90.scaledDp)
            .customClickable {
                onRechargeSelected(company)
            }
            .semantics {
                // Exposes the entry's semanticTag as the card's content description, so each
                // method has its own distinct identifier.
                contentDescription = company.semanticTag
            },
        shape = RoundedCornerShape(12.scaledDp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(4.scaledDp),
        ) {
            // The icon's contentDescription is null, so only the card-level semanticTag describes
            // this item.
            Image(
                painter = painterResource(company.companyIcon),
                contentDescription = null,
                modifier = Modifier
                    .height(imageHeight)
                    .align(Alignment.TopCenter)
                    .padding(4.scaledDp)
            )
            Spacer(modifier = Modifier.height(2.scaledDp))
            // Box stacks its children, so the icon sits top-centre and this label is pinned
            // bottom-start, wrapping to at most two lines.
            customBoldText(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.scaledDp, end = 10.scaledDp, bottom = 7.scaledDp),
                text = cardTitle,
                fontSize = 10.scaledSp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                maxLines = 2
            )
        }

    }
}

/**
 * Lays out the header, subtitle, optional company block and the method grid in the enclosing
 * Column.
 */
@Composable
private fun PayViaUi(
    onRechargeSelected: (RechargeUiData) -> Unit,
    onDismiss: () -> Unit,
    rechargeUiData: RechargeUiData
) {
    val onRechargeDataClick: (RechargeUiData) -> Unit = { rechargeData -> onRechargeSelected(rechargeData) }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The title is centred in the full-width Box while the back image is anchored to the start
        // edge of the same Box, so the two overlap horizontally rather than sitting in a row.
        customBoldText(
            text = stringResource(R.string.pay_via),
            fontSize = 20.scaledSp,
            modifier = Modifier
                .align(Alignment.Center)
                .semantics {
                    contentDescription = "paymentmethodselectiontexttitle"
                }
        )
        // mirrorForRtl flips the back arrow in right-to-left layouts; its click calls onDismiss.
        Image(
            painter = painterResource(R.drawable.ic_back_black),
            "paymentmethodselectionbuttonback",
            modifier = Modifier
                .customClickable {
                    onDismiss()
                }
                .align(Alignment.CenterStart)
                .mirrorForRtl()
                .semantics {
                    contentDescription = "paymentmethodselectionbuttonback"
                },
        )
    }
    normalText(
        text = stringResource(R.string.choose_your_payment_method),
        color = ColorPalette.secondaryTextColor(),
        modifier = Modifier.padding(vertical = 10.scaledDp)
    )
    // The company icon and type block appears only when the flow is not a bundle load.
    if (!rechargeUiData.isFromBundleLoad) {
        CompanyIconAndType(
            Modifier.padding(top = 20.scaledDp),
            rechargeUiData
        )
    }


    Spacer(modifier = Modifier.height(20.scaledDp))

    // Grid
    LazyVerticalGrid(
        columns = GridCells.Fixed(
            if (rechargeUiData.selectedOperator.equals("jazz", true)) 2 else 1
        ),
        contentPadding = PaddingValues(horizontal = if (rechargeUiData.selectedOperator.equals("jazz", true)) 20.scaledDp else 70.scaledDp, vertical = 10.scaledDp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        buildPayViaGrid(
            rechargeUiData = rechargeUiData,
            onRechargeDataClick = onRechargeDataClick,
        )
    }
}

private fun LazyGridScope.buildPayViaGrid(
    rechargeUiData: RechargeUiData,
    onRechargeDataClick: (RechargeUiData) -> Unit,
) {
    // The same "jazz" test as the column count, so two columns always pair with the two- or
    // three-item list.
    val list = if (rechargeUiData.selectedOperator.equals("jazz", true))
        paymentMethodsFor(rechargeUiData.isFromBundleLoad)
    else defaultPaymentMethods

    // Items carry no key, so cards are identified by position; each card passes its own payVia as
    // the title.
    items(list) { item ->
        PayViaItem(item, onRechargeDataClick, item.payVia)
    }
}
