/*
 * Renders an English/Urdu toggle that appears only when the caller marks the language content as
 * both shown and focused. ChangeLanguageComponent reads the stored locale once to decide which
 * pill is highlighted, then passes that choice through LanguageSwitcher and
 * LanguageSwitcherContent to two LanguageOption pills. Tapping the unselected pill hands "en" or
 * "ur", the welcome screen value and the caller's callback to LanguageHelper. Tapping the already
 * selected pill does nothing.
 */
package app.forceupdate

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
import app.analytics.ScreenNames2
import dimens.DimensionResources
import locale.LanguageHelper
import app.presentation.components.roundedText
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.R

@Composable
fun ChangeLanguageComponent(
    isLanguageContentShowHide: Boolean,
    isFocused: Boolean,
    onLanguageSwitch: () -> Unit,
    englishDescription: String = "",
    urduDescription: String = ""
) {
    val context = LocalContext.current
    // Starts as English so the first frame has a defined highlight; the effect below may replace
    // it once the preference is read.
    var lang by remember { mutableStateOf("en") }
    var isSelcectedENG by remember { mutableStateOf(true) }

    // Keyed on Unit, so the preference is read once each time this composable enters composition,
    // not on every recomposition or after a tap.
    LaunchedEffect(Unit) {
        // A null result is also mapped to "en".
        lang = PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.getSelectedLanguageLocale(), "en") ?: "en"
        // Any stored code other than "en", not only "ur", marks Urdu as selected.
        isSelcectedENG = (lang == "en")
    }

    // Runs on every recomposition, so it logs each flag change as well as the effect's update.
    AppLogger.log("TAG_FOCUSED", "ChangeLanguageComponent: isLanguageContentShowHide=$isLanguageContentShowHide, isFocused=$isFocused isSelcectedENG=>$isSelcectedENG")

    // Both flags must be true; if either is false nothing is emitted, including the spacer.
    if (isLanguageContentShowHide && isFocused) {
        LanguageSwitcher(
            isEnglishSelected = isSelcectedENG,
            onLanguageSwitch = onLanguageSwitch,
            context = context,
            englishDescription = englishDescription,
            urduDescription = urduDescription
        )
    }
}


@Composable
private fun LanguageSwitcher(
    isEnglishSelected: Boolean,
    onLanguageSwitch: () -> Unit,
    context: Context,
    englishDescription: String = "",
    urduDescription: String = ""
) {
    Spacer(modifier = Modifier.height(DimensionResources.dimension(50)))

    // Forcing left-to-right keeps English on the left and Urdu on the right even when the
    // surrounding layout direction is right-to-left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        LanguageSwitcherContent(
            isEnglishSelected,
            context,
            onLanguageSwitch,
            englishDescription,
            urduDescription
        )
    }
}

@Composable
private fun LanguageSwitcherContent(
    isEnglishSelected: Boolean,
    context: Context,
    onLanguageSwitch: () -> Unit,
    englishDescription: String,
    urduDescription: String
) {
    
    Row(
        modifier = Modifier
            .border(BorderStroke(DimensionResources.dimension(1), MaterialTheme.colorScheme.onPrimary), RoundedCornerShape(DimensionResources.dimension(20)))
            .padding(DimensionResources.dimension(3)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the English label is uppercased; the Urdu label is shown as the resource gives it.
        val englishText = stringResource(R.string.switch_english_lang).uppercase()
        LanguageOption(
            text = englishText,
            isSelected = isEnglishSelected,
            onClick = { onEnglishClick(isEnglishSelected, context, onLanguageSwitch) },
            description = englishDescription
        )

        Spacer(Modifier.padding(horizontal = DimensionResources.dimension(2)))

        val UrduText = stringResource(R.string.switch_urdu_lang)
        LanguageOption(
            text = UrduText,
            isSelected = !isEnglishSelected,
            onClick = { onUrduClick(isEnglishSelected, context, onLanguageSwitch) },
            description = urduDescription
        )
    }
}

@Composable
private fun LanguageOption(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    description: String
) {

    // Each pill carries its own accessibility description from the caller and does not merge its
    // children's semantics.
    val modifier = Modifier.semantics(mergeDescendants = false) {
        contentDescription =
            description
    }

    // The selected pill gets the two-colour gradient, and the other gets a transparent pair so it
    // shows no fill.
    roundedText(
        modifier = modifier,
        text = text,
        gradientColors = if (isSelected)
            listOf(Color(0xFF943E9F), Color(0xFFD13359))
        else
            listOf(Color.Transparent, Color.Transparent),
        onClick = onClick
    )
}

private fun onEnglishClick(isEnglishSelected: Boolean, context: Context, onLanguageSwitch: () -> Unit) {
    // Acting only when Urdu is current means a tap on the highlighted English pill never reaches
    // LanguageHelper or the callback.
    if (!isEnglishSelected) {
        LanguageHelper.DeviceUtils.changeLanguage(context, ScreenNames2.getWelcomeScreenValue(), "en", onLanguageSwitch)
    }
}

private fun onUrduClick(isEnglishSelected: Boolean, context: Context, onLanguageSwitch: () -> Unit) {
    // Mirrors the English handler: it acts only when English is current and requests "ur".
    if (isEnglishSelected) {
        LanguageHelper.DeviceUtils.changeLanguage(context, ScreenNames2.getWelcomeScreenValue(), "ur", onLanguageSwitch)
    }
}
