package com.galbenia.jazzworld.utils

import android.util.Log

/** Log lines of the View-based screens, as ViewScreenLogger.log(...) or ViewScreenLogger.instance.logInfo(...). */
object ViewScreenLogger {

    @JvmStatic
    val instance: ViewScreenLogger
        get() = this

    @JvmStatic
    fun log(tag: String?, message: String?) {
        Log.d(tag ?: "Logger2", message ?: "")
    }

    /** The tag of the lines that log an API's status message. */
    @JvmStatic
    fun getStatusText(): String = "Status"

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        Log.d(tag ?: "Logger2", message ?: "")
    }

    fun logInfo(tag: String?, message: String?) {
        Log.i(tag ?: "Logger2", message ?: "")
    }

    fun logError(tag: String?, message: String?, error: Throwable?) {
        Log.e(tag ?: "Logger2", message ?: "", error)
    }
}
