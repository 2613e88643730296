package com.galbenia.jazzworld.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import app.util.AppUtils
import app.util.formatCommaNumber
import remoteconfig.AppInitializer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Helpers of the View-based screens, called both as Tools.x(...) and Tools.instance.x(...). The
 * declarative screens have their own Tools in shared/utils; the checks that both have
 * (isValidValue / hasValue, openUrl, terminateApp / killApp) behave the same.
 */
object Tools {

    @JvmStatic
    val instance: Tools
        get() = this

    /**
     * The name a repeating payment's interval goes to analytics under: the interval as the server
     * names it, or null when it holds no value (the log then records "-").
     */
    @JvmStatic
    fun getIntervalAnalyticsName(context: Context?, interval: String?): String? =
        interval?.trim()?.takeIf { isValidValue(it) }

    /** A value counts when it is not null, not empty and not the text "null". */
    @JvmStatic
    fun isValidValue(value: String?): Boolean {
        return value != null && value.isNotEmpty() && !value.equals("null", ignoreCase = true)
    }

    /** Whether both numbers have the same last ten digits (with or without a country prefix). */
    @JvmStatic
    fun compareLastTenDigits(first: String?, second: String?): Boolean =
        AppUtils.isSameLastTenDigits(first, second)

    /** Whether two CNIC numbers are the same, with or without their dashes. */
    @JvmStatic
    fun compareCnic(first: String?, second: String?): Boolean =
        first != null && second != null && first.replace("-", "").trim() == second.replace("-", "").trim()

    /** Whether [dayOfMonth] (a stored day of the month) is today's. */
    @JvmStatic
    fun isCurrentDay(dayOfMonth: String?): Boolean =
        dayOfMonth == java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH).toString()

    /** Keeps the screen from being captured while a request is out (sets the window's secure flag); clearSecureWindow lifts it. */
    @JvmStatic
    fun showProgress(activity: Activity?) {
        if (isActivityAlive(activity)) activity!!.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** Lets the screen be captured again once a request's answer is in (clears the window's secure flag). */
    @JvmStatic
    fun clearSecureWindow(activity: Activity?) {
        if (isActivityAlive(activity)) activity!!.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
    }

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    /**
     * A feature is on when its remote-config flag is "true" or "1". A flag that was never
     * delivered leaves the feature off.
     */
    @JvmStatic
    fun isFeatureAccessible(context: Context?, featureKey: String?): Boolean {
        if (context == null || !isValidValue(featureKey)) return false
        val value = AppInitializer.instance.getConfigValue(featureKey!!)
        return value.equals("true", ignoreCase = true) || value == "1"
    }

    /** Keeps the screens at the font scale they were designed for, whatever the system setting. */
    @JvmStatic
    fun setScreenScaling(activity: Activity?) {
        if (activity == null) return
        val configuration = activity.resources.configuration
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            val metrics = activity.resources.displayMetrics
            metrics.scaledDensity = configuration.fontScale * metrics.density
            @Suppress("DEPRECATION")
            activity.resources.updateConfiguration(configuration, metrics)
        }
    }

    /** Tells the user the device can't run the app; the only way on is closing it. */
    @JvmStatic
    fun showDeviceCompromisedMessage(activity: Activity?, message: String?) {
        if (!isActivityAlive(activity)) return
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                activity!!.finishAffinity()
            }
            .show()
    }

    @JvmStatic
    fun openUrl(activity: Activity?, url: String?) {
        try {
            if (activity != null && isValidValue(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent.createChooser(intent, "search"))
                }
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun dialNumber(activity: Activity?, number: String?) {
        try {
            if (activity != null && isValidValue(number)) {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))))
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Whether API calls go to the MSA endpoints (true) or the older mono endpoints: remote config
     * "prodApiTypeParam" (kept as AppPreferences' prod API type) set to "mono" chooses the latter.
     */
    @JvmStatic
    fun checkCallMono(): Boolean = !"mono".equals(AppPreferences.getInstance().getProdApiType(), ignoreCase = true)

    /** The current time in UTC as "yyyy-MM-dd'T'HH:mm:ss'Z'". */
    @JvmStatic
    fun getCurrentUtcTimestamp(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }

    /** The number a text holds, or 0.0 when it holds none. */
    @JvmStatic
    fun toDoubleOrZero(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    /** The player's id in a game's address: the signed-in number. */
    @JvmStatic
    fun getGamerId(): String? = com.galbenia.jazzworld.data.manager.DataManager.getInstance().userData?.msisdn

    /** Before a web game loads: its web view keeps the game's cookies. */
    @JvmStatic
    fun prepareWebViewLoad() = android.webkit.CookieManager.getInstance().setAcceptCookie(true)

    /** A paused web view runs its content and timers again. */
    @JvmStatic
    fun resumeWebView(webView: android.webkit.WebView?) {
        webView?.onResume()
        webView?.resumeTimers()
    }

    /** The remote-config entry under [key] for this app version (a JSON list), else its first entry; null when none. */
    @JvmStatic
    fun getRemoteConfigResponse(context: Context, key: String): com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigNewResponse? = try {
        val list = com.google.gson.Gson().fromJson(com.galbenia.jazzworld.shared.remotecongif.JazzRemoteConfig.getConfigValue(key),
            Array<com.galbenia.jazzworld.appmodels.firebaseremoteconfig.newresponse.FireBaseRemoteConfigNewResponse>::class.java)
        val version = AppUtils.getAppVersionName(context)
        list?.firstOrNull { it.androidVersion == version } ?: list?.firstOrNull()
    } catch (e: Exception) {
        null
    }

    /** The number a text holds, or -1 when it holds none. */
    @JvmStatic
    fun toFloatOrMinusOne(value: String?): Float = value?.trim()?.toFloatOrNull() ?: -1f

    /** Ends the app's process. */
    @JvmStatic
    fun terminateApp() {
        Process.killProcess(Process.myPid())
    }

    // ---- members the login and OTP screens call (the same rules as AppUtils, which the declarative screens use)

    /** The first of two texts that holds a value, else "". */
    @JvmStatic
    fun firstNonEmpty(first: String?, second: String?): String = AppUtils.firstNonEmpty(first, second)

    /** The result code when it holds a value, else the response code (MSA answers carry the latter). */
    @JvmStatic
    fun selectResultOrResponseCode(resultCode: String?, responseCode: String?): String =
        AppUtils.firstNonEmpty(resultCode, responseCode)

    /** Success is result code "00" (mono) or response code "4000" (MSA). */
    @JvmStatic
    fun isSuccessResponse(resultCode: String?, responseCode: String?): Boolean =
        AppUtils.isSuccessResponse(resultCode, responseCode)

    @JvmStatic
    fun isNonEmpty(value: String?): Boolean = AppUtils.isNonEmpty(value)

    /** A 12-digit number ("92" and 10 digits) in its local form "0" and 10 digits; others as they are. */
    @JvmStatic
    fun normalizeMsisdn(number: String?): String = AppUtils.normalizeMsisdn(number)

    /** Whether the number typed so far can still be a mobile number (its prefix); sets the length that prefix asks for. */
    @JvmStatic
    fun isValidNumber(number: CharSequence?): Boolean = AppUtils.isValidPakistaniNumber(number)

    /** The length a whole number has with the prefix last checked. */
    @JvmStatic
    fun getNumberLength(): Int = AppUtils.getNumberLength()

    @JvmStatic
    fun setNumberLength(length: Int) = AppUtils.setNumberLength(length)

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)

    @JvmStatic
    fun isMobileDataActive(context: Context?): Boolean = AppUtils.isMobileDataConnected(context)

    @JvmStatic
    fun toJsonString(value: Any?): String = AppUtils.toJsonString(value)

    /** The requestConfig of a signed (MSA) request: the hash of the request and its timestamp. */
    @JvmStatic
    fun createRequestHash(request: Any?, timeStamp: String?): String = AppUtils.signPayload(request, timeStamp)

    /** Whether a signed (MSA) answer's responseConfig matches its dataString and the request's timestamp. */
    @JvmStatic
    fun verifyResponseHash(response: String?, timeStamp: String?): Boolean =
        AppUtils.verifyResponseSignature(response, timeStamp)

    /** The result code when it holds a value, else the response code. */
    @JvmStatic
    fun resolveResultCode(resultCode: String?, responseCode: String?): String = AppUtils.firstNonEmpty(resultCode, responseCode)

    /** The answer's msg when it holds a value, else its responseDesc. */
    @JvmStatic
    fun resolveResponseMessage(msg: String?, responseDesc: String?): String = AppUtils.firstNonEmpty(msg, responseDesc)

    /** A time written by getCurrentUtcTimestamp (or as "yyyy-MM-dd HH:mm:ss"), or null when it reads as neither. */
    @JvmStatic
    fun parseDateTime(value: String?): java.util.Date? {
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss")) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            try { return format.parse(value ?: return null) } catch (e: java.text.ParseException) { }
        }
        return null
    }

    /** Whether a signed answer matches the request's timestamp (its responseConfig check). */
    @JvmStatic
    fun isValidResponseTimestamp(response: String?, timeStamp: String?): Boolean = verifyResponseHash(response, timeStamp)

    /** Whether an answer is a signed (MSA) one. */
    @JvmStatic
    fun isMsaResponse(response: String?): Boolean = hasRequiredJsonKeys(response)

    @JvmStatic
    fun isNotNullOrEmpty(value: String?): Boolean = AppUtils.isNotNullOrEmpty(value)

    /** Whether an answer carries the signed payload fields (dataString and responseConfig). */
    @JvmStatic
    fun hasRequiredJsonKeys(response: String?): Boolean = try {
        val json = org.json.JSONObject(response ?: "")
        json.has("dataString") && json.has("responseConfig")
    } catch (e: Exception) {
        false
    }

    /** Code "1001" (in the result or the response code) ends the session: the user is logged out. */
    @JvmStatic
    fun logoutOnErrorCodes(activity: Activity?, resultCode: String?, responseCode: String?) {
        if (activity != null && "1001" == AppUtils.firstNonEmpty(resultCode, responseCode)) {
            com.galbenia.jazzworld.usecase.Starts.logoutUser(activity)
        }
    }

    @JvmStatic
    fun parseIntSafe(value: String?): Int = AppUtils.parseIntSafe(value)

    @JvmStatic
    fun isNumeric(value: String?): Boolean = AppUtils.isNumeric(value)

    @JvmStatic
    fun md5Hex(value: String?): String = AppUtils.md5Hex(value)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = AppUtils.isNetworkAvailable(context)

    /** The requestString of a signed (MSA) request: the request as JSON. */
    @JvmStatic
    fun getRequestString(request: Any?): String = AppUtils.toJsonString(request)

    /** The requestConfig of a signed (MSA) request. */
    @JvmStatic
    fun getRequestConfig(request: Any?, timeStamp: String?): String = AppUtils.signPayload(request, timeStamp)

    /** Answers are checked against their request when the calls are signed (MSA mode). */
    @JvmStatic
    fun shouldValidateResponse(response: String?): Boolean = checkCallMono()

    @JvmStatic
    fun isValidResponse(response: String?, timeStamp: String?): Boolean = AppUtils.verifyResponseSignature(response, timeStamp)

    @JvmStatic
    fun resolveResponseCode(resultCode: String?, responseCode: String?): String = AppUtils.firstNonEmpty(resultCode, responseCode)

    @JvmStatic
    fun isActivityRunning(activity: Activity?): Boolean = isActivityAlive(activity)

    /** Loads the image at url into imageView, showing placeholder until it arrives (and if it fails). */
    @JvmStatic
    fun loadImageWithPlaceholder(context: Context, url: String, imageView: android.widget.ImageView, placeholder: Int) {
        com.bumptech.glide.Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    /** Loads the image at url into imageView, with no placeholder. */
    @JvmStatic
    fun loadImageWithoutPlaceholder2(context: Context, url: String, imageView: android.widget.ImageView) {
        com.bumptech.glide.Glide.with(context).load(url).into(imageView)
    }

    /** An amount as prices are shown, with grouping commas in its integer part ("1250" gives "1,250"). */
    @JvmStatic
    fun formatAmountWithCommas(amount: String?): String = amount.formatCommaNumber()

    /** An offer can be unsubscribed when it names the product and service the request sends. */
    fun isOfferEligible(offer: com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject): Boolean =
        isValidValue(offer.productCode) && isValidValue(offer.serviceCode)

    /** An offer can be subscribed to from its details unless the number already has it (isProductSubscribed "1"). */
    @JvmStatic
    fun canShowOffer(offer: com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject): Boolean =
        offer.isProductSubscribed != "1"

    /**
     * A VAS offer's overview text as rows, one a line (blank lines skipped); a line starting with
     * "•", "*" or "-" is a bullet point, shown without its marker.
     */
    @JvmStatic
    fun parseVasOverviewItems(text: String): List<com.galbenia.jazzworld.usecase.vasDetails.vasoverviewitem.VasOverViewItems> =
        text.lines().map { it.trim() }.filter { it.isNotEmpty() }.map { line ->
            val point = line[0] in "•*-"
            com.galbenia.jazzworld.usecase.vasDetails.vasoverviewitem.VasOverViewItems(if (point) line.substring(1).trim() else line, point)
        }

    /**
     * Acts on the update flag of the version check: an in-app update kind (config.Constants
     * SPONTANEOUS or FLEXIBLE) is handed to the callback, which starts that update; any other flag
     * shows the message with a button that opens the app's store page.
     */
    @JvmStatic
    fun handleDialogAction(activity: Activity?, flag: String?, message: String?, callback: (String) -> Unit) {
        if (flag == null) return
        if (config.Constants.SPONTANEOUS.equals(flag, ignoreCase = true) || config.Constants.FLEXIBLE.equals(flag, ignoreCase = true)) {
            callback(flag)
        } else if (isActivityAlive(activity)) {
            AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(com.galbenia.jazzworld.R.string.lbl_install) { dialog, _ ->
                    dialog.dismiss()
                    AppUtils.openPlayStore(activity)
                }
                .show()
        }
    }

    /** Whether the API named goes to its plain (mono) endpoint rather than the signed one. */
    @JvmStatic
    fun isCurrentApiAllowed(apiName: String?): Boolean = AppUtils.isMsisdnInUserData(apiName)

    /** The balance less the amount, formatted as balances are shown. */
    @JvmStatic
    fun subtractAndFormat(balance: String?, amount: String?): String = AppUtils.subtractBalance(balance, amount)

    /** Whether the text typed so far can still become a mobile number (see AppUtils.isValidPakistaniNumber). */
    @JvmStatic
    fun isValidMobilePrefix(number: CharSequence?): Boolean = AppUtils.isValidPakistaniNumber(number)

    /** The number without dashes and spaces. */
    @JvmStatic
    fun stripNumberSeparators(number: String?): String = AppUtils.cleanNumber(number)

    /** Whether some app on the device handles the intent. */
    @JvmStatic
    fun canResolveIntent(activity: Activity?, intent: Intent): Boolean =
        activity != null && intent.resolveActivity(activity.packageManager) != null

    /** Milliseconds as "mm:ss". */
    @JvmStatic
    fun formatMinutesSeconds(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /** Lets the window resize when the keyboard opens, so the fields under it stay visible. */
    @JvmStatic
    fun setSoftInputModeResize(activity: Activity?) {
        activity?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Opens the soft keyboard for the screen's focused view. */
    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).showSoftInput(view, 0)
    }

    /** Closes the soft keyboard of the screen's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Tells a user signed in with another network's number that the feature needs a Jazz number;
     * with finishScreen the screen closes when the message is dismissed. The source names the
     * screen for analytics.
     */
    @JvmStatic
    fun showConfirmDialog(activity: Activity?, source: String?, finishScreen: Boolean) {
        if (!isActivityAlive(activity)) return
        AlertDialog.Builder(activity).setMessage(com.galbenia.jazzworld.R.string.non_jazz_feature_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                if (finishScreen) activity?.finish()
            }
            .show()
    }

    /** Logs an ad's behaviour (clicked, failed, shown) for a screen, off the main thread. */
    @JvmStatic
    fun googleAdsEventsLog(screenType: String, thirdParty: String, adBehaviour: String) {
        CoroutineScope(Dispatchers.IO).launch(block = ToolsGoogleAdsEventsLogClosure(screenType, thirdParty, adBehaviour))
    }

    /** Drops the web views' cookies, so a payment page starts without an earlier session. */
    @JvmStatic
    fun clearCookies() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null)
        android.webkit.CookieManager.getInstance().flush()
    }

    /** Lets a paused web view's timers and page run again when its screen comes back. */
    @JvmStatic
    fun resumeWebTimers(webView: android.webkit.WebView?) {
        webView?.onResume()
        webView?.resumeTimers()
    }

    /** Pauses a web view and the page timers, before it is destroyed (resumeWebTimers undoes it). */
    @JvmStatic
    fun pauseWebTimers(webView: android.webkit.WebView?) {
        webView?.onPause()
        webView?.pauseTimers()
    }

    /**
     * The advance (SymeBex) block for the current user: shown when the dashboard sent a SymeBex
     * configuration; eligible by app.util.isEligibleForSymeBex (prepaid, balance under the
     * threshold, the advance tile present); "may avail now" when the configuration's
     * advanceEliglbilty is "1" or "true". An offer's dialog asks the same question.
     */
    fun getSymeBexEligibility(
        fromOffer: Boolean = false,
        offerObject: com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject? = null
    ): com.galbenia.jazzworld.appmodels.symebex.SymeBexEligibilityModel {
        val configuration = app.util.RootValues.getInstance().symeBexConfiguration
        val flag = configuration?.advanceEliglbilty
        return com.galbenia.jazzworld.appmodels.symebex.SymeBexEligibilityModel(
            isSymeBexEligible = configuration != null && app.util.isEligibleForSymeBex(),
            isSymeBexShown = configuration != null,
            isUserAvailedSymeBex = "1" == flag || "true".equals(flag, ignoreCase = true)
        )
    }

    /**
     * Which advance balance the configuration's dedicated account selects: true for the second
     * balance ("100"), false for the first ("00"), null when there is no configured account.
     */
    fun getDedicatedAccountStatus(): Boolean? {
        val account = app.util.RootValues.getInstance().symeBexConfiguration?.dedicatedAccount
        return when (account) {
            "100" -> true
            "00" -> false
            else -> null
        }
    }

    fun formatAmount(value: Double): String = AppUtils.formatAmount(value.toString())

    /** An amount text as shown with grouping commas ("1250" gives "1,250"); "" for no value. */
    fun formatAmount(value: String?): String = AppUtils.formatAmountSafe(value)

    /** A number text with grouping commas, as the usage arcs show remaining amounts. */
    fun formatNumber(value: String?): String = formatAmountWithCommas(value)

    /** An amount text as a number for a MoneyTextView (0 when it does not parse). */
    fun parseAmount(value: String?): Float = AppUtils.parseFloatSafe(value)

    fun isValidJson(json: String?): Boolean = AppUtils.isValidJson(json)

    /** Whether the offer is one of the user's favourites, as the server last gave them. */
    fun containsOfferId(offerId: String?): Boolean =
        AppPreferences.getInstance().getFavouriteOfferIds()?.contains(offerId) == true

    fun setPlaceholderImage(imageView: android.widget.ImageView?, placeholder: Int) {
        imageView?.setImageResource(placeholder)
    }

    fun loadImage(context: Context, url: String, imageView: android.widget.ImageView, placeholder: Int) =
        loadImageWithPlaceholder(context, url, imageView, placeholder)

    /** The picture at [uri] shown in [imageView] and given as JPEG in Base64 (AppUtils.encodeBitmapBase64); null when it can't be read. */
    fun encodeImageToBase64(context: Context, uri: Uri?, imageView: android.widget.ImageView?): String? {
        val bitmap = try {
            uri?.let { context.contentResolver.openInputStream(it)?.use { input -> android.graphics.BitmapFactory.decodeStream(input) } }
        } catch (e: Exception) {
            null
        } ?: return null
        imageView?.setImageBitmap(bitmap)
        return AppUtils.encodeBitmapBase64(context, bitmap)
    }

    /** A new empty JPEG file in the app's pictures folder, for the camera to write a photo to. */
    fun createImageFile(context: Context): java.io.File {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        return java.io.File.createTempFile("JPEG_${stamp}_", ".jpg", dir)
    }

    /** A prepaid number the dashboard sent the advance (SymeBex) configuration for: the advance frame sits beside the recharge button. */
    fun isPrepaidWithDeeplinkTile(): Boolean =
        !com.galbenia.jazzworld.data.manager.DataManager.instance.isPostpaid() && app.util.RootValues.getInstance().symeBexConfiguration != null

    /** Packages are for the operator's own numbers: a guest (non-Jazz) login may not open them. */
    fun isPackageRestricted(): Boolean = com.galbenia.jazzworld.data.manager.DataManager.instance.isNonJazzLogin()

    /** The balance card's amount: smaller text for amounts of six digits and more, so they fit the card. */
    fun setBalanceTextSize(context: Context?, view: com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView?) {
        view?.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, if ((view.amount) >= 100000f) 22f else 28f)
    }

    fun styleMoneyTextView(context: Context?, view: com.galbenia.jazzworld.liberary.moneytextview.MoneyTextView?) =
        setBalanceTextSize(context, view)

    /** The phone's contacts (name and number), or none without the contacts permission. */
    @JvmStatic
    fun getContacts(context: Context): ArrayList<com.galbenia.jazzworld.data.model.Contact> {
        val contacts = ArrayList<com.galbenia.jazzworld.data.model.Contact>()
        if (context.checkSelfPermission(android.Manifest.permission.READ_CONTACTS) != android.content.pm.PackageManager.PERMISSION_GRANTED) return contacts
        try {
            context.contentResolver.query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) contacts.add(com.galbenia.jazzworld.data.model.Contact(cursor.getString(0), cursor.getString(1)))
            }
        } catch (e: Exception) {
        }
        return contacts
    }

    /** Decodes the Base64 text into [fileName] in the app's files folder. */
    @JvmStatic
    fun writeBase64ToFile(encoded: String, fileName: String, context: Context) {
        AppUtils.saveBase64File(encoded, fileName, context)
    }

    /** Opens [fileName] of the app's files folder in a PDF viewer. */
    @JvmStatic
    fun openPdfFile(fileName: String, context: Context) = AppUtils.openPdf(fileName, context)

    /** The tile an ad space item opens: its redirection, web page, deep link, dialer code and title. */
    @JvmStatic
    fun adSpaceToTile(adModel: com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel): com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem {
        val tileItem = com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem()
        if (isValidValue(adModel.deeplinkIdentifier)) tileItem.deeplinkIdentifier = adModel.deeplinkIdentifier
        if (isValidValue(adModel.pageDescription)) tileItem.zeroRatedPageDescription = adModel.pageDescription
        if (isValidValue(adModel.isZeroRated)) tileItem.isZeroRated = adModel.isZeroRated
        if (isValidValue(adModel.pageTitle)) tileItem.zeroRatedPageTitle = adModel.pageTitle
        if (isValidValue(adModel.webUrl)) tileItem.webUrl = adModel.webUrl
        if (isValidValue(adModel.redirectionType)) tileItem.redirectionType = adModel.redirectionType
        if (isValidValue(adModel.dialerCode)) tileItem.dialerCode = adModel.dialerCode
        if (isValidValue(adModel.title)) tileItem.tileName = adModel.title
        return tileItem
    }

    /** The server's message, else its response description. */
    @JvmStatic
    fun getErrorMessage(msg: String?, responseDesc: String?): String? = if (isValidValue(msg)) msg else responseDesc

    /** Whether the Jazz Advance (SymeBex) offer is on: the dashboard delivered its settings. */
    @JvmStatic
    fun isSymeBexEnabled(): Boolean = app.util.RootValues.getInstance().symeBexConfiguration != null

    /**
     * Shows a Google banner of ad unit [adUnitId] in [layout]; once it loads, the layout shows, the
     * load is logged for [screenName] and [onLoaded] runs.
     */
    @JvmStatic
    fun loadGoogleAd(activity: Activity, layout: android.view.ViewGroup?, adUnitId: String, screenName: String, onLoaded: () -> Unit) {
        layout ?: return
        val adView = com.google.android.gms.ads.admanager.AdManagerAdView(activity)
        adView.setAdSizes(com.google.android.gms.ads.AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdLoaded() {
                layout.visibility = android.view.View.VISIBLE
                com.galbenia.jazzworld.analytics.TecAnalytics.trackEvent(com.galbenia.jazzworld.analytics.AdsTracker.eventName(),
                    hashMapOf(com.galbenia.jazzworld.analytics.AdsTracker.screenTypeKey() to screenName))
                onLoaded()
            }
        }
        layout.removeAllViews()
        layout.addView(adView)
        adView.loadAd(com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build())
    }

    /** The value as a whole number, or -1 when it is none. */
    @JvmStatic
    fun parseLongSafe(value: String?): Long = AppUtils.parseLongSafe(value)

    /** A one-digit value with a leading 0 ("5" -> "05"). */
    @JvmStatic
    fun padTwoDigits(value: String): String = if (value.length < 2) "0$value" else value

    /**
     * The time from [now] until [target] (both times of day); a target already passed gives a
     * negative hour count.
     */
    @JvmStatic
    fun diffTimeLogs(target: com.galbenia.jazzworld.data.model.TimeLog, now: com.galbenia.jazzworld.data.model.TimeLog): com.galbenia.jazzworld.data.model.TimeLog {
        fun secondsOf(t: com.galbenia.jazzworld.data.model.TimeLog) = (t.hours ?: 0) * 3600 + (t.minutes ?: 0) * 60 + (t.seconds ?: 0)
        val diff = secondsOf(target) - secondsOf(now)
        return com.galbenia.jazzworld.data.model.TimeLog(Math.floorMod(diff, 60), Math.floorMod(diff, 3600) / 60, Math.floorDiv(diff, 3600))
    }

    /** The calendar's entry for [day] (an empty one when the calendar has none). */
    @JvmStatic
    fun getRewardObjectForDay(rows: List<com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays>, day: String): com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem =
        rows.flatMap { it.daysList.orEmpty() }.firstOrNull { it.day.equals(day, ignoreCase = true) }
            ?: com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem()

    /** Shows a Google native ad of ad unit [adUnitId] in [layout]; once it loads, [onLoaded] runs with it. */
    @JvmStatic
    fun loadNativeAd(activity: Activity, layout: android.view.ViewGroup?, adUnitId: String, screenName: String, onLoaded: (com.google.android.gms.ads.nativead.NativeAd) -> Unit) {
        if (layout == null || !isActivityAlive(activity)) return
        com.google.android.gms.ads.AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad ->
                val headline = android.widget.TextView(activity)
                headline.text = ad.headline
                layout.removeAllViews()
                layout.addView(headline)
                onLoaded(ad)
            }
            .build()
            .loadAd(com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder().build())
    }

    /**
     * "Day" while the time of day now lies between sunrise and sunset (each "HH:mm" or
     * "hh:mm a"), else "Night"; "" when either time can't be read.
     */
    @JvmStatic
    fun getDayOrNight(sunRise: String, sunSet: String): String {
        fun minutes(time: String): Int? {
            for (pattern in arrayOf("hh:mm a", "HH:mm")) {
                try {
                    val parsed = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(time.trim()) ?: continue
                    val calendar = java.util.Calendar.getInstance().apply { this.time = parsed }
                    return calendar.get(java.util.Calendar.HOUR_OF_DAY) * 60 + calendar.get(java.util.Calendar.MINUTE)
                } catch (e: java.text.ParseException) {
                }
            }
            return null
        }
        val rise = minutes(sunRise) ?: return ""
        val set = minutes(sunSet) ?: return ""
        val now = java.util.Calendar.getInstance()
        val current = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE)
        return if (current in rise until set) "Day" else "Night"
    }

    /** "h:m AM/PM" as "HH:mm" (24-hour form); "" when the text is no such time. */
    @JvmStatic
    fun convertTimeFormat12To24(time: String?): String = try {
        val parsed = java.text.SimpleDateFormat("h:m a", java.util.Locale.ENGLISH).apply { isLenient = false }.parse(time ?: "")
        if (parsed == null) "" else java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH).format(parsed)
    } catch (e: Exception) {
        ""
    }

    /** The price of the first SIM price whose type contains [type] (ignoring case); "" when none does. */
    @JvmStatic
    fun getSimPriceByType(type: String, prices: List<com.galbenia.jazzworld.usecase.buySim.response.SimPricingItem>): String =
        prices.firstOrNull { it.type?.contains(type, true) == true }?.price ?: ""
}
