/*
 * Decides, from a parsed test script's daily time window, whether the background script should run
 * now, and schedules the periodic ScriptWorker under the unique name "script_work".
 * isScheduledWithRandomizerToRunNow builds today's start and end instants in local or UTC time and
 * tests the current time against them. It then hands schedulePeriodicScriptWork either a zero
 * delay or a delay to the next window start plus a random offset. That method clamps the period
 * and picks the existing-work policy. enqueueOneTimeWorkRequest replaces the same unique work with
 * a single delayed run.
 */
package com.bralatro.mcc.api.workers

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.tools.BralatroTools
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.max

class ScriptProcessorScheduler(private val context: Context) {

    /**
     * A nonzero delay is used as given. A zero delay becomes 90 seconds on a first scheduling and
     * 0 when rescheduling. The reschedule flag also forces REPLACE, so only a first scheduling
     * made from inside the window (startingNow true) keeps an already queued "script_work".
     */
    private fun schedulePeriodicScriptWork(delay: Long, periodicity: Long, startingNow: Boolean, reschedule: Boolean) {
        var initialDelay = delay
        var period = periodicity

        val instance : Calendar

        if (initialDelay != 0L) {
            val scheduledDate = Date(System.currentTimeMillis() + initialDelay)
            instance = Calendar.getInstance().apply {
                timeInMillis = scheduledDate.time
            }
            BralatroTools.log(ScriptProcessorScheduler::class.java.name, "Scheduled script processor manager to start again on - ${instance.time.toString()}")
        } else {
            initialDelay = if (!reschedule) {
                90000
            } else {
                0
            }
        }
        // The period is raised to at least 900000 ms (15 minutes), the shortest period WorkManager
        // accepts for periodic work. For example, a 10-minute script period runs every 15 minutes.
        period = max(period, 900000L)

        BralatroTools.log(ScriptProcessorScheduler::class.java.name, "Scheduled script processor manager periodicity set to: ${period/60000} minutes")

        val scriptWorkRequest =
            PeriodicWorkRequest.Builder(ScriptWorker::class.java, period,
                TimeUnit.MILLISECONDS)
                .setInitialDelay(initialDelay,
                    TimeUnit.MILLISECONDS)
                .build()

        // KEEP leaves an already enqueued chain and its timing untouched, so repeated calls inside
        // the window do not restart it. Every other case replaces the chain with the new delay.
        val existingPolicy: ExistingPeriodicWorkPolicy = if (startingNow && !reschedule) {
            ExistingPeriodicWorkPolicy.KEEP
        } else {
            ExistingPeriodicWorkPolicy.REPLACE
        }

        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniquePeriodicWork("script_work", existingPolicy, scriptWorkRequest)
    }

    /**
     * Uses the same unique name as the periodic chain, so REPLACE cancels any queued script work
     * and leaves only this one run after delay milliseconds.
     */
    fun enqueueOneTimeWorkRequest(delay : Long) {

        val scriptWorkRequest : OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(ScriptWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniqueWork(
            "script_work",
            ExistingWorkPolicy.REPLACE,
            scriptWorkRequest
        )

    }

    /**
     * Returns true only when the randomizer is set up and the current time is inside today's
     * window. It returns false both when the randomizer is not set up, in which case nothing is
     * scheduled, and when the run is scheduled for later.
     */
    fun isScheduledWithRandomizerToRunNow(parser: ScriptProcessorXmlParser, reschedule: Boolean): Boolean {

        var scheduledPeriodicity : Long = 0

        // The device's default time zone is used only when both local times are present, otherwise
        // UTC, matching the choice made for localXml below.
        fun getCalendarStart(): Calendar {
            return if (parser.startTimeLocal != null && parser.endTimeLocal != null) {
                GregorianCalendar()
            } else {
                GregorianCalendar(TimeZone.getTimeZone("UTC"))
            }
        }

        if(parser.isRandomizerSetUp) {

            val localXml = if (parser.startTimeLocal != null && parser.endTimeLocal != null) {
                BralatroTools.log(ScriptProcessorScheduler::class.java.name, "Scheduling the test script using local time")
                true
            } else {
                BralatroTools.log(ScriptProcessorScheduler::class.java.name, "Scheduling the test script using UTC time")
                false
            }

            scheduledPeriodicity = parser.periodicity.toLong()
            val totalDurationTest = parser.totalDuration

            // The period is at least the script's total duration, so runs are spaced no closer
            // than one full test. For example, periodicity 600000 with totalDuration 900000 gives
            // 900000.
            val periodicity =
                if (scheduledPeriodicity < totalDurationTest) {
                    parser.totalDuration
                } else {
                    parser.periodicity.toLong()
                }

            val calendarStart = getCalendarStart()

            val startTimeUtc = if (localXml) parser.startTimeLocal else parser.startTime

            // Times are read as "HH:mm" by fixed positions: hour at characters 0–1, minutes at
            // 3–4. A shorter or non-numeric string throws here.
            val startHour = Integer.parseInt(startTimeUtc.substring(0, 2))
            val startMinutes = Integer.parseInt(startTimeUtc.substring(3, 5))

            // Only hour, minute and date are set, so seconds and milliseconds keep the values from
            // when the calendar was created.
            val calendarStartTime = getCalendarStart().apply {
                set(Calendar.HOUR_OF_DAY, startHour)
                set(Calendar.MINUTE, startMinutes)
                set(Calendar.DAY_OF_MONTH, calendarStart.get(Calendar.DAY_OF_MONTH))
                set(Calendar.MONTH, calendarStart.get(Calendar.MONTH))
                set(Calendar.YEAR, calendarStart.get(Calendar.YEAR))
            }

            val startTime = calendarStartTime.timeInMillis

            val endTimeUtc = if (localXml) parser.endTimeLocal else parser.endTime

            val endHour = Integer.parseInt(endTimeUtc.substring(0, 2))
            val endMinutes =  Integer.parseInt(endTimeUtc.substring(3, 5))

            val calendarEndTime = getCalendarStart().apply {
                set(Calendar.HOUR_OF_DAY, endHour)
                set(Calendar.MINUTE, endMinutes)
                set(Calendar.DAY_OF_MONTH, calendarStart.get(Calendar.DAY_OF_MONTH))
                set(Calendar.MONTH, calendarStart.get(Calendar.MONTH))
                set(Calendar.YEAR, calendarStart.get(Calendar.YEAR))
            }

            val sameDayEndTime = calendarEndTime.timeInMillis
            var endTime = sameDayEndTime
            val spansAcrossMidnight = startTime > endTime

            // Condition for events with start time and end time of more than one day for example 23:00 till 06:00
            // In this case check should be done differently
            if (spansAcrossMidnight) {
                // The calendar is lenient, so a day past the month's end rolls into the next
                // month. The end therefore moves to the following day even on the last day of a
                // month.
                calendarEndTime.set(Calendar.DAY_OF_MONTH, calendarStart.get(Calendar.DAY_OF_MONTH) + 1)
                endTime = calendarEndTime.timeInMillis
            }

            val currentCalendarTime = if (localXml) {
                GregorianCalendar()
            } else {
                GregorianCalendar(TimeZone.getTimeZone("UTC"))
            }

            currentCalendarTime.apply {
                set(Calendar.HOUR_OF_DAY, currentCalendarTime.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, currentCalendarTime.get(Calendar.MINUTE))
                set(Calendar.DAY_OF_MONTH, currentCalendarTime.get(Calendar.DAY_OF_MONTH))
                set(Calendar.MONTH, currentCalendarTime.get(Calendar.MONTH))
                set(Calendar.YEAR, currentCalendarTime.get(Calendar.YEAR))
            }

            val currentTime = currentCalendarTime.timeInMillis

            // Inside means strictly between start and end, for example 12:00 in a 10:00–14:00
            // window. For a window crossing midnight, such as 23:00–06:00 checked at 02:00,
            // today's start is 23:00 and sameDayEndTime is 06:00, so the second test catches the
            // early-morning part. A time exactly equal to the start counts as outside.
            if ((currentTime > startTime && currentTime < endTime) || (spansAcrossMidnight && currentTime < startTime && currentTime < sameDayEndTime)) {
                BralatroTools.log(ScriptProcessorScheduler::class.java.name, "Within time frame - starting test script")
                schedulePeriodicScriptWork(delay = 0, periodicity = periodicity, true, reschedule)
                return true
            } else {
                BralatroTools.log(ScriptProcessorScheduler::class.java.name, "Outside of acceptable time frame - scheduling test script")

                // After the end, the next run starts at tomorrow's start time. Otherwise it starts
                // at today's start, which includes the gap between end and start of a
                // midnight-crossing window.
                val timeToStart =
                    if (currentTime > endTime) {
                        calendarStartTime.set(Calendar.DAY_OF_MONTH, calendarStartTime.get(Calendar.DAY_OF_MONTH) + 1)
                        calendarStartTime.timeInMillis
                    } else {
                        startTime
                    }

                // getting number between 0 and period

                val randomnessPercentage : Double = Math.random()
                // Math.random() lies in [0, 1), so this offset lies in (0, periodicity]. For
                // example, a period of 3600000 with a draw of 0.25 adds 2700000 ms.
                val randomAddition = (periodicity - (periodicity * randomnessPercentage)).toLong()

                // Example: at 10:00 with a 12:00 start and that draw, the initial delay is 7200000
                // + 2700000 ms, so the first run is at about 12:45. Passing startingNow false
                // means the queued chain is always replaced.
                schedulePeriodicScriptWork(timeToStart - currentTime + randomAddition, periodicity, false, reschedule)
                return false
            }
        } else {
            return false
        }
    }

}
