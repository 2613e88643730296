package app.util

import android.util.Log

/**
 * The app's log: every call writes one line to the Android log under the caller's tag; the
 * message is any value (turned into text), with an optional exception.
 */
object AppLogger {
    val instance: AppLogger get() = this
    private const val DEFAULT_TAG = "AppLogger"

    private fun write(priority: Int, tag: String?, message: Any?, throwable: Throwable? = null) {
        val text = message?.toString() ?: "null"
        val safeTag = if (tag.isNullOrEmpty()) DEFAULT_TAG else tag
        if (throwable != null) Log.println(priority, safeTag, text + "\n" + Log.getStackTraceString(throwable))
        else Log.println(priority, safeTag, text)
    }

    @JvmStatic fun getTag(): String = DEFAULT_TAG

    /** With one value only, that value is the message. */
    @JvmStatic @JvmOverloads
    fun log(tag: String? = null, message: Any? = null, throwable: Throwable? = null, mTag: String? = null) {
        if (message == null && mTag == null) write(Log.DEBUG, DEFAULT_TAG, tag, throwable)
        else write(Log.DEBUG, mTag ?: tag, message, throwable)
    }
    @JvmStatic @JvmOverloads fun debug(tag: String?, data: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, data, throwable)
    @JvmStatic @JvmOverloads fun logDebug(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun d(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logd(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun _log(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun showLog(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logApi(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun track(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logEvent(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logMessage(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)

    @JvmStatic @JvmOverloads fun info(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.INFO, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logInfo(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.INFO, tag, message, throwable)
    @JvmStatic @JvmOverloads fun i(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.INFO, tag, message, throwable)

    @JvmStatic @JvmOverloads fun verbose(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.VERBOSE, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logVerbose(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.VERBOSE, tag, message, throwable)
    @JvmStatic @JvmOverloads fun trace(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.VERBOSE, tag, message, throwable)

    @JvmStatic @JvmOverloads fun logW(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.WARN, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logWarning(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.WARN, tag, message, throwable)

    @JvmStatic @JvmOverloads fun error(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logError(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic @JvmOverloads fun e(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic @JvmOverloads fun loge(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic @JvmOverloads fun logException(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)
    @JvmStatic @JvmOverloads fun showErrorLog(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic @JvmOverloads fun f(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ASSERT, tag, message, throwable)
    @JvmStatic @JvmOverloads fun a(tag: String?, message: Any?, throwable: Throwable? = null) = write(Log.ASSERT, tag, message, throwable)
}
