/*
 * Logs the given bundle name under a fixed tag, then hands it to the view model on invoke.
 */
package app.britelio

import app.util.AppLogger

internal class BundleNameLambda(
    private val bundleName: String,
    private val viewModel: ByobViewModel,
) {
    suspend operator fun invoke() {
        AppLogger.log("TAG_BUNDLE_NAME", "BundleName:$bundleName")
        viewModel.setBundleName(bundleName)
    }
}
