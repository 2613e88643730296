/*
 * Suspend callback that calls startSmsRetriever3 with the stored context; the coroutine scope
 * passed in is ignored.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class OtpDialogSmsRetrieverStarter(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startSmsRetriever3(context)
    }
}
