/*
 * Builds the "more apps" screen: a gradient top bar with a back button, a card of banner apps, a
 * centered "all apps" title and a list of normal apps, where tapping any entry opens its URL.
 * MoreAppRoute wraps MoreAppUi and also sends the system back gesture to the same callback.
 * MoreAppUi takes both app lists from a Hilt-provided view model as lifecycle-aware state, so the
 * screen redraws whenever either list changes.
 */
package com.galbenia.jazzworld.presentation.ui.screens.moreapp

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.MoreAppsKeys
import app.ui.common.logScreenViewEvent
import app.util.AppUtils
import com.galbenia.jazzworld.R
import app.widgets.CustomBoldText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import com.galbenia.jazzworld.presentation.ui.screens.moreapp.content.MoreAppBottomUi
import com.galbenia.jazzworld.presentation.ui.screens.moreapp.content.MoreAppTopCardUi
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import app.util.AppLogger
import app.ui.theme.ThemeColors
import dimens.Dimens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MoreAppRoute(onBackClick: () -> Unit = {}) {

    MoreAppUi(onBackClick = onBackClick)

    // Intercepts system back so that it and the top-bar back button both call onBackClick; with
    // the default empty callback, system back is consumed and nothing happens.
    BackHandler {
        onBackClick()
    }
}

@Composable
fun MoreAppUi(onBackClick: () -> Unit = {}) {

    val viewModel: MoreAppViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and the value may be null, as the
    // safe calls below show.
    val listInviteFreind = viewModel.bannerApps.collectAsStateWithLifecycle()
    val listOfApps = viewModel.normalApps.collectAsStateWithLifecycle()

    // Runs on every recomposition and prints "null" when the banner list is null.
    AppLogger.log("TAG_BANNER", "MoreAppUi: ${listInviteFreind.value?.size}")

    val myContext = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    customGradiantTopBar(
        title = stringResource(R.string.more_app),
        backgroundColor = ThemeColors.topBarBackground(),
        onBackPress = onBackClick,
        tag = MoreAppsKeys.getMoreAppsBackButton(),

        content = {
            // Banner apps
            MoreAppTopCardUi(listInviteFreind.value, {
                // This launch uses the scope's own dispatcher, and the job is cancelled if the
                // screen leaves composition.
                coroutineScope.launch {
                    AppUtils.openUrl(myContext, it)
                }
            }, MoreAppsKeys.getMoreAppsBanner())

            // All Apps Title
            CustomSpacer(height = 18)

            CustomBoldText(
                text = stringResource(R.string.all_apps),
                textSize = Dimens.textSize(11),
                color = ThemeColors.textColor(),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                testTag = MoreAppsKeys.getMoreAppsTextAllApps())

            // Separator
            CustomSpacer(height = 24)

            // Apps list
            MoreAppBottomUi(listOfApps.value) {
                // Unlike the banner click, opening runs on Dispatchers.IO.
                coroutineScope.launch(Dispatchers.IO) {
                    AppUtils.openUrl(myContext, it)
                }
            }
            if (listOfApps.value.isNullOrEmpty()) {
                // Reserves vertical space while the list is null or empty.
                CustomSpacer(height = 400)
            }
        }
    )
    logScreenViewEvent(AnalyticsEvents3.moreAppScreen())
}
