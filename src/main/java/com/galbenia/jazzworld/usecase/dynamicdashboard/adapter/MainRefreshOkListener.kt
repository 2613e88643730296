/*
 * On the dialog's OK, refreshes the main screen if the activity is still alive, then resumes the
 * adapter's pending subscription and drops any exception from that step.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.app.Activity
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.Tools
import dialogs.DialogHelper

class MainRefreshOkListener internal constructor(
    private val activity: Activity,
    private val adapter: WidgetPackagePagerAdapter
) : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        // The activity must be a MainActivity, since this cast runs outside the try below and
        // throws ClassCastException for any other activity.
        if (Tools.isActivityAlive(activity as MainActivity)) activity.onRefreshButtonClick(
            null
        )
        try {
            adapter.continuePendingSubscription(activity)
        } catch (e: Exception) {
            // Ignore
        }
    }
}
