package com.galbenia.jazzworld.utils

import android.app.Activity
import android.content.Context
import app.util.AppUtils

/**
 * The connectivity, text, number and amount helpers the View-based screens reach as
 * NetworkUtils.x(...): each is the app's own helper (AppUtils, the shared Tools) under the name
 * those screens use.
 */
object NetworkUtils {

    @JvmStatic fun isNetworkAvailable(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)
    @JvmStatic fun isNetworkConnected(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)
    @JvmStatic fun isConnected(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)
    @JvmStatic fun isNetworkConnectionAvailable(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)

    @JvmStatic fun isNonEmpty(value: String?): Boolean = AppUtils.isNotEmptyString(value)
    @JvmStatic fun isNotEmpty(value: String?): Boolean = AppUtils.isNotEmptyString(value)
    @JvmStatic fun isNotNullOrEmpty(value: String?): Boolean = AppUtils.isNotEmptyString(value)
    @JvmStatic fun isValidString(value: String?): Boolean = AppUtils.isNotEmptyString(value)
    @JvmStatic fun isValueAvailable(value: String?): Boolean = AppUtils.isNotEmptyString(value)

    @JvmStatic fun isValidActivity(activity: Activity?): Boolean = activity != null && !activity.isFinishing

    /** Before a request goes out: the screen is kept from capture until the answer is in (Tools.showProgress). */
    @JvmStatic fun prepareForRequest(activity: Activity?) = com.galbenia.jazzworld.utils.Tools.showProgress(activity)
    @JvmStatic fun showLoader(activity: Activity?) = com.galbenia.jazzworld.utils.Tools.showProgress(activity)

    /** A usage figure as a number, 0 when missing or not numeric. */
    @JvmStatic fun parseDouble(value: String?): Double = AppUtils.parseDoubleSafe(value)

    /** Adds a usage figure (text) to a running total. */
    @JvmStatic fun addValue(total: Double, value: String?): Double = total + AppUtils.parseDoubleSafe(value)

    /** A total shown with two decimals at most. */
    @JvmStatic fun formatValue(value: Double): String = AppUtils.formatTwoDecimals(value)

    /** A figure in GB as MB (times 1024), as text for addValue. */
    @JvmStatic fun convertGbToMb(value: String?): String = (AppUtils.parseDoubleSafe(value) * 1024).toString()

    /** An amount as a number for comparing, -1 when missing or not numeric. */
    @JvmStatic fun parseAmount(value: String?): Float = AppUtils.parseFloatSafe(value)

    /** The date the given number of days from today (negative: in the past). */
    @JvmStatic fun getDateWithOffset(days: Int): String = AppUtils.getDateAfterDays(days)

    @JvmStatic fun getMsisdnLength(): Int = AppUtils.getMsisdnLength()
    @JvmStatic fun getMaxNumberLength(): Int = AppUtils.getMaxNumberLength()
    @JvmStatic fun setMsisdnLength(length: Int) = AppUtils.setNumberLength(length)
    @JvmStatic fun setMaxNumberLength(length: Int) = AppUtils.setNumberLength(length)
    @JvmStatic fun isValidNumber(number: String?): Boolean = AppUtils.isValidNumber(number)
    @JvmStatic fun isValidNumberPrefix(number: CharSequence?): Boolean = AppUtils.isValidPakistaniNumber(number)
    @JvmStatic fun formatMsisdn(number: String?): String = AppUtils.formatMsisdn(number)

    /** Whether the number may submit one more complaint today (the daily complaint limit). */
    @JvmStatic fun canSubmitComplaint(context: Context, msisdn: String?): Boolean =
        com.galbenia.jazzworld.shared.utils.Tools.isUserAllowToSubmitComplaint(context, msisdn)

    @JvmStatic fun isComplaintAllowed(context: Context, msisdn: String?): Boolean =
        com.galbenia.jazzworld.shared.utils.Tools.isUserAllowToSubmitComplaint(context, msisdn)
}
