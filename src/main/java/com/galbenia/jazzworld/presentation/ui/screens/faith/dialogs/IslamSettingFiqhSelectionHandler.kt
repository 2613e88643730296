/*
 * Replaces the model in the given reference with the updated one from the fiqh selection, with no
 * analytics call.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel

import java.util.concurrent.atomic.AtomicReference

internal class IslamSettingFiqhSelectionHandler(
    private val islamicSettingsModel: AtomicReference<IslamicSettingsModel?>
) : (IslamicSettingsModel) -> Unit {
    override fun invoke(updated: IslamicSettingsModel) {
        // A null value held before this call is simply overwritten.
        islamicSettingsModel.set(updated)
    }
}
