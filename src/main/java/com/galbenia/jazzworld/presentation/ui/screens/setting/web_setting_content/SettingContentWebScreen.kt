/*
 * Shows a settings text page chosen by an identifier: it asks a Hilt view model to load the page's
 * HTML and renders it in a bound TextView. The route places the screen inside showCustomSnack and
 * sends system back to onBack. The screen starts the load once and collects the view model's flow
 * into two remembered states, one for loading and one for content. Changes to those states redraw
 * the progress dialog and the text. The title and the analytics label come from the same
 * comparisons against UserTypes constants.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.web_setting_content

import android.content.Context
import android.text.Html
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.settingcontent.response.Data
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import com.galbenia.jazzworld.presentation.utils.ScreenLabel
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.shared.utils.UserTypes
import databinding.HtmlTextBinding

@Composable
fun SettingContentWebRoute(
    identifier: String,
    screenName: String,
    onBack: () -> Unit
) {
    showCustomSnack(
        content = { SettingContentWebScreen(onBack, identifier, screenName) }
    )

    // System back calls the same onBack as the top bar button.
    BackHandler { onBack() }
}

@Composable
fun SettingContentWebScreen(
    onBack: () -> Unit,
    identifier: String,
    screenName: String
) {
    val viewModel = hiltViewModel<SettingContentWebViewModel>()
    val context = LocalContext.current
    // Without a key, remember computes the title once while this screen stays composed.
    val screenTitle = remember { getScreenTitle(context, identifier) }
    // The MutableState objects are kept so the observer can write to them, and the by-delegates
    // make reads trigger recomposition.
    val isLoadingState = remember { mutableStateOf(false) }
    val isLoading by isLoadingState
    // An empty Data() is shown until the first emission arrives, and a null content renders as an
    // empty string.
    val settingContentState = remember { mutableStateOf(Data()) }
    val settingContent: Data by settingContentState

    if (isLoading) {
        progressDialog()
    }

    // With the Unit key, the load starts once on entering composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadSettingContent(context, identifier, screenName)
    }

    // This runs in its own effect so collection happens alongside the load, and collectLatest
    // cancels an unfinished handler when a newer value arrives.
    LaunchedEffect(Unit) {
        // Updates the loading flag and the shown content from the view model's results
        viewModel.settingContentFlow.collectLatest(
            SettingContentStateObserver(isLoadingState, settingContentState)
        )
    }

    customGradiantTopBar(
        title = screenTitle,
        onBackClick = { onBack() },
        backButtonTag = screenTitle + "backbutton",
        toolbarTitle = screenTitle,
        contentId = {
            CustomSpacer(height = 20)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HtmlText(
                    settingContent.content ?: "",
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    )

    // Identifiers outside these four get no screen label, and the privacy policy uses a literal
    // label.
    if (identifier == UserTypes.termsConditions) {
        ScreenLabel(AnalyticsEvents3.termsConditionsScreen)
    } else if (identifier == UserTypes.aboutUs) {
        ScreenLabel(AnalyticsEvents3.aboutUsScreen)
    } else if (identifier == UserTypes.licenses) {
        ScreenLabel(AnalyticsEvents3.licensesScreen)
    } else if (identifier == UserTypes.privacyPolicy) {
        ScreenLabel("Privacy Policy Screen")
    }
}

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier) {
    AndroidViewBinding(HtmlTextBinding::inflate, modifier = modifier) {
        // The update block runs again when html changes, parsing it into styled text on the view.
        textView.text = Html.fromHtml(html)
    }
}

/**
 * Any unknown identifier falls back to the about-us title.
 */
fun getScreenTitle(context: Context, identifier: String) = if (identifier == UserTypes.aboutUs) {
    context.getString(R.string.lbl_about_us)
} else if (identifier == UserTypes.termsConditions) {
    context.getString(R.string.terms_conditions)
} else if (identifier == UserTypes.licenses) {
    context.getString(R.string.lbl_licenses)
} else if (identifier == UserTypes.privacyPolicy) {
    context.getString(R.string.lbl_privacy_policy)
} else {
    context.getString(R.string.lbl_about_us)
}
