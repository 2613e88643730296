/*
 * Suspending action over a coroutine scope: it logs the given bundle name under a fixed tag, then
 * passes it to the view model's setBundleName.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myob

import app.util.AppLogger
import kotlinx.coroutines.CoroutineScope

internal class MyobBundleNameSetter(
    private val bundleName: String,
    private val myobViewModel: ByobViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.log("TAG_BUNDLE_NAME", "BundleName:" + bundleName)
        myobViewModel.setBundleName(bundleName)
    }
}
