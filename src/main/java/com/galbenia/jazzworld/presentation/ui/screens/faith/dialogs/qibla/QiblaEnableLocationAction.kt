package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

import android.content.Context

/**
 * Location action that asks the view model to enable location.
 */
internal class QiblaEnableLocationAction(
    private val viewModel: QiblaViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // Passes the captured context through, so the view model can reach system location
        // services.
        viewModel.enableLocation(context = context)
    }
}
