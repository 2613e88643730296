/*
 * On update, opens the Play Store and then finishes the activity, but only while the activity is
 * alive.
 */
package com.galbenia.jazzworld.utils

import popups.PopupDialogs

class FinishOnUpdateListener(private val activity: android.app.Activity?) : PopupDialogs.UpdateListener {
	override fun onUpdate() {
		if (Tools.isActivityAlive(activity)) {
			Tools.openPlayStore(activity)
			activity?.finish()
		}
	}
}
