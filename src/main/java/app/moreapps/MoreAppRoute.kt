/*
 * Builds the more-apps screen: MoreAppRoute wraps MoreAppUi and sends the system back press to the
 * same onBack callback the toolbar button uses. MoreAppUi gets a Hilt-provided MoreAppsViewModel
 * and collects its banner and normal app lists as lifecycle-aware state. It lays them out in a
 * toolbar screen, with banner apps above an "all apps" heading and the remaining apps below it.
 * Tapping any app launches a coroutine that passes the app's URL and the current context to
 * RoxInitializer.openLink.
 */
package app.moreapps

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galbenia.jazzworld.R

import app.analytics.AppConfig
import dimens.DimensionResources
import app.linking.RoxInitializer
import app.resources.MoreAppsKeys
import app.tracking.logScreenViewEvent
import app.ui.theme.ColorPalette
import app.util.AppLogger
import app.widgets.AppText
import app.widgets.ScreenWithToolbar
import app.widgets.VerticalSpace
import moreapp.content.MoreAppBottomUi
import moreapp.content.MoreAppTopUi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MoreAppRoute(
    onBack: () -> Unit = {}
) {
    MoreAppUi(onBack = onBack)
    // The handler is always enabled, so while this route is composed every back press goes to
    // onBack instead of the default back handling.
    BackHandler(true) { onBack() }
}

@Composable
fun MoreAppUi(
    onBack: () -> Unit = {}
) {
    val viewModel: MoreAppsViewModel = hiltViewModel()
    // Each emission from the banner flow recomposes this screen, and collection pauses while the
    // lifecycle is below started.
    val bannerApps: List<ModelMoreApp> by viewModel.getBannerApps().collectAsStateWithLifecycle()
    val normalApps by viewModel.getNormalApps().collectAsStateWithLifecycle()
    AppLogger.log("TAG_BANNER","MoreAppUi: " + bannerApps?.size)
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    ScreenWithToolbar(
        textId = stringResource(R.string.more_app),
        textColor = ColorPalette.titleTextColor(),
        mOnBackClick = onBack,
        backBtnTestingID = MoreAppsKeys.moreAppsBackButton,
        titleTestingID = MoreAppsKeys.moreAppsTextTitle,
        content = {
                MoreAppTopUi(bannerApps, { url ->
                    scope.launch {
                        RoxInitializer.openLink(url, context)
                    }
                }, bannerTestTag = MoreAppsKeys.moreAppsBanner)
            VerticalSpace(height = 18)
            AppText(
                text = stringResource(R.string.all_apps),
                fontSize = DimensionResources.textSize(11),
                textColor = ColorPalette.sectionTitleColor(),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
                testingKey = MoreAppsKeys.moreAppsTextAllApps
            )
            VerticalSpace(height = 24)

            MoreAppBottomUi(
                normalApps,
                { url ->
                    scope.launch(Dispatchers.IO) {
                        // This launch runs on Dispatchers.IO, unlike the banner click, which uses
                        // the scope's default dispatcher.
                        RoxInitializer.openLink(url, context)
                    }
                }
            )
            if (normalApps.isNullOrEmpty()) {
                // When there are no normal apps, a 400-high spacer takes the place of the list.
                VerticalSpace(height = 400)
            }
        })
    // This runs on every recomposition of MoreAppUi, not only once per visit to the screen.
    logScreenViewEvent(AppConfig.moreAppScreen)
}
