package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The first load of the subscribed-packages screen: the dashboard (for the usage the packages are
 * merged with) and the subscribed packages themselves. The loading state stays at its initial
 * Loading until the packages arrive.
 */
internal class SubscribedPackagesLoader(
    private val context: Context,
    private val model: SubScribedPackageViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.isLoading.value = true
        model.loadDashboard(context)
        model.subscribedPackagesRepository.fetchSubscribedPackages(PackagesListener(model))
    }
}
