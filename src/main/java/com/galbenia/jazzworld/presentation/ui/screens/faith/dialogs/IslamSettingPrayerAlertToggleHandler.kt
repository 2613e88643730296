/*
 * Reacts to the prayer alert switch by updating the UI state, writing the flag into the held
 * settings model, then recording the toggle.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel

import java.util.concurrent.atomic.AtomicReference

internal class IslamSettingPrayerAlertToggleHandler(
    private val islamicSettingsModel: AtomicReference<IslamicSettingsModel?>,
    private val prayerAlertEnable: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        setPrayerAlertEnable(prayerAlertEnable, checked)
        // If the reference holds null, only the UI state changes and the model write is skipped,
        // but trackAlertToggle still runs.
        islamicSettingsModel.get()?.prayerAlertOn = checked
        trackAlertToggle(checked)
    }
}
