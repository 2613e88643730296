/*
 * Gathers helpers for Compose screens: modifiers that clear focus when the soft keyboard closes,
 * mirror content in right-to-left locales, or handle clicks without a ripple; painters that load
 * SVG or bitmap images from a URL; and intents for dialing, email and the store page. It also
 * finds a carousel position by title or by the user's birth date, reads local and public IPv4
 * addresses, decrypts marked values, builds initials and logs screen views. The keyboard helpers
 * form a chain: clearFocusOnKeyboardDismiss reads rememberIsKeyboardOpen, which recomputes
 * View.isKeyboardOpen on each global layout pass. Many helpers catch exceptions and fall back to
 * -1, an empty string or no action.
 */
package com.galbenia.jazzworld.presentation.utils

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.shared.permissions.requestPermission
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.Tools
import com.galbenia.jazzworld.shared.utils.UserTypes
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.net.URLConnection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Scanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The two remembered flags live inside composed, so each modified element keeps its own focus
 * state across recompositions and shares it between the focus handler below and the keyboard
 * effect.
 */
fun Modifier.clearFocusOnKeyboardDismiss(focusState: (isFocused: Boolean) -> Unit): Modifier {
    return composed {
        val isFocused = remember { mutableStateOf(false) }
        val focusLost = remember { mutableStateOf(false) }
        // The keyboard observer is only set up while the element is focused, so unfocused elements
        // register no layout listener.
        if (isFocused.value) {
            val isKeyboardOpen = rememberIsKeyboardOpen()
            val focusManager = LocalFocusManager.current

            // The clearer object is the effect's suspend block, keyed on the keyboard state, so it
            // is restarted each time the keyboard opens or closes while the element is focused.
            LaunchedEffect(
                isKeyboardOpen.value,
                KeyboardDismissFocusClearer(focusState, focusManager, isKeyboardOpen, focusLost)
            )
        }
        // Remembered once, so every focus event goes to the same handler holding the same two flag
        // objects.
        val focusRequester = remember {
            // This callback handles the focus change event.
            KeyboardDismissFocusChangeHandler(isFocused, focusLost)
        }
        onFocusEvent(focusRequester)
    }
}

@Composable
fun rememberIsKeyboardOpen(): State<Boolean> {
    val view = LocalView.current

    // The state starts from a measurement taken during composition, then is refreshed on every
    // global layout pass; the callback given to awaitDispose runs when the state leaves
    // composition.
    return produceState(initialValue = view.isKeyboardOpen()) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            value = view.isKeyboardOpen()
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        awaitDispose(KeyboardLayoutListenerRemover(viewTreeObserver, listener))
    }
}

/**
 * Treats the keyboard as open when the hidden strip below the visible frame exceeds 15% of the
 * root height. Example: root 2000 px, frame bottom 1200 gives 800 > 300, so true; frame bottom
 * 1900 gives 100, so false.
 */
fun View.isKeyboardOpen(): Boolean {
    val rect = android.graphics.Rect()
    getWindowVisibleDisplayFrame(rect)
    val screenHeight = rootView.height
    val keypadHeight = screenHeight - rect.bottom
    return (keypadHeight > screenHeight * 0.15) // Magic constant for threshold
}

fun Modifier.mirrorForRtl(): Modifier {
    // The direction comes from the default locale at call time, not from the Compose layout
    // direction, and scale(-1, 1) flips the element horizontally about its centre.
    val isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    return if (isRtl) this.scale(-1f, 1f) else this
}

/**
 * Returns null when Tools.hasValue rejects the URL, so callers need their own fallback.
 */
@Composable
fun customAsyncImagePainter(imageUrl: String?, defaultImage: Int? = null): AsyncImagePainter? {
    var image: AsyncImagePainter? = null
    if (Tools.hasValue(imageUrl)) {
        // The check is case-sensitive and matches anywhere in the string, so "icon.SVG" goes
        // through the default decoders while a query holding ".svg" gets the SVG decoder.
        image = if (imageUrl!!.contains(".svg")) {
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .decoderFactory(SvgDecoder.Factory())
                    .build()
            )
        } else {
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .build()
            )
        }
    }
    return image
}

/** The painter of an image url (svg or bitmap); with no url, the given placeholder's, else null. */
@Composable
fun String?.toImagePainter(placeholder: Int? = null): AsyncImagePainter? =
    customAsyncImagePainter(this) ?: placeholder?.let { rememberAsyncImagePainter(it) }


/**
 * Each click hands the current elapsedRealtime, the window, the callback and the shared
 * lastClickTime state to SingleClickableClickHandler.
 */
fun Modifier.singleClickable(defaultValue: Long = 20000, onClick: () -> Unit): Modifier =
    composed {
        // Read on every recomposition; the click handler below reads the clock again at each
        // click.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Starts at 0 and is remembered, so the last click time survives recomposition for this
        // element.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null, // disable ripple effect
            enabled = true,
            onClickLabel = null,
            role = null,
            onClick = remember(defaultValue, onClick) {
                { SingleClickableClickHandler(SystemClock.elapsedRealtime(), defaultValue, onClick, lastClickTime).invoke() }
            }
        )
    }

/**
 * Same ripple-free clickable as singleClickable, but every click reaches onClick.
 */
fun Modifier.customClickable(
    onClick: () -> Unit
): Modifier {
    return this.composed {
        // Create a `Modifier` that uses memoized values.
        val interactionSource = remember { MutableInteractionSource() }
        // Return a `Modifier` to be applied to the UI element
        clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = true,
            onClickLabel = null,
            role = null,
            onClick = onClick
        )
    }
}

fun checkContactsPermission(
    context: Context, launcherPermissions: ManagedActivityResultLauncher<String, Boolean>,
    contactLauncher: () -> Unit
) {
    // From API 23 the contacts permission is requested at runtime through requestPermission, with
    // contactLauncher as its follow-up; earlier versions grant it at install, so the launcher runs
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val permission: String = Manifest.permission.READ_CONTACTS
        requestPermission(context, permission, launcherPermissions) {
            contactLauncher.invoke()
        }
    } else {
        contactLauncher.invoke()
    }
}

/**
 * Returns the index of the matching carousel entry, or -1. Any title other than "SIMOSA"
 * (case-insensitive) is looked up by title; otherwise the birth date, or today's date, is matched
 * against each entry's description range.
 */
fun findCurrentHoroscopePosition(
    dateRanges: List<CarouselWidgetList?>,
    redirectedItemTitle: String = "SIMOSA"
): Int {
    AppLogger.debug("TAG_CAROUSAL", "findCurrentHoroscopePosition: start.. redirectedItemTitle:" + redirectedItemTitle)
    val userModel = DataManager.getInstance().getUserData()
    // decryptIfNeeded returns an empty string for null or undecryptable values, so ifEmpty below
    // falls back to today's date.
    val dob = decryptIfNeeded(userModel?.dob)
    val tDate = Tools.getCurrentDateMonthShort() ?: ""
    try {
        var selectedDOB = dob.ifEmpty { tDate }

        if (!redirectedItemTitle.equals("SIMOSA", ignoreCase = true)) {
            return findPositionByTitle(dateRanges, redirectedItemTitle)
        }

        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)

        AppLogger.debug(
            "TAG_CAROUSAL",
            "findCurrentHoroscopePosition: if  dob:" + dob + ", tDate:" + tDate + ", selectedDOB:" + selectedDOB
        )

        var dateWithoutYear = selectedDOB
        // Example: "05 Mar 1990" becomes "05-Mar-1990" and then "05-Mar"; a value without a space
        // is used as is and must already parse as "dd-MMM".
        if (selectedDOB.contains(" ")) {
            selectedDOB = selectedDOB.replace(" ", "-")
            val splitDate = selectedDOB.split("-")
            dateWithoutYear = "${splitDate[0]}-${splitDate[1]}" // "dd-MMM" ke liye
        }

        AppLogger.debug(
            "TAG_CAROUSAL",
            "findCurrentHoroscopePosition: if  dob:" + dob + ", tDate:" + tDate + ", selectedDOB:" + selectedDOB + ", dateWithoutYear:" + dateWithoutYear
        )

        // Both formats lack a year, so the selected date and the range ends all parse into the
        // same default year and compare by day and month only.
        val dateFormat = SimpleDateFormat("dd-MMM", Locale.ENGLISH)
        val selectedDateObj: Date =
            dateFormat.parse(dateWithoutYear)

        val displayFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)
        AppLogger.debug("TAG_CAROUSAL", "findCurrentHoroscopePosition: if selectedDateObj:" + selectedDateObj)
        dateRanges.forEachIndexed { index, dateRange ->
            if (dateRange != null) {
                val description = dateRange.description
                if (description != null) {
                    try {
                        // Example: "Feb 19 - Mar 20" gives "Feb 19" and "Mar 20"; dots are removed
                        // so "Mar. 20" also parses. "05-Mar" falls in this inclusive range.
                        val parts = description.split("-")

                        val startDateStr: String = parts[0]
                        val endDateStr: String = parts[1]
                        val startDate: Date = displayFormat.parse(startDateStr.trim().replace(".", ""))
                        val endDate: Date = displayFormat.parse(endDateStr.trim().replace(".", ""))

                        AppLogger.debug(
                            "TAG_CAROUSAL", "findCurrentHoroscopePosition: if for selectedDateObj:" + selectedDateObj +
                                ", startDate:" + startDate + ", endDate:" + endDate
                        )
                        if (selectedDateObj in startDate..endDate) {
                            return index
                        }
                    } catch (e: ParseException) {
                        AppLogger.debug("TAG_CAROUSAL", "findCurrentHoroscopePosition: for ex..." + e.message)
                        e.printStackTrace()
                    }
                }
            }
        }
    } catch (ex: Exception) {
        AppLogger.debug("TAG_CAROUSAL", "findCurrentHoroscopePosition: ex..." + ex.message)
        ex.printStackTrace()
    }
    return -1
}

/**
 * Returns the first case-insensitive title match; null entries and titles rejected by
 * Tools.hasValue are skipped.
 */
private fun findPositionByTitle(
    viewAllCarouselList: List<CarouselWidgetList?>,
    redirectedItemTitle: String
): Int {
    viewAllCarouselList.forEachIndexed { index, dateRange ->
        AppLogger.debug("TAG_CAROUSAL", "findCurrentHoroscopePosition: else dateRange?.title:" + dateRange?.title)
        if (Tools.hasValue(dateRange?.title)) {
            if (dateRange?.title.equals(redirectedItemTitle, ignoreCase = true)) {
                AppLogger.debug(
                    "TAG_CAROUSAL",
                    "findCurrentHoroscopePosition: else if dateRange?.title:" + dateRange?.title + ", index:" + index
                )
                return index
            } else {
                AppLogger.debug(
                    "TAG_CAROUSAL",
                    "findCurrentHoroscopePosition: else if else -1 dateRange?.title:" + dateRange?.title + ", index:" + index
                )
            }
        }
    }
    return -1
}

/**
 * Returns the first non-loopback IPv4 address in interface enumeration order; IPv6 addresses are
 * skipped, and an empty string comes back when none exist or enumeration throws SocketException.
 */
fun getLocalIpAddress(): String {
    try {
        val networkInterfaces = NetworkInterface.getNetworkInterfaces()
        while (networkInterfaces.hasMoreElements()) {
            val networkInterface = networkInterfaces.nextElement()
            val addresses = networkInterface.inetAddresses
            while (addresses.hasMoreElements()) {
                val inetAddress = addresses.nextElement()
                // Check for IPv4 and not loopback address
                if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                    val ipAddress = inetAddress.hostAddress
                    AppLogger.info("TAG","***** IP="+ ipAddress)
                    return ipAddress
                }
            }
        }
    } catch (e: SocketException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * The request runs on the IO dispatcher and the callback fires when the coroutine completes,
 * possibly off the main thread; a failed request leaves ip empty, so the callback then receives an
 * empty string.
 */
fun getPublicIpAddress(callback: (ip: String) -> Unit) {
    var ip = ""
    try {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL("https://api.ipify.org")
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                connection.setRequestProperty("User-Agent", "Mozilla/5.0")

                connection.inputStream.use { inputStream ->
                    val scanner: Scanner = Scanner(inputStream, "UTF-8").useDelimiter("\\A")
                    ip = scanner.next()
                }
            } catch (e: Exception) {
                AppLogger.error("Exception",e.message?:"")
            }
        }.invokeOnCompletion {
            callback.invoke(ip)
        }
    } catch (e: SocketException) {
        e.printStackTrace()
    }
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in and places no call; Uri.fromParts
 * encodes characters such as '#'. Any failure, including no dialer app, is printed and ignored.
 */
fun Context.dialPhone(phone: String) {
    try {
        // A fully-qualified intent.
        val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        startActivity(callIntent)
    } catch (e: Throwable) {
    e.printStackTrace()
    }
}

/** Opens the dialer on [phone] through a chooser headed by [title]. */
fun Context.dialWithTitle(phone: String, title: String) {
    try {
        // The chooser lets the user pick among dialer apps even if one is set as default.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)), title))
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * When no app handles the email type, startActivity throws ActivityNotFoundException, which is
 * logged rather than shown to the user.
 */
fun Context.sendEmail(to: String, subject: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "vnd.android.cursor.item/email"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        AppLogger.error("Exception", e.message?:"")
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * The screen is only tracked after startActivity returns, so a failed launch logs an error and
 * records no screen view.
 */
fun Context.openPlayStore(screenName: String) {
    try {
        val GOOGLE_STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.walletapp&hl=en_US&pli=1"
        if (Tools.hasValue(GOOGLE_STORE_LINK)) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_STORE_LINK)))
            TecAnalytics.trackScreen(screenName)
        }
    } catch (e: Exception) {
        AppLogger.error("Exception", e.message?:"")
    }
}

/**
 * Null becomes an empty string; a value containing the marker is decrypted, and a result rejected
 * by Tools.hasValue leaves the original in place.
 */
fun decryptIfNeeded(input: String?): String {
    var input: String? = input ?: ""
    if (Tools.hasValue(input) && input!!.contains(UserTypes.encryptionMarker)) {
        val decryptedDate = EncryptionServices.decrypt(
            input,
            "ENCRYPTION_KEY_PLACEHOLDER"
        )
        if (Tools.hasValue(decryptedDate)) {
            input = decryptedDate
        }
    }
    // Anything still carrying the marker comes back empty, so callers never receive encrypted
    // text.
    return if (input!!.contains(UserTypes.encryptionMarker)) "" else input
}

/**
 * Examples: "alpha" gives "AL", "alpha beta gamma" gives "AB", and an empty name gives "". A
 * leading or double space yields an empty part whose first() throws, so the result is also "".
 */
fun getInitials(forName: String): String {
    val parts = forName.split(" ")  // Split by space
    val initials = try {
        if (parts.size == 1) {
            parts[0].take(2).uppercase() // Take only first 2 letters for single-word names
        } else {
            parts.take(2).map { it.first().toString() }.joinToString(separator = "").uppercase()
        }
    }catch (e:Exception){
        ""
    }
    return initials
}

/**
 * The receiver string is the screen name sent to analytics, and any exception from tracking is
 * dropped.
 */
@Composable
fun String.LogScreenViewEvent() {
    // LaunchedEffect ensures the code is executed only once when the composable enters composition
    LaunchedEffect(Unit) {
        try {
            TecAnalytics.trackScreen(this@LogScreenViewEvent)
        } catch (e: Exception) {
            // Handle any exception if needed
        }
    }
}

/**
 * Always logs at error level; a null tag logs nothing.
 */
fun String.logWithTag(tag: String? = "TAG") {
    tag?.let { AppLogger.error(it, this) }
}
