/*
 * Stores the settings model picked in the city selection into the given reference and logs a
 * setting-changed analytics event on every selection.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.SingleValueKeys

import java.util.concurrent.atomic.AtomicReference

internal class IslamSettingCitySelectionHandler(
    private val islamicSettingsModel: AtomicReference<IslamicSettingsModel?>
) : (IslamicSettingsModel) -> Unit {
    override fun invoke(it: IslamicSettingsModel) {
        // Replaces the held model outright; the event below is logged after the store even if the
        // new model equals the old one.
        islamicSettingsModel.set(it)
        LogEvents.logSingleValueEvent(SingleValueKeys.settingChanged())
    }
}
