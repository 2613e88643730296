/*
 * Collects Compose modifiers, image-loading helpers, intent launchers, analytics-logging
 * composables and small string and network utilities for the UI layer. customAsyncImagePainter
 * picks one image source and hands it to buildImageRequest, which both it and the Glide loaders
 * gate with isImageUrl. clearFocusOnKeyboardDismiss reads keyboard state through
 * rememberIsKeyboardOpen, which in turn polls View.isKeyboardOpen on every global layout. The
 * lowercase logging wrappers only forward to the String extension composables. The functions keep
 * no shared state; each modifier's remembered state belongs to its own call site.
 */
package app.ui.common

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.decode.SvgDecoder
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsTracker
import app.location.ensurePermission
import app.util.AppLogger
import app.util.AppUtils
import app.util.isHardCodedMediaCallVersion
import app.util.isMediaCallSafeMode
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Enumeration
import java.util.Locale
import java.util.Scanner
import kotlin.math.cos
import kotlin.math.sin

/**
 * Clears focus when the keyboard closes, but only after the keyboard has actually opened during
 * the current focus. The callback is only ever invoked with false.
 */
fun Modifier.clearFocusOnKeyboardDismiss(
    focusState: (Boolean) -> Unit
): Modifier = composed {
    // Mirrors the latest focus event and decides whether the keyboard is observed at all.
    val hasFocus = remember { mutableStateOf(false) }
    // Becomes true once the keyboard is seen open during this focus. Without it, gaining focus
    // before the keyboard appears would clear focus at once.
    val wasFocused = remember { mutableStateOf(false) }

    if (hasFocus.value) {
        // Composed only while focused, so the layout listener behind this state exists only for
        // focused fields.
        val isKeyboardOpen by rememberIsKeyboardOpen()
        val focusManager = LocalFocusManager.current
        // Keyed on the keyboard state, so the effect reruns on each open or close transition.
        LaunchedEffect(isKeyboardOpen) {
            // Once the keyboard has been shown for this focus, its closing clears the focus
            if (isKeyboardOpen) {
                wasFocused.value = true
            } else if (wasFocused.value) {
                focusManager.clearFocus()
                focusState(false)
            }
        }
    }

    onFocusEvent {
        // Only real changes are recorded; repeated events with the same focus value are ignored.
        if (hasFocus.value != it.isFocused) {
            hasFocus.value = it.isFocused
            if (hasFocus.value) {
                // Each new focus gain starts a fresh cycle, so a close from an earlier focus
                // cannot clear this one.
                wasFocused.value = false
            }
        }
    }
}


/** * Builds an async image painter
 * @param picUrl URL of the image or fallback placeholder
 * @param localPicUrl - Optional param, name of a bundled asset image
 * @param vectorResId - ideally svg(vector) type
 * @param remPicUrlWithOutRoundCorner Flag passed to the image request builder
 * */
@Composable
fun customAsyncImagePainter(
    picUrl: String? = null,
    vectorResId: Int? = null,
    localPicUrl:  String? = null,
    remPicUrlWithOutRoundCorner: Boolean = true,
    imageUrl: String? = null,
    placeholder: Int? = null,
    errorDrawable: String? = null,
): AsyncImagePainter {
    val context = LocalContext.current
    // The trailing alias parameters are used only when the matching primary parameter is null, so
    // the primary wins when both are given.
    val picUrl = picUrl ?: imageUrl
    val vectorResId = vectorResId ?: placeholder
    val localPicUrl = localPicUrl ?: errorDrawable

    // Order of choice is: a non-empty remote URL with an image extension, then the bundled asset
    // (only in safe mode and not the hard-coded version), then an empty request.
    val imageRequestBuilder: ImageRequest? =
        picUrl?.takeIf { AppUtils.isNotEmptyString(it) && isImageUrl(it) }
            ?.let {
                buildImageRequest(
                    context = context,
                    remPicUrlWithOutRoundCorner,
                    vectorResId,
                    imageUrl = it
                ).build()
            } ?: run {
            // Colons in the asset name become underscores, so "a:b.png" resolves to images/a_b.png
            // inside the app assets.
            localPicUrl?.takeIf { isMediaCallSafeMode() && !isHardCodedMediaCallVersion() }?.let {
                buildImageRequest(
                    context = context,
                    remPicUrlWithOutRoundCorner,
                    vectorResId,
                    imageUrl = "file:///android_asset/images/${it.replace(":", "_")}"
                ).build().also { request ->
                    AppLogger.debug("TAG_ASSETS", "Path: $it" + "${request.data}")
                }
            } ?: ImageRequest.Builder(context).apply {
                // Last resort: a request with empty data that carries the vector resource as its
                // fallback, when one is given.
                data("")
                vectorResId?.let {
                    fallback(it)
                }
            }.build()

        }

    // The painter is remembered against the request built in this composition.
    val asyncImagePainter = rememberAsyncImagePainter(
        model = imageRequestBuilder
    )

    return asyncImagePainter

}

/**
 * Shared by both the remote and the asset branches. Despite its name, the flag only switches
 * crossfade, and the vector resource becomes the loading placeholder.
 */
private fun buildImageRequest(
    context: Context,
    remPicUrlWithOutRoundCorner: Boolean,
    vectorResId: Int?,
    imageUrl: String
): ImageRequest.Builder {
    val builder = ImageRequest.Builder(context)
        .data(imageUrl)
        .crossfade(remPicUrlWithOutRoundCorner)
    vectorResId?.let {
        builder.placeholder(it)
    }
    // SVG images need their own decoder
    if (imageUrl.endsWith(".svg", true)) {
        // The extension match ignores case, so ".SVG" also qualifies; a URL with a query after the
        // extension does not.
        builder.decoderFactory(SvgDecoder.Factory())
    }
    return builder
}

/**
 * Click handling without any ripple or press indication. The interaction source is remembered per
 * call site.
 */
fun Modifier.customClickable(onClick: () -> Unit): Modifier = composed {
    this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/** Dial phone number with intent. */
fun Context.dialPhone(phone: String) {
    // ACTION_DIAL only opens the dialer with the number filled in. Any failure, such as having no
    // dialer app, is swallowed silently.
    runCatching {
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phone, null)
            )
        )
    }
}

/**
 * length is a fraction of the radius, which is half the smaller side. For a 200x200 canvas, angle
 * 0 ends at (100, 0), the top, and angle 90 ends at (200, 100), the right side.
 */
fun DrawScope.drawHand(
    length: Float,
    angleDegrees: Double,
    color: Color,
    strokeWidth: Float
) {
    val clockRadius = minOf(size.width, size.height) / 2
    // Subtracting 90 degrees moves zero from the positive x axis to twelve o'clock; with y growing
    // downward, the angle then increases clockwise.
    val angleRadians = Math.toRadians(angleDegrees - 90)
    val centerX = clockRadius.toDouble()
    val centerY = clockRadius.toDouble()
    val handEndX = centerX + (length * clockRadius * cos(angleRadians))
    val handEndY = centerY + (length * clockRadius * sin(angleRadians))

    drawLine(
        color = color,
        start = center,
        end = Offset(handEndX.toFloat(), handEndY.toFloat()),
        strokeWidth = strokeWidth
    )
}
/**
 * True when any element equals the whole receiver ignoring case; this is not a substring test, and
 * an empty set gives false.
 */
fun String.containsIgnoreCase(set: Set<String>): Boolean{
    return set.any { target -> target.equals(this,true) }
}

/** * Used to find the current horoscope position based on dates
 */
fun findCurrentHoroscopePosition(
    dateRanges: List<CarouselWidgetList?>,
    redirectedItemTitle:String
): Int {
    // Returns the index of the matching carousel entry, or -1. With the fixed title compared
    // below, the match is by date of birth; with any other title, it is by entry title.
    AppLogger.debug("TAG_CAROUSAL","findCurrentHoroscopePosition: start.. redirectedItemTitle:" + redirectedItemTitle)
    val userData: UserDataModel? = DataManager.getInstance().getUserData()
    val dob: String? = userData?.dob
    val currentDateObj = AppUtils.getCurrentDateLocal()
    return try {
        // An empty stored date of birth is replaced by the current local date, while a null one
        // stays null.
        var selectedDOB: String? = dob?.let { if (it.isEmpty()) currentDateObj else it }
        //find the current horoscope position based on the API redirected data and dates
        if ("SIMOSA".equals(redirectedItemTitle,true)) {
            val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
            AppLogger.debug("TAG_CAROUSAL","findCurrentHoroscopePosition: if  dob:" + dob + ", tDate:" + currentDateObj + ", selectedDOB:" + selectedDOB)
            // A spaced date such as "15 Mar 1990" becomes "15-Mar-1990" and is cut to "15-Mar". A
            // value without spaces is passed on unchanged.
            val dateWithoutYear = if (selectedDOB != null && selectedDOB.contains(" ")){
                selectedDOB = selectedDOB.replace(" ", "-")
                val (day, month) = selectedDOB.split("-")
                "$day-$month"
            }else selectedDOB
            AppLogger.debug(
                "TAG_CAROUSAL","findCurrentHoroscopePosition: if  dob:" + dob + ", tDate:" + currentDateObj + ", selectedDOB:" + selectedDOB+", dateWithoutYear:"+dateWithoutYear
            )
            // Parsing without a year puts the date in 1970, the same year that the "MMM dd" range
            // ends get, so the dates compare day and month only.
            val selectedDateObj = SimpleDateFormat("dd-MMM", Locale.ENGLISH).parse(dateWithoutYear)
            val dateFormat: DateFormat =
                SimpleDateFormat("MMM dd", Locale.ENGLISH)
            //now find the index position based on start and end dates.
            AppLogger.debug(
                "TAG_CAROUSAL","findCurrentHoroscopePosition: if selectedDateObj:" + selectedDateObj
            )
            for ((index, dateRange) in dateRanges.withIndex()) {
                dateRange?.description?.let {
                    try {
                        // A description such as "Mar. 21 - Apr. 19" splits on the hyphen; after
                        // trimming and removing dots, "Mar 21" and "Apr 19" are parsed. An entry
                        // that fails to parse is logged and skipped.
                        val datesPair = it.split("-")
                        val startDate = datesPair[0]
                        val endDate = datesPair[1]
                        val startDateObj = dateFormat.parse(startDate.trim().replace(".", ""))
                        val endDateObj = dateFormat.parse(endDate.trim().replace(".", ""))
                        AppLogger.debug(
                            "TAG_CAROUSAL",
                            "findCurrentHoroscopePosition: if for selectedDateObj:" + selectedDateObj + ", startDate:" + startDateObj + ", endDate:" + endDateObj
                        )
                        // The closed range includes both end days, and the first matching entry
                        // wins.
                        if (selectedDateObj in startDateObj..endDateObj!!) {
                            return index
                        }
                    } catch (e: ParseException) {
                        AppLogger.debug(
                            "TAG_CAROUSAL",
                            "findCurrentHoroscopePosition: for ex..." + e.message
                        )
                    }
                }
            }
            -1 // selectedDateObj is not within any range
        } else {
            // Returns the first entry whose non-empty title equals the redirected title ignoring
            // case; null or empty titles are skipped.
            for ((index, dateRange) in dateRanges.withIndex()) {
                AppLogger.debug("TAG_CAROUSAL","findCurrentHoroscopePosition: else dateRange?.title:" + dateRange?.title)
                if (AppUtils.isNotEmptyString(dateRange?.title)) {
                    if (dateRange?.title.equals(redirectedItemTitle, true)) {
                        AppLogger.debug("TAG_CAROUSAL","findCurrentHoroscopePosition: else if dateRange?.title:" + dateRange?.title + ", index:" + index)
                        return index
                    }
                    AppLogger.debug("TAG_CAROUSAL","findCurrentHoroscopePosition: else if else -1 dateRange?.title:" + dateRange?.title + ", index:" + index)
                }
            }
            -1
        }

    } catch (e: Exception) {
        // Any other exception, including a failed date-of-birth parse or a short split, yields -1.
        AppLogger.debug(
            "TAG_CAROUSAL",
            "findCurrentHoroscopePosition: ex..." + e.message
        )
        -1
    }
}

fun String.getApiEndpointsWithURL(): String {
    AppLogger.debug("TAG_ApiURL", "getApiEndpointsWithURL: ----->" + this)
    return try {
        val urlObj = URL(this)
        val protocol = urlObj.protocol        // http
        val host = urlObj.host
        // URL.port is -1 when the URL names no port, and then nothing is appended.
        val port = urlObj.port.takeIf { it != -1 }?.let { ":$it" } ?: ""  // port
        val path = urlObj.path.trimStart('/')

        val pathParts = path.split('/')
        val apiPrefix = pathParts.firstOrNull() ?: ""
        val endpoint = pathParts.drop(1).joinToString("/")

        val baseUrl = "$protocol://$host$port/$apiPrefix/"
        AppLogger.debug("TAG_ApiURL", "baseUrl: ----->" + baseUrl)
        AppLogger.debug("TAG_ApiURL", "endpoint: ----->" + endpoint)
        endpoint
    } catch (e: Exception) {
        // Fallback if the URL parsing fails
        AppLogger.error("TAG_ApiURL", "Invalid URL: $this", e)
        // For text that is not a valid URL, the segment after the last slash is returned.
        this.split("/").lastOrNull() ?: ""
    }
}

/**
 * Returns the text after the last slash, so "a/b/c" gives "c" and "a/b/" gives an empty string;
 * split always yields at least one element.
 */
fun String.getApiName(): String {
    AppLogger.debug("TAG_ApiURL", "getApiName: ----->" + this)
    val apiName = this.split("/").lastOrNull() ?: ""
    return apiName
}

/**
 * Returns the first non-loopback IPv4 address in the order the interfaces are listed. It returns
 * an empty string when there is none or when listing fails with a SocketException.
 */
fun getLocalIpAddress(): String {
    try {
        val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
        while (en.hasMoreElements()) {
            val networkInterface = en.nextElement()
            val addresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
            while (addresses.hasMoreElements()) {
                val address: InetAddress = addresses.nextElement()
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    val ip = address.getHostAddress()
                    AppLogger.info("TAG", "" + ip)
                    return ip
                }
            }
        }
    } catch (ex: SocketException) {
        return ""
    }
    return ""
}

fun getInitials(forName: String): String {
    return try {
        val words = forName.split(" ")
        if (words.size == 1) {
        words.firstOrNull()?.take(2)?.uppercase() ?: ""
        } else {
            // Take first letter from first two words
            words.take(2).map { it.first() }.joinToString("").uppercase()
        }
    } catch (e: Exception) {
        ""
    }
}

/**
 * The lookup runs on the IO dispatcher in a new scope, so the function returns at once. The
 * callback runs when the job completes, on the completing thread, and receives an empty string if
 * the request failed.
 */
fun fetchPublicIp(callback: (String) -> Unit) {
    var ip = ""
    try {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL("https://api.ipify.org")
                val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
                conn.setRequestProperty("User-Agent", "Mozilla/5.0")
                // The "\A" delimiter matches only the start of input, so next() returns the whole
                // response body.
                conn.getInputStream().use { inputStream ->
                    ip = Scanner(inputStream, "UTF-8")
                        .useDelimiter("\\A")
                        .next()
                }
            } catch (e: Exception) {
                AppLogger.log("Exception", e.message ?: "")
            }
        }.invokeOnCompletion {
            // The handler also runs on cancellation, so the callback is reached even when no
            // address was read.
            callback(ip)
        }
    } catch (ex: SocketException) {
    }

}

/**
 * Grayscaling of a clone (optional) and its background at the same time!
 *
 */
fun Modifier.grayscaleBackground(grayscaleDrawn: Boolean, brush: Brush): Modifier  {
    // A saturation of zero strips all color, leaving only luminance.
    val colorMatrix = ColorMatrix().apply {
        setToSaturation(0f) // 0 = grayscale, 1 = full color
    }

    val colorFilter = ColorFilter.colorMatrix(colorMatrix)
    val paint = Paint().apply {
        this.colorFilter = colorFilter
    }

    return this
        .let {
            if (grayscaleDrawn) {
                it.drawWithCache {
                    val canvasSize = size
                    val bounds = Rect(Offset.Zero, canvasSize)
                    // Saving a layer with the filtered paint and restoring it applies the filter
                    // to everything drawn in between, at once.
                    onDrawWithContent {
                        drawIntoCanvas { canvas ->
                            canvas.saveLayer(
                                bounds = bounds,
                                paint = paint
                            )

                            // drawContent draws the rest of the modifier chain, and the background
                            // added later is inside that chain, so the background is grayed too.
                            this@onDrawWithContent.drawContent() // draw children with saveLayer

                            canvas.restore()
                        }
                    }
                }
            } else {
                it
            }
        }
        .background(brush = brush, shape = RoundedCornerShape(16.dp))

}

/** logs the string under the given tag */
fun String.logDebug(TAG: String? = "TAG"){
    // A null tag suppresses the log entirely.
    TAG?.let { AppLogger.log(it, this) }
}

/** the same log, called with the message as its first argument */
@JvmName("logDebugMessage")
fun logDebug(message: String, TAG: String? = "TAG") = message.logDebug(TAG)

/**
 * The store URL is fixed, and the receiver's screen name is tracked only if startActivity did not
 * throw.
 */
fun Context.openAppStore(screenName: String) {
    try {
        val storeUrl = "https://play.google.com/store/apps/details?id=com.techlogix.mobilinkcustomer&hl=en_US&pli=1"
        if (AppUtils.isNotEmptyString(storeUrl)) {
            // Open app store
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
            AnalyticsTracker.trackScreenName(screenName)
        }
    } catch (exception: Exception) {
        AppLogger.log("Exception", exception.message ?: "")
    }
}

/**
 * Reports keyboard visibility as state that updates on every global layout of the current view.
 */
@Composable
fun rememberIsKeyboardOpen(): State<Boolean> {
    val view = LocalView.current
    // Read synchronously, so the first composition already has the right value before any layout
    // callback fires.
    val isKeyboardOpenNow = view.isKeyboardOpen()

    return produceState(
        initialValue = isKeyboardOpenNow
    ) {
        val viewTreeObserver = view.viewTreeObserver
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            this@produceState.value = view.isKeyboardOpen()
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // The listener is removed when the caller leaves composition, so it does not outlive the
        // screen.
        awaitDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}

// Extension function to check if keyboard is open
fun View.isKeyboardOpen(): Boolean {
    val rect = android.graphics.Rect()
    getWindowVisibleDisplayFrame(rect)
    val screenHeight = rootView.height
    val keypadHeight = screenHeight - rect.bottom
    // Open when the area hidden below the visible frame is more than 15% of the root height. With
    // a root of 2000 px, a bottom of 1200 hides 800 > 300, so the keyboard counts as open, while a
    // bottom of 1900 hides 100 and does not.
    return keypadHeight > screenHeight * 0.15
}

/**
 * Checks the ending only, ignoring case, so "x.png?w=1" is rejected.
 */
fun isImageUrl(url: String): Boolean {
    return listOf(".jpg", ".jpeg", ".png", ".webp", ".svg").any { url.endsWith(it, true) }
}

/**
 * Null, empty or non-image URLs leave the ImageView untouched; the assertion relies on the
 * emptiness check having rejected null.
 */
fun loadImage(context: Context, url: String?, imageView: ImageView) {
    if (AppUtils.isNotEmptyString(url)) {
        if (isImageUrl(url!!)) {
            val safeMode = isMediaCallSafeMode()
            // In safe mode the memory cache is skipped, so each load decodes the image again.
            Glide.with(context).load(url).skipMemoryCache(safeMode).into(imageView)
        }
    }
}

/**
 * Same gating as loadImage. A CustomTarget with no size loads the bitmap at its original size, and
 * the caller should stop using the bitmap once onLoadCleared fires.
 */
fun loadBitmap(
    context: Context,
    url: String?,
    onResourceReady: (Bitmap) -> Unit,
    onLoadCleared: (Drawable?) -> Unit,
    onLoadFailed: (Drawable?) -> Unit
) {
    if (AppUtils.isNotEmptyString(url)) {
        if (isImageUrl(url!!)) {
            val safeMode = isMediaCallSafeMode()
            Glide.with(context).asBitmap().load(url).skipMemoryCache(safeMode).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onResourceReady.invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    onLoadCleared.invoke(placeholder)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFailed.invoke(errorDrawable)
                }
            })
        }
    }
}

/**
 * Throws nothing: a missing handler is logged, and any other Throwable is dropped without a trace.
 */
fun Context.sendEmail(to: String, subject: String) {
    try {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "vnd.android.cursor.item/email"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        startActivity(emailIntent)
    } catch (e: ActivityNotFoundException) {
        AppLogger.log("Exception", e.message ?: "")
    } catch (e: Throwable) {
    }
}

/**
 * Clickable that ignores clicks made within [intervalMillis] of the last handled one.
 */
fun Modifier.singleClickable(
    intervalMillis: Long = 20000L,
    onClick: () -> Unit
) = composed {
    // Starts at zero, so the first click passes whenever the device has been up longer than the
    // interval.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    val interactionSource = remember { MutableInteractionSource() }

    this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {
            val currentTime = SystemClock.elapsedRealtime()
            if (currentTime - lastClickTime > intervalMillis) {
                // With the 20000 ms default, a click at 100000 is handled, one at 110000 is
                // ignored, and one at 120001 is handled again. The gap must be strictly greater
                // than the interval.
                lastClickTime = currentTime
                onClick()
            }
        }
    )
}


/**
 * Keyed on Unit, so the event is sent once each time this enters composition, not on recomposition
 * or when the receiver changes.
 */
@Composable
fun String.LogComposeSpecificAppsFlyerEvents() {
    LaunchedEffect(Unit) {
        try {
            AnalyticsTracker.trackEventDefault(this@LogComposeSpecificAppsFlyerEvents)
        } catch (e: Exception) {
            e.message?.let { msg -> AppLogger.log("Exception", msg) }
        }
    }
}
/**
 * Nothing is logged for a null model, and because the effect is keyed on Unit, a later model
 * change is not logged.
 */
@Composable
fun String.LogInsuranceConsentFormViewEvents(model: TilesListItem?) {
    LaunchedEffect(Unit) {
        model?.let {
            try {
                val tileName = "${URLDecoder.decode(model.tileName ?: "_", "UTF-8")}"
                val id = model.deeplinkIdentifier
                // For a deeplink identifier "a:b" the part after the first colon, "b", is used;
                // otherwise the model identifier is used, or "_" if that is null.
                val identifier =
                    if (AppUtils.isNotEmptyString(id) && id != null && id.contains(":")) {
                        id.substringAfter(":")
                    } else {
                        model.identifier ?: "_"
                    }
                val params = model.deeplinkParams ?: ""

                // The third argument records whether deeplink parameters are present.
                if (AppUtils.isNotEmptyString(params)) {
                    AnalyticsLogger.logDataEvent(tileName, identifier, "True")
                } else {
                    AnalyticsLogger.logDataEvent(tileName, identifier, "False")
                }

            } catch (e: Exception) {
                e.message?.let { msg -> AppLogger.log("Exception", msg) }
            }
        }
    }

}

/** The screen view of the screen the caller shows (see LogScreenViewEvent). */
@Composable
fun logScreenViewEvent(screenName: String) = screenName.LogScreenViewEvent()

/** The consent form's view event for the tile (see LogInsuranceConsentFormViewEvents). */
@Composable
fun logInsuranceConsentFormViewEvents(eventName: String, model: TilesListItem?) = eventName.LogInsuranceConsentFormViewEvents(model)

@Composable
fun String.LogScreenViewEvent() {
    LaunchedEffect(Unit) {
        try {
            AnalyticsTracker.trackScreenName(this@LogScreenViewEvent)
        } catch (e: Exception) {
            e.message?.let { msg -> AppLogger.log("Exception", msg) }
        }
    }
}


@Composable
fun String.LogToggleSwitchBarEvent() {
    // Keyed on the string itself, so each new toggle value logs again, unlike the Unit-keyed
    // events above.
    LaunchedEffect(this) {
        try {
            AnalyticsLogger.logToggleSwitch(this@LogToggleSwitchBarEvent)
        } catch (e: Exception) {
            e.message?.let { msg -> AppLogger.log("Exception", msg) }
        }
    }
}

/**
 * Permission Utilities */
fun requestContactsPermission(
    context: Context,
    launcherPermissions: ManagedActivityResultLauncher<String, Boolean>,
    contactLauncher: () -> Unit
) {
    // Passes the contacts-read permission and the launcher to ensurePermission, and hands it the
    // contact launcher as the callback for when the permission is granted.
    ensurePermission(
        context = context,
        permission = android.Manifest.permission.READ_CONTACTS,
        launcher = launcherPermissions,
        onPermissionGranted = {
            contactLauncher()
        }
    )
}

/**
 * Reads the JVM default locale, not the Compose layout direction. In RTL it flips the content
 * horizontally around its center.
 */
fun Modifier.mirrorForRtl(): Modifier {
    val locale = Locale.getDefault()
    val direction = TextUtils.getLayoutDirectionFromLocale(locale)
    val isRtl = direction == View.LAYOUT_DIRECTION_RTL
    return if (isRtl) this.scale(scaleX = -1f, scaleY = 1f) else this
}
