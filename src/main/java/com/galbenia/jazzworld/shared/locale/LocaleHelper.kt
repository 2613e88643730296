package com.galbenia.jazzworld.shared.locale

import android.content.Context
import java.util.Locale

/**
 * Applies a language code ("en", "ur", as locale.LanguageHelper keeps it) to the process default
 * and to the context's resources, so strings and layout direction follow it.
 */
object LocaleHelper {

    @JvmStatic
    fun setLanguage(context: Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
