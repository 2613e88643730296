/*
 * Draws the date row of the faith lazy list as a composable item. It holds the Islamic dates,
 * prayer data, settings, context and view model. On each call it either skips its group or renders
 * FaithDateRowUi between optional trace markers. Opening a popup from the row goes through a
 * FaithPopupOpenAction bound to the same view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.presentation.ui.screens.faith.contents.FaithDateRowUi

class FaithDateRowItem(
    private val islamicDates: IslamicDates?,
    private val prayerData: PrayerData?,
    private val islamicSettingsModel: IslamicSettingsModel?,
    private val context: Context,
    private val faithViewModel: FaithViewModel
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, index: Int) {
        composeDateRow(scope, composer, index)
    }

    private fun composeDateRow(scope: LazyItemScope, composer: Composer, index: Int) {
        // The Int is tested as a bit mask, and the group is skipped only when its bits under 81
        // equal 16 and the composer can skip. For example, 16 skips, while 17 draws because 17 and
        // 81 is 17.
        if ((index and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1242484764,
                    index,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.faith.FaithMainUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FaithMainScreen.kt:752)"
                )
            }
            FaithDateRowUi(
                islamicDates = islamicDates,
                prayerData = prayerData,
                faithPopupOpen = FaithPopupOpenAction(faithViewModel),
                islamicSettingsModel = islamicSettingsModel,
                context = context,
                composer = composer,
                bitMask = 36936
            )
            // Tracing is checked again here, so an end event is sent only while tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
