/*
 * Sends a trial-bundle analytics event from an Anko async context, combining the selected bundle
 * name, the trial day count from the user-status response and the current analytics source.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.analytics.AnalyticsEventSource
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser.GameUserStatusResponse
import java.util.concurrent.atomic.AtomicReference
import org.jetbrains.anko.AnkoAsyncContext

class GameWebViewModelLogTrialStartedEventClosure(private val selectedBundleName: AtomicReference<String?>, private val result: GameUserStatusResponse?) : (AnkoAsyncContext<GameWebViewModel>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<GameWebViewModel>) {
        try {
            // The bundle name is read when the object is invoked, not when it is built; a null
            // result, data or gamingBundle passes a null day count instead of throwing.
            LogEvents.instance.logTrialBundle(selectedBundleName.get(), result?.data?.gamingBundle?.totalTrailsDays,
                    AnalyticsEventSource.instance.source())
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so the async block ends normally.
            e.printStackTrace()
        }
    }
}
