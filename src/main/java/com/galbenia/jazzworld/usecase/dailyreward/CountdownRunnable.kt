/*
 * Works out, on each run, the time left from the current wall-clock time to the stored target
 * TimeLog and shows it on the activity's claim title. Once the difference turns negative, it shows
 * the claim-now text instead. It also loads the reward list once, using the activity's
 * canCallDayListAPi flag, and clears the handler's pending messages. It then reposts itself on the
 * activity handler, so it keeps ticking until an exception stops it.
 */
package com.galbenia.jazzworld.usecase.dailyreward

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.model.TimeLog
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

class CountdownRunnable(private val timeLogRef: AtomicReference<TimeLog?>, private val activity: DailyRewardActivity) : Runnable {

    override fun run() {
        try {
            val calendar = Calendar.getInstance()
            val second = calendar.get(Calendar.SECOND)
            val minute = calendar.get(Calendar.MINUTE)
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            // Only the time of day is captured, so the date plays no part in the difference.
            val currentTimeLog = TimeLog(second, minute, hour)

            // A null target makes the !! throw; the catch below swallows it and the repost is
            // skipped, ending the loop.
            val diffTimeLogs = Tools.diffTimeLogs(
                TimeLog(
                    timeLogRef.get()!!.seconds,
                    timeLogRef.get()!!.minutes,
                    timeLogRef.get()!!.hours
                ), currentTimeLog
            )


            // Negative hours mean the target time has passed.
            if (diffTimeLogs.hours!! < 0) {
                activity.findViewById<JazzBoldTextView>(R.id.claim_title)?.text = activity.getString(R.string.claim_it_now)
                // Clearing the flag right after the call keeps later ticks from reloading the
                // list.
                if (activity.canCallDayListAPi) {
                    activity.dailyRewardViewModel?.loadDailyRewardList(activity)
                    activity.canCallDayListAPi = false
                }
                if (activity.handler != null) {
                    activity.handler?.removeCallbacksAndMessages(null)
                }
                if (diffTimeLogs.minutes!! <= 0 && (diffTimeLogs.seconds!! <= 1 || diffTimeLogs.seconds == 0)) {
                    activity.findViewById<JazzBoldTextView>(R.id.claim_title)?.text = activity.getString(R.string.claim_it_now)
                }
            } else {
                activity.findViewById<JazzBoldTextView>(R.id.claim_title)?.text = Tools.padTwoDigits(diffTimeLogs.hours.toString()) + ":" + Tools.padTwoDigits(diffTimeLogs.minutes.toString()) + ":" + Tools.padTwoDigits(diffTimeLogs.seconds.toString())
            }

            // Runs after the removeCallbacksAndMessages above, so this new post survives even in
            // the expired branch.
            activity.handler!!.postDelayed(this, activity.handlerTime.toLong())

        } catch (exr: Exception) {
            exr.printStackTrace()
        }
    }
}
