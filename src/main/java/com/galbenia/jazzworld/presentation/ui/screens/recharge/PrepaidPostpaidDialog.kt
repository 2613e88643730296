/*
 * Shows a bottom sheet where the user picks a line type (prepaid or postpaid) and then a mobile
 * operator, and reports the choice through onRechargeSelected. PrepaidPostpaidDialog decides
 * whether the sheet is composed and calls requestSavedCardTokenizeApi once per opening.
 * PrepaidPostpaidUi holds the selected type as local Compose state, seeded from rechargeType, and
 * CompanyItem draws one operator card. buildRechargeOptions supplies the operators: it always
 * starts with one fixed entry and appends the others only when their config text is "1". Each card
 * click goes through a wrapper that stamps the current type onto the RechargeUiData before the
 * caller receives it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.RoundedText
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.TrackScreen
import com.galbenia.jazzworld.presentation.utils.withClick
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Composes nothing while rechargeDialog is false, so the sheet, the effect and the screen tracking
 * below exist only while that flag is true.
 */
@Composable
fun PrepaidPostpaidDialog(
    rechargeDialog: Boolean,
    onDisMiss: () -> Unit,
    onRechargeSelected: (RechargeUiData) -> Unit,
    rechargeType: String,
    requestSavedCardTokenizeApi: () -> Unit
) {
    if (rechargeDialog) {
        // Keyed on Unit, so it runs once each time this block enters composition, which is once
        // per opening and not on every recomposition; closing removes the block, and the next
        // opening fires it again.
        LaunchedEffect(Unit) { requestSavedCardTokenizeApi() }
        CustomBottomSheetDialog(
            onDismissRequest = onDisMiss,
            widthFillPercent = 15
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PrepaidPostpaidUi(onRechargeSelected = onRechargeSelected, onDisMiss = onDisMiss, rechargeType = rechargeType)
            }
        }
        // Track the screen for analytics
        TrackScreen(screenName = ShopEventNames.rechargeScreen())
    }
}

@Composable
private fun PrepaidPostpaidUi(onRechargeSelected: (RechargeUiData) -> Unit, onDisMiss: () -> Unit, rechargeType: String) {
    val context: Context = LocalContext.current
    // Starts as Prepaid on each opening, because the state is remembered inside the dialog's
    // composition and is dropped when the dialog closes.
    var isPrepaidOrPostpaid by remember { mutableStateOf(RechageSelection.Prepaid) }

    // Applies rechargeType once, after the first composition, so a later change to rechargeType
    // while the sheet is open is not picked up. A string matching none of the three toString forms
    // leaves Prepaid in place. For example, rechargeType equal to
    // RechageSelection.Postpaid.toString() switches the title to pay_bill and highlights the
    // second tab.
    LaunchedEffect(Unit) {
        when (rechargeType) {
            RechageSelection.Prepaid.toString() -> {
                isPrepaidOrPostpaid = RechageSelection.Prepaid
            }
            RechageSelection.Postpaid.toString() -> {
                isPrepaidOrPostpaid = RechageSelection.Postpaid
            }
            // NonJazz has no tab of its own, so here neither tab is highlighted and the title
            // stays recharge until the user taps a tab.
            RechageSelection.NonJazz.toString() -> {
                isPrepaidOrPostpaid = RechageSelection.NonJazz
            }
        }
    }

    // Tags the chosen operator with the currently selected recharge type
    val onRecharge: (RechargeUiData) -> Unit = {
        onRechargeSelected(it.copy(rechargeType = isPrepaidOrPostpaid.toString()))
    }
    // The title is centred across the full width while the close icon is aligned to the end, so
    // the icon does not shift the title off centre.
    Box(modifier = Modifier.fillMaxWidth()) {
        CustomBoldText(
            modifier = Modifier.align(Alignment.Center).semantics { contentDescription = rechargeTitleSemantics },
            text = if (isPrepaidOrPostpaid == RechageSelection.Postpaid) stringResource(R.string.pay_bill)
            else stringResource(R.string.recharge),
            fontSize = 21.ssp,
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
        // The Image itself has a null contentDescription; its accessible label comes from the
        // semantics modifier. Tapping it calls onDisMiss directly.
        Image(
            painter = painterResource(id = R.drawable.ic_cross_simple),
            contentDescription = null,
            modifier = Modifier
                .withClick { onDisMiss() }
                .align(Alignment.CenterEnd)
                .semantics { contentDescription = closeButtonSemantics }
        )
    }
    customNormalText(modifier = Modifier
        .padding(vertical = 10.sdp)
        .semantics { contentDescription = operatorLabelSemantics },
        text = stringResource(id = R.string.select_mobile_operator),
        color = ThemeColors.textSecondary())

    Row(
        modifier = Modifier
            .padding(top = 10.sdp)
            .background(color = ThemeColors.cardBackground(), shape = RoundedCornerShape(20.sdp))
            .padding(3.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The two tabs act as a segmented control. The selected tab gets white text and a
        // two-colour gradient, and the other gets transparent colours. Both styles derive only
        // from isPrepaidOrPostpaid, so a tap just writes the state and recomposition restyles both
        // tabs.
        RoundedText(
            text = stringResource(id = R.string.prepaid),
            onClick = { isPrepaidOrPostpaid = RechageSelection.Prepaid },
            modifier = Modifier
                .width(100.sdp)
                .semantics { contentDescription = prepaidTabSemantics },
            fontsize = 10.ssp,
            textColor = if (isPrepaidOrPostpaid == RechageSelection.Prepaid) Color.White else ThemeColors.unselectedText(),
            shape = RoundedCornerShape(20.sdp),
            horizontalPadding = 6.sdp,
            colors = if (isPrepaidOrPostpaid == RechageSelection.Prepaid) listOf(
                Color(0xFF943E9F), Color(0xFFD13359)
            ) else listOf(
                Color.Transparent, Color.Transparent
            )
        )
        Spacer(modifier = Modifier.padding(horizontal = 2.sdp))
        RoundedText(
            text = stringResource(id = R.string.postpaid),
            onClick = { isPrepaidOrPostpaid = RechageSelection.Postpaid },
            modifier = Modifier
                .width(100.sdp)
                .semantics { contentDescription = postpaidTabSemantics },
            fontsize = 10.ssp,
            textColor = if (isPrepaidOrPostpaid == RechageSelection.Postpaid) Color.White else ThemeColors.unselectedText(),
            shape = RoundedCornerShape(20.sdp),
            horizontalPadding = 6.sdp,
            colors = if (isPrepaidOrPostpaid == RechageSelection.Postpaid) listOf(
                Color(0xFF943E9F), Color(0xFFD13359)
            ) else listOf(
                Color.Transparent,
                Color.Transparent
            )
        )
    }
    CustomSpacer(height = 20)

    // Two fixed columns, filled row by row in list order, so with every flag on, the fixed entry
    // and the getRemoteConfigTextB entry share the first row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(horizontal = 20.sdp, vertical = 10.sdp),  // Add vertical padding
        verticalArrangement = Arrangement.spacedBy(25.dp),  // Vertical gap between items
        horizontalArrangement = Arrangement.spacedBy(25.dp) // Horizontal gap between items
    ) {
        // buildRechargeOptions is called inside the grid's content block rather than remembered,
        // so the config flags are read and logged again whenever that block is rebuilt.
        items(buildRechargeOptions(context)) { recharge ->
            CompanyItem(company = recharge, onRechargeSelected = onRecharge)
        }
    }
}


/**
 * Draws one 80.sdp square white card for an operator. The whole card is the click target and
 * passes the RechargeUiData unchanged, leaving the type stamping to the callback it receives.
 */
@Composable
fun CompanyItem(company: RechargeUiData, onRechargeSelected: (RechargeUiData) -> Unit) {
    // Two codes get a logo box 40 high by 70 wide, and every other code gets a 50 by 50 square;
    // first is used as the height and second as the width below.
    val imageSize = if (company.code == "ufone" || company.code == "zong") {
        Pair(40.sdp, 70.sdp)
    } else {
        Pair(50.sdp, 50.sdp)
    }

    Card(
        shape = RoundedCornerShape(12.sdp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.sdp),
        modifier = Modifier.size(80.sdp).semantics { contentDescription = company.contentDescription }.withClick {
            onRechargeSelected(company)  // Use company here to pass the selected RechargeUiData
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(5.sdp)
        ) {
            // The logo is pinned to the top centre and the title to the bottom start, both placed
            // by alignment inside the Box rather than stacked.
            Image(
                painter = painterResource(id = company.resourceId),
                contentDescription = null,
                modifier = Modifier
                    .height(imageSize.first)
                    .width(imageSize.second)
                    .align(Alignment.TopCenter)
            )
            CustomSpacer(height = 10)
            CustomMediumText(
                text = company.title,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 10.sdp)
            )
        }
    }
}

// Jazz is always offered; the other operators are enabled through remote config flags
fun buildRechargeOptions(context: Context): List<RechargeUiData> {
    val list = mutableListOf<RechargeUiData>()

    // Added first and unconditionally, so the list is never empty and this entry is always the
    // first grid cell.
    list.add(RechargeUiData(title = context.getString(R.string.jazz_title), code = "jazz", resourceId = com.galbenia.jazzworld.R.drawable.jazz))

    val isUfoneRecharge = Tools.getRemoteConfigTextB()
    AppLogger.log("TAG_RECHARGE_FIREBASE", "isUfoneRecharge:$isUfoneRecharge")

    // Enabled only when Tools.hasValue accepts the text and the text equals "1" after trimming: "
    // 1 " enables this entry, while "0" or "true" do not.
    if (Tools.hasValue(isUfoneRecharge) && isUfoneRecharge.trim().equals("1", ignoreCase = true)) {
        list.add(RechargeUiData(title = context.getString(R.string.ufone_title), code = "ufone", resourceId = R.drawable.ufone))
    }


    // Follows the same rule as the previous check. The order of these checks fixes the order of
    // the grid cells, so this entry always comes after the getRemoteConfigTextB entry when both
    // are on.
    val isTelenorRecharge = Tools.getRemoteConfigTextA()
    AppLogger.log("TAG_RECHARGE_FIREBASE", "isTelenorRecharge:$isTelenorRecharge")

    if (Tools.hasValue(isTelenorRecharge) && isTelenorRecharge.trim().equals("1", ignoreCase = true)) {
        list.add(RechargeUiData(title = context.getString(R.string.telenor_title), code = "telenor", resourceId = R.drawable.telenor))
    }


    // Checked last, so when enabled this entry always takes the final grid cell.
    val isZongRecharge = Tools.getRemoteConfigTextC()
    AppLogger.log("TAG_RECHARGE_FIREBASE", "isZongRecharge:$isZongRecharge")

    if (Tools.hasValue(isZongRecharge) && isZongRecharge.trim().equals("1", ignoreCase = true)) {
        list.add(RechargeUiData(title = context.getString(R.string.zong_title), code = "zong", resourceId = R.drawable.zong_icon))
    }

    // Holds between one and four entries, always in the order: fixed entry, then whichever of the
    // getRemoteConfigTextB, A and C entries passed.
    return list
}
