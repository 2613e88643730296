package com.galbenia.jazzworld.liberary.qibladirection.util

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import app.util.AppLogger
import checker.GpsStatusChecker
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.R
import locale.LanguageHelper

/**
 * Helpers of the Qibla direction screen: the app language, the GPS state, the compass point of a
 * bearing, the page title and the background image handed over in the starting intent.
 */
object QiblaFinderUtil {

    private val DIRECTIONS = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")

    fun isEnglishSelected(context: Context): Boolean = LanguageHelper.isEnglish(context)

    fun isGPSEnabled(context: Context): Boolean = GpsStatusChecker.isGpsEnabled(context)

    fun showLog(message: String, tag: String) = AppLogger.showLog(tag, message)

    /** The nearest of the eight compass points to a bearing in degrees (0 = north, clockwise): 256 gives "W". */
    fun getDirectionString(degrees: Float): String {
        val normalized = ((degrees % 360f) + 360f) % 360f
        return DIRECTIONS[((normalized + 22.5f) / 45f).toInt() % 8]
    }

    fun getPageTitle(context: Context): String =
        if (isEnglishSelected(context)) context.getString(R.string.qibla_direction)
        else context.getString(R.string.qibla_direction_urdu)

    /** Loads the "background_image_url" extra into the screen's background; none or an empty one leaves the layout's. */
    fun setQiblaBackgroundImageFromIntent(context: Context, intent: Intent?, imageView: ImageView?) {
        val url = intent?.getStringExtra("background_image_url")
        if (imageView == null || url.isNullOrEmpty()) return
        Glide.with(context).load(url).into(imageView)
    }
}
