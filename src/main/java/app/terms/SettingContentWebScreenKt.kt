/*
 * Shows one settings content page (about us, terms, licenses or privacy policy), chosen by an
 * identifier string. The route wraps the screen in showCustomSnack and sends system back to
 * onBack. The screen asks TermsViewModel to fetch the content once. It collects vm.state through
 * TermsStateCollector into two remembered states, a loading flag and a Data value. It shows a
 * progress dialog while loading and renders Data.content as HTML in a TextView. The identifier
 * picks both the title and the screen name logged for analytics.
 */
package app.terms

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AppConfig
import app.databinding.HtmlBinding
import app.startup.progressDialog
import app.ui.common.logScreenViewEvent
import app.util.AppConstants
import app.widgets.CustomGradiantTopBar
import app.widgets.CustomSpacer
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data

/**
 * The WebView is built once in factory and html is only read there, so a later html value does not
 * reload the page; the touch listener also makes links and scrolling inert.
 */
@Composable
fun SimpleHtmlText(
    html: String,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                settings.apply {
                    javaScriptEnabled = true
                }
                webViewClient = WebViewClient()
                // The base URL and history URL are both null, and the string is loaded as
                // text/html in UTF-8.
                loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
                // A transparent WebView lets the Compose background behind it show through.
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                isVerticalScrollBarEnabled = false
                // Consume all touches so the web view cannot be scrolled or tapped
                setOnTouchListener { _, _ -> true }
            }
        },
        modifier = modifier
            .background(Color.Transparent)
    )
}

@Composable
fun SettingContentWebRoute(identifier:String, screenName:String, onBack: () -> Unit) {
    showCustomSnack(content = {
        SettingContentWebScreen(onBack, identifier, screenName)
    })
    // The handler is always enabled, so system back calls onBack in place of the default back
    // behaviour.
    BackHandler(true, onBack = {
        onBack.invoke()
    })
}

@Composable
fun HtmlText(
    html: String,
    modifier: Modifier = Modifier
) {
    // update runs again whenever html changes, so the text is parsed afresh each time;
    // LinkMovementMethod makes link spans respond to taps.
    AndroidViewBinding(
        factory = HtmlBinding::inflate,
        modifier = modifier,
        update = {
            // Check API level
            this.textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Legacy mode separates block-level elements with blank lines.
                HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }
            this.textView.movementMethod = LinkMovementMethod.getInstance()
            this.textView.linksClickable = true
            this.textView.setLinkTextColor(android.graphics.Color.BLUE)
        }
    )
}

@Composable
fun SettingContentWebScreen(onBack: () -> Unit, identifier: String, screenName:String) {
    val vm = hiltViewModel<TermsViewModel>()
    val context = LocalContext.current

    // remember has no key, so the title is worked out once and stays the same even if identifier
    // later changes.
    val screenTitle = remember { getScreenTitle(context, identifier) }

    // Both states start empty (not loading, default Data), so the page shows an empty string until
    // the collector writes data.
    var isLoading = remember{ mutableStateOf(false) }
    var dataState = remember { mutableStateOf(Data()) }

    if (isLoading.value) {
        progressDialog()
    }

    // The Unit key makes the fetch run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        (vm.fetchTerms(context, identifier,screenName))
    }

    LaunchedEffect(Unit) {
        // This effect runs alongside the fetch and keeps collecting for as long as the screen
        // stays composed.
        vm.state.collect(TermsStateCollector(isLoading, dataState))
    }

    // The back button's tag is the title plus a suffix, for example "About us" gives "About
    // usbackbutton".
    val infoBackButtonTag = screenTitle + "backbutton"

    CustomGradiantTopBar(
        title = screenTitle,
        titleTag = screenTitle,
        onBackClick = {
            onBack.invoke()
        },
        backButtonTag = infoBackButtonTag
        ) {
        CustomSpacer(top = 20)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When content is null, an empty string is rendered.
            HtmlText(dataState.value.content ?: "", modifier = Modifier.fillMaxSize())
        }
    }

    // This runs during composition, so the event is logged again on each recomposition; an
    // identifier that is not listed logs nothing.
    when (identifier) {
        AppConstants.termsKey -> {
            logScreenViewEvent(screenName = AppConfig.termsScreen)
        }
        AppConstants.aboutUsKey -> {
            logScreenViewEvent(screenName = AppConfig.aboutUsScreen)
        }
        AppConstants.licensesKey -> {
            logScreenViewEvent(screenName = AppConfig.licensesScreen)
        }
        AppConstants.privacyPolicyKey -> {
            logScreenViewEvent(screenName = "Privacy Policy Screen")
        }
    }
}

/**
 * Any identifier that is not listed falls back to the about us title.
 */
fun getScreenTitle(context: Context, identifier: String): String {
    return when (identifier) {
        AppConstants.aboutUsKey -> context.getString(R.string.lbl_about_us)
        AppConstants.termsKey -> context.getString(R.string.terms_conditions)
        AppConstants.licensesKey -> context.getString(R.string.lbl_licenses)
        AppConstants.privacyPolicyKey -> context.getString(R.string.lbl_privacy_policy)
        else -> {
            context.getString(R.string.lbl_about_us)
        }
    }
}
