/*
 * Entry composable for the shop page: it places ShopMainScreen inside the app scaffold and passes
 * the recharge and shop view models, the page title and the click, navigation and dismiss
 * callbacks straight through.
 */
package app.shop.packages

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.recharge.RechargeUiData
import app.recharge.RechargeViewModel
import app.widgets.AppScaffold

@Composable
fun ShopMainScreenRoute(
    rechargeViewModel: RechargeViewModel,
    viewModel: ShopViewModel,
    onClickViewAll: (String) -> Unit,
    onCarousalClick: (String, String, String, String) -> Unit,
    onBackClicked: () -> Unit,
    onLoadClick: (String) -> Unit,
    onAmountSelected: (RechargeUiData) -> Unit = {},
    onDismiss: () -> Unit = {},
    onNavigateToRoute: (String) -> Unit,
    pageTitle: String
) {
    AppScaffold {
        app.mainscreen.ShopMainScreen(
            rechargeViewModel = rechargeViewModel,
            viewModel = viewModel,
            onCarousalClick = onCarousalClick,
            onBackClicked = onBackClicked,
            onLoadClick = onLoadClick,
            onAmountSelected = onAmountSelected,
            onDismiss = onDismiss,
            onNavigateToRoute = onNavigateToRoute,
            pageTitle = pageTitle
        )
    }

    // Active for as long as this route is composed, so a system back press calls onBackClicked
    // instead of the default back action.
    BackHandler {
        onBackClicked()
    }
}
