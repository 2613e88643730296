/*
 * Renders the support home screen. SupportHomeRoute wraps SupportHomeScreen in showCustomSnack.
 * SupportHomeScreen collects the view model's main data and hands it, together with the social
 * channels, to MainContent. MainContent draws a scrollable list under a gradient top bar and logs
 * analytics for tile and social clicks. When the data has items, it also overlays a bottom chat
 * button.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.Channel
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.ui.screens.support.main_child.MainScreenLazyContent
import com.galbenia.jazzworld.presentation.utils.TrackScreen
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker.ShopEventNames
import app.ui.theme.ColorPalette
import dimens.Dimens
import model.SupportMainData

@Composable
fun MainContent(
    onNext: (TilesListItem) -> Unit,
    mainData: SupportMainData,
    socialChannels: List<Channel>,
    onButtonClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current // Retrieve the context here
    // Remembered so the scroll position survives recompositions; the Column inside the top bar's
    // content reads it through verticalScroll.
    val scroll = rememberScrollState()
    Box(modifier = Modifier.fillMaxSize()) {
        customGradiantTopBar(
            title = stringResource(R.string.support),
            onBackClick = onBackClick,
            content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimens.scaled(50))
                    .verticalScroll(scroll),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CustomSpacer(height = 21)
                // Tile taps log an event named after the tile title, with an empty map and the
                // index ignored. The lambda passed as onBackClick here only logs the social click
                // event and never calls the outer onBackClick.
                MainScreenLazyContent(
                    mainData = mainData,
                    socialChannels = socialChannels,
                    onNext = onNext,
                    onNextEvent = { i, tileClicked ->
                        app.analytics.AnalyticsTracker.logEvent(
                            eventName = tileClicked.title, eventMap = emptyMap()
                        )
                    },
                    onBackClick = {
                        app.analytics.AnalyticsTracker.logEvent(
                            eventName = ShopEventNames.SOCIAL_CLICK_SCREEN, eventMap = emptyMap()
                        )
                    }
                )
            }
        })

        // The chat button is only shown when there is support data
        if (mainData.getItems().isNotEmpty()) {
            // Being a later child of the Box, this column draws on top of the scrolling content,
            // pinned to the bottom; the content's scaled bottom padding leaves room beneath it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPalette.bottomBarBackground())
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.Start,
            ) {
                CustomSpacer(height = 10)
                // onClick goes to onButtonClick, which SupportHomeScreen turns into
                // onChatBotSuccess with an empty string.
                RoundedGradiantButtonCustom(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.scaled(30)),
                    stringResource(R.string.talk_to_jazzmin),
                    onClick = onButtonClick
                )
                CustomSpacer(height = 20)
            }
        }
    }

    // Runs outside the Box on every composition of MainContent, whether or not the chat button is
    // shown.
    TrackScreen(AnalyticsTracker.supportMainScreen())
}


@Composable
fun SupportHomeRoute(
    supportViewModel: SupportViewModel,
    onNext: (TilesListItem) -> Unit, onBackClick: () -> Unit,
    onChatBotSuccess: (String) -> Unit,
) {

    showCustomSnack {
        SupportHomeScreen(
            supportViewModel,
            onNext = onNext,
            onChatBotSuccess,
            onBackClick = onBackClick,
        )
    }
    // With enabled set to false this handler never intercepts system back, so onBackClick is not
    // called from here and back presses go to other handlers.
    BackHandler(enabled = false) {
        onBackClick()
    }
}

@Composable
fun SupportHomeScreen(
    supportViewModel: SupportViewModel,
    onNext: (TilesListItem) -> Unit,
    onChatBotSuccess: (String) -> Unit,
    onBackClick: () -> Unit,
) {
    // Collection is tied to the lifecycle, so it pauses below STARTED, and each new emission
    // recomposes MainContent with the latest SupportMainData.
    val observeData = supportViewModel.getMainDataFlow().collectAsStateWithLifecycle()
    // getSocialChannels is read directly on each recomposition rather than observed, so a change
    // there only shows up when the main data or lifecycle triggers a recomposition.
    MainContent(
        onNext = onNext,
        mainData = observeData.value,
        socialChannels = supportViewModel.getSocialChannels(),
        onButtonClick = {
            onChatBotSuccess("")
        },
        onBackClick = onBackClick,
    )
}
