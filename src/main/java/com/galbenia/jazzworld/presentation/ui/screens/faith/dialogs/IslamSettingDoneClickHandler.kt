/*
 * Passes the settings model held in the reference at click time to onDoneClick, so it sees the
 * latest stored model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel

import java.util.concurrent.atomic.AtomicReference

// Hands the edited settings to onDoneClick.
internal class IslamSettingDoneClickHandler(
    private val onDoneClick: (IslamicSettingsModel) -> Unit,
    private val islamicSettingsModel: AtomicReference<IslamicSettingsModel?>
) : () -> Unit {
    override fun invoke() {
        // Requires the reference to be non-null by now; a null value throws NullPointerException
        // and onDoneClick is never called.
        onDoneClick(islamicSettingsModel.get()!!)
    }
}
