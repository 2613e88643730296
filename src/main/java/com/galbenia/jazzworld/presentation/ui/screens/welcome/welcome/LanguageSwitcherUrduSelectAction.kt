/*
 * Switches the app language to Urdu, but only if the English flag given at construction is true.
 * It passes the current analytics screen and the caller's callback to LocaleUtils.changeLanguage.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome

import android.content.Context
import com.galbenia.jazzworld.shared.analytics.AnalyticsEvents
import locale.LocaleUtils

class LanguageSwitcherUrduSelectAction(
    private val mIsEngSelected: Boolean,
    private val context: Context,
    private val onLanguageSwitch: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (mIsEngSelected) {
            LocaleUtils.changeLanguage(
                context,
                AnalyticsEvents.currentScreen(),
                "ur",
                onLanguageSwitch
            )
        }
    }
}
