/*
 * Listens for SMS Retriever broadcasts and, when the status is a success, reduces the message to
 * its digits and forwards at most the first four to the OtpListener held in AppPreferences. A
 * caller implements the nested OtpListener and registers it there. If no listener is set, the code
 * is dropped. Any exception raised while handling is swallowed.
 */
package com.galbenia.jazzworld.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.galbenia.jazzworld.utils.AppPreferences

class SmsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            if (intent.action != null && SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras ?: return
                val status = extras[SmsRetriever.EXTRA_STATUS] as Status
                // Only SUCCESS is acted on; other status codes, such as a timeout, produce no
                // callback.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                        var otp = message.replace("[^0-9]".toRegex(), "")
                        // For example, "Code 1234, valid 5 min" becomes "12345" and then "1234"; a
                        // message with fewer than four digits passes through at its own length.
                        if (otp.length > 4) otp = otp.substring(0, 4)
                        // Hand the first four digits to the registered listener
                        AppPreferences.instance.otpListener?.onOtpReceived(otp)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    interface OtpListener {
        fun onOtpReceived(otp: String?)
    }
}
