/*
 * Draws the top menu of the faith list as a lazy item: a spacer of height 50, followed by
 * PrayerQiblaTasbihUi built from the captured menu list. Menu clicks go straight to the captured
 * callback. The menu list may be null and is passed on as it is.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galbenia.jazzworld.appmodels.islamic.IslamicModel
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.ui.screens.faith.contents.PrayerQiblaTasbihUi

class FaithTopMenuItem(
    private val islamicTopMenuList: List<IslamicModel>?,
    private val onIslamicMenuClick: (IslamicModel?) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, index: Int) {
        composeTopMenu(scope, composer, index)
    }

    private fun composeTopMenu(scope: LazyItemScope, composer: Composer, index: Int) {
        // The whole item is skipped only when the Int's bits under 81 equal 16 and the composer is
        // skipping. For example, 17 always draws because 17 and 81 is 17.
        if ((index and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2125405595,
                    index,
                    -1,
                    "com.galbenia.jazzworld.presentation.ui.screens.faith.FaithMainUi.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FaithMainScreen.kt:768)"
                )
            }
            // The spacer is emitted first, so the menu sits below a gap of height 50.
            CustomSpacer(height = 50, composer = composer, bitMask = 384)
            PrayerQiblaTasbihUi(islamicTopMenuList, onIslamicMenuClick, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
