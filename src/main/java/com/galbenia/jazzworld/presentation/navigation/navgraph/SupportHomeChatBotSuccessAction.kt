package com.galbenia.jazzworld.presentation.navigation.navgraph

import androidx.navigation.NavHostController
import com.galbenia.jazzworld.presentation.ui.screens.support.SupportViewModel
import deeplinks.DeeplinkIdentifiers

/**
 * Link callback that always opens the fixed URL deeplink identifier.
 */
internal class SupportHomeChatBotSuccessAction(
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
