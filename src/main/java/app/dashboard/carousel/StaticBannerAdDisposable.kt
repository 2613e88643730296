/*
 * Cleanup result for a disposable effect. When disposed, it logs a message and then calls
 * StaticBannerAd.destroyAd.
 */
package app.dashboard.carousel

import androidx.compose.runtime.DisposableEffectResult
import ads.StaticBannerAd
import app.util.AppLogger

class StaticBannerAdDisposable : DisposableEffectResult {
    override fun dispose() {
        AppLogger.log("StaticBannerAdDashboard", "DESTROYING VIEW")
        StaticBannerAd.destroyAd()
    }
}
