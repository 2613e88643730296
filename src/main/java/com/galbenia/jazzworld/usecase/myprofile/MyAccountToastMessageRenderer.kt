/*
 * Shows the first string of a pair as a toast on the account screen. It runs as a suspend function
 * that ignores its scope.
 */
package com.galbenia.jazzworld.usecase.myprofile

import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper
import kotlinx.coroutines.CoroutineScope

internal class MyAccountToastMessageRenderer(
    private val toastPair: Pair<String, String?>,
    private val activity: MyAccountActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (first, second) = toastPair
        // If the text is not valid, nothing is shown.
        if (Tools.isValidValue(first)) {
            DialogHelper.showToast(first, activity)
        }
    }
}
