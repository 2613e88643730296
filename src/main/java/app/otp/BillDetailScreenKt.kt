/*
 * Builds the postpaid bill details screen in Jetpack Compose. BillDetailsScreen starts the load
 * and collects the postpaid data, tooltip config and OTP state from MyAccountViewModel as
 * lifecycle-aware State, then hands them to BillDetailsScreenContent. That content lays out the
 * total bill header, the number row, bill day, due date and two cards of amounts. Every info icon
 * shares one MutableState<String?> that holds the text of the open tooltip. A tooltip is visible
 * when that state equals its configured text, so opening one closes any other, and each click also
 * reports to analytics. The download button asks for an OTP when PermissionChecker allows it, and
 * OtpVerificationDialog is driven by the view model's OTP state.
 */
package app.otp

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.color.ColorListParser
import navigation.NavRoutes
import dimens.DimensionResources
import app.myaccount.MyAccountViewModel
import app.dashboard.loa.PermissionChecker
import app.presentation.components.RoundedGradientRechargeButton
import app.resources.BillDetailsKeys
import app.success.model.SuccessUiData
import app.startup.progressDialog
import app.ui.common.customClickable
import app.ui.common.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.util.AppUtils
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.showCustomSnack

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.dashboard.models.response.Bill
import com.galbenia.jazzworld.usecase.dashboard.models.response.Postpaid
import com.galbenia.jazzworld.data.appmodels.symebex.BillDetailConfig
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.main.requestOtpWithDefaults
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpUiData
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Draws the header from the bill's totalBill and the config's totalBillBgColor. Before postpaid
 * data arrives both are null, so the header still renders, with a null amount and a null gradient
 * string.
 */
@Composable
private fun totalBillSection(
    config: State<BillDetailConfig?>,
    context: Context,
    postpaid: State<Postpaid?>,
    tooltip: MutableState<String?>
) {
    val bill = getPostpaid(postpaid)?.bill
    BillDetailHeader(amount = bill?.totalBill, gradientColors = getBillDetailConfig(config)?.totalBillBgColor) {
        onTotalBillTooltipClick(context, tooltip, config)
    }
}

/**
 * Toggles the total-bill tooltip. If the shared state already holds config.totalBill it is set to
 * null, which closes it; otherwise it is set to that text, which also hides whichever tooltip was
 * open. The report afterwards reads the new state, so only opening is reported. Example: state
 * null and totalBill "X" gives state "X" and reports (total bill label, "X"); a second click sets
 * null and reports nothing.
 */
private fun onTotalBillTooltipClick(
    context: Context,
    tooltip: MutableState<String?>,
    config: State<BillDetailConfig?>
) {
    // With no config loaded, both sides of the comparison are null, so the state stays null and
    // nothing is reported.
    setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.totalBill) null else getBillDetailConfig(config)?.totalBill)
    copyToClipboard(context.getString(R.string.total_bill), getToolTipText(tooltip))
}

@Composable
private fun billDaySection(
    context: Context,
    billDay: String?,
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>
) {
    // A null formatted date becomes "", which makes SelfCareContent skip the value line while
    // still showing the title and the info icon.
    SelfCareContent(
        icon = R.drawable.ic_calender,
        title = context.getString(R.string.bill_day),
        value = billDay ?: "",
        titleColor = ColorPalette.labelColor,
        fontSize = DimensionResources.pt(11),
        description = BillDetailsKeys.getBillDetailsTextBillDate(),
        phoneDescription = BillDetailsKeys.getBillDetailsTextBillDateSubtitle(),
        showAlert = true,
        onAlertClick = { onBillDayTooltipClick(context, tooltip, config) }
    )
}

/**
 * Same toggle as the total-bill one, keyed by config.billDate and labelled with R.string.bill_day.
 */
private fun onBillDayTooltipClick(
    context: Context,
    tooltip: MutableState<String?>,
    config: State<BillDetailConfig?>
) {
    setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.billDate) null else getBillDetailConfig(config)?.billDate)
    copyToClipboard(context.getString(R.string.bill_day), getToolTipText(tooltip))
}

@Composable
private fun dueDateSection(
    context: Context,
    dueDate: String?,
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>
) {
    // Unlike the bill-day row, this row is composed only when a formatted due date exists (see
    // BillDetailsScreenContent).
    SelfCareContent(
        icon = R.drawable.ic_time,
        title = context.getString(R.string.due_date),
        value = dueDate ?: "",
        titleColor = ColorPalette.labelColor,
        fontSize = DimensionResources.pt(11),
        phoneDescription = BillDetailsKeys.getBillDetailsTextDueDateSubtitle(),
        description = BillDetailsKeys.getBillDetailsTextDueDate(),
        showAlert = true,
        onAlertClick = { onDueDateTooltipClick(context, tooltip, config) }
    )
}

/**
 * Same toggle, keyed by config.dueDate and labelled with R.string.due_date.
 */
private fun onDueDateTooltipClick(
    context: Context,
    tooltip: MutableState<String?>,
    config: State<BillDetailConfig?>
) {
    setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.dueDate) null else getBillDetailConfig(config)?.dueDate)
    copyToClipboard(context.getString(R.string.due_date), getToolTipText(tooltip))
}

/**
 * Stacks the total and available credit rows in one card. Each row sits in its own tooltip, which
 * is visible only when the shared state equals that row's config text.
 */
@Composable
private fun ColumnScope.creditLimitCard(
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>,
    context: Context,
    creditLimit: String,
    availableCredit: String
) {
    Column {
        // The three trailing size arguments are passed by position to showBillDetailTooltip, and
        // all four card rows use the same set.
        showBillDetailTooltip(getBillDetailConfig(config)?.totalCreditLimit,
            getToolTipText(tooltip) == getBillDetailConfig(config)?.totalCreditLimit, DimensionResources.dp(30), 5.dp, DimensionResources.dp(230)) {
            totalCreditLimitRow(context, creditLimit, config, tooltip)
        }
        Divider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = ColorPalette.dividerColor)
        showBillDetailTooltip(getBillDetailConfig(config)?.availableCreditLimit,
            getToolTipText(tooltip) == getBillDetailConfig(config)?.availableCreditLimit, DimensionResources.dp(30), 5.dp, DimensionResources.dp(230)) {
            availableCreditRow(context, availableCredit, config, tooltip)
        }
    }
}

@Composable
private fun totalCreditLimitRow(
    context: Context,
    creditLimit: String,
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>
) {
    // The value goes through formatPrice, so an empty credit limit shows an empty value line
    // rather than a bare price tag. The click toggles the totalCreditLimit tooltip the same way
    // the header does.
    ConsumptionUi(context.getString(R.string.total_credit_limit),
        formatPrice(creditLimit, stringResource(R.string.price_tag)), {
            setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.totalCreditLimit) null
            else getBillDetailConfig(config)?.totalCreditLimit)
            copyToClipboard(context.getString(R.string.total_credit_limit), getToolTipText(tooltip))
        },
        BillDetailsKeys.getBillDetailsTextTotalCreditLimitSubtitle(),
        BillDetailsKeys.getBillDetailsTextTotalCreditLimit())
}

@Composable
private fun availableCreditRow(
    context: Context,
    availableCredit: String,
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>
) {
    // Same pattern for availableCredit, toggling config.availableCreditLimit.
    ConsumptionUi(context.getString(R.string.available_credit),
        formatPrice(availableCredit, stringResource(R.string.price_tag)), {
            setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.availableCreditLimit) null
            else getBillDetailConfig(config)?.availableCreditLimit)
            copyToClipboard(context.getString(R.string.available_credit), getToolTipText(tooltip))
        },
        BillDetailsKeys.getBillDetailsTextAvailableCreditLimitSubtitle(),
        BillDetailsKeys.getBillDetailsTextAvailableCreditLimit())
}

/**
 * Mirrors creditLimitCard for the amount-due and current-month rows, keyed by config.amountDue and
 * config.currentMonth.
 */
@Composable
private fun ColumnScope.unpaidCard(
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>,
    unpaid: String,
    context: Context,
    currentMonth: String
) {
    Column {
        showBillDetailTooltip(getBillDetailConfig(config)?.amountDue,
            getToolTipText(tooltip) == getBillDetailConfig(config)?.amountDue, DimensionResources.dp(30), 5.dp, DimensionResources.dp(230)) {
            amountDueRow(unpaid, config, context, tooltip)
        }
        Divider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = ColorPalette.dividerColor)
        showBillDetailTooltip(getBillDetailConfig(config)?.currentMonth,
            getToolTipText(tooltip) == getBillDetailConfig(config)?.currentMonth, DimensionResources.dp(30), 5.dp, DimensionResources.dp(230)) {
            currentMonthRow(context, currentMonth, config, tooltip)
        }
    }
}

@Composable
private fun amountDueRow(
    unpaid: String,
    config: State<BillDetailConfig?>,
    context: Context,
    tooltip: MutableState<String?>
) {
    // The title is read with stringResource here, while the click reports the same resource id
    // through context.getString.
    ConsumptionUi(stringResource(R.string.amount_due_bill_detail),
        formatPrice(unpaid, stringResource(R.string.price_tag)), {
            setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.amountDue) null
            else getBillDetailConfig(config)?.amountDue)
            copyToClipboard(context.getString(R.string.amount_due_bill_detail), getToolTipText(tooltip))
        },
        BillDetailsKeys.getBillDetailsTextAmountDueSubtitle(),
        BillDetailsKeys.getBillDetailsTextAmountDue())
}

@Composable
private fun currentMonthRow(
    context: Context,
    currentMonth: String,
    config: State<BillDetailConfig?>,
    tooltip: MutableState<String?>
) {
    // Same pattern for currentMonth, toggling config.currentMonth.
    ConsumptionUi(context.getString(R.string.current_month),
        formatPrice(currentMonth, stringResource(R.string.price_tag)), {
            setToolTipText(tooltip, if (getToolTipText(tooltip) == getBillDetailConfig(config)?.currentMonth) null
            else getBillDetailConfig(config)?.currentMonth)
            copyToClipboard(context.getString(R.string.current_month), getToolTipText(tooltip))
        },
        BillDetailsKeys.getBillDetailsTextCurrentMonthSubtitle(),
        BillDetailsKeys.getBillDetailsTextCurrentMonth())
}

/**
 * Runs when the OTP dialog reports success. The dialog is closed first, on the calling thread, and
 * only then is follow-up work launched.
 */
private fun onOtpSuccess(
    accountViewModel: MyAccountViewModel,
    scope: CoroutineScope,
    otpState: State<OtpUiData>,
    context: Context,
    successData: SuccessUiData
) {
    val currentState = getOtpUiState(otpState)
    // The dialog is hidden by writing a copy of the current OTP state with isOpen false. The
    // other fields are kept, so the next show starts from the same data.
    accountViewModel.setOtpUiData(currentState.copy(isOpen = false))
    // OtpSyncCollector is passed as the coroutine body and runs on Dispatchers.IO. The scope comes
    // from rememberCoroutineScope, so Compose cancels this work when the screen leaves
    // composition.
    scope.launch(Dispatchers.IO, block = OtpSyncCollector(accountViewModel, context, successData))
}

/**
 * Back from the OTP dialog only closes it, keeping the rest of the current OTP state, like the
 * success path but without launching anything.
 */
private fun onOtpData(
    accountViewModel: MyAccountViewModel,
    otpState: State<OtpUiData>,
    otpData: OtpUiData
) {
    val currentState = getOtpUiState(otpState)
    accountViewModel.setOtpUiData(currentState.copy(isOpen = false))
}

/**
 * Returns "" when AppUtils.isNotEmptyString rejects the amount; otherwise it returns the
 * placeholder, one space, then formatAmountSafe(amount). Example: placeholder P and amount "1500"
 * give "P " followed by whatever formatAmountSafe returns for "1500".
 */
fun formatPrice(amount: String?, placeHolder: String): String {
    return if (AppUtils.isNotEmptyString(amount)) "$placeHolder ${AppUtils.formatAmountSafe(amount)}" else ""
}

/**
 * Returns (bill date, due date), each formatted through AppUtils.formatDateEnglish or null. The
 * bill date is built by appending AppUtils.getMonthYearKey() to billDay, so a billDay of "15"
 * becomes "15" plus that key before formatting. A null bill yields (null, null).
 */
fun splitBillDates(bill: Bill?): Pair<String?, String?> {
    val billDate = if (AppUtils.isNotEmptyString(bill?.billDay))
        "${bill?.billDay}${AppUtils.getMonthYearKey()}"
    else ""
    // billDate is "" when billDay is empty, so this check yields null instead of formatting an
    // empty string.
    val formattedBillDate = if (AppUtils.isNotEmptyString(billDate)) AppUtils.formatDateEnglish(billDate) else null
    val formattedDueDate = if (AppUtils.isNotEmptyString(bill?.dueDate))
        bill?.dueDate?.let { AppUtils.formatDateEnglish(it) }
    else null
    return Pair(formattedBillDate, formattedDueDate)
}

// Reports the selected tooltip to analytics when it has content
fun copyToClipboard(label: String?, content: String?) {
    if (AppUtils.isNotEmptyString(content)) {
        AnalyticsTracker.trackBundleEvent(label, content)
    }
}

/**
 * gradientColors is a single string that ColorListParser turns into the color list for a linear
 * gradient. The info icon is aligned to the end over a centered title-and-amount column.
 */
@Composable
fun BillDetailHeader(
    amount: String? = "",
    gradientColors: String?,
    onInfoClick: () -> Unit = {}
) {
    val colors = ColorListParser.parseColors(gradientColors)
    // Padding comes before background in the modifier chain, so the gradient is drawn inside the
    // 20 dp horizontal inset rather than edge to edge.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = DimensionResources.dp(20))
        .background(Brush.linearGradient(colors), RoundedCornerShape(DimensionResources.dp(10)))) {
        Image(painter = painterResource(R.drawable.alert), contentDescription = "info",
            modifier = Modifier.padding(end = DimensionResources.dp(4)).size(DimensionResources.dp(22))
                .customClickable { onInfoClick() }.align(Alignment.CenterEnd)
                .semantics { contentDescription = BillDetailsKeys.getBillDetailInfoButton() })
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            normalText(modifier = Modifier.offset(y = DimensionResources.dp(5)), txt = stringResource(R.string.total_bill),
                fontSize = DimensionResources.pt(11), textColor = ColorPalette.secondaryTextColor, key = BillDetailsKeys.getBillDetailsTextTotalBill())
            // A null amount becomes "" here. Unlike formatPrice, the price tag is always shown,
            // even when the amount is empty.
            customBoldText(txt = stringResource(R.string.price_tag) + " " + AppUtils.formatAmountSafe(amount ?: ""),
                fontSize = DimensionResources.pt(15), textColor = Color.Black, fontWeight = FontWeight.ExtraBold,
                key = BillDetailsKeys.getBillDetailsTextTotalBillSubtitle())
        }
    }
}

/**
 * Puts the title over a bold value in a column weighted 1f. That column takes the remaining width,
 * so the alert icon stays at the row's end, aligned to the top. Empty keys are the defaults passed
 * to the text helpers.
 */
@Composable
fun ConsumptionUi(
    title: String,
    value: String,
    onClick: () -> Unit = {},
    titleKey: String = "",
    valueKey: String = ""
) {
    Row(modifier = Modifier.padding(start = DimensionResources.dp(20), top = DimensionResources.dp(14),
        end = DimensionResources.dp(11), bottom = DimensionResources.dp(14)), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            normalText(txt = title, fontSize = DimensionResources.pt(11), textColor = ColorPalette.labelColor, key = titleKey)
            customBoldText(txt = value, fontSize = DimensionResources.pt(11), textColor = ColorPalette.textColor, key = valueKey)
        }
        Image(painter = painterResource(R.drawable.alert), contentDescription = "alert",
            modifier = Modifier.align(Alignment.Top).size(DimensionResources.dp(17)).customClickable { onClick() }
                .semantics { contentDescription = BillDetailsKeys.getBillDetailInfoButton() })
    }
}

/**
 * Shows an icon, a title and an optional value line, plus an alert icon when showAlert is set. The
 * description string is used both as the icon's contentDescription and as the key of the plain
 * title.
 */
@Composable
private fun SelfCareContent(
    icon: Int,
    title: String,
    value: String,
    titleColor: Color = ColorPalette.textColor,
    valueColor: Color = ColorPalette.textColor,
    isPhoneNumber: Boolean = false,
    fontSize: TextUnit,
    phoneDescription: String = "",
    description: String = "",
    showAlert: Boolean = false,
    onAlertClick: () -> Unit = {}
) {
    Row(modifier = Modifier.padding(start = DimensionResources.dp(28), top = DimensionResources.dp(8),
        end = DimensionResources.dp(25), bottom = DimensionResources.dp(8)), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(icon), contentDescription = description,
            modifier = Modifier.size(DimensionResources.dp(28)).padding(DimensionResources.dp(3))
                .padding(horizontal = DimensionResources.dp(1), vertical = DimensionResources.dp(1)))
        CustomSpacer(width = 8)
        Column(modifier = Modifier.weight(1f)) {
            // In phone mode the title goes through AppUtils.formatPhoneNumber with a fixed size
            // and color. fontSize and titleColor apply only to the plain title.
            if (isPhoneNumber) {
                customBoldText(txt = AppUtils.formatPhoneNumber(title), fontSize = DimensionResources.pt(11),
                    textColor = ColorPalette.textColor, key = phoneDescription)
            } else {
                normalText(txt = title, fontSize = fontSize, textColor = titleColor, key = description)
            }
            // An empty value omits the second line entirely, so rows without data shrink to just
            // the title.
            if (value.isNotEmpty()) {
                normalText(txt = value, textColor = valueColor)
            }
        }
        if (showAlert) {
            Image(painter = painterResource(R.drawable.alert), contentDescription = "alert",
                modifier = Modifier.size(DimensionResources.dp(17)).align(Alignment.Top).customClickable { onAlertClick() }
                    .semantics { contentDescription = BillDetailsKeys.getBillDetailInfoButton() })
        }
    }
}

/**
 * Entry composable of the screen. It owns the loader flag, the shared tooltip state and the OTP
 * dialog, and it draws the top bar with the scrolling content inside.
 */
@Composable
fun BillDetailsScreen(
    accountViewModel: MyAccountViewModel,
    onBackPressed: () -> Unit
) {
    // Load the bill details when the screen is first shown
    LaunchedEffect(Unit) {
        accountViewModel.loadBillDetails()
    }

    // remember keeps the same flow instance across recompositions so collection is not restarted.
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED.
    val postpaidState = remember { accountViewModel.postpaidState }.collectAsStateWithLifecycle()
    val billDetailConfigState = remember { accountViewModel.billDetailConfigState }.collectAsStateWithLifecycle()
    // User data is read once when the screen enters composition, so later changes in DataManager
    // are not seen here until it is composed again.
    val userData = remember { DataManager.instance.getUserData() }
    val otpState = remember { accountViewModel.otpUiStateFlow }.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val onDownloadClick: () -> Unit = { onDownloadBillClick(accountViewModel, context) }

    // The loader flag is owned here and handed to both collectors below; progressDialog is
    // composed only while the flag is true.
    val showLoader = remember { mutableStateOf(false) }
    if (showLoader.value) {
        progressDialog()
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels the handling of the previous event when a new one arrives.
        // Collection lasts as long as this effect stays in composition.
        accountViewModel.otpEventFlow.collectLatest(OtpRequestCollector(showLoader, context, accountViewModel))
    }

    LaunchedEffect(Unit) {
        accountViewModel.subscriptionStateFlow.collectLatest(OtpStateCollector(showLoader))
    }

    // null means no tooltip is open. This one state is passed to every row and card below, which
    // is what makes the tooltips mutually exclusive.
    val selectedToolTipText = remember { mutableStateOf<String?>(null) }
    val debugInfo = getToolTipText(selectedToolTipText)
    // Runs on every composition of this function, so each tooltip change that recomposes it logs
    // again.
    AppLogger.log("selectedToolTipText", "Main Screen$debugInfo")

    CustomGradiantTopBar(
        textColor = Color.White,
        titleText = stringResource(R.string.bill_details),
        onBackClick = { onBackPressed() },
        backIconContentDescription = BillDetailsKeys.getBillDetailsIconBackButton(),
        titleKey = BillDetailsKeys.getBillDetailsTextTitle()
    ) {
        BillDetailsScreenContent(postpaidState, selectedToolTipText, billDetailConfigState, context, userData, onDownloadClick)
    }

    // The dialog is composed on every pass with the current OTP state; both callbacks write back
    // to the view model, which re-drives this state.
    val otpData = getOtpUiState(otpState)
    OtpVerificationDialog(
        otpData,
        { successData -> onOtpSuccess(accountViewModel, coroutineScope, otpState, context, successData) },
        onBackClick = { otpData -> onOtpData(accountViewModel, otpState, otpData) }
    )
    // The screen name comes from AppConfig.screenName, not from a constant of this screen.
    logScreenViewEvent(AppConfig.screenName)
}

/**
 * Reads the four bill amounts with "" as the default, then builds one vertically scrolling column.
 * Tapping the column itself clears the shared tooltip state.
 */
@Composable
private fun BillDetailsScreenContent(
    postpaidState: State<Postpaid?>,
    selectedToolTipText: MutableState<String?>,
    billDetailConfigState: State<BillDetailConfig?>,
    context: Context,
    userData: UserDataModel?,
    onDownloadBillClick: () -> Unit
) {
    val scrollState = rememberScrollState()
    val creditLimit = getPostpaid(postpaidState)?.bill?.creditLimit ?: ""
    val availableCredit = getPostpaid(postpaidState)?.bill?.availableCredit ?: ""
    val unpaid = getPostpaid(postpaidState)?.bill?.unpaid ?: ""
    val currentMonth = getPostpaid(postpaidState)?.bill?.currentMonth ?: ""
    // customClickable comes before verticalScroll, so taps on the column's own area set the
    // tooltip state to null.
    Column(modifier = Modifier.fillMaxSize().customClickable { setToolTipText(selectedToolTipText, null) }.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CustomSpacer(height = 20)
        showBillDetailTooltip(getBillDetailConfig(billDetailConfigState)?.totalBill,
            getToolTipText(selectedToolTipText) == getBillDetailConfig(billDetailConfigState)?.totalBill) {
            totalBillSection(billDetailConfigState, context, postpaidState, selectedToolTipText)
        }
        CustomSpacer(height = 10)
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Prefers ecareName when it is non-empty and falls back to packageInfo. Example:
            // ecareName "" and packageInfo "P" give "P"; with no user data the result is "".
            val packageInfo = if (AppUtils.isNotEmptyString(userData?.ecareName)) userData?.ecareName ?: "" else userData?.packageInfo ?: ""
            SelfCareContent(icon = R.drawable.sim_ic, title = userData?.msisdn ?: "", value = packageInfo,
                valueColor = ColorPalette.labelColor, isPhoneNumber = true, fontSize = DimensionResources.pt(9),
                phoneDescription = BillDetailsKeys.getBillDetailsTextNumber())
            // Recomputed on every composition from the current bill, so the dates follow new
            // postpaid data without extra state.
            val (formattedBillDate, formattedDueDate) = splitBillDates(getPostpaid(postpaidState)?.bill)
            showBillDetailTooltip(getBillDetailConfig(billDetailConfigState)?.billDate,
                getToolTipText(selectedToolTipText) == getBillDetailConfig(billDetailConfigState)?.billDate, offsetTip2 = 5.dp) {
                billDaySection(context, formattedBillDate, billDetailConfigState, selectedToolTipText)
            }
            // The due-date row is dropped entirely when there is no due date, while the bill-day
            // row is always shown.
            if (formattedDueDate != null) {
                showBillDetailTooltip(getBillDetailConfig(billDetailConfigState)?.dueDate,
                    getToolTipText(selectedToolTipText) == getBillDetailConfig(billDetailConfigState)?.dueDate) {
                    dueDateSection(context, formattedDueDate, billDetailConfigState, selectedToolTipText)
                }
            }
            CustomSpacer(height = 20)
            Column(modifier = Modifier.fillMaxSize().background(ColorPalette.backgroundColor).padding(top = DimensionResources.dp(18), bottom = DimensionResources.dp(20)),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                customBoldText(txt = stringResource(R.string.credit_limit), fontSize = DimensionResources.pt(11), textColor = ColorPalette.textColor, key = BillDetailsKeys.getBillDetailsTextCreditLimitSubtitle())
                CustomSpacer(height = 4)
                Card(modifier = Modifier.padding(horizontal = DimensionResources.dp(28), vertical = DimensionResources.dp(10)).fillMaxWidth(),
                    shape = RoundedCornerShape(DimensionResources.dp(15)),
                    colors = CardDefaults.cardColors(containerColor = Color.White)) {
                    creditLimitCard(billDetailConfigState, selectedToolTipText, context, creditLimit, availableCredit)
                }
                CustomSpacer(height = 12)
                customBoldText(txt = stringResource(R.string.bill_details), fontSize = DimensionResources.pt(11), textColor = ColorPalette.textColor, key = BillDetailsKeys.getBillDetailsTextBillDetailsSubtitle())
                CustomSpacer(height = 6)
                Card(modifier = Modifier.padding(horizontal = DimensionResources.dp(28), vertical = DimensionResources.dp(10)).fillMaxWidth(),
                    shape = RoundedCornerShape(DimensionResources.dp(15)),
                    colors = CardDefaults.cardColors(containerColor = Color.White)) {
                    unpaidCard(billDetailConfigState, selectedToolTipText, unpaid, context, currentMonth)
                }
                CustomSpacer(height = 15)
                // The button width is bounded between 80 and 128 in DimensionResources units;
                // clicks go to the handler built in BillDetailsScreen.
                RoundedGradientRechargeButton(text = stringResource(R.string.download_bill).uppercase(),
                    enabled = true, contentDescription = BillDetailsKeys.getBillDetailsButtonDownloadBill(),
                    onButtonClicked = onDownloadBillClick,
                    modifier = Modifier.widthIn(min = DimensionResources.dp(80), max = DimensionResources.dp(128)).height(DimensionResources.dp(33)),
                    shape = RoundedCornerShape(DimensionResources.dp(20)),
                    fontSize = DimensionResources.pt(11))
                CustomSpacer(height = 3)
            }
        }
    }
}

/**
 * Reading .value inside a composable subscribes that composable to recomposition; inside click
 * lambdas it is only a plain read.
 */
private fun getPostpaid(state: State<Postpaid?>): Postpaid? = state.value
private fun getBillDetailConfig(state: State<BillDetailConfig?>): BillDetailConfig? = state.value
private fun getOtpUiState(state: State<OtpUiData>): OtpUiData = state.value

private fun getToolTipText(state: MutableState<String?>): String? = state.value
/**
 * Writing here triggers recomposition of every reader of the state, which is how tooltips open and
 * close across all rows.
 */
private fun setToolTipText(state: MutableState<String?>, value: String?) {
    state.value = value
}

/**
 * Does nothing unless PermissionChecker.isLoaAllowed accepts the my-account route. With a
 * non-empty msisdn it requests an OTP for bill download, passing msisdn as the token and the
 * bill-download route. Otherwise it calls requestAccountOtp.
 */
private fun onDownloadBillClick(accountViewModel: MyAccountViewModel, context: Context) {
    if (PermissionChecker.isLoaAllowed(NavRoutes.myAccountRoute())) {
        val userData = DataManager.instance.getUserData()
        if (AppUtils.isNotEmptyString(userData?.msisdn)) {
            // User data is read again here, and the non-empty check just above is what keeps this
            // !! from throwing.
            val token = DataManager.instance.getUserData()?.msisdn!!
            accountViewModel.requestOtpWithDefaults(
                context,
                token,
                GenerateOTPApi.REQUEST_OTP_BILL_DOWNLOAD,
                NavRoutes.billDownloadRoute()
            )
        } else {
            accountViewModel.requestAccountOtp(context)
        }
    }
}

/**
 * Route-level wrapper that places the screen inside showCustomSnack.
 */
@Composable
fun BillDetailsScreenRoute(
    accountViewModel: MyAccountViewModel,
    onBackPressed: () -> Unit
) {
    showCustomSnack {  BillDetailsScreen(
        accountViewModel = accountViewModel,
        onBackPressed = onBackPressed
    )}

    // While composed, this handler takes the system back press and sends it to the same callback
    // as the top bar's back icon.
    BackHandler {
        onBackPressed()
    }
}
