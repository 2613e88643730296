/*
 * On update, opens the Play Store if the activity is alive and leaves the activity running.
 */
package com.galbenia.jazzworld.utils

import popups.PopupDialogs

class UpdateCheckListener(private val activity: android.app.Activity?) : PopupDialogs.UpdateListener {
	override fun onUpdate() {
		if (Tools.isActivityAlive(activity)) {
			Tools.openPlayStore(activity)
		}
	}
}
