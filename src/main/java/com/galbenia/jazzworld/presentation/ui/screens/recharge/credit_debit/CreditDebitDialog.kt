/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a WebView that posts a
 * card recharge form to a payment gateway and watches for the gateway's result. CreditDebitDialog
 * draws the header, close button and operator details, then hands rechargeUiData, the callbacks
 * and a scroll state to WebViewPage. WebViewPage builds the POST body from the amount, the target
 * msisdn and the parent user's msisdn. For tokenized cards it also adds the card token and the
 * parent entity id, and it sends a hash of these joined values. A local WebViewClient checks each
 * finished page against the gateway's scheme, host and port and passes matching pages to
 * handlePaymentResponse, which saves the card and reports success, or passes the gateway message
 * to onFailure.
 */
package com.galbenia.jazzworld.presentation.ui.screens.recharge.credit_debit

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.stringResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.recharge.RechargeUiData
import com.galbenia.jazzworld.presentation.ui.screens.recharge.scratch_card.companyIconAndType
import com.galbenia.jazzworld.presentation.utils.TrackScreenView
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.util.AppLogger
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Renders nothing while creditDebitDialog is false. Both the platform dismiss and the close icon
 * only invoke onDissmissRequest, so the caller must clear that flag there for the dialog to close.
 */
@Composable
fun CreditDebitDialog(
    creditDebitDialog: Boolean,
    rechargeUiData : RechargeUiData,
    onDissmissRequest: () -> Unit,
    onRechargeHistoryCreditCard:(rsCode: String,date : String) ->Unit,
    onFailure: (message : String ) -> Unit
) {
    if (creditDebitDialog) {
        Dialog(
            onDismissRequest = onDissmissRequest,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ){
            // Created inside the dialog content, so the scroll position is discarded whenever the
            // flag turns false and the dialog leaves composition.
            val scrollState = rememberScrollState()
            Box(
                modifier = Modifier.background( color = Color.Transparent,
                )
            ){

                // Aligned to the bottom of a transparent box with only the top corners rounded, so
                // it looks like a bottom sheet. The top padding comes before the background, so
                // that gap stays outside the coloured area.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            top = Dimens.sdp(20),
                        )
                        .background(
                            color = ThemeColors.dialogBackground(),
                            shape = RoundedCornerShape(
                                topStart = Dimens.sdp(30),
                                topEnd = Dimens.sdp(30)
                            )
                        )
                        .padding(
                            horizontal = Dimens.sdp(20)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                )
                {
                    Row (
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){

                        // Title and close button share one full-width box, so the title stays
                        // centred no matter how wide the button is.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                            ,
                            contentAlignment = Alignment.TopStart
                        )
                        {
                            CustomBoldText(
                                text = stringResource(id = R.string.recharge),
                                fontSize = 24.sp,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .semantics { }
                            )

                            IconButton(
                                onClick = { onDissmissRequest.invoke() },
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .semantics { }
                            )
                            {
                                Icon(
                                    imageVector = Icons.Default.Cancel,
                                    contentDescription = null
                                )
                            }

                        }


                    }

                    // Draws from the same rechargeUiData that WebViewPage later uses for the
                    // payment body.
                    companyIconAndType(
                        rechargeUiData = rechargeUiData
                    )

                    CustomSpacer(
                        size = 20
                    )

                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    )
                    {
                        // Receives the dialog's scroll state so the web content scrolls inside the
                        // sheet's column.
                        WebViewPage(rechargeUiData,scrollState,onRechargeHistoryCreditCard,onFailure,onDissmissRequest)

                    }

                }
            }

        }

        // Sits inside the flag check, so the screen view is tracked only while the dialog is
        // shown.
        TrackScreenView(AnalyticsEvents3.ShopEventNames.rechargeCreditDebit())


    }
}

/**
 * The AndroidView factory runs once when the view enters composition. The body is therefore built
 * from the recharge data present at that moment, and later changes to creditRechargeData do not
 * post the page again.
 */
@Composable
fun WebViewPage(creditRechargeData: RechargeUiData, scrollState: ScrollState, onRechargeHistoryCreditCard: (rsCode: String, date: String) -> Unit, onFailure: (message: String) -> Unit, onDissmissRequest: () -> Unit) {
    // May be null. A null item is treated as a normal card both here, because the tokenized branch
    // needs an explicit false, and in buildPaymentParams, which tests != false.
    val creditDebitSelectedItem =  creditRechargeData.selectedCardItem
    AndroidView(
        factory = {
            val webView = WebView(it).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )


                settings.apply {
                    // The gateway page relies on the JavaScript, window-opening and DOM storage
                    // settings enabled in this block.
                    javaScriptEnabled = true
                    // This resolves to the WebView's own client, because WebSettings has no such
                    // property. It is replaced by CreditDebitWebViewClient before the post, so
                    // only that later client sees page events.
                    webViewClient = WebViewClient()
                    // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                    builtInZoomControls = true
                    displayZoomControls = false
                    setSupportZoom(true)
                    Tools.checkInternetConnection()
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                }

                // Besides being the POST target, this address decides which loaded pages count as
                // gateway pages for the client below.
                val url = "https://payment.example/user/account/payment"

                val msisdn = creditRechargeData.msisdn
                val amount = creditRechargeData.amount
                Tools.syncUserSession()
                // Stays empty unless every check below passes. In that case the page is still
                // posted, but with an empty body.
                var ConstructURLString = ""
                var customerMobile = ""

                // Needs a logged-in user with an msisdn, plus a non-empty amount and target
                // msisdn, before any payment parameters are built.
                if ((DataManager.instance.getUserData() != null) && (Tools.isNotNullOrEmpty(DataManager.instance.getUserData()?.msisdn)) && (Tools.isNotNullOrEmpty(        creditRechargeData.amount      ))  && (Tools.isNotNullOrEmpty(creditRechargeData.msisdn ))){

                    // The parent's msisdn, or an empty string when there is no parent data. It is
                    // sent as both initiator and customer mobile.
                    customerMobile =getParentMsisdn()


                    val cData: String
                    val tokenizedCardNumber: String
                    val customerID: String


                    // Tokenized cards add the card token and the parent's entity id to the hashed data
                    if (creditDebitSelectedItem?.isNormalCreditCardUser == false) {
                        tokenizedCardNumber = getCardToken(creditDebitSelectedItem)
                        customerID = getParentEntityId()
                        // With amount "100", token "tok" and entity id "42", this yields
                        // "<formatted msisdn>_MIGS_100_tok_42_<formatted parent msisdn>".
                        cData = Tools.formatMsisdn(msisdn) + "_MIGS_" + amount + "_" + tokenizedCardNumber+"_"+customerID+"_"+Tools.formatMsisdn(customerMobile)

                    }else{

                        tokenizedCardNumber = ""
                        customerID = ""
                        // For a normal card the token and id are dropped, for example "<formatted
                        // msisdn>_MIGS_100_<formatted parent msisdn>".
                        cData = Tools.formatMsisdn(msisdn) + "_MIGS_" + amount+ "_" + Tools.formatMsisdn(customerMobile)

                    }
                    // Only this hash is sent as the cData parameter; the joined raw string itself
                    // never leaves the device.
                    val hashValue = Tools.hashString(cData)


                    ConstructURLString = buildPaymentParams(
                        creditDebitSelectedItem,
                        amount,
                        msisdn,
                        customerMobile,
                        hashValue,
                        getUserTypeFor(msisdn),
                        tokenizedCardNumber, customerID
                    )

                    AppLogger.log(AppLogger.tag,url)
                }


                AppLogger.log("TAG_WEB_VIEW", "WebViewPage: url: $url")
                AppLogger.log("TAG_WEB_VIEW", "WebViewPage: msidn: $msisdn")
                AppLogger.log("TAG_WEB_VIEW", "WebViewPage: amount: $amount")
                AppLogger.log("TAG_WEB_VIEW", "WebViewPage: customerMobile: $customerMobile")

                // Declared locally inside the factory so it can capture url and compare pages
                // against the address that was posted.
                class CreditDebitWebViewClient(
                    private val cardItem: TokenizedCardItem?,
                    private val onFailure: (message: String) -> Unit,
                    private val onRechargeHistoryCreditCard: (rsCode: String, date: String) -> Unit
                ) : WebViewClient() {
                    // Parsed once per client rather than on every page load.
                    private val paymentUri: Uri = Uri.parse(url)

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        if (url != null && isPaymentGatewayPage(url)) {
                            handlePaymentResponse(url, cardItem, onFailure, onRechargeHistoryCreditCard)
                        }
                    }

                    // A page matches when scheme and host agree ignoring case and the ports are
                    // equal. A URL without an explicit port gives -1 on both sides, so an https
                    // page on the gateway host matches, while an http page or another host does
                    // not.
                    private fun isPaymentGatewayPage(pageUrl: String): Boolean {
                        val pageUri = Uri.parse(pageUrl)
                        return pageUri.scheme.equals(paymentUri.scheme, ignoreCase = true) &&
                            pageUri.host != null &&
                            pageUri.host.equals(paymentUri.host, ignoreCase = true) &&
                            pageUri.port == paymentUri.port
                    }
                }

                // Installed after the class is declared and before postUrl, so the response page
                // of this very post is seen by this client.
                webViewClient = CreditDebitWebViewClient(
                      creditDebitSelectedItem,
                    onFailure,
                    onRechargeHistoryCreditCard
                )


                AppLogger.log("TAG_WEB_VIEW", "callingURL: url: $url")

                // postUrl sends the parameters as the POST body rather than the query string;
                // Kotlin's toByteArray encodes them as UTF-8.
                postUrl(url,ConstructURLString.toByteArray())



            }

            webView
        },
        modifier = Modifier.verticalScroll(scrollState)
            .fillMaxHeight()
            .background(color = Color.Blue)
    )

}

/**
 * Returns an empty string when parent data is missing or its entity id is null or empty, so the
 * joined hash string never contains the text "null".
 */
private fun getParentEntityId(): String {
        val parentValue = DataManager.instance.getParentUserData()?.entityId

        return if (Tools.isNotNullOrEmpty(parentValue)) {
            DataManager.instance.getParentUserData()?.entityId!!
        } else {
            ""
        }

}

/**
 * Applies the same empty-string fallback as the entity id, here for the parent's msisdn.
 */
private fun getParentMsisdn(): String {
    val parentValue =  DataManager.instance.getParentUserData()?.msisdn
    return if (Tools.isNotNullOrEmpty(parentValue)) {
        (DataManager.instance.getParentUserData()?.msisdn!!)
    } else {
        ""
    }
}

/**
 * Returns the user's type only when Tools.last10DigitsEqual reports the target and user numbers
 * equal. A recharge for another number, or a missing user type, gives "".
 */
private fun getUserTypeFor(msisdn: String): String {
    val postfix = DataManager.instance.getUserData()?.type ?: ""
    val userMsisdn = DataManager.instance.getUserData()?.msisdn
    val isSameUser =
        Tools.last10DigitsEqual(msisdn, userMsisdn)
    return if (isSameUser) postfix else ""
}

/**
 * A null or normal card item gives
 * "msisdn=<f>&txnType=MIGS&amount=100&cData=<hash>&type=<type>&initiatorMsisdn=<f parent>". A
 * tokenized item also adds tokenizedCardNumber, customerID and an unformatted customerMobile
 * before initiatorMsisdn.
 */
private fun buildPaymentParams(
    creditDebitSelectedItem: TokenizedCardItem?,
    amount: String,
    msisdn: String,
    customerMobile: String,
    hashValue: String,
    postfixForType: String,
    tokenizedCardNumber: String,
    customerID: String
): String {
    return if (Tools.isNotNullOrEmpty(AppPreferences.getInstance().getAuthToken())) {
       if (creditDebitSelectedItem?.isNormalCreditCardUser != false) "msisdn=" + Tools.formatMsisdn(msisdn) + "&txnType=MIGS" + "&amount=" + amount + "&cData=" + hashValue + "&type=" + postfixForType + "&initiatorMsisdn=" + Tools.formatMsisdn(customerMobile) else "msisdn=" + Tools.formatMsisdn(msisdn) + "&txnType=MIGS" + "&amount=" + amount + "&cData=" + hashValue + "&type=" + postfixForType + "&tokenizedCardNumber=" + tokenizedCardNumber + "&customerID=" + customerID + "&customerMobile=" + customerMobile + "&initiatorMsisdn=" + Tools.formatMsisdn(customerMobile)
    } else {
         if (creditDebitSelectedItem?.isNormalCreditCardUser != false) "msisdn=" + Tools.formatMsisdn(msisdn) + "&txnType=MIGS" + "&amount=" + amount + "&cData=" + hashValue + "&type=" + postfixForType + "&initiatorMsisdn=" + Tools.formatMsisdn(customerMobile) else "msisdn=" + Tools.formatMsisdn(msisdn) + "&txnType=MIGS" + "&amount=" + amount + "&cData=" + hashValue + "&type=" + postfixForType + "&tokenizedCardNumber=" + tokenizedCardNumber + "&customerID=" + customerID + "&customerMobile=" + customerMobile + "&initiatorMsisdn=" + Tools.formatMsisdn(customerMobile)

    }
}

/**
 * Returns an empty string when there is no item or its token is null or empty, so the tokenized
 * cData never contains "null".
 */
private fun getCardToken(creditDebitSelectedItem: TokenizedCardItem?): String {

    return if (Tools.isNotNullOrEmpty(creditDebitSelectedItem?.token)) {
        creditDebitSelectedItem?.token!!
    } else {
        ""
    }
}

// Reads the gateway result from the response URL; code 200 is success, any other code is a failure.
private fun handlePaymentResponse(
    url: String,
    creditDebitSelectedItem: TokenizedCardItem?,
    onFailure: (message: String) -> Unit,
    onRechargeHistoryCreditCard: (rsCode: String, date: String) -> Unit
) {
    // Other gateway pages, such as the payment form itself, are ignored; only the response path is
    // read.
    if (url.contains("user/account/response")) {
        val uri = Uri.parse(url)
        // Slashes are removed so a value such as "200/" still compares equal to "200".
        val resCode = uri.getQueryParameter("resCode")?.replace("/", "")
        val message = uri.getQueryParameter("msg")?.replace("/", "")
        if (Tools.isNotNullOrEmpty(resCode) && resCode.equals("200")) {
            if (creditDebitSelectedItem != null) {
                // The card is stored only on success and only when an item was selected; a payment
                // without a selected card stores nothing.
                AppPreferences.getInstance().saveTokenizedCard(creditDebitSelectedItem)
            }
            // The gateway message goes into the second argument, named date, and becomes "" when
            // msg is absent.
            onRechargeHistoryCreditCard(resCode!!, message ?: "")
        } else if (Tools.isNotNullOrEmpty(resCode)) {
            // A response with no resCode invokes neither callback, so the dialog stays open.
            onFailure(message.toString())
        }
    }
}
