/*
 * Finishes the wrapped activity when the dialog's continue button is pressed; cancel does nothing.
 */
package com.galbenia.jazzworld.utils

import dialogs.DialogHelper

class FinishOnContinueListener(private val activity: android.app.Activity) : DialogHelper.DialogButtonListener {
	override fun ContinueButtonClick() {
		activity.finish()
	}

	override fun CancelButtonClick() {
		// no-op
	}
}
