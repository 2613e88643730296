/*
 * Reacts to the sehri/iftar alert switch by updating its MutableState through
 * setSaherIftarAlertEnable, then writing sehtIftarAlertOn on the held model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel

import java.util.concurrent.atomic.AtomicReference

internal class IslamSettingSehriIftarAlertToggleHandler(
    private val islamicSettingsModel: AtomicReference<IslamicSettingsModel?>,
    private val saherIftarAlertEnable: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        setSaherIftarAlertEnable(saherIftarAlertEnable, checked)
        // A null reference leaves the model untouched; unlike the prayer alert handler, there is
        // no tracking call here.
        islamicSettingsModel.get()?.sehtIftarAlertOn = checked
    }
}
