/*
 * A suspend lambda that starts SMS retrieval with the stored context and ignores the coroutine
 * scope it receives.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.packages.child.other_network_screens.popups

import android.content.Context

import kotlinx.coroutines.CoroutineScope

internal class OmnoOtpSmsRetrieverStarter(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        startSmsRetrieval(context)
    }
}
