package app.zalsavel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.dashboard.tiles.ComposableUtils
import app.recharge.RechargeViewModel
import app.util.RootValues
import app.util.getTileTitle
import com.galbenia.jazzworld.R

/**
 * The sharing_packages tile's destination (MainViewModel2.screenNavigate navigates to the plain
 * identifier): the bundle-sharing screen, titled and with rules from the tile. The entry's store
 * holds the view model, so the screen's hiltViewModel() gets this one. Recharge goes back to the
 * dashboard with its recharge sheet asked for; a closed result pop-up reloads the family bundle.
 */
@Composable
fun BundleSharingRoute(navController: NavHostController, onBack: () -> Unit) {
    val viewModel: ZalsaVelViewModel = hiltViewModel()
    val tile = remember { RootValues.getInstance().tilesList.firstOrNull { it?.deeplinkIdentifier == ComposableUtils.sharingPackages() } }
    val showRules = remember { mutableStateOf(false) }
    if (showRules.value) {
        ZalsaVelRulesScreen(stringResource(R.string.rules), tile?.description.orEmpty()) { showRules.value = false }
        return
    }
    BundleSharingScreen(
        pageTitle = getTileTitle(tile),
        rechargeViewModel = hiltViewModel<RechargeViewModel>(),
        onBackClick = onBack,
        onRechargeClick = {
            navController.previousBackStackEntry?.savedStateHandle?.set("show_Recharge", true)
            navController.popBackStack()
        },
        onNavigateToRoute = {},
        onRuleClick = { showRules.value = true },
        onPopupDismiss = { viewModel.loadBundleSharedData() },
    )
}
