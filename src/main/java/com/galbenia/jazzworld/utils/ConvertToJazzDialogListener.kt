/*
 * Routes dialog choices through a BaseActivityBottomGrid, either to the dashboard or to
 * ConvertToJazzActivity; dismissal does nothing.
 */
package com.galbenia.jazzworld.utils

import android.os.Bundle
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.converttojazz.ConvertToJazzActivity
import dialogs.DialogHelper
import identifiers.DashboardIdentifiers
import java.util.concurrent.atomic.AtomicReference

class ConvertToJazzDialogListener(
	private val activity: android.app.Activity?,
	private val bundleRef: AtomicReference<Bundle?>,
) : DialogHelper.DialogCallback {
	override fun onOpenDashboard() {
		try {
			// A dead activity skips navigation, and any exception here, including a failed cast,
			// is only printed.
			if (Tools.isActivityAlive(activity)) {
				(activity as BaseActivityBottomGrid<*>).baseFindClass(
					DashboardIdentifiers.dashboard, 1
				)
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}

	/**
	 * bundleRef is read when the button is pressed, so the bundle stored most recently before the
	 * click is the one passed.
	 */
	override fun onConvertToJazz() {
		(activity as BaseActivityBottomGrid<*>)
			.startNewActivity(activity, ConvertToJazzActivity::class.java, bundleRef.get())
	}

	override fun onDismiss() {
		// no-op
	}
}
