/*
 * Shows a bottom-sheet dialog for picking a mobile operator to recharge or to pay a bill for.
 * PrepaidPostpaidDialog composes only while isVisible is true, then hosts PrepaidPostpaidUi. That
 * UI keeps the selected Prepaid/Postpaid tab as local state, seeds it once from rechargeType, and
 * uses it to pick the title. It renders a two-column grid of the operators from buildOperatorList,
 * each drawn as a CompanyItem. A tapped item goes back through onRechargeSelected as a copy
 * stamped with the tab that is selected at tap time.
 */
package app.recharge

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
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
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
import app.analytics.AppConfig
import app.presentation.components.RoundedText
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import dimens.dp
import dimens.sp
import app.ui.theme.cardBackground
import app.ui.theme.subtitleColor
import app.ui.theme.unselectedTextColor
import app.util.AppUtils
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.customMediumText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import java.util.Locale
import ui.dialog.CustomBottomSheetDialog

@Composable
fun PrepaidPostpaidDialog(
    operators: String?,
    isVisible: Boolean,
    onDisMiss: () -> Unit,
    onRechargeSelected: (RechargeUiData) -> Unit,
    rechargeType: String,
    requestSavedCardTokenizeApi: () -> Unit,
) {
    if (isVisible) {
        // Keyed on Unit, so the request fires once each time the dialog enters composition; hiding
        // the dialog removes this effect, so showing it again fires the request again.
        LaunchedEffect(Unit) {
            requestSavedCardTokenizeApi()
        }
        CustomBottomSheetDialog(onDisMiss, horizontalPadding = 15) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PrepaidPostpaidUi(operators, onRechargeSelected, onDisMiss, rechargeType)
            }
        }
        // Called directly during composition rather than in an effect, so it runs on every
        // recomposition of this block while the dialog is visible.
        logScreenViewEvent(AppConfig.prepaidPostpaid)
    }
}

@Composable
private fun PrepaidPostpaidUi(
    operators: String?,
    onRechargeSelected: (RechargeUiData) -> Unit,
    onBack: () -> Unit,
    rechargeType: String,
) {
    val context = LocalContext.current
    // Defaults to Prepaid, which is kept when rechargeType matches none of the three names below.
    var selectedType by remember { mutableStateOf(RechargeType.Prepaid) }
    // Preselect the tab that matches the incoming recharge type.
    LaunchedEffect(Unit) {
        // Compares rechargeType with each constant's toString. Because the effect is keyed on
        // Unit, a later change to rechargeType does not move the tab.
        if (rechargeType == RechargeType.Prepaid.toString()) {
            selectedType = RechargeType.Prepaid
        } else if (rechargeType == RechargeType.Postpaid.toString()) {
            selectedType = RechargeType.Postpaid
        } else if (rechargeType == RechargeType.NonJazz.toString()) {
            selectedType = RechargeType.NonJazz
        }
    }
    // The lambda reads selectedType when it is invoked, not when it is built. Switching tabs
    // before tapping an operator therefore stamps the tab that is selected at that moment into the
    // copy's first property.
    val onRechargeSelectedWithType: (RechargeUiData) -> Unit = { rechargeData ->
        onRechargeSelected(rechargeData.copy(selectedType.toString()))
    }
    // Postpaid shows the pay-bill title. Prepaid and NonJazz both show the recharge title.
    val titleRes: Int = if (selectedType == RechargeType.Postpaid) {
        R.string.pay_bill
    } else {
        R.string.recharge
    }
    // The resolved title is also passed to every grid item, which uses it as a prefix for its
    // accessibility description.
    val titleText: String = stringResource(titleRes)
    Box(modifier = Modifier.fillMaxWidth()) {
        customBoldText(
            modifier = Modifier.align(Alignment.Center)
                .semantics { contentDescription = "rechargetexttitle" },
            text = titleText,
            fontSize = sp(21),
            fontFamily = FontFamily(Font(R.font.poppins_bold)),
        )
        Image(
            painter = painterResource(R.drawable.ic_cross_simple),
            contentDescription = "rechargebuttonback",
            modifier = Modifier
                .customClickable { onBack() }
                .align(Alignment.CenterEnd)
                .semantics { contentDescription = "rechargebuttonback" },
        )
    }
    CustomSpacer(paddingVertical = 10)
    Row(
        modifier = Modifier
            .padding(top = dp(10))
            .background(cardBackground(), RoundedCornerShape(dp(20)))
            .padding(dp(3)),
    ) {
        // Each tab button gets the same two-colour gradient only when it is the selected one. With
        // NonJazz preselected, both buttons stay transparent and neither tab appears selected.
        val selectedGradient =
            if (selectedType == RechargeType.Prepaid) listOf(
                Color(4287905439L), Color(4291900249L)
            ) else listOf(Color.Transparent, Color.Transparent)
        val postpaidGradient =
            if (selectedType == RechargeType.Postpaid) listOf(
                Color(4287905439L), Color(4291900249L)
            ) else listOf(Color.Transparent, Color.Transparent)
        RoundedText(
            modifier = Modifier.width(dp(100))
                .semantics { contentDescription = "rechargebuttonprepaid" },
            text = stringResource(R.string.prepaid),
            color = if (selectedType == RechargeType.Prepaid) Color.White else unselectedTextColor(),
            verticalPadding = dp(6),
            fontSize = sp(10),
            shape = RoundedCornerShape(dp(20)),
            colors = selectedGradient,
            onClick = { selectedType = RechargeType.Prepaid },
        )
        Spacer(modifier = Modifier.padding(horizontal = dp(2)))
        RoundedText(
            modifier = Modifier.width(dp(100))
                .semantics { contentDescription = "rechargebuttonpostpaid" },
            text = stringResource(R.string.postpaid),
            color = if (selectedType == RechargeType.Postpaid) Color.White else unselectedTextColor(),
            verticalPadding = dp(6),
            fontSize = sp(10),
            shape = RoundedCornerShape(dp(20)),
            colors = postpaidGradient,
            onClick = { selectedType = RechargeType.Postpaid },
        )
    }
    CustomSpacer(paddingVertical = 4)
    normalText(
        modifier = Modifier.padding(vertical = dp(10))
            .semantics { contentDescription = "rechargetextselectmobileoperatersubtitle" },
        text = stringResource(R.string.select_mobile_operator),
        color = subtitleColor(),
    )
    CustomSpacer(paddingVertical = 8)
    // Fixed two columns: Jazz plus three recognised operators gives four items in two rows, and
    // Jazz alone leaves a single cell on one row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(horizontal = dp(20), vertical = dp(10)),
        verticalArrangement = Arrangement.spacedBy(25.dp),
        horizontalArrangement = Arrangement.spacedBy(25.dp),
    ) {
        // Built inside the grid's content lambda, so the list is rebuilt whenever that lambda runs
        // again.
        val operatorList = buildOperatorList(operators, context)
        // Items get no keys, so they are tracked by index. Each index is drawn through
        // LazyGridItemsContent with the shared title and the tab-stamping callback.
        items(
            operatorList.size,
            null,
            null,
            IndexedItemFunction({ _: Any? -> null }, operatorList),
        ) { index -> LazyGridItemsContent(operatorList, titleText, onRechargeSelectedWithType).invoke(this, index) }
    }
}

// Jazz is always listed first; the other operators come from the comma-separated list.
fun buildOperatorList(
    operators: String?,
    context: Context,
): List<RechargeUiData> {
    val arrayList = ArrayList<RechargeUiData>()
    arrayList.add(
        RechargeUiData(
            companyName = context.getString(R.string.jazz_title),
            selectedOperator = "jazz",
            companyIcon = R.drawable.jazz,
        )
    )
    // A null or empty operators string yields a list holding only Jazz.
    if (AppUtils.isNotEmptyString(operators)) {
        // Entries are split on commas without trimming, so an entry with surrounding spaces, such
        // as " zong", matches nothing and is dropped. Unknown names are skipped, output follows
        // input order, and repeated names add repeated entries. For example, "Zong,telenor,foo"
        // gives Jazz, Zong, Telenor.
        for (operatorName in operators!!.split(",")) {
            if (AppUtils.isNotEmptyString(operatorName)) {
                // Both sides are upper-cased with Locale.ROOT, making the match case-insensitive
                // without depending on the device locale's casing rules.
                val upperCase = operatorName.uppercase(Locale.ROOT)
                if (upperCase == "ufone".uppercase(Locale.ROOT)) {
                    arrayList.add(
                        RechargeUiData(
                            companyName = context.getString(R.string.ufone_title),
                            selectedOperator = "ufone",
                            companyIcon = R.drawable.ufone,
                        )
                    )
                } else if (upperCase == "telenor".uppercase(Locale.ROOT)) {
                    arrayList.add(
                        RechargeUiData(
                            companyName = context.getString(R.string.telenor_title),
                            selectedOperator = "telenor",
                            companyIcon = R.drawable.telenor,
                        )
                    )
                } else if (upperCase == "zong".uppercase(Locale.ROOT)) {
                    arrayList.add(
                        RechargeUiData(
                            companyName = context.getString(R.string.zong_title),
                            selectedOperator = "zong",
                            companyIcon = R.drawable.zong_icon,
                        )
                    )
                }
            }
        }
    }
    return arrayList
}

@Composable
fun CompanyItem(
    title: String,
    company: RechargeUiData,
    onRechargeSelected: (RechargeUiData) -> Unit,
) {
    // The 80dp card passes its own company unchanged; any tab stamping happens in the callback
    // supplied by the caller.
    Card(
        modifier = Modifier.size(dp(80))
            .semantics { contentDescription = company.semanticTag }
            .customClickable { onRechargeSelected(company) },
        shape = RoundedCornerShape(dp(12)),
        elevation = CardDefaults.cardElevation(defaultElevation = dp(3)),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        // Ufone and Zong logos are wider, so they get a wider, shorter box.
        val imageSize = if (!company.selectedOperator.equals("ufone", true) &&
            !company.selectedOperator.equals("zong", true)
        ) {
            // The Pair is (height, width): most logos get 50 by 50, while Ufone and Zong get 40
            // tall by 70 wide. The check ignores case, so "UFONE" also gets the wide box.
            Pair(dp(50), dp(50))
        } else {
            Pair(dp(40), dp(70))
        }
        // The logo is pinned to the top centre and the name to the bottom start of the same padded
        // box, so they overlap only if the card is too small for both.
        Box(modifier = Modifier.fillMaxSize().padding(dp(5))) {
            Image(
                painter = painterResource(company.companyIcon),
                contentDescription = null,
                modifier = Modifier
                    .height(imageSize.first)
                    .width(imageSize.second)
                    .align(Alignment.TopCenter),
            )
            // Inside a Box, children are stacked rather than laid out in sequence, so this spacer
            // does not push the text down; the text's position comes from its own alignment.
            CustomSpacer(paddingVertical = 10)
            customMediumText(
                modifier = Modifier.align(Alignment.BottomStart)
                    .semantics { contentDescription = title + company.companyName }
                    .padding(horizontal = dp(10)),
                text = company.companyName,
            )
        }
    }
}
