/*
 * Shows a full-width dialog that runs a card payment inside a WebView and reports the outcome
 * through callbacks. CreditDebitDialog draws the header, the PayViaItem row and WebViewPage.
 * WebViewPage gathers user, parent and offer data, hashes part of it into cData with
 * AppUtils.md5Trimmed, has buildPaymentPostData assemble a form body, and POSTs that body to
 * PAYMENT_URL. Each navigation the page makes is loaded in the same WebView and passed to
 * handleResponseUrl, which reacts only to the payment host's response path and calls either
 * onRechargeHistoryCreditCard or onFailure. User and session state come from DataManager.instance
 * and RootValues, and a successful payment writes the card item back into RootValues.
 */
package app.recharge.creditdebit

import android.net.Uri
import android.net.http.SslError
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.analytics.AppConfig
import app.recharge.RechargeUiData
import app.startup.LoaderGif
import device.DeviceUtils
import app.ui.common.logScreenViewEvent
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import dimens.DimensionResources
import locale.LanguageHelper
import okhttp3.HttpUrl.Companion.toHttpUrl
import recharge.contact.PayViaItem

/**
 * Renders nothing, and logs no screen view, unless isIncreaseCreditLimit is true; isDeposit both
 * picks the title and is forwarded to WebViewPage.
 */
@Composable
fun CreditDebitDialog(
    isIncreaseCreditLimit: Boolean,
    rechargeUiData: RechargeUiData,
    onDissmissRequest: () -> Unit,
    onRechargeHistoryCreditCard: (CreditDebitWebviewResponse) -> Unit,
    onFailure: (String) -> Unit,
    isDeposit: Boolean = false
) {
    if (isIncreaseCreditLimit) {
        // usePlatformDefaultWidth = false lets the content span the screen width instead of the
        // platform's narrower dialog width.
        Dialog(
            onDismissRequest = { onDissmissRequest.invoke() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
        ) {
            val scrollState = rememberScrollState()

            Box(
                modifier = Modifier
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                // Bottom-aligned column with only the top corners rounded, so the content sits
                // like a sheet at the bottom of the transparent box.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(top = DimensionResources.dp(20))
                        .background(ColorPalette.getDialogBackground(), shape = RoundedCornerShape(topStart = DimensionResources.dp(30), topEnd = DimensionResources.dp(30)))
                        .padding(horizontal = DimensionResources.dp(20)),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = DimensionResources.dp(10)),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The back icon dismisses through the same onDissmissRequest as an outside
                        // dismiss; the negative offset shifts it 10 dp to the left.
                        IconButton(
                            modifier = Modifier
                                .offset(x = DimensionResources.dp(-10))
                                .semantics { contentDescription = "payviacredit/debitcardiconjazzcash" },
                            onClick = onDissmissRequest,
                            content = CreditDebitDialogSingletons.backButtonIcon
                        )

                        customBoldText(
                            modifier = Modifier
                                .semantics { contentDescription = "payviacredit/debitcardtexttitle" },
                            text = stringResource(
                                if (isDeposit) {
                                    R.string.increase_credit_limit
                                } else if (rechargeUiData.isFromBundleLoad) {
                                    R.string.text_buy_package
                                } else {
                                    R.string.recharge
                                }
                            ),
                            fontSize = DimensionResources.sp(24)
                        )
                    }

                    PayViaItem(rechargeUiData)

                    CustomSpacer(height = 20)

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxHeight(),
                    ) {
                        // Payment outcomes come back from inside the WebView's navigation
                        // handling, through onRechargeHistoryCreditCard or onFailure.
                        WebViewPage(rechargeUiData, scrollState, onRechargeHistoryCreditCard, onFailure, onDissmissRequest, isDeposit = isDeposit)
                    }
                }
            }
        }
        // Logged only on the branch where the dialog is composed.
        logScreenViewEvent(AppConfig.screenName())
    }
}

/**
 * The WebView is built once in the AndroidView factory, and there is no update block, so the POST
 * body reflects creditRechargeData and user state at creation; later changes to the arguments do
 * not resend it.
 */
@Composable
fun WebViewPage(creditRechargeData: RechargeUiData, scrollState: ScrollState,
                onRechargeHistoryCreditCard: (CreditDebitWebviewResponse) -> Unit, onFailure: (String) -> Unit, onDissmissRequest: () -> Unit,
                isDeposit: Boolean = false) {

    // May be null; a null item, or one whose isNormalCreditCardUser is not exactly false, takes
    // the plain card path without a token or customer id.
    val item = creditRechargeData.creditDebitObjectTokenized
    val context = LocalContext.current
    // Drives the loader overlay: set true when the WebView is created in the factory and cleared
    // by onPageFinished.
    var isLoading by remember { mutableStateOf(false) }

    // Holds "2" when DeviceUtils reports a tablet and "1" otherwise; it is passed as imei and sent
    // as store_id only in the no-session bundle branch of buildPaymentPostData.
    var isTablet = if (DeviceUtils.isTablet(context)) {
        "2" //for tablet
    } else {
        "1" //for mobile
    }

    Box(
        modifier = Modifier
    ) {
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    isLoading = true
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // JavaScript, automatic window opening and DOM storage are enabled for the
                    // payment page running in this WebView.
                    settings.javaScriptEnabled = true

                    // This plain client is replaced below, before postUrl is called, by the client
                    // that watches navigation.
                    webViewClient = WebViewClient()
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    settings.setSupportZoom(true)
                    AppUtils.clearCookies()

                    settings.javaScriptCanOpenWindowsAutomatically = true

                    settings.domStorageEnabled = true

                    val amount = creditRechargeData.rechargeAmount
                    val mobileNumber = creditRechargeData.mobileNumber
                    val productCode = creditRechargeData.offerObject?.productCode
                    val serviceCode = creditRechargeData.offerObject?.serviceCode
                    val isFromBundleLoad = creditRechargeData.isFromBundleLoad

                    AppUtils.clearCache()
                    val postData: String

                    val cData: String
                    val customerMobile: String
                    // Overwritten inside the guarded branch; a null from the item goes to the
                    // plain-card hash, because only an exact false selects the tokenized one.
                    var isNormalCreditCardUser: Boolean? = false

                    var tokenizedCardNumber = ""
                    var customerId = ""
                    // All four checks must pass to build a body; if user data, its msisdn, amount
                    // or mobileNumber is missing or empty, postData stays empty and an empty body
                    // is still posted.
                    if (DataManager.instance.getUserData() != null && AppUtils.isNotEmptyString(DataManager.instance.getUserData()?.msisdn) && AppUtils.isNotEmptyString(amount) && AppUtils.isNotEmptyString(mobileNumber)) {
                        // The initiator is the parent account's msisdn, or an empty string when
                        // there is none.
                        customerMobile = getParentMsisdn()
                        isNormalCreditCardUser = item?.isNormalCreditCardUser

                        if (isNormalCreditCardUser == false) {

                            tokenizedCardNumber = getTokenOrEmpty(item)
                            customerId = getParentEntityId()
                            // Tokenized hash input, joined by underscores: target number, the
                            // literal MIGS, amount, card token, parent entity id, initiator
                            // number. For amount 100, token T and customer id C it reads
                            // <target>_MIGS_100_T_C_<initiator> before hashing.
                            cData = AppUtils.md5Trimmed("${AppUtils.toPakistaniNumber(mobileNumber)}_MIGS_${amount}_$tokenizedCardNumber" + "_${customerId}_" + AppUtils.toPakistaniNumber(customerMobile))
                        } else {
                            // The plain-card hash drops token and customer id:
                            // <target>_MIGS_100_<initiator> for an amount of 100.
                            cData = AppUtils.md5Trimmed("${AppUtils.toPakistaniNumber(mobileNumber)}_MIGS_$amount" + "_${AppUtils.toPakistaniNumber(customerMobile)}")
                        }
                        AppLogger.log("TAG_WEB_VIEW", "WebViewPage: hashValue: $cData")

                        // Empty when the target number is not the logged-in number and
                        // DataManager.isNonJazzLogin() is true; otherwise the logged-in user's
                        // type.
                        val userType = getUserType(mobileNumber)
                        val deviceID = AppUtils.getDeviceId(context)

                        // Missing product code, service code and device id become empty strings,
                        // so they go out as empty values instead of the text null.
                        val parentId = if (productCode.isNullOrEmpty()) "" else productCode
                        val parentIdService = if (serviceCode.isNullOrEmpty()) "" else serviceCode
                        val deviceIDValue_id = if (deviceID.isNullOrEmpty()) "" else deviceID
                        // imei receives the tablet flag, not a device identifier; deviceID carries
                        // the value from AppUtils.getDeviceId.
                        postData = buildPaymentPostData(
                            item,
                            mobileNumber,
                            customerMobile,
                            amount,
                            cData,
                            userType,
                            tokenizedCardNumber,
                            customerId,
                            parentId,
                            parentIdService,
                            isDeposit,
                            isFromBundleLoad, isFromZalsaVel = creditRechargeData.isFromZalsaVel,
                            deviceID = deviceIDValue_id,
                            imei = isTablet
                        )

                        AppLogger.log(AppLogger.getTag(), PAYMENT_URL)
                    } else {

                        // Even without a body the later postUrl still runs, posting empty bytes to
                        // PAYMENT_URL.
                        customerMobile = ""
                        postData = ""
                    }

                    AppLogger.log("TAG_WEB_VIEW", "WebViewPage: url: $PAYMENT_URL")
                    AppLogger.log("TAG_WEB_VIEW", "WebViewPage: msidn: $mobileNumber")
                    AppLogger.log("TAG_WEB_VIEW", "WebViewPage: amount: $amount")
                    AppLogger.log("TAG_WEB_VIEW", "WebViewPage: customerMobile: $customerMobile")

                    webViewClient = object : WebViewClient() {
                        // Runs for each page that finishes, including the response page, so the
                        // loader hides after the first load and is not shown again.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            println("onPageFinished -> $url")
                            isLoading = false
                        }

                        // Only logs; calling super keeps WebView's default handling of an SSL
                        // error, which cancels that load, and neither callback is invoked.
                        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                            super.onReceivedSslError(view, handler, error)
                            AppLogger.log("TAG_WEB_VIEW", "WebViewPage: webViewClient: onReceivedError shouldOverrideUrlLoading:-> ${error.toString()}")
                        }

                        // HTTP error statuses are logged only; they never reach onFailure, so the
                        // user sees whatever page the server returned.
                        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                            super.onReceivedHttpError(view, request, errorResponse)
                            AppLogger.log("TAG_WEB_VIEW", "WebViewPage: webViewClient: onReceivedError onReceivedHttpError:-> ${errorResponse.toString()}")
                        }

                        // Each navigation is loaded by hand in this WebView, and true is returned
                        // so WebView does not load it a second time; the same URL is then checked
                        // by handleResponseUrl, so even the response page still loads.
                        override fun shouldOverrideUrlLoading(view: WebView, requestUrl: WebResourceRequest?): Boolean {
                            view.loadUrl(requestUrl?.url.toString())
                            val url = requestUrl?.url.toString()
                            AppLogger.log("TAG_WEB_VIEW", "WebViewPage: url: $url")
                            AppLogger.log("TAG_WEB_VIEW", "WebViewPage: webViewClient: shouldOverrideUrlLoading:-> $url")
                            handleResponseUrl(isFromBundleLoad, url, item, onFailure, onRechargeHistoryCreditCard)
                            return true
                        }
                    }

                    AppLogger.log("TAG_WEB_VIEW", "callingURL: url: $PAYMENT_URL")
                    // WebView.postUrl sends the bytes as an application/x-www-form-urlencoded POST
                    // to the resolved payment address.
                    postUrl(PAYMENT_URL, postData.toByteArray())
                }
            },
            modifier = Modifier
                .clipToBounds()
                .fillMaxHeight()
                .background(Color.Blue)
        )

        // The loader is drawn centred over the WebView while the first page loads.
        if (isLoading) {
            val size = DimensionResources.dp(50)

            LoaderGif(
                modifier = Modifier
                    .align(Alignment.Center),
                size = size
            )
        }
    }
}

/**
 * Tokenized users (isNormalCreditCardUser exactly false) get baseParams whether or not a session
 * exists. All others get msisdn, txnType, amount, cData, type and initiatorMsisdn, and only when
 * there is no session key are the deposit and bundle fields appended.
 */
private fun buildPaymentPostData(
    item: TokenizedCardItem?,
    mobileNumber: String,
    customerMobile: String,
    amount: String,
    cData: String,
    userType: String,
    tokenizedCardNumber: String,
    customerId: String,
    productCode: String,
    serviceCode: String,
    isDeposit: Boolean,
    isFromBundleLoad: Boolean, isFromZalsaVel: Boolean,
    deviceID: String, imei: String,
): String {
    // --- Common params ---
    val fcmValue = RootValues.getInstance().fcmId?.takeIf { it.isNotEmpty() } ?: ""
    // Token, subtoken and the hashed parent id are sent only in the no-session bundle case;
    // fcmValue only in the no-session deposit case.
    val subtoken = DataManager.instance.getUserData()?.subtoken ?: ""
    val token = DataManager.instance.getUserData()?.token ?: ""
    val parentId = getParentMsisdn()
    // The SHA-256 hash is taken only when the parent msisdn passes isNotEmptyString; otherwise
    // hashedParent is sent empty.
    val encryptedParentId = if (AppUtils.isNotEmptyString(parentId)) AppUtils.hashSha256(parentId) else ""

    // Used by both tokenized branches; customerMobile appears twice, raw as customerMobile and
    // converted by toPakistaniNumber as initiatorMsisdn.
    val baseParams = "msisdn=${AppUtils.toPakistaniNumber(mobileNumber)}" +
            "&txnType=MIGS" +
            "&amount=$amount" +
            "&cData=$cData" +
            "&type=$userType" +
            "&tokenizedCardNumber=$tokenizedCardNumber" +
            "&customerID=$customerId" +
            "&customerMobile=$customerMobile" +
            "&initiatorMsisdn=${AppUtils.toPakistaniNumber(customerMobile)}"

    // --- User and session conditions ---
    val isTokenizedCardUser = item?.isNormalCreditCardUser == false
    // A non-empty RootValues session key decides between the two non-tokenized shapes.
    val hasSession = AppUtils.isNotEmptyString(RootValues.getInstance().sessionKey)

    // Build final post data
    val postData = when {
        // This branch and the no-session tokenized one give the same body, so the session check
        // only changes the result for non-tokenized users.
        hasSession && isTokenizedCardUser -> {
            // User has session + tokenized card
            baseParams
        }

        // With a session, isDeposit and isFromBundleLoad are ignored, so no fcmid, token, product
        // or device fields are sent.
        hasSession -> {
            // User has session + other card type
            "msisdn=${AppUtils.toPakistaniNumber(mobileNumber)}" +
                    "&txnType=MIGS&amount=$amount&cData=$cData&type=$userType" +
                    "&initiatorMsisdn=${AppUtils.toPakistaniNumber(customerMobile)}"
        }

        isTokenizedCardUser -> {
            // No session + tokenized card
            baseParams
        }

        else -> {
            // No session + other card type
            "msisdn=${AppUtils.toPakistaniNumber(mobileNumber)}" +
                    "&txnType=MIGS&amount=$amount&cData=$cData&type=$userType" +
                    "&initiatorMsisdn=${AppUtils.toPakistaniNumber(customerMobile)}" +
                    (if (isDeposit) "&is_deposit=1&fcmid=$fcmValue" else "") +
                    (if (isFromBundleLoad) {
                        "&sub_msisdn=${AppUtils.toPakistaniNumber(mobileNumber)}" +
                                "&transaction_type=${(if (isFromZalsaVel) "2" else "1")}" +
                                "&product_code=$productCode" +
                                "&service_group=$serviceCode" +
                                "&subtoken=$subtoken&token=$token" +
                                "&hashedParent=${encryptedParentId}" +
                                "&deviceid=${deviceID}&store_id=${imei}"
                    } else "")
        }
    }
    return postData
}

/**
 * Returns the card token when AppUtils.isNotEmptyString accepts it, otherwise an empty string,
 * which then sits both in the cData input and in tokenizedCardNumber.
 */
private fun getTokenOrEmpty(item: TokenizedCardItem?): String {
    return if (AppUtils.isNotEmptyString(item?.token)) {
        item?.token!!
    } else {
        ""
    }
}

/**
 * Starts from the logged-in user's type, or empty if none, and blanks it only when the last ten
 * digits of mobileNumber differ from the user's msisdn and a non-Jazz login is reported; with
 * matching digits the type is kept.
 */
private fun getUserType(
    mobileNumber: String
): String {
    var userType = DataManager.instance.getUserData()?.type ?: ""

    if (!AppUtils.isSameLastTenDigits(mobileNumber, DataManager.instance.getUserData()?.msisdn))
        if (DataManager.instance.isNonJazzLogin())
            userType = ""
    return userType
}

/**
 * Parent msisdn when AppUtils.isNotEmptyString accepts it, else an empty string; used as
 * customerMobile and as the source of hashedParent.
 */
private fun getParentMsisdn(): String =
    DataManager.instance.getParentUserData()?.msisdn.let {
        if (AppUtils.isNotEmptyString(it)) {
            it!!
        } else {
            ""
        }
    }

/** The payment page: the code's address, or its path under the app.base.url setting (as ApiClient sends every request). */
private val PAYMENT_URL: String get() = ApiClient.resolveUrl("https://selfcare.example/user/account/payment".toHttpUrl()).toString()

/**
 * Matches on scheme and host only, ignoring case, so HTTPS with an upper-case host equals https
 * with the lower-case one; path, port and query are not compared, and a URI without a host never
 * matches.
 */
private fun isPaymentServerUrl(uri: Uri): Boolean {
    val paymentUri = Uri.parse(PAYMENT_URL)
    return uri.scheme.equals(paymentUri.scheme, ignoreCase = true) &&
            uri.host != null &&
            uri.host.equals(paymentUri.host, ignoreCase = true)
}

/**
 * Same fallback as getParentMsisdn, applied to the parent's entityId, which is sent as customerID
 * for tokenized cards.
 */
private fun getParentEntityId(): String =
    DataManager.instance.getParentUserData()?.entityId.let {
        if (AppUtils.isNotEmptyString(it)) {
            it!!
        } else {
            ""
        }
    }

/**
 * Ignores each URL except one on the payment host whose text contains user/account/response; from
 * that URL resCode, msg and transactionId are read as query parameters.
 */
private fun handleResponseUrl(
    isFromBuyBundle: Boolean,
    url: String,
    item: TokenizedCardItem?,
    onFailure: (String) -> Unit,
    onRechargeHistoryCreditCard: (CreditDebitWebviewResponse) -> Unit
) {
    val uri = Uri.parse(url)
    if (isPaymentServerUrl(uri) && url.contains("user/account/response")) {

        // Extract parameters from the URL
        val resCode = uri.getQueryParameter("resCode")
        val msg = uri.getQueryParameter("msg")
        // Every slash is removed from these values, so resCode=200/ becomes 200 and counts as
        // success.
        val transactionId = uri.getQueryParameter("transactionId")?.replace("/", "")
        val cleanedResCode = resCode?.replace("/", "")
        val cleanedMsg = msg?.replace("/", "")

        // A missing or empty resCode does nothing: neither callback fires and the dialog stays
        // open.
        if (AppUtils.isNotEmptyString(cleanedResCode)) {
            if (cleanedResCode == "200") {
                // On success the card item, when present, is stored in RootValues before the
                // success callback runs.
                item?.let {
                    RootValues.getInstance().tokenizedCard = it
                }

                onRechargeHistoryCreditCard.invoke(
                    CreditDebitWebviewResponse(
                        responseCode = cleanedResCode ?: "",
                        msg = cleanedMsg ?: "",
                        transactionId = transactionId ?: "",
                        isFromBuyBundle = isFromBuyBundle
                    )
                )
            } else if (AppUtils.isNotEmptyString(cleanedResCode)) {
                // Any other non-empty code is a failure; a missing msg reaches onFailure as the
                // string "null", because toString is called on a null String?.
                onFailure.invoke(cleanedMsg.toString())
            }
        }
    }
}
