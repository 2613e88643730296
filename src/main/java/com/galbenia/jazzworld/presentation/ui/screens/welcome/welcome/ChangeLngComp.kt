/*
 * Shows an English/Urdu language switcher only when both of the caller's flags are true.
 * ChangeLanguageComponent reads the saved language from preferences once and keeps it in
 * remembered state. It passes a single English-selected flag down to LanguageSwitcher, which lays
 * out two LanguageOption pills in a bordered row. Tapping the option that is not current calls
 * LocaleUtils.changeLanguage with an analytics event and the new code. The caller's
 * onLanguageSwitch is passed as that call's trailing callback. The remembered state is only
 * written by the preference read, not by a tap.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import locale.LocaleUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.RoundedText
import com.galbenia.jazzworld.analytics.AnalyticsEvents4
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import dimens.Dimens

/**
 * Composable to switch between languages (English/Urdu).
 *
 * @param isLanguageContentShowHide Indicates if language switcher content is shown.
 * @param isFocused Indicates if the language switcher is focused.
 * @param onLanguageSwitch Callback when language switch occurs.
 * @param semanticsEng Semantics content description for the English language option.
 * @param semanticsUrdu Semantics content description for the Urdu language option.
 */
@Composable
fun ChangeLanguageComponent(isLanguageContentShowHide: Boolean, isFocused: Boolean, onLanguageSwitch: () -> Unit, semanticsEng: String = "", semanticsUrdu: String = "") {
    val context = LocalContext.current

    // Language state
    var selectedLanguage by remember { mutableStateOf("en") }
    // Defaults to English until the effect below runs, so the first frame shows English selected
    // even when preferences hold another value.
    var isEngSelected by remember { mutableStateOf(true) }

    // Initialize once from preferences
    LaunchedEffect(Unit) {
        // The Unit key means this read runs once per entry into composition; later preference
        // changes are not seen until the component leaves and re-enters composition.
        val loginLang =
            PrefUtils.getString2(context, PrefUtils.PrefKeys.loginSegmentIdKey, "en")
        // Falls back to "en" when the stored value comes back null.
        selectedLanguage = loginLang ?: "en"
        // Any stored value other than exactly "en", such as "ur", is treated as Urdu.
        isEngSelected = selectedLanguage == "en"
    }

    // Runs on every recomposition, not only when a flag changes.
    AppLogger.log(
        "TAG_FOCUSED",
        "ChangeLanguageComponent: isLanguageContentShowHide=$isLanguageContentShowHide, isFocused=$isFocused isSelcectedENG=>$isEngSelected"
    )

    // Both flags must be true; if either is false, the whole switcher is absent, including its top
    // spacer.
    if (isLanguageContentShowHide && isFocused) {
        LanguageSwitcher(
            mIsEngSelected = isEngSelected,
            onLanguageSwitch = onLanguageSwitch,
            context = context,
            semanticsEng = semanticsEng,
            semanticsUrdu = semanticsUrdu
        )
    }
}

@Composable
private fun LanguageSwitcher(mIsEngSelected: Boolean, onLanguageSwitch: () -> Unit, context: Context, semanticsEng: String = "", semanticsUrdu: String = "") {
    // Placed before the row in the caller's layout, giving a 50 scaled-dp gap above the switcher.
    Spacer(Modifier.height(Dimens.scaledDp(50)))

    // Forcing left-to-right keeps English on the left even if the surrounding layout is
    // right-to-left under Urdu.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .border(
                    border = BorderStroke(Dimens.scaledDp(1), MaterialTheme.colorScheme.onPrimary),
                    shape = RoundedCornerShape(Dimens.scaledDp(20))
                )
                .padding(Dimens.scaledDp(3))
        ) {

            // Only the English label is uppercased; the Urdu label is used as the resource gives
            // it.
            LanguageOption(
                text = stringResource(R.string.switch_english_lang).uppercase(),
                isSelected = mIsEngSelected,
                onTextClicked = {

                    if (!mIsEngSelected) {
                        // Reached only when Urdu is current, so tapping the already selected
                        // English option changes nothing and skips onLanguageSwitch.
                        LocaleUtils.changeLanguage(context, AnalyticsEvents4.getLanguageSwitchEvent(), "en") {
                            onLanguageSwitch()
                        }
                    }
                },
                semanticsTag = semanticsEng
            )

            // The spacer has no size of its own; horizontal padding of 2 scaled dp on each side
            // gives a 4 scaled-dp gap between the options.
            Spacer(modifier = Modifier.padding(horizontal = Dimens.scaledDp(2)))

            LanguageOption(
                text = stringResource(R.string.switch_urdu_lang),
                isSelected = !mIsEngSelected,
                onTextClicked = {
                    if (mIsEngSelected) {
                        // Reached only when English is current; the same analytics event is used
                        // for both directions.
                        LocaleUtils.changeLanguage(context, AnalyticsEvents4.getLanguageSwitchEvent(), "ur") {
                            onLanguageSwitch()
                        }
                    }
                },
                semanticsTag = semanticsUrdu
            )
        }
    }
}

@Composable
private fun LanguageOption(
    text: String,
    isSelected: Boolean,
    onTextClicked: () -> Unit,
    semanticsTag: String
) {
    val semanticsModifier =
        Modifier.semantics {
            // Set even when the tag is the default empty string.
            contentDescription = semanticsTag
        }
    // A selected option gets a two-colour list, while an unselected option gets two transparent
    // colours.
    RoundedText(
        modifier = semanticsModifier,
        text = text,
        colorsList = if (isSelected) listOf(
            Color(0xFF943E9F),
            Color(0xFFD13359)
        ) else listOf(Color.Transparent, Color.Transparent),
        onTextClicked = onTextClicked,
    )
}
