/*
 * Routes URLs posted by the chat bot page according to their flag. If url or flag is empty,
 * nothing happens. A flag of PDF, in any letter case, opens the URL; any other flag goes to the
 * payment branch. Each branch records its own analytics event.
 */
package app.chatbot

import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import app.util.AppLogger
import app.util.AppUtils

/**
 * Bridge exposed to the ChatBot WebView; the page calls [postMessage] to hand
 * a PDF or payment URL to the native side.
 */
class ChatBotWebInterface(private val mContext: Activity) {

    /**
     * WebView calls this from page script on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun postMessage(url: String, flag: String) {
        AppLogger.log("TAG_CHAT", "ChatBotScreen WebAppInterface postMessage url:... $url ")
        if (mContext != null) {
            if (AppUtils.isNotEmptyString(url) && AppUtils.isNotEmptyString(flag)) {
                if (flag.equals("PDF", ignoreCase = true)) {
                    AppUtils.openUrl(mContext, url)
                    try {
                        AnalyticsTracker.trackAlert(AnalyticsEventNames.getChatBotPdfEvent(), url)
                    } catch (e: Exception) {
                    }
                } else {
                    val mBundle = Bundle()
                    mBundle.putString("KEY.chat.bot.payment.url", url)
                    try {
                        AnalyticsTracker.trackAlert(AnalyticsEventNames.getChatBotPaymentEvent(), url)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
