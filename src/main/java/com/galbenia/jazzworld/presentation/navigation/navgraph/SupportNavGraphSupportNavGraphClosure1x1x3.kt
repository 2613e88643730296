package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel
import deeplinks.DeeplinkIdentifiers

/**
 * Link callback that always opens the fixed URL deeplink identifier.
 */
internal class SupportNavGraphSupportNavGraphClosure1x1x3(
    private val supportViewModel: SupportViewModel,
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(url: String) {
        // The url is not used; a fixed deeplink identifier is opened instead
        supportViewModel.navigateToDeeplink(
            navController,
            DeeplinkIdentifiers.urlDeeplinkIdentifier
        )
    }
}
