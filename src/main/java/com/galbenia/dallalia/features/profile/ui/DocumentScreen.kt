/*
 * Shows one document under a top bar with a back button, choosing what to draw from the
 * `DocumentViewModel` state it collects: a spinner while loading, an error message, or the
 * document's HTML. The HTML is wrapped in a dark stylesheet and loaded into a WebView with
 * JavaScript off. When no WebView provider is found, or creating the WebView throws, a shared flag
 * flips and the same content is shown as plain text parsed by `HtmlCompat`. The screen only reads
 * the view model's state and starts no loading itself. `DocumentTopBar` and `BackIcon` build the
 * header.
 */
package com.galbenia.dallalia.features.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel

@Composable
fun DocumentScreen(
    title: String,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DocumentViewModel = hiltViewModel()
) {
    // Each new emission from the state flow recomposes the screen, so the `when` below is
    // re-evaluated on every state change.
    val uiState by viewModel.uiState.collectAsState()
    // Before API 26 (O), `getCurrentWebViewPackage` does not exist, so WebView is assumed present.
    // From O on, it must report a provider package, and any exception counts as unavailable. The
    // check runs once per composition instance, and the result is held in mutable state so the
    // factory below can also clear it.
    val webViewAvailable = remember {
        mutableStateOf(try {
            android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ||
                android.webkit.WebView.getCurrentWebViewPackage() != null
        } catch (e: Exception) { false })
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top Bar
        DocumentTopBar(
            title = title,
            onNavigateBack = onNavigateBack
        )

        // Content
        when {
            // Branch order sets priority: loading hides any error or document, and an error hides
            // a document. If none of the three holds, nothing is drawn below the top bar.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator(
                        modifier = Modifier.size(40.dp)
                    )
                }
            }
            // The message is centred in the remaining space and dimmed to 60% white.
            uiState.error != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = uiState.error ?: "Something went wrong",
                        style = dallaLiaTypography.bodyMedium,
                        color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 24.dp)
                    )
                }
            }
            uiState.document != null -> {
                // `uiState` is a delegated property, so it cannot be smart-cast after the null
                // check in the branch condition, and `!!` re-reads it instead.
                val htmlContent = uiState.document!!.content
                
                // Reading `.value` here subscribes this composition to the flag, so when the
                // factory sets it to false the screen recomposes into the plain-text branch.
                if (webViewAvailable.value) {
                    // HTML Content using WebView
                    AndroidView(
                        factory = { context ->
                            try {
                                // The factory runs once when the view is first created. The update
                                // lambda runs right after it and again on later recompositions,
                                // and it is what loads the content.
                                android.webkit.WebView(context).apply {
                                    // With a plain `WebViewClient` set, tapped navigations load
                                    // inside this WebView rather than being handed to another app.
                                    webViewClient = android.webkit.WebViewClient()
                                    
                                    // Set background color
                                    setBackgroundColor(android.graphics.Color.parseColor("#0A0021"))
                                    
                                    // JavaScript stays disabled
                                    settings.javaScriptEnabled = false
                                    
                                    // Fit the page to the view width
                                    settings.loadWithOverviewMode = true
                                    // Together with the viewport meta tag below, the wide viewport
                                    // makes the layout width follow the device width, and overview
                                    // mode zooms out to fit the content horizontally.
                                    settings.useWideViewPort = true
                                }
                            } catch (e: Exception) {
                                // Fallback if WebView creation fails
                                webViewAvailable.value = false
                                // An empty `View` gives `AndroidView` something to host until the
                                // recomposition triggered by the flag swaps in the text fallback.
                                android.view.View(context)
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { view ->
                            if (view is android.webkit.WebView) {
                                // `htmlContent` is inserted into the body as-is. The stylesheet
                                // paints the same dark background as the native view and makes
                                // text white. Links are drawn as plain white text, and
                                // `pointer-events: none` keeps them from being tapped.
                                val htmlWithStyles = """
                                    <html>
                                    <head>
                                        <meta name="viewport" content="width=device-width, initial-scale=1.0">
                                        <style>
                                            html, body {
                                                background-color: #0A0021 !important;
                                                color: #FFFFFF;
                                                font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', Roboto, sans-serif;
                                                padding: 0;
                                                margin: 0;
                                                min-height: 100%;
                                                font-size: 14px;
                                                line-height: 1.6;
                                            }
                                            body {
                                                padding: 16px;
                                            }
                                            h1, h2, h3, h4, h5, h6 {
                                                color: #FFFFFF;
                                            }
                                            a, a * {
                                                color: #FFFFFF !important;
                                                text-decoration: none !important;
                                                pointer-events: none;
                                            }
                                            u {
                                                text-decoration: none !important;
                                            }
                                            p {
                                                margin-bottom: 12px;
                                            }
                                        </style>
                                    </head>
                                    <body>
                                        $htmlContent
                                    </body>
                                    </html>
                                """.trimIndent()

                                // With no base URL and no history URL, the page is loaded as a
                                // standalone UTF-8 HTML string. Each run of the update lambda
                                // replaces the whole page.
                                view.loadDataWithBaseURL(null, htmlWithStyles, "text/html", "UTF-8", null)
                            }
                        }
                    )
                } else {
                    // Fallback to plain text rendering if WebView is unavailable
                    val annotatedString = androidx.compose.runtime.remember(htmlContent) {
                        // `COMPACT` mode separates block elements with single line breaks. Keying
                        // `remember` on `htmlContent` re-parses only when the content changes.
                        // `toString()` below drops the spans, so only the text survives.
                        androidx.core.text.HtmlCompat.fromHtml(htmlContent.orEmpty(), androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                    // The padding comes after `verticalScroll`, so it applies inside the scrolled
                    // content and scrolls with the text.
                    Text(
                        text = annotatedString.toString(),
                        style = dallaLiaTypography.bodyMedium,
                        color = androidx.compose.ui.graphics.Color.White,
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws the header row: back button at the start, title in the middle, and an empty slot at the
 * end.
 */
@Composable
private fun DocumentTopBar(
    title: String,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // `SpaceBetween` spreads the three children across the row, so the title is centred only
    // because the back button and the end spacer are both 19dp wide.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back Button
        IconButton(
            onClick = onNavigateBack,
            modifier = Modifier.size(19.dp)
        ) {
            // The icon has the same 19dp size as the button, so it fills the button.
            BackIcon()
        }

        // Title
        Text(
            text = title,
            style = dallaLiaTypography.labelSmall.copy(
                color = Color.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.W600,
            )
        )

        // End spacer matching the back button's size
        Spacer(modifier = Modifier.size(19.dp))
    }
}

/** The back arrow of the top bar. */
@Composable
private fun BackIcon() {
    // The content description comes from a string resource for accessibility services, and the
    // tint recolours the drawable with the theme's text colour.
    androidx.compose.material3.Icon(
        painter = androidx.compose.ui.res.painterResource(R.drawable.sp_ic_arrow_back),
        contentDescription = androidx.compose.ui.res.stringResource(R.string.back),
        modifier = Modifier.size(19.dp),
        tint = Color.textColor
    )
}
