/*
 * Builds the top card of the self-care dashboard. The card has a cropped banner background holding
 * a search-and-icons bar, a greeting with the user's number, a balance or bill block with usage
 * figures, and a date line. SelfCareMainContent passes its callbacks down to TopBarContent,
 * PersonalInfo and SelfCareUserTypeContent, which then picks JazzSelfCare or NonJazzSelfCare. Most
 * branches read DataManager.instance directly (isNonJazzLogin, getUserData, isPrepaid and similar)
 * instead of taking those facts as parameters, so the same call can render differently depending
 * on that shared state. The only local state is the search dialog flag and text in TopBarContent,
 * and button actions leave this file through caller-supplied lambdas.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.selfcare

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.usecase.dashboard.models.response.Bill
import com.galbenia.jazzworld.usecase.dashboard.models.response.CumulativeUsage
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.presentation.components.AmountText
import com.galbenia.jazzworld.presentation.components.BorderButton
import com.galbenia.jazzworld.presentation.components.CustomText
import com.galbenia.jazzworld.presentation.components.GradientButton
import com.galbenia.jazzworld.presentation.components.NameText
import com.galbenia.jazzworld.presentation.components.RoundedButton
import com.galbenia.jazzworld.presentation.components.SizedText
import com.galbenia.jazzworld.presentation.components.search.CustomSearchView
import com.galbenia.jazzworld.presentation.components.widgets.FontText
import com.galbenia.jazzworld.presentation.components.widgets.Spacing
import com.galbenia.jazzworld.presentation.components.widgets.SubtitleText
import com.galbenia.jazzworld.presentation.components.widgets.TitleText
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechageSelection
import search_bar.SearchBarUi
import com.galbenia.jazzworld.presentation.utils.clickableNoRipple as onClick
import com.galbenia.jazzworld.presentation.utils.logWithTag as printLog
import com.galbenia.jazzworld.presentation.utils.toImagePainter
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import app.ui.theme.DividerColor
import app.ui.theme.GradientEndColor
import app.ui.theme.GradientStartColor
import app.ui.theme.SubtitleColor
import dimens.scaledDp
import dimens.scaledSp
import kotlinx.coroutines.launch
import com.galbenia.jazzworld.data.model.SearchData as SearchItem
import java.util.Locale

/**
 * Entry point for the self-care header. dashboardAppData and userDataModel may both be null, and
 * the children fall back to placeholders or defaults such as an empty name, an empty number or a
 * "0.0" balance. The three trailing callbacks default to no-ops, so callers can omit them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelfCareMainContent(
    dashboardAppData: Data?,
    userDataModel: UserDataModel?,
    onHumburgerClick: () -> Unit,
    rewardStatus: String,
    onClickedDailyRewardIcon: () -> Unit,
    onLorriToClick: () -> Unit,
    onClickedViewAllUsage: () -> Unit,
    onrechargeClick: (String) -> Unit,
    onClickedSearchItem: (SearchItem) -> Unit,
    onBuNewSim: () -> Unit,
    showBottomBarEvents: (Boolean) -> Unit,
    onBalanceSharedClicked: () -> Unit = {},
    onBillDetailsClicked: () -> Unit = {},
    onPackagesClick: () -> Unit = {}
) {
    // The dashboard type's bannerImage is turned into an async painter with the app background as
    // its placeholder; the result may be null, which the paint modifier below handles.
    val customImage: AsyncImagePainter? =
        dashboardAppData?.dashboardType?.bannerImage.toImagePainter(placeholder = R.drawable.ic_app_background)
    // Black container with only the bottom corners rounded at 25 scaled dp; the top corners stay
    // square.
    Card(
        colors = CardDefaults.cardColors(
            containerColor = Color.Black
        ),
        shape = RoundedCornerShape(
            bottomStart = 25.scaledDp(),
            bottomEnd = 25.scaledDp()
        )
    ) {
        // paint draws the banner behind the whole column, cropped to fill it, and uses the local
        // ic_app_background drawable when customImage is null. The 20-dp horizontal padding comes
        // after paint, so it insets the children but not the image.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .paint(
                    customImage ?: painterResource(id = R.drawable.ic_app_background),
                    contentScale = ContentScale.Crop
                )
                .padding(horizontal = 20.scaledDp()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // onClickedDailyRewardIcon is passed positionally as the third argument, so it binds
            // by position to TopBarContent's third parameter; reordering that signature would
            // rebind it.
            TopBarContent(
                rewardStatus = rewardStatus,
                onHumburgerClick = onHumburgerClick,
                onClickedDailyRewardIcon,
                onClickedSearchItem = onClickedSearchItem,
                showBottomBarEvents = showBottomBarEvents)
            PersonalInfo(userDataModel, onLorriToClick)
            // The first three arguments (data, recharge, view-all usage) are positional and must
            // stay in SelfCareUserTypeContent's parameter order.
            SelfCareUserTypeContent(dashboardAppData, onrechargeClick, onClickedViewAllUsage,
                onBuNewSim = onBuNewSim,
                onBalanceSharedClicked = onBalanceSharedClicked,
                onBillDetailsClicked = onBillDetailsClicked,
                onPackagesClick = onPackagesClick
            )

            // The date and time line appears only for Jazz logins; non-Jazz logins get a 9-unit
            // spacer instead, so the card still has room at its bottom.
            if (!DataManager.instance.isNonJazzLogin()) {
                DateTime()
            } else {
                Spacing(height = 9)
            }
        }
    }
    // Sits after the Card, so this gap separates the card from what the caller lays out next
    // rather than padding inside the card.
    Spacing(height = 16)

}


/**
 * Greeting row and number row. For a non-Jazz login, the fixed jee string replaces the name, and
 * the number row gets neither the switch-number tap nor the dropdown icon.
 */
@Composable
fun PersonalInfo(userDataModel: UserDataModel?, onLorriToClick: () -> Unit) {
    Spacer(modifier = Modifier.height(15.scaledDp()))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    )
    {
        TitleText(
            text = stringResource(id = R.string.hello_title),
            size = 15.scaledSp(),
            color = Color.White,
            testTag = "dashboardtexthelloname"
        )
        Spacer(modifier = Modifier.width(6.dp))
        (if (DataManager.instance.isNonJazzLogin()) stringResource(id = R.string.jee) else userDataModel?.name ?: "").NameText(
            color = Color.White,
            maxLines = 1,
            testTag = "dashboardtexthelloname",
        )


    }

    // onClick here is clickableNoRipple under its import alias, so the row takes taps without a
    // ripple; the check inside ignores taps for non-Jazz logins.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.onClick {
            // Switching numbers is only available to Jazz logins
            if (!DataManager.instance.isNonJazzLogin()) {
                onLorriToClick()
            }
        }
    )
    {
        // A null model or null msisdn reaches Tools.formatMsisdn as an empty string.
        FontText(
            text = Tools.formatMsisdn(userDataModel?.msisdn ?: ""),
            size = 9.scaledSp(),
            color = Color.White,
            fontFamily = FontFamily(Font(R.font.poppins_medium)),
            testTag = "dashboarddropdownnumber"
        )
        if (!DataManager.instance.isNonJazzLogin()) {
            Spacing(width = 1)
            // plus_ic is used when linkedAccounts is null, empty or holds a single entry;
            // arrow_drop_number is used only for two or more. Example: one linked account gives
            // plus_ic, three give arrow_drop_number.
            val icon = if (userDataModel?.linkedAccounts.isNullOrEmpty()) {
                R.drawable.plus_ic
            } else {
                if ((userDataModel?.linkedAccounts?.size
                        ?: 0) > 1
                ) R.drawable.arrow_drop_number else R.drawable.plus_ic
            }
            // Shifted up 1.5 dp relative to the number text; contentDescription is null, so the
            // icon carries no spoken label.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .size(20.scaledDp())
                    .offset(y = (-1.5).dp)
                    .semantics { },
                tint = Color.White
            )
        }
    }


}

/**
 * Chooses the balance block by login kind. Non-Jazz logins use only the recharge and packages
 * callbacks, while Jazz logins use the recharge, view-all usage, balance-share and bill-details
 * callbacks.
 */
@Composable
fun SelfCareUserTypeContent(
    dashboardAppData: Data?,
    onrechargeClick: (String) -> Unit,
    onClickedViewAllUsage: () -> Unit,
    onBuNewSim: () -> Unit,
    onBalanceSharedClicked: () -> Unit = {},
    onBillDetailsClicked: () -> Unit = {},
    onPackagesClick: () -> Unit = {}
) {
    if (DataManager.instance.isNonJazzLogin()) {
        NonJazzSelfCare(onrechargeClick, onPackagesClick)
    } else {
        // The user type comes from DataManager's stored user, not from the userDataModel given to
        // PersonalInfo. It falls back to the prepaid type when no user or no type is stored.
        val userModel = DataManager.instance.getUserData()
        val typeOfUser = userModel?.type ?: UserTypes.prepaidType()
        // onBalanceSharedClicked is passed on as onPelviNoClicked and ends up on the prepaid
        // balance-share button.
        JazzSelfCare(typeOfUser, dashboardAppData, onrechargeClick, onClickedViewAllUsage,
            onPelviNoClicked = onBalanceSharedClicked,
            onBillDetailsClicked = onBillDetailsClicked)
    }
}

/**
 * Jazz layout, in this order: divider, balance or bill block, divider, remaining usage carousel,
 * then the view-all chip. The usage figures always come from the same branch (prepaid or postpaid)
 * as the balance block, so both describe one account type.
 */
@Composable
fun JazzSelfCare(
    userType: String, dashboardAppData: Data?,
    onrechargeClick: (String) -> Unit,
    onClickedViewAllUsage: () -> Unit,
    onPelviNoClicked: () -> Unit = {},
    onBillDetailsClicked: () -> Unit = {}
) {

    Spacer(modifier = Modifier.height(10.dp))
    Divider(
        modifier = Modifier.height(0.3.dp),
        color = DividerColor
    )

    // Assigned in exactly one branch below; it starts as null only so that both branches can set
    // it.
    var usageData: CumulativeUsage? = null
    // Only an exact match with UserTypes.prepaidType() counts as prepaid; any other string,
    // including an unknown type, takes the postpaid branch.
    if (userType == UserTypes.prepaidType()) {
        PrepaidBalanceContent(
            balance = dashboardAppData?.prepaid?.balance,
            onrechargeClick = onrechargeClick,
            onPelviNoClicked = onPelviNoClicked)
        usageData = dashboardAppData?.prepaid?.cumulativeUsage

    } else {
        PostPaidBalanceContent(
            bill = dashboardAppData?.postpaid?.bill,
            onrechargeClick = onrechargeClick,
            onBillDetailsClicked = onBillDetailsClicked)
        usageData = dashboardAppData?.postpaid?.cumulativeUsage
    }

    Spacer(modifier = Modifier.height(20.dp))
    Divider(
        modifier = Modifier.height(0.3.dp),
        color = DividerColor
    )
    // Receives the usage object chosen above together with the same userType.
    RemainingUsage(usageData, userType)
    Spacing(height = 10)
    // Besides calling the caller's callback, the chip posts an analytics event when tapped.
    Fullusage(onClickedViewAllUsage)
}

/**
 * Non-Jazz layout: two stacked gradient buttons between 30-dp spacers, with no balance or usage
 * data.
 */
@Composable
fun NonJazzSelfCare(
    onrechargeClick: (String) -> Unit,
    onPackagesClick: () -> Unit
) {
    Spacer(modifier = Modifier.height(30.dp))
    // The first button's label joins the recharge and pay-bill strings with " / ", both uppercased
    // with Locale.ENGLISH. Tapping it always sends RechageSelection.Prepaid.toString() to
    // onrechargeClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        (stringResource(id = R.string.recharge).uppercase(Locale.ENGLISH) + " / " +
                stringResource(id = R.string.pay_bill).uppercase(Locale.ENGLISH)).GradientButton(
            enabled = true,
            onClick = { onrechargeClick(RechageSelection.Prepaid.toString()) },
            testTag = "dashboardbuttonrecharge"
        )

        Spacer(modifier = Modifier.height(16.scaledDp()))

        // The packages button uses the theme's gradient start and end colors and calls
        // onPackagesClick directly.
        stringResource(id = R.string.buy_new_packages).uppercase().GradientButton(
            enabled = true,
            gradient = listOf(GradientStartColor, GradientEndColor),
            onClick = onPackagesClick,
            testTag = "dashboardbuttonpackages"
        )
    }
    Spacer(modifier = Modifier.height(30.dp))
}

/**
 * Prepaid block: the balance label and amount sit at the start of a full-width Box, and the
 * recharge and balance-share buttons sit at its end, both vertically centered.
 */
@Composable
fun PrepaidBalanceContent(
    balance: Balance?,
    onrechargeClick: (String) -> Unit,
    onPelviNoClicked: () -> Unit = {}
) {
    Spacer(modifier = Modifier.height(20.dp))
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The label begins with a space and puts price_tag in parentheses after
            // current_balance, read through context.getString rather than stringResource.
            CustomText(
                text = " ${context.getString(R.string.current_balance)} (${context.getString(R.string.price_tag)})",
                color = SubtitleColor,
                testTag = "dashboardtextcurrentbalancesubTitle"
            )

            // A null balance object or null balance becomes "" before formatting, and if
            // Tools.formatAmount returns an empty string the text shows "0.0". TextDirection.Ltr
            // keeps the figure left to right in right-to-left locales.
            AmountText(
                text = Tools.formatAmount(balance?.balance ?: "").ifEmpty { "0.0" },
                color = Color.White,
                size = 20.scaledSp(),
                textDirection = TextDirection.Ltr,
                fontWeight = FontWeight.Bold,
                testTag = "dashboardtextcurrentbalance"
            )

        }
        Column(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Sends RechageSelection.Prepaid.toString(). The postpaid pay-bill button uses the
            // same onrechargeClick with Postpaid, so that string is the only thing that differs
            // between the two calls.
            stringResource(id = R.string.recharge).uppercase()
                .RoundedButton(
                    enabled = true,
                    onClick = { onrechargeClick(RechageSelection.Prepaid.toString()) },
                    modifier = Modifier
                        .height(30.scaledDp())
                        .width(130.scaledDp()),
                    shape = RoundedCornerShape(18.scaledDp()),
                    testTag = "dashboardbuttonrecharge"
                )
            Spacing(height = 6)
            // The outlined button is 5 scaled dp wider than the recharge button (135 vs 130) and
            // calls onPelviNoClicked.
            stringResource(id = R.string.balance_share_toolbar_title).uppercase().BorderButton(
                onClick = { onPelviNoClicked() },
                modifier = Modifier
                    .height(30.scaledDp())
                    .width(135.scaledDp()),
                textColor = Color.White,
                borderColor = Color.White,
                borderWidth = 2.scaledDp(),
                testTag = "dashboardbuttonbalanceshare"
            )

        }
    }
}

/**
 * Postpaid block: total bill, amount due and credit limit on the start side, with the pay-bill and
 * bill-details buttons on the end side. When the bill or field is null, the total and unpaid
 * amounts default to "0"; the credit limit does not.
 */
@Composable
fun PostPaidBalanceContent(
    bill: Bill?,
    onrechargeClick: (String) -> Unit,
    onBillDetailsClicked: () -> Unit = {}
) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(20.dp))
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                verticalAlignment = Alignment.Top
            ) {
                CustomText(text = stringResource(id = R.string.total_bill), color = Color.Gray)
                Spacing(width = 2)
                // Sets a left-to-right layout direction for the price tag text only, while the
                // total_bill label beside it keeps the surrounding direction.
                CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Ltr) {
                    CustomText(
                        text = "(${context.getString(R.string.price_tag)})",
                        color = Color.Gray
                    )
                }

            }
            // totalBill defaults to "0" before formatting, and the figure is laid out left to
            // right.
            AmountText(
                text = Tools.formatAmount(bill?.totalBill ?: "0"),
                color = Color.White,
                textDirection = TextDirection.Ltr
            )

            // Example: a null bill gives unpaid "0", so the line reads price_tag, a space, then
            // Tools.formatAmount("0").
            val unpaid = bill?.unpaid ?: "0"
            Row(verticalAlignment = Alignment.CenterVertically) {
                CustomText(
                    text = "${context.getString(R.string.amount_due)} ",
                    color = Color.Gray
                )
                Spacing(width = 2)

                // The currency label comes first, then a space, then the formatted unpaid amount;
                // it is composed under a left-to-right layout direction below.
                val unpaidWithLabel = stringResource(id = R.string.price_tag) + " " + Tools.formatAmount(unpaid)
                CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Ltr) {
                    SizedText(
                        text = unpaidWithLabel,
                        size = 9.scaledSp(),
                        color = Color.Gray
                    )
                }
            }
            // Pulled up 3 scaled dp toward the amount-due row. creditLimit goes to formatAmount
            // without a default, so for a null bill formatAmount receives null.
            CustomText(
                modifier = Modifier.offset(y = (-3).scaledDp()),
                text = context.getString(R.string.credit_limit) + ": " + stringResource(id = R.string.price_tag) + " " + Tools.formatAmount(bill?.creditLimit),
                color = Color.Gray
            )
            Spacer(modifier = Modifier.height(3.dp))
        }
        Column(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Sends RechageSelection.Postpaid.toString() through the same onrechargeClick as
            // prepaid recharge. Unlike the prepaid buttons, neither button here sets a testTag.
            stringResource(id = R.string.pay_bill).uppercase().RoundedButton(
                enabled = true,
                onClick = { onrechargeClick(RechageSelection.Postpaid.toString()) },
                modifier = Modifier
                    .height(30.scaledDp())
                    .width(130.scaledDp()),
                shape = RoundedCornerShape(18.scaledDp())
            )
            Spacing(height = 6)
            // Same size and border as the prepaid balance-share button; it calls
            // onBillDetailsClicked.
            stringResource(id = R.string.bill_details).uppercase().BorderButton(
                onClick = { onBillDetailsClicked() },
                modifier = Modifier
                    .height(30.scaledDp())
                    .width(135.scaledDp()),
                textColor = Color.White,
                borderColor = Color.White,
                borderWidth = 2.scaledDp()
            )

        }
    }
}

/**
 * Header text over a horizontally scrolling row of exactly three usage cards. Each card gets the
 * whole CumulativeUsage object, which may be null.
 */
@Composable
fun RemainingUsage(remainingUsage: CumulativeUsage?, userType: String) {
    // Logs the usage object's string form each time this function composes; a null usage logs
    // "null".
    remainingUsage.toString().printLog()
    Spacer(modifier = Modifier.height(20.dp))
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SubtitleText(
            text = stringResource(id = R.string.remaining_usage),
            color = Color.White,
            testTag = "dashboardtextremainingusagesubTitle"
        )
        Spacer(modifier = Modifier.height(12.scaledDp()))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 22-dp content padding insets the first and last card within the scroll area, and
            // the cards are spaced 30 scaled dp apart.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(30.scaledDp()),
                verticalAlignment = Alignment.CenterVertically

            ) {

                item { RemainingUsageItem1(remainingUsage) }
                item { RemainingUsageItem2(remainingUsage) }
                item { RemainingUsageItem3(remainingUsage) }


            }
        }
    }

}


/**
 * Shows "<date> | <time>" from Tools. The values are read when this function composes, so the text
 * changes only when it recomposes.
 */
@Composable
private fun DateTime() {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 7.scaledDp(), bottom = 7.scaledDp()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // TextDirection.Content lets the text's own characters decide its direction, unlike the
        // amounts, which force Ltr.
        SubtitleText(
            text = Tools.getDate() + " | " + Tools.getCurrentTime(),
            size = 8.scaledSp(),
            color = SubtitleColor,
            textDirection = TextDirection.Content
        )


    }

}

/**
 * Centred view-all-usage chip under a light shadow.
 */
@Composable
private fun Fullusage(onClickedViewAllUsage: () -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(12.dp, ambientColor = Color(0x0D000000), spotColor = Color(0x0D000000)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

        // Tapping runs the caller's callback first and then posts an analytics event built from
        // AnalyticsEvents.screenName() and screenTitle(). The label comes from
        // SelfCareMainContentIcons, with a white border 2 scaled dp wide.
        AssistChip(
            onClick = {
                onClickedViewAllUsage()
                TecAnalytics.postAnalyticEvent(AnalyticsEvents.screenName(), AnalyticsEvents.screenTitle())
            },
            label = { SelfCareMainContentIcons.viewAllUsageLabel() },
            modifier = Modifier.semantics { },
            shape = RoundedCornerShape(18.scaledDp()),
            border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = Color.White, borderWidth = 2.scaledDp())
        )

    }


}

/**
 * Top bar with a search field that opens a search dialog, a daily reward icon for some users, and
 * a hamburger button. openDialog is one flag shared by the field's tap handler and SearchBarUi's
 * callback. Each change to it is reported to showBottomBarEvents as its negation, so the bottom
 * bar is asked to hide while the dialog is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarContent(
    rewardStatus: String,
    onHumburgerClick: () -> Unit = {},
    onClickedDailyRewardIcon: () -> Unit = {},
    onClickedSearchItem: (SearchItem) -> Unit,
    showBottomBarEvents: (Boolean) -> Unit
) {
    Spacer(modifier = Modifier.height(30.dp))
    var searchText by remember { mutableStateOf("") }
    // Remembered across recompositions; false means the search dialog is closed.
    var openDialog by remember {
        mutableStateOf(false)
    }
    val coroutineScope = rememberCoroutineScope()
    // SearchBarUi gets the flag, a callback that sets the flag, and a callback for a chosen
    // result.
    SearchBarUi(openDialog, {
        openDialog = it
        // On closing, true (show the bar) is reported from a coroutine launched in the
        // composition-bound scope; on opening, false is reported right away.
        if (!openDialog) {
            coroutineScope.launch {
                showBottomBarEvents(!openDialog)
            }
        } else {
            showBottomBarEvents(!openDialog)

        }

    }, {
        // A picked result is forwarded and the bottom bar is asked to show; openDialog is not
        // changed here.
        onClickedSearchItem(it)
        showBottomBarEvents(true)
    })
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // weight(1f) gives the search field all width the icon row leaves. The positional false
        // fills CustomSearchView's third parameter.
        CustomSearchView(
            modifier = Modifier
                .weight(1f)
                .height(30.scaledDp())
                .onClick {
                    // Toggles the dialog. Example: the dialog is closed, the user taps, openDialog
                    // becomes true, and showBottomBarEvents(false) is called.
                    openDialog = !openDialog
                    showBottomBarEvents(!openDialog)
                }
                .border(BorderStroke(1.dp, Color.White), CircleShape),
            placeHolder = stringResource(R.string.search_hint),
            false,
            semanticsTag = "dashboardfeildsearch",
            onSearchClick = {
                searchText = it
            }
        )
        Spacing(width = 9)
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The reward icon shows only for a Jazz login that DataManager reports as prepaid and
            // as the current parent user.
            if (!DataManager.instance.isNonJazzLogin() && DataManager.instance.isPrepaid() && DataManager.instance.isCurrentUserParrent()) {
                Box {
                    // The button has empty content, so only its 35-scaled-dp circle and white
                    // border are drawn.
                    IconButton(
                        onClick = {
                            onClickedDailyRewardIcon()
                        },
                        modifier = Modifier
                            .clip(CircleShape)
                            .border(1.dp, Color.White, CircleShape)
                            .size(35.scaledDp())
                            .semantics { },
                        colors = IconButtonDefaults.iconButtonColors(containerColor = Color.Transparent)
                    ) {}
                    // The red dot is drawn at the icon's top-end corner only when
                    // Tools.isValidString(rewardStatus) holds and rewardStatus equals "0"; any
                    // other value leaves it off.
                    if (Tools.isValidString(rewardStatus) && rewardStatus.equals("0", true)) {
                        Image(
                            painter = painterResource(id = R.drawable.red_dot_ic),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = (-3).dp, y = (-1).dp)
                                .size(10.scaledDp())
                        )
                    }
                }
            } else if (!(!DataManager.instance.isNonJazzLogin() && !DataManager.instance.isPostpaid() &&
                        !DataManager.instance.isPostpaidOffcial() && DataManager.instance.isCurrentUserParrent())
            ) {
                // Keeps the icon row width when the daily reward icon is hidden
                Box(modifier = Modifier.size(35.scaledDp())) {}
            }

            Spacer(modifier = Modifier.width(12.dp))
            // White 36-scaled-dp circle with no content; tapping it calls onHumburgerClick.
            IconButton(
                onClick = onHumburgerClick,
                modifier = Modifier
                    .clip(CircleShape)
                    .size(36.scaledDp())
                    .semantics { },
                colors = IconButtonDefaults.iconButtonColors(containerColor = Color.White)
            ) {
            }

        }

    }
}
