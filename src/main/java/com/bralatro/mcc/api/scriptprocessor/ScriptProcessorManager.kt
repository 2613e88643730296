/*
 * Runs a parsed XML test script one step at a time: each step becomes a task, the manager waits
 * for that task's listener callback, and the result is queued as an event. start() parses the
 * script and checks roaming, collection permission, the data SIM or Wi-Fi, and the randomizer or
 * WaitUntil rules. It then creates a worker HandlerThread and calls doNextTask(). Tasks report
 * back through taskComplete, taskError or taskTimedOut, which post the next doNextTask() on the
 * main looper, while queueTestResult builds snapshot events on the worker thread. The steps,
 * index, current task, the class-wide taskRunning flag and the event uid list are shared by these
 * calls, and scheduled runs also keep the script, index and uids in shared preferences so a later
 * first-time start can resume. When the steps run out, a group event listing the uids is queued
 * and restartRunnable either reruns the script or stops it.
 */
package com.bralatro.mcc.api.scriptprocessor

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.PowerManager

import androidx.annotation.Keep

import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.scriptprocessor.parser.BaseTest
import com.bralatro.mcc.api.scriptprocessor.parser.BrowserGroupTest
import com.bralatro.mcc.api.scriptprocessor.parser.CallTest
import com.bralatro.mcc.api.scriptprocessor.parser.DataExperienceTest
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest
import com.bralatro.mcc.api.scriptprocessor.parser.EmailTest
import com.bralatro.mcc.api.scriptprocessor.parser.PingTest
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.scriptprocessor.parser.SmsTest
import com.bralatro.mcc.api.scriptprocessor.parser.SpeedTest
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest
import com.bralatro.mcc.api.scriptprocessor.parser.VideoDownloadTest
import com.bralatro.mcc.api.scriptprocessor.parser.WaitTest
import com.bralatro.mcc.api.scriptprocessor.parser.WaitUntil
import com.bralatro.mcc.api.scriptprocessor.parser.WifiOffTest
import com.bralatro.mcc.api.scriptprocessor.parser.WifiRestoreTest
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener
import com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest.BrowserGroupTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.browsergrouptest.BrowserGroupTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.call.CallTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience.DataExperienceTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.dataexperience.DataExperienceTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.emailtest.EmailTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.emailtest.EmailTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.ping.PingTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.sms.SmsTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.sms.SmsTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.speedtest.SpeedTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.speedtest.SpeedTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.upload.UploadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.videodownload.VideoDownloadTestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.videodownload.VideoDownloadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.wait.WaitTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.wait.WaitUntilTask
import com.bralatro.mcc.api.tools.BralatroLogger
import com.bralatro.mcc.api.tools.BralatroTools
import com.bralatro.mcc.api.types.DataSnapshotProvider
import com.bralatro.mcc.api.workers.ScriptProcessorScheduler

import java.util.ArrayList
import java.util.Random
import java.util.TreeSet

import org.json.JSONArray
import org.json.JSONObject

import connection.ConnectionInfo
import telephony.MetricellTelephonyManager

/**
 * autoRepeat decides whether restart() runs the script again once it ends. scheduled turns on the
 * schedule receiver, the saved uids and saved step index, the roaming checks, the WaitUntil
 * requirement and the waiting out of each test's remaining duration. The manager is its own
 * TestTaskListener, so every task it creates reports to the callbacks at the end of the class.
 */
class ScriptProcessorManager(
        private val context: Context,
        private val autoRepeat: Boolean,
        private val scheduled: Boolean) :
        TestTaskListener {

    /**
     * The three actions are broadcast names used only inside this class. The schedule action backs
     * scheduleIntent and scheduledReceiver, the wait-until action backs waitUntilReceiver and its
     * alarm, and the started action is sent locally whenever doNextTask starts a real task.
     */
    companion object {
        private const val TASK_STARTED_ACTION = "com.bralatro.mcc.api.scriptprocessor.TASK_STARTED_ACTION"
        private const val WAIT_UNTIL_FINISHED_ACTION =
            "com.bralatro.mcc.api.scriptprocessor.WAIT_UNTIL_FINISHED_ACTION"
        private const val SCHEDULE_TEST_SCRIPT_ACTION =
            "com.bralatro.mcc.api.scriptprocessor.SCHEDULE_TEST_SCRIPT"

        /**
         * Keys in the shared preferences file used by scheduled runs: the last script text, the
         * step index to resume from, and the comma-joined event uids.
         */
        private const val scheduledScriptKey = "scriptprocessor_test_script"
        private const val scheduledTestIndexKey = "scriptprocessor_test_index"
        private const val testResultUidsKey = "scriptprocessor_test_result_uids"

        /**
         * Values of wifiState; only WifiOffTest changes it to the turned-off value.
         */
        private const val WIFI_STATE_UNCHANGED = 0
        private const val WIFI_STATE_TURNED_OFF = 1

        /**
         * Kept in the companion object, so one flag is shared by every manager instance in the
         * process. It is set true before any network task starts, and cleared by each task
         * callback and by shutdown(). While it is true, no other guarded step can start.
         */
        private var taskRunning = false
    }

    /**
     * Created anew by every start() that gets past its checks. It runs the result-to-event
     * runnables, so while it is null queueTestResult posts nothing.
     */
    private var workerHandler: Handler? = null

    /**
     * Non-null only between obtainWakeLock() and releaseWakeLock(), which sets it back to null
     * after releasing.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Set by start() and cleared when a script stops or fails. restartRunnable checks it, and
     * doNextTask checks it before queuing the group uid event.
     */
    private var running = false

    /**
     * Uids of the events queued during the current run, in the order they were added. They are
     * restored from preferences for scheduled instances and cleared only when a run starts at step
     * 0.
     */
    private var testResultUids = arrayListOf<String>()

    /**
     * The task the manager is waiting on. Callbacks compare the reporting task to it by identity,
     * so a late callback from an older task is ignored.
     */
    private var currentTask: TestTask? = null
    private var currentTest: BaseTest? = null
    private var currentXmlScript: String? = null
    /**
     * A list copy of the parser's sorted set, so steps run in that set's order. Setting it to null
     * makes the next doNextTask end the run.
     */
    private var tests: ArrayList<BaseTest>? = null
    /**
     * Every result passed to a matching callback is collected here, including null ones from
     * taskError and taskTimedOut. Its size decides whether the group uid event is sent.
     */
    private var results: ArrayList<TestResult?>? = null

    /**
     * Uses request code 0 and the schedule action. A pending intent with the same action matches
     * any alarm set with it elsewhere, so cancelling it here and in shutdown() clears such an
     * alarm.
     */
    private val scheduleIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(SCHEDULE_TEST_SCRIPT_ACTION),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

    /**
     * Index of the next step to run. It is incremented before the step starts, so the running step
     * is testIndex - 1, which is the number the logs print.
     */
    private var testIndex = 0

    /**
     * Read by doNextTask, which always resets it to false. When it is true, the next doNextTask
     * ends the run.
     */
    private var paused = false

    /**
     * Delay before restartRunnable runs after a run ends. This class never changes it, so the
     * restart is posted with no delay.
     */
    private var restartDelay: Long = 0

    /**
     * Lets WifiRestoreTest turn Wi-Fi back on only when a WifiOffTest in this manager found it
     * enabled and tried to turn it off.
     */
    private var wifiState = WIFI_STATE_UNCHANGED

    /**
     * Set by start() only when the parser has a randomizer; any value other than true makes
     * doNextTask end the run before the first step. When a later script has no randomizer, the
     * previous value is kept.
     */
    private var randomizerResult: Boolean? = true

    private var scheduledStartPending = false

    /**
     * Kept as a single handler so shutdown() can remove a pending restartRunnable posted through
     * it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Re-checks running when it fires, so a shutdown() that comes between posting and running
     * stops the restart.
     */
    private val restartRunnable = Runnable { if (running) restart() }

    /**
     * Ends a WaitUntil step. The broadcast is treated as the current task finishing with no
     * result, which moves the script on through taskComplete.
     */
    private val waitUntilReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // getCurrentTestTask() is read when the posted block runs, on the main thread.
            // taskComplete then advances only if that task is still the current one; otherwise it
            // only logs.
            Handler(Looper.getMainLooper()).post { taskComplete(getCurrentTestTask(), null) }
        }
    }

    /**
     * Receives the schedule broadcast for scheduled instances and starts the script stored in the
     * settings.
     */
    private val scheduledReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            /*
             * When an event to start a background test script has been posted, capture it here and run it
             */
            scheduledStartPending = false

            // firstTime is false here, so the saved step index is not used and the run starts from
            // step 0.
            Handler(Looper.getMainLooper()).post {
                start(
                    false,
                    MccServiceSettings.getScheduledTestScript(context)
                )
            }
        }
    }

    /**
     * Registers the schedule receiver, restores saved uids, and cancels any pending schedule alarm
     * when the manager is built.
     */
    init {
        /*
         * Listen for scheduled broadcast receive
         */
        if(scheduled) {
            // Only scheduled instances listen for the schedule broadcast; shutdown() unregisters
            // it and nothing in this class registers it again.
            registerAppReceiver(
                scheduledReceiver,
                IntentFilter(SCHEDULE_TEST_SCRIPT_ACTION)
            )
        }
        /**
         * Load any saved result uids of a scheduled run
         */
        testResultUids = arrayListOf()
        // The saved string is the comma-joined form written by testResultUidsToString. For
        // example, "a1,b2" becomes ["a1", "b2"]; trailing empty pieces are dropped and an empty
        // string adds nothing.
        if (scheduled) {
            val prefs = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
            val testResultUidsString = prefs.getString(testResultUidsKey, "")!!

            if (testResultUidsString.length > 0) {
                val testResultUidsArray =
                    testResultUidsString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (uid in testResultUidsArray) {
                    testResultUids.add(uid)
                }
            }
        }

        /**
         * Cancel any pending scheduled script broadcast
         */
        val alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancels any schedule alarm that matches scheduleIntent, so an old alarm does not fire
        // into this new manager.
        alarmManager.cancel(scheduleIntent)
    }

    /**
     * On Android 13 and later, a receiver registered at runtime must say whether it is exported.
     * These receivers are registered as not exported, so they only get this app's own broadcasts
     * and pending intents; older versions use the plain overload.
     */
    private fun registerAppReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Each part is guarded on its own, because unregistering a receiver that is not registered
     * throws, and that must not stop the alarm cancel.
     */
    private fun cancelWaitUntil() {
        try {
            context.unregisterReceiver(waitUntilReceiver)
        } catch (e: Exception) {
        }
        try {
            val am =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val i = Intent(WAIT_UNTIL_FINISHED_ACTION)
            // A pending intent with the same action and request code as the one doNextTask builds
            // matches it, so any wait-until alarm set with it is cancelled.
            val pi = PendingIntent.getBroadcast(
                context,
                0,
                i,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            am.cancel(pi)
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the uid list into a JSON array in list order; an empty list gives an empty array.
     */
    private fun buildTestResultUidsArray(): JSONArray {
        val array = JSONArray()

        for (uid in testResultUids) {
            array.put(uid)
        }

        return array
    }

    /**
     * Runs on the worker thread when a run ends. It sends one snapshot event carrying every uid
     * collected in the run, but only if at least one result was recorded. Scheduled and manual
     * runs use different event subtypes. Exceptions are dropped, so a failure only loses this one
     * event.
     */
    fun addCurrentTestResultUidsToQueue() {
        try {
            if (results != null) {
                if (results!!.size > 0) {
                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot(false)
                    if (scheduled) {
                        dataCollection?.setEventType(13, 27)
                    } else {
                        dataCollection?.setEventType(13, 26)
                    }
                    dataCollection?.putObject(
                        "json_test_group_uids",
                        buildTestResultUidsArray()
                    )
                    dataCollection?.let { dce ->
                        val eventQueue = EventQueue.getInstance(context)
                        eventQueue.add(context, dce)
                        // The queue is saved right after each add, so the event is also stored,
                        // not only held in memory.
                        eventQueue.saveQueue(context)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called from the worker-thread runnables in queueTestResult after each event is queued; it is
     * not synchronized.
     */
    fun addTestResultUid(uid: String) {
        testResultUids.add(uid)
    }

    /**
     * Starts the step at testIndex, or ends the run when no step remains. It is synchronized with
     * the other locked methods. Real tasks report back through the listener callbacks, which call
     * it again. Steps that finish at once, or that are blocked, lead to another call 5 seconds
     * later. It is also re-entered from the main looper, so it must stay cheap when nothing can
     * run.
     */
    @Synchronized
    fun doNextTask() {
        // Only logs and does not return. The taskRunning checks on the network branches below keep
        // a second task from starting, and the else branch moves the index back so the step is
        // tried again.
        if (taskRunning) {
            BralatroLogger.getInstance()
                .log(ScriptProcessorManager::class.java.name, "Already running a test. Cannot run another test")
        }

        try {
            // A roaming scheduled run stops here without queuing the group uid event. The restart
            // is still posted, and start() then refuses to run again while roaming persists.
            if (scheduled && MccServiceSettings.isUserRoaming(context)) {
                paused = false
                BralatroTools.log(ScriptProcessorManager::class.java.name, "User is roaming, stopping background script")
                Handler(Looper.getMainLooper()).post {
                    releaseWakeLock()
                    mainHandler.postDelayed(restartRunnable, restartDelay)
                }
                return
            }

            // Ends the run when there are no steps, the index has passed the last step, the run is
            // paused, or the randomizer did not pass. For example, with 3 steps, after the third
            // starts testIndex is 3, so the next call ends the run.
            if (tests == null || tests!!.size <= testIndex || paused || randomizerResult != true) {
                paused = false

                val addTestResultUidsThread = Runnable { addCurrentTestResultUidsToQueue() }

                // The group event is queued only while the run is active, and it runs on the
                // worker thread after any result runnables already posted there.
                if (running)
                    workerHandler?.post(addTestResultUidsThread)

                // The wake lock is released and the restart is posted on the main thread.
                // restartRunnable then decides between rerun and stop through restart().
                Handler(Looper.getMainLooper()).post {
                    releaseWakeLock()
                    mainHandler.postDelayed(restartRunnable, restartDelay)
                }
                return
            }

            running = true

            // one test
            currentTest = tests!![testIndex++]
            BralatroTools.log(ScriptProcessorManager::class.java.name, "Starting " + (testIndex - 1) + ": " + currentTest.toString())
            // Dispatches on the step type. WaitTest and WaitUntil branches run whatever the
            // taskRunning state; every other branch needs taskRunning to be false, otherwise the
            // else branch is reached.
            val test = currentTest
            when {
                // A plain wait runs as a task that reports to this listener. It does not set
                // taskRunning, so it does not block the guarded steps.
                test is WaitTest -> {
                    obtainWakeLock()
                    currentTask = WaitTestTask(test, this)
                    currentTask!!.start()
                }
                test is WaitUntil -> {
                    obtainWakeLock()
                    // This task is not started and gets no listener. The step ends only when
                    // waitUntilReceiver gets the wait-until broadcast and calls taskComplete.
                    currentTask = WaitUntilTask(test)

                    if (scheduled) {
                        val prefs =
                            context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        // Saves the index of this WaitUntil step, so a scheduled first-time start
                        // with the same script resumes at this wait rather than at the first step.
                        editor.putInt(scheduledTestIndexKey, testIndex - 1)
                        // commit writes the index synchronously, so it is on disk before the wait
                        // begins.
                        editor.commit()
                    }

                    val waitUntilDuration = test.waitUntilDuration
                    // A negative remaining duration ends the script for good: shutdown() stops it
                    // without posting a restart or queuing the group uid event.
                    if (waitUntilDuration < 0) {
                        // No duration remaining so all finished
                        currentTask = null
                        releaseWakeLock()
                        shutdown()
                        return
                    } else {
                        BralatroTools.log(
                            ScriptProcessorManager::class.java.name,
                            "Waiting for " + waitUntilDuration + " ms (" + BralatroTools.ageToDigitString(
                                waitUntilDuration
                            ) + ")"
                        )

                        // Set up receiver to listen for the wait-until finished broadcast
                        try {
                            // Unregistering first keeps the receiver from being registered twice
                            // when several WaitUntil steps follow each other. The exception thrown
                            // when it is not registered is ignored.
                            context.unregisterReceiver(waitUntilReceiver)
                        } catch (e: Exception) {
                        }

                        registerAppReceiver(
                            waitUntilReceiver,
                            IntentFilter(WAIT_UNTIL_FINISHED_ACTION)
                        )
                        val am =
                            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        val iAlarmReceived =
                            Intent(WAIT_UNTIL_FINISHED_ACTION)
                        val piAlarmReceived = PendingIntent.getBroadcast(
                            context,
                            0,
                            iAlarmReceived,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // Clears any older alarm for this action. The wait itself is handed to the
                        // scheduler as a one-time work request of waitUntilDuration milliseconds.
                        am.cancel(piAlarmReceived)

                        ScriptProcessorScheduler(context).enqueueOneTimeWorkRequest(waitUntilDuration)

                        // No CPU is needed while waiting, so the lock is dropped. currentTask
                        // stays non-null, so no 5-second poll is posted and the started broadcast
                        // is sent.
                        releaseWakeLock()
                    }
                }
                // Each network branch takes the wake lock, then sets taskRunning before start(). A
                // doNextTask call made while the task runs therefore cannot start a second task.
                !taskRunning && test is DownloadTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = DownloadTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is UploadTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = UploadTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is PingTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = PingTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is SpeedTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = SpeedTestTask(test, this, context)
                    (currentTask as SpeedTestTask?)?.setPostProgressUpdates(!scheduled)
                    currentTask!!.start()
                }
                !taskRunning && test is SmsTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = SmsTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is VideoDownloadTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = VideoDownloadTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is EmailTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = EmailTestTask(test, this)
                    currentTask!!.start()
                }
                // Runs synchronously with no task, so currentTask is null and the next step is
                // polled after 5 seconds. Without both Wi-Fi permissions nothing changes and the
                // script still moves on.
                !taskRunning && test is WifiOffTest -> {
                    obtainWakeLock()
                    currentTask = null
                    if ((BralatroTools.checkSelfPermission(
                            context,
                            Manifest.permission.CHANGE_WIFI_STATE
                        ) == PackageManager.PERMISSION_GRANTED) &&
                        (BralatroTools.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_WIFI_STATE
                        ) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        val appContext = context.applicationContext
                        val wifi =
                            appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        if (wifi.isWifiEnabled) {
                            // Set before the toggle is tried, and kept even if the setter throws,
                            // so a later restore step still tries to turn Wi-Fi on.
                            wifiState = WIFI_STATE_TURNED_OFF
                            try {
                                BralatroTools.log(
                                    ScriptProcessorManager::class.java.name,
                                    "Turning WIFI OFF"
                                )
                                // The Kotlin property assignment calls WifiManager.setWifiEnabled.
                                wifi.isWifiEnabled = false
                            } catch (e: Exception) {
                            }
                        }
                    }
                    releaseWakeLock()
                }
                !taskRunning && test is WifiRestoreTest -> {
                    obtainWakeLock()
                    currentTask = null
                    if ((BralatroTools.checkSelfPermission(
                            context,
                            Manifest.permission.CHANGE_WIFI_STATE
                        ) == PackageManager.PERMISSION_GRANTED) &&
                        (BralatroTools.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_WIFI_STATE
                        ) == PackageManager.PERMISSION_GRANTED)
                    ) {
                        val appContext = context.applicationContext
                        val wifi =
                            appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        // Turns Wi-Fi on only if it is now off and this manager turned it off
                        // earlier; a user who had Wi-Fi off is left alone.
                        if (!wifi.isWifiEnabled && wifiState == WIFI_STATE_TURNED_OFF) {
                            try {
                                BralatroTools.log(
                                    ScriptProcessorManager::class.java.name,
                                    "Restoring WIFI, turning back ON"
                                )
                                wifi.isWifiEnabled = true
                            } catch (e: Exception) {
                            }
                        }
                    }
                    releaseWakeLock()
                }
                !taskRunning && test is BrowserGroupTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = BrowserGroupTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is CallTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = CallTestTask(test, this, context)
                    currentTask!!.start()
                }
                !taskRunning && test is DataExperienceTest -> {
                    obtainWakeLock()
                    taskRunning = true
                    currentTask = DataExperienceTestTask(test, this, context)
                    currentTask!!.start()
                }
                else -> {
                    // A step blocked by taskRunning is tried again on the next poll.
                    if (taskRunning) testIndex--
                    currentTask = null
                    releaseWakeLock()
                }
            }

            // A non-null task means a real step has started, so the start is announced locally.
            // Otherwise the step is finished or blocked, and the next step is checked after 5000
            // ms.
            if (currentTask != null) {
                BralatroTools.sendLocalBroadcast(context, Intent(TASK_STARTED_ACTION))
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ doNextTask() }, 5000)
            }
        } catch (e: Exception) {
            // Any exception while dispatching stops the run; no further step or restart is posted
            // from here.
            BralatroTools.logException(ScriptProcessorManager::class.java.name, e)
            running = false
        }
    }

    /**
     * Synchronized so the receiver's read matches a task assigned by doNextTask.
     */
    @Synchronized
    fun getCurrentTestTask(): TestTask? {
        return currentTask
    }

    /**
     * Takes an untimed partial wake lock. It does nothing if the WAKE_LOCK permission is missing,
     * and returns early when a lock is already held, so repeated calls never stack locks.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Synchronized
    fun obtainWakeLock() {
        try {
            if (BralatroTools.checkSelfPermission(
                    context,
                    Manifest.permission.WAKE_LOCK
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (wakeLock != null) {
                    if (wakeLock!!.isHeld) return
                }
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // A new lock object is made each time, because releaseWakeLock sets the field to
                // null.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "script_processor")
                wakeLock!!.acquire()
                BralatroTools.log(ScriptProcessorManager::class.java.name, "Obtaining wake lock ...")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Chooses a runnable that turns the result into a snapshot event, then posts it to the worker
     * thread. Each runnable sets the event type, fills its fields, queues and saves the event,
     * records its uid, and for scheduled runs saves the uid list. Null results, standalone upload,
     * download and ping results, and unknown types return without posting anything.
     */
    @Synchronized
    fun queueTestResult(result: TestResult?) {
        if (result == null) return
        try {
            val runnable = if (result is SmsTestResult) {
                Runnable {
                    val r = result
                    val sendTime = r.sendTime
                    val smscDeliveryTime = r.smscDeliveryTime
                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot()
                    dataCollection?.setEventType(11, 0)
                    dataCollection?.putString(
                        "json_sms_test_message",
                        r.message
                    )
                    dataCollection?.putString(
                        "json_sms_test_originating_number",
                        r.number
                    )
                    val status: String
                    // Failure code 3, 4 or 6 maps to its own status string; any other positive
                    // code, for example 5, gives "failed_sent". Zero or below counts as success.
                    if (r.failure > 0) {
                        status =
                            if (r.failure == 3) "failed_sent_no_service" else if (r.failure == 4) "failed_sent_radio_off" else if (r.failure == 6) "failed_test_timed_out" else "failed_sent"
                    } else {
                        status = "success_sent"
                        // Send and delivery times are added only when positive, and only on
                        // success.
                        if (sendTime > 0) dataCollection?.putLong(
                            "json_sms_test_send_time",
                            sendTime
                        )
                        if (smscDeliveryTime > 0) dataCollection?.putLong(
                            "json_sms_test_smsc_delivery_time",
                            smscDeliveryTime
                        )
                    }
                    dataCollection?.putString(
                        "json_sms_test_status",
                        status
                    )
                    dataCollection?.let { dce ->
                        val eventQueue = EventQueue.getInstance(context)
                        eventQueue.add(context, dce)
                        eventQueue.saveQueue(context)
                        addTestResultUid(dce.uid)
                    }
                    if (scheduled) {
                        saveTestResultUids()
                    }
                }
            } else if (result is SpeedTestResult) {
                Runnable {
                    val r: SpeedTestResult? = result
                    val downloadResult = r?.downloadTestResult
                    val uploadResult = r?.uploadTestResult
                    val pingResult = r?.pingTestResult

                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot()

                    // A missing, failed or timed-out download records zeros. A present result
                    // keeps its own error code; a missing one uses ERROR_CODES[2].
                    if (downloadResult == null || downloadResult.isError() || downloadResult.hasTimedOut()) {
                        dataCollection?.putInt("download_avg", 0)
                        dataCollection?.putInt("download_max", 0)
                        dataCollection?.putInt(
                            "download_size",
                            0
                        )
                        dataCollection?.putInt(
                            "download_duration",
                            0
                        )
                        if (downloadResult != null) {
                            dataCollection?.putString(
                                "download_error_code",
                                TestTask.ERROR_CODES[downloadResult.getErrorCode()]
                            )
                        } else {
                            dataCollection?.putString(
                                "download_error_code",
                                TestTask.ERROR_CODES[2]
                            )
                        }
                    } else {
                        dataCollection?.putInt(
                            "download_avg", downloadResult.getAvgSpeed().toInt()
                        )
                        dataCollection?.putInt(
                            "download_max", downloadResult.getMaxSpeed().toInt()
                        )
                        dataCollection?.putInt(
                            "download_size", downloadResult.getSize().toInt()
                        )
                        // DNS time is left out when it is -1 or at least Int.MAX_VALUE, so a value
                        // such as 2147483647 is not sent.
                        if (downloadResult.getDnsTime() < Int.MAX_VALUE && downloadResult.getDnsTime() != -1L) {
                            dataCollection?.putLong(
                                "download_dns_time", downloadResult.getDnsTime()
                            )
                        }
                        dataCollection?.putInt(
                            "download_duration", downloadResult.getDuration().toInt()
                        )
                        if (downloadResult.hasSpeedSamples()) {
                            val jsonSpeedSamples = downloadResult.getJsonSpeedSamples()
                            dataCollection?.putObject(
                                "json_data_download_points", jsonSpeedSamples
                            )
                        }
                        dataCollection?.putString(
                            "download_error_code",
                            TestTask.ERROR_CODES[downloadResult.getErrorCode()]
                        )
                        // The technology string goes into both network keys, and only when it is
                        // non-empty.
                        val technology = downloadResult.technology
                        if (technology != null && technology.length > 0) {
                            dataCollection?.putString(
                                "network_type", technology
                            )
                            dataCollection?.putString(
                                "mobile_data_subtype", technology
                            )
                        }
                    }
                    // Same zero-fill rule as the download part, applied to the upload part.
                    if (uploadResult == null || uploadResult.isError() || uploadResult.hasTimedOut()) {
                        dataCollection?.putInt("upload_avg", 0)
                        dataCollection?.putInt("upload_max", 0)
                        dataCollection?.putInt(
                            "upload_size",
                            0
                        )
                        dataCollection?.putInt(
                            "upload_duration",
                            0
                        )
                        if (uploadResult != null) {
                            dataCollection?.putString(
                                "upload_error_code",
                                TestTask.ERROR_CODES[uploadResult.getErrorCode()]
                            )
                        } else {
                            dataCollection?.putString(
                                "upload_error_code",
                                TestTask.ERROR_CODES[2]
                            )
                        }
                    } else {
                        dataCollection?.putInt(
                            "upload_avg", uploadResult.getAvgSpeed().toInt()
                        )
                        dataCollection?.putInt(
                            "upload_max", uploadResult.getMaxSpeed().toInt()
                        )
                        dataCollection?.putInt(
                            "upload_size", uploadResult.getSize().toInt()
                        )
                        if (uploadResult.getDnsTime() < Int.MAX_VALUE && uploadResult.getDnsTime() != -1L) {
                            dataCollection?.putLong(
                                "upload_dns_time", uploadResult.getDnsTime()
                            )
                        }
                        dataCollection?.putInt(
                            "upload_duration", uploadResult.getDuration().toInt()
                        )
                        if (uploadResult.hasSpeedSamples()) {
                            val jsonSpeedSamples = uploadResult.getJsonSpeedSamples()
                            dataCollection?.putObject(
                                "json_data_upload_points", jsonSpeedSamples
                            )
                        }
                        dataCollection?.putString(
                            "upload_error_code",
                            TestTask.ERROR_CODES[uploadResult.getErrorCode()]
                        )
                    }
                    // Same rule for ping: missing, failed or timed-out results record zero time
                    // and jitter plus an error code.
                    if (pingResult == null || pingResult.isError() || pingResult.hasTimedOut()) {
                        dataCollection?.putInt("data_ping_time", 0)
                        dataCollection?.putInt(
                            "data_ping_jitter",
                            0
                        )
                        if (pingResult != null) {
                            dataCollection?.putString(
                                "ping_error_code",
                                TestTask.ERROR_CODES[pingResult.getErrorCode()]
                            )
                        } else {
                            dataCollection?.putString(
                                "ping_error_code",
                                TestTask.ERROR_CODES[2]
                            )
                        }
                    } else {
                        dataCollection?.putInt(
                            "data_ping_time", pingResult.getPingTime().toInt()
                        )
                        dataCollection?.putInt(
                            "data_ping_jitter", pingResult.getJitter().toInt()
                        )
                        if (pingResult.getDnsTime() < Int.MAX_VALUE && pingResult.getDnsTime() != -1L) {
                            dataCollection?.putLong(
                                "ping_dns_time", pingResult.getDnsTime()
                            )
                        }
                        dataCollection?.putString(
                            "ping_error_code",
                            TestTask.ERROR_CODES[pingResult.getErrorCode()]
                        )
                    }
                    // URLs are recorded whenever the sub-result exists, even after an error; a
                    // null URL becomes an empty string.
                    if (uploadResult != null) {
                        dataCollection?.putString(
                            "upload_url",
                            uploadResult.getUrl() ?: ""
                        )
                    }
                    if (downloadResult != null) {
                        dataCollection?.putString(
                            "download_url",
                            downloadResult.getUrl() ?: ""
                        )

                        dataCollection?.putBoolean(
                            "download_multithreaded",
                            downloadResult.getMultithreaded()
                        )
                    }
                    if (pingResult != null) {
                        dataCollection?.putString(
                            "data_ping_url",
                            pingResult.getUrl() ?: ""
                        )
                    }
                    // The type is set after the fields; it only needs to be in place before the
                    // event is queued.
                    dataCollection?.setEventType(5, 10)
                    dataCollection?.let { dce ->
                        val eventQueue = EventQueue.getInstance(context)
                        eventQueue.add(context, dce)
                        eventQueue.saveQueue(context)
                        addTestResultUid(dce.uid)
                    }
                    if (scheduled) {
                        saveTestResultUids()
                    }
                }
            } else if (result is VideoDownloadTestResult) {
                Runnable {
                    val r: VideoDownloadTestResult? = result
                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot()
                    dataCollection?.setEventType(14, 0)
                    if (r != null) {
                        dataCollection?.putString(
                            "json_video_test_error_code",
                            TestTask.ERROR_CODES.get(r.getErrorCode())
                        )
                        dataCollection?.putString(
                            "json_video_test_url",
                            r.getUrl()
                        )
                        // Error code 0 records the full metrics. Any other code records a single
                        // placeholder entry with resolution 240 and all times and counts at 0.
                        if (r.getErrorCode() == 0) {
                            val technology = r.getTechnology()
                            if (technology != null && technology.length > 0) {
                                dataCollection?.putString(
                                    "network_type", technology
                                )
                                dataCollection?.putString(
                                    "mobile_data_subtype", technology
                                )
                            }
                            dataCollection?.putLong(
                                "json_video_test_setup_time",
                                r.getPingTime()
                            )
                            dataCollection?.putLong(
                                "json_video_test_download_speed_min",
                                r.getMinSpeed()
                            )
                            dataCollection?.putLong(
                                "json_video_test_download_speed_max",
                                r.getMaxSpeed()
                            )
                            dataCollection?.putLong(
                                "json_video_test_download_speed_avg",
                                r.getAvgSpeed()
                            )
                            dataCollection?.putLong(
                                "json_video_test_total_downloaded",
                                r.getSize()
                            )
                            dataCollection?.putLong(
                                "json_video_test_total_download_duration",
                                r.getDuration()
                            )
                            dataCollection?.putObject(
                                "json_video_test_tests",
                                r.getTestResultsAsJsonArray()
                            )
                            if (r.hasSpeedSamples()) {
                                dataCollection?.putObject(
                                    "json_video_test_download_points",
                                    r.getJsonSpeedSamples()
                                )
                            }
                        } else {
                            val testResults = JSONArray()
                            val testResult = JSONObject()
                            testResult.put("resolution", 240)
                            testResult.put("play_time", 0)
                            testResult.put("buffer_time", 0)
                            testResult.put("buffer_size", 0)
                            testResult.put("rebuffer_count", 0)
                            testResult.put("rebuffer_time", 0)
                            testResults.put(testResult)
                            dataCollection?.putObject(
                                "json_video_test_tests",
                                testResults
                            )
                        }
                        dataCollection?.let { dce ->
                            val eventQueue = EventQueue.getInstance(context)
                            eventQueue.add(context, dce)
                            eventQueue.saveQueue(context)
                            addTestResultUid(dce.uid)
                        }
                        if (scheduled) {
                            saveTestResultUids()
                        }
                    }
                }
            } else if (result is EmailTestResult) {
                // Every field is recorded whatever the outcome. The error code is stored as a raw
                // int, unlike the other result types, which store the ERROR_CODES string.
                Runnable {
                    val r: EmailTestResult? = result
                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot()
                    dataCollection?.setEventType(12, 0)
                    dataCollection?.putString(
                        "json_email_test_host_name", r!!.getHostName()
                    )
                    dataCollection?.putInt(
                        "json_email_test_host_port", r!!.getPort()
                    )
                    dataCollection?.putBoolean(
                        "json_email_test_is_secure", r!!.isSecure()
                    )
                    dataCollection?.putInt(
                        "json_email_test_email_size", r!!.getEmailSize()
                    )
                    dataCollection?.putString(
                        "json_email_test_email_from", r!!.getEmailAddressFrom()
                    )
                    dataCollection?.putString(
                        "json_email_test_email_to", r!!.getEmailAddressTo()
                    )
                    dataCollection?.putLong(
                        "json_email_test_ping_time", r!!.getPingTime()
                    )
                    dataCollection?.putLong(
                        "json_email_test_total_send_time", r!!.getTotalTime()
                    )
                    dataCollection?.putInt(
                        "json_email_test_error_code",
                        r!!.getErrorCode()
                    )
                    dataCollection?.let { dce ->
                        val eventQueue = EventQueue.getInstance(context)
                        eventQueue.add(context, dce)
                        eventQueue.saveQueue(context)
                        addTestResultUid(dce.uid)
                    }
                    if (scheduled) {
                        saveTestResultUids()
                    }
                }
            } else if (result is BrowserGroupTestResult) {
                // The whole browser group is recorded as one JSON array in a single event.
                Runnable {
                    val r: BrowserGroupTestResult? = result
                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot()
                    dataCollection?.setEventType(5, 18)
                    dataCollection?.putObject(
                        "json_browser_test_results", r!!.toJsonArray()
                    )
                    dataCollection?.let { dce ->
                        val eventQueue = EventQueue.getInstance(context)
                        eventQueue.add(context, dce)
                        eventQueue.saveQueue(context)
                        addTestResultUid(dce.uid)
                    }
                    if (scheduled) {
                        saveTestResultUids()
                    }
                }
            } else if (result is UploadTestResult) {
                // Standalone upload, download and ping results create no event here; only the
                // speed test's combined result records those metrics.
                return
            } else if (result is DownloadTestResult) {
                return
            } else if (result is PingTestResult) {
                return
            } else if (result is DataExperienceTestResult) {
                // Each timing is recorded only when it is not -1 and below Int.MAX_VALUE. Error
                // codes and URLs are always recorded, for download, upload and ping.
                Runnable {
                    val r: DataExperienceTestResult? = result
                    val snapshotProvider = DataSnapshotProvider.getInstance(context)
                    val dataCollection = snapshotProvider.getSnapshot()
                    dataCollection?.setEventType(20, 0)
                    if (r!!.downloadSetupTime < Int.MAX_VALUE && r.downloadSetupTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_setup_time",
                            r.downloadSetupTime
                        )
                    }
                    if (r.download50KbTime < Int.MAX_VALUE && r.download50KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_50kb_time",
                            r.download50KbTime
                        )
                    }
                    if (r.download100KbTime < Int.MAX_VALUE && r.download100KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_100k_downloadb_time",
                            r.download100KbTime
                        )
                    }
                    if (r.download250KbTime < Int.MAX_VALUE && r.download250KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_250kb_time",
                            r.download250KbTime
                        )
                    }
                    if (r.download500KbTime < Int.MAX_VALUE && r.download500KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_500kb_time",
                            r.download500KbTime
                        )
                    }
                    if (r.download1MbTime < Int.MAX_VALUE && r.download1MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_1mb_time",
                            r.download1MbTime
                        )
                    }
                    if (r.download2MbTime < Int.MAX_VALUE && r.download2MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_2mb_time",
                            r.download2MbTime
                        )
                    }
                    if (r.download4MbTime < Int.MAX_VALUE && r.download4MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_4mb_time",
                            r.download4MbTime
                        )
                    }
                    if (r.download8MbTime < Int.MAX_VALUE && r.download8MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_8mb_time",
                            r.download8MbTime
                        )
                    }
                    if (r.download16MbTime < Int.MAX_VALUE && r.download16MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_16mb_time",
                            r.download16MbTime
                        )
                    }
                    if (r.downloadDnsTime < Int.MAX_VALUE && r.downloadDnsTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_download_dns_time",
                            r.downloadDnsTime
                        )
                    }
                    dataCollection?.putString(
                        "json_dataexperience_test_download_error",
                        TestTask.ERROR_CODES[r.downloadErrorCode]
                    )
                    dataCollection?.putString(
                        "json_dataexperience_test_download_url",
                        r.downloadUrl!!
                    )
                    if (r.upload50KbTime < Int.MAX_VALUE && r.upload50KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_50kb_time",
                            r.upload50KbTime
                        )
                    }
                    if (r.upload250KbTime < Int.MAX_VALUE && r.upload250KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_250kb_time",
                            r.upload250KbTime
                        )
                    }
                    if (r.upload500KbTime < Int.MAX_VALUE && r.upload500KbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_500kb_time",
                            r.upload500KbTime
                        )
                    }
                    if (r.upload1MbTime < Int.MAX_VALUE && r.upload1MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_1mb_time",
                            r.upload1MbTime
                        )
                    }
                    if (r.upload2MbTime < Int.MAX_VALUE && r.upload2MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_2mb_time",
                            r.upload2MbTime
                        )
                    }
                    if (r.upload4MbTime < Int.MAX_VALUE && r.upload4MbTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_4mb_time",
                            r.upload4MbTime
                        )
                    }
                    if (r.uploadDnsTime < Int.MAX_VALUE && r.uploadDnsTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_upload_dns_time",
                            r.uploadDnsTime
                        )
                    }
                    dataCollection?.putString(
                        "json_dataexperience_test_upload_error",
                        TestTask.ERROR_CODES[r.uploadErrorCode]
                    )
                    dataCollection?.putString(
                        "json_dataexperience_test_upload_url",
                        r.uploadUrl!!
                    )
                    if (r.pingLatency < Int.MAX_VALUE && r.pingLatency != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_ping_latency",
                            r.pingLatency
                        )
                    }
                    if (r.pingJitter < Int.MAX_VALUE && r.pingJitter != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_ping_jitter",
                            r.pingJitter
                        )
                    }
                    // Packet loss uses Byte.MAX_VALUE as its bound. A loss of 5 is recorded, but
                    // 127 or -1 is left out.
                    if (r.pingPacketLoss < Byte.MAX_VALUE && r.pingPacketLoss != -1) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_ping_packet_loss",
                            r.pingPacketLoss.toLong()
                        )
                    }
                    if (r.pingDnsTime < Int.MAX_VALUE && r.pingDnsTime != -1L) {
                        dataCollection?.putLong(
                            "json_dataexperience_test_ping_dns_time",
                            r.pingDnsTime
                        )
                    }
                    dataCollection?.putString(
                        "json_dataexperience_test_ping_error",
                        TestTask.ERROR_CODES[r.pingErrorCode]
                    )
                    dataCollection?.putString(
                        "json_dataexperience_test_ping_url",
                        r.pingUrl!!
                    )
                    dataCollection?.let { dce ->
                        val eventQueue = EventQueue.getInstance(context)
                        eventQueue.add(context, dce)
                        eventQueue.saveQueue(context)
                        addTestResultUid(dce.uid)
                    }
                    if (scheduled) {
                        saveTestResultUids()
                    }
                }
            } else {
                return
            }
            // Results that arrive before start() has created a worker thread are not turned into
            // events.
            if (workerHandler != null) {
                workerHandler!!.post(runnable)
            }
        } catch (e: Exception) {
            BralatroTools.logException(ScriptProcessorManager::class.java.simpleName, e)
        }
    }

    /**
     * Releases only a lock that is held, and clears the field so the next obtainWakeLock makes a
     * new one. Throwables are caught, so a failed release never reaches the callers.
     */
    @Synchronized
    fun releaseWakeLock() {
        try {
            if (BralatroTools.checkSelfPermission(
                    context,
                    Manifest.permission.WAKE_LOCK
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (wakeLock != null) {
                    if (wakeLock!!.isHeld) {
                        wakeLock!!.release()
                        wakeLock = null
                        BralatroTools.log(ScriptProcessorManager::class.java.name, "Releasing wake lock ...")
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Called from restartRunnable after a run ends. With autoRepeat, start(false, null) reloads
     * the script from the settings and begins at step 0; without it, running is cleared and
     * nothing more is posted.
     */
    @Synchronized
    fun restart() {
        if (autoRepeat) {
            BralatroTools.log(ScriptProcessorManager::class.java.name, "Script complete, restarting.")
            start(false, null)
        } else {
            running = false
            BralatroTools.log(ScriptProcessorManager::class.java.name, "Script complete, stopping.")
        }
    }

    /**
     * Called on the worker thread after each event in scheduled runs. commit writes the list
     * synchronously, so the init block of a later manager can restore it.
     */
    fun saveTestResultUids() {
        try {
            val testResultUidsString = testResultUidsToString()
            val prefs = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(testResultUidsKey, testResultUidsString)
            editor.commit()
        } catch (e: Exception) {
        }
    }

    @Keep
    fun setListener(listener: ScriptProcessorManagerListener?) {
    }

    /**
     * Stops the script. The flags are cleared first, so a restartRunnable or step already posted
     * does nothing once it runs; then the pending restart is removed, the current task is
     * cancelled, receivers and alarms are dropped, and the steps are cleared. Saved preferences
     * and the worker thread are left in place.
     */
    @Synchronized
    fun shutdown() {
        try {
            running = false
            taskRunning = false
            mainHandler.removeCallbacks(restartRunnable)
            currentTask?.cancel()

            try {
                // Once this receiver is unregistered, this instance no longer reacts to schedule
                // broadcasts; start() does not register it again.
                context.unregisterReceiver(scheduledReceiver)
            } catch (e: Exception) {
            }
            try {
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.cancel(scheduleIntent)
            } catch (e: Exception) {
                BralatroTools.logException(ScriptProcessorManager::class.java.name, e)
            }

            cancelWaitUntil()
            currentXmlScript = null
            // A null step list makes any doNextTask still pending end the run at once.
            tests = null

            releaseWakeLock()

        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Loads, parses and checks a script, prepares a fresh worker thread and step list, then runs
     * the first step. A null xmlScript means the script stored in the settings. firstTime only
     * matters for scheduled runs, where it allows resuming at the saved step index.
     */
    @Synchronized
    fun start(firstTime: Boolean, xmlScript: String?) {
        running = true

        try {
            var script = xmlScript
            // A null script is replaced by the one in the settings and copied to a separate
            // preferences file; apply writes in the background.
            if (script == null) {
                script = MccServiceSettings.getScheduledTestScript(context)
                currentXmlScript = script

                val settingsPrefs = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCESsettings", Context.MODE_PRIVATE)
                settingsPrefs.edit().apply{
                    putString("currentXmlScript" , currentXmlScript)
                    apply()
                }
            }

            // With no script to run, the manager stops; scheduled instances also forget the saved
            // script and index, so a later start begins afresh.
            if (script == null || script.isEmpty()) {
                running = false
                releaseWakeLock()
                if (scheduled) {
                    val prefs = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.remove(scheduledScriptKey)
                    editor.remove(scheduledTestIndexKey)
                    editor.commit()
                }
                return
            }

            BralatroTools.log(ScriptProcessorManager::class.java.name, "Parsing test script ...")
            BralatroTools.log(ScriptProcessorManager::class.java.name, script)

            val prefs = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE)
            val parser = ScriptProcessorXmlParser()
            var tests: TreeSet<BaseTest>? =
                null
            // A parse exception is swallowed and leaves tests null. The size check below then
            // throws, and the outer catch ends the start.
            try {
                tests = parser.parse(script)
            } catch (ex: java.lang.Exception) {
            }

            // Randomize a probability for a background schedule
            if (parser.isRandomizerSetUp) {
                // When the scheduler says the randomized script is not due now, start returns here
                // with running still true and no step started.
                val scheduledWithRandomizerToRunNow =
                    ScriptProcessorScheduler(context).isScheduledWithRandomizerToRunNow(parser, false)
                if (!scheduledWithRandomizerToRunNow) {
                    return
                }

                // nextFloat gives a value from 0 up to but not including 1. With probability 0.3,
                // a draw of 0.25 passes and 0.6 fails. A failed draw still goes on to set up the
                // run, but doNextTask then ends it before any step.
                val randomNumber = Random().nextFloat()
                randomizerResult = if (randomNumber <= parser.probability.toFloat()) {
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "Script probability - " + parser.probability.toFloat() + "Random selected probability - " + randomNumber
                    )
                    BralatroTools.log(ScriptProcessorManager::class.java.name, "Test probability was a success - will continue")
                    true
                } else {
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "Script probability - " + parser.probability.toFloat() + "Random selected probability - " + randomNumber
                    )
                    BralatroTools.log(ScriptProcessorManager::class.java.name, "Test probability was a failure - skipping")
                    false
                }
            } else {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "Randomizer values are not present, not randomizing the script execution."
                )

                // If no Randomizer configured and this is a scheduled (background) thread make sure there is a WaitUntil task
                val containsWaitUntil =
                    tests?.any({ test -> test is WaitUntil }) ?: false

                if (scheduled && !containsWaitUntil) {
                    BralatroTools.log(
                        ScriptProcessorManager::class.java.name,
                        "Scheduled test script contains no WaitUntil task, aborting!"
                    )
                    // this.tests is the field; the local tests holds the parser output until the
                    // checks pass.
                    this.tests = null
                    running = false
                    if (scheduled) {
                        val editor = prefs.edit()
                        editor.remove(scheduledScriptKey)
                        editor.remove(scheduledTestIndexKey)
                        editor.commit()
                    }
                    return
                }
            }

            // A script that parsed to no steps is treated like a missing script.
            if (tests!!.size == 0) {
                BralatroTools.log(ScriptProcessorManager::class.java.name, "Script contains no tests!")
                this.tests = null
                running = false
                if (scheduled) {
                    val editor = prefs.edit()
                    editor.remove(scheduledScriptKey)
                    editor.remove(scheduledTestIndexKey)
                    editor.commit()
                }
                return
            }

            /*
             * Since there are tests, make sure we can collect data before running them
             */
            val bralatroTelephonyManager = MetricellTelephonyManager.getInstance(context)
            val isCollectionAllowed =
                bralatroTelephonyManager.isCollectionAllowed()
            val isDataSimCollected =
                bralatroTelephonyManager.isDataSimCollected()

            val connectionInfoCollector =
                ConnectionInfo.getInstance(context)

            val wifiNetworkInfo =
                connectionInfoCollector.getNetworkInfo()

            val isWifiConnected = wifiNetworkInfo?.isWifiConnected() ?: false

            // Refuses to run when a scheduled run is roaming, when collection is not allowed, or
            // when the data SIM is not collected and Wi-Fi is not connected. For example, an
            // uncollected SIM with Wi-Fi connected still runs. The saved scheduled state is
            // cleared in every case, scheduled or not.
            if ((scheduled && MccServiceSettings.isUserRoaming(context)) || !isCollectionAllowed || (!isDataSimCollected && !isWifiConnected)) {
                BralatroTools.log(
                    ScriptProcessorManager::class.java.name,
                    "Not starting the background script: userRoaming: " + MccServiceSettings.isUserRoaming(
                        context
                    ) +
                            ", collection not allowed:  " + !isCollectionAllowed +
                            ", is data SIM NOT collected:  " + !isDataSimCollected +
                            ", Wi-Fi connected: " + isWifiConnected
                )

                val editor = prefs.edit()
                editor.remove(scheduledScriptKey)
                editor.remove(scheduledTestIndexKey)
                editor.commit()

                this.tests = null
                running = false
                return
            }

            // quitSafely lets result runnables already posted on the old thread finish, and then a
            // new thread takes over for this run.
            workerHandler?.looper?.quitSafely()
            val thread = HandlerThread("HandlerThread")
            thread.start()
            workerHandler = Handler(thread.looper)

            // Converting to a list keeps the set's sorted order and allows access by index.
            this.tests = ArrayList(tests)
            results = ArrayList()
            testIndex = 0

            // Resuming happens only on a first-time scheduled start whose script text exactly
            // matches the saved one. For example, saved index 4 with the same script starts at
            // step 4; any change in the text starts at 0.
            if (scheduled) {
                if (firstTime) {
                    try {
                        val pos = prefs.getInt(scheduledTestIndexKey, 0)
                        val savedScript = prefs.getString(scheduledScriptKey, "")
                        if (savedScript == script) {
                            BralatroTools.log(
                                ScriptProcessorManager::class.java.name,
                                "Jumping to test index $pos"
                            )
                            testIndex = pos
                        } else {
                            BralatroTools.log(
                                ScriptProcessorManager::class.java.name,
                                "Test script modified, starting from beginning."
                            )
                        }
                    } catch (e: java.lang.Exception) {
                    }
                }

                // The script and starting index are always saved, so a later first-time start can
                // compare and resume.
                val editor = prefs.edit()
                editor.putString(scheduledScriptKey, script)
                editor.putInt(scheduledTestIndexKey, testIndex)
                editor.commit()
            }

            // Only a run from the first step clears the uid list; a resumed run keeps the uids
            // restored in init.
            if (testIndex == 0) {
                testResultUids = arrayListOf()
            }

            // The first step runs synchronously inside this locked call; later steps come through
            // the callbacks.
            doNextTask()
        } catch (e: java.lang.Exception) {
            // A failure here clears the steps and script, stops the run and drops the wake lock.
            BralatroTools.logException(ScriptProcessorManager::class.java.name, e)
            this.tests = null
            currentXmlScript = null
            running = false
            releaseWakeLock()
        }
    }

    /**
     * Clears taskRunning even for a task that is not current. The current task's result is stored
     * and queued, and the next step is posted on the main looper. A scheduled run waits out the
     * rest of the test's set duration: a 60000 ms test that took 45000 ms gives a 15000 ms delay.
     */
    override fun taskComplete(task: TestTask?, result: TestResult?) {
        taskRunning = false
        if (task !== currentTask) {
            releaseWakeLock()
            BralatroTools.logError(
                ScriptProcessorManager::class.java.name,
                "onTaskComplete: Unexpected task completion: " + task!!.test.toString()
            )
        } else {
            BralatroTools.log(ScriptProcessorManager::class.java.name, "onTaskComplete: " + (testIndex - 1) + ": " + task!!.test.toString())
            // WaitUntil completions from waitUntilReceiver pass a null result, so nothing is
            // stored or queued for them.
            if (result != null) {
                BralatroTools.log(ScriptProcessorManager::class.java.name, "results: " + (testIndex - 1) + ": $result")
                results!!.add(result)
                queueTestResult(result)
            }

            // task.duration is the time the task ran, which is compared with the duration set on
            // its test.
            val timeElapsed = task.duration
            var diff: Long = 0
            if (task.test.duration > 0 && timeElapsed < task.test.duration) diff =
                task.test.duration - timeElapsed

            // Only scheduled scripts wait out the remaining test duration
            if (!scheduled) diff = 0

            BralatroTools.log(
                ScriptProcessorManager::class.java.name,
                "Starting next task in $diff ms ..."
            )
            Handler(Looper.getMainLooper()).postDelayed({ doNextTask() }, diff)
        }
    }

    /**
     * Handled like completion, but the result is stored even when null; queueTestResult ignores
     * null results.
     */
    override fun taskError(task: TestTask?, e: Exception?, result: TestResult?) {
        taskRunning = false
        if (task !== currentTask) {
            releaseWakeLock()
            BralatroTools.logError(
                ScriptProcessorManager::class.java.name,
                "onTaskError: Unexpected task error: " + task!!.test.toString()
            )
        } else {
            BralatroTools.log(ScriptProcessorManager::class.java.name, "onTaskError: " + (testIndex - 1) + ": " + task!!.test.toString())
            results!!.add(result)
            queueTestResult(result)

            val timeElapsed = task.duration
            var diff: Long = 0
            if (task.test.duration > 0 && timeElapsed < task.test.duration) diff =
                task.test.duration - timeElapsed

            // Only scheduled scripts wait out the remaining test duration
            if (!scheduled) diff = 0

            BralatroTools.log(
                ScriptProcessorManager::class.java.name,
                "Starting next task in $diff ms ..."
            )
            Handler(Looper.getMainLooper()).postDelayed({ doNextTask() }, diff)
        }
    }

    /**
     * Progress updates are only logged; nothing is queued.
     */
    override fun taskProgressUpdated(task: TestTask?, result: TestResult?) {
        BralatroTools.log(ScriptProcessorManager::class.java.name, "onTaskProgressUpdated")
    }

    /**
     * The local started broadcast is sent from doNextTask, so this callback has nothing to do.
     */
    override fun taskStarted(task: TestTask?) {}
    /**
     * A timed-out task moves on at once: there is no waiting out the remaining duration, even for
     * scheduled runs.
     */
    override fun taskTimedOut(task: TestTask?, result: TestResult?) {
        taskRunning = false
        if (task !== currentTask) {
            releaseWakeLock()
            BralatroTools.logError(
                ScriptProcessorManager::class.java.name,
                "onTaskTimedOut: Unexpected task timeout: " + task!!.test.toString()
            )
        } else {
            BralatroTools.log(ScriptProcessorManager::class.java.name, "onTaskTimedOut: " + (testIndex - 1) + ": " + task!!.test.toString())
            results!!.add(result)
            queueTestResult(result)

            Handler(Looper.getMainLooper()).post { doNextTask() }
        }
    }

    /**
     * Joins the uids with commas and no trailing separator. For example, ["a", "b", "c"] gives
     * "a,b,c" and an empty list gives "", which the init block reads back as no uids.
     */
    fun testResultUidsToString(): String {
        var toString = ""
        for (uid in testResultUids) {
            val sb = StringBuilder(toString)
            if (toString.isNotEmpty()) sb.append(',')
            sb.append(uid)
            toString = sb.toString()
        }
        return toString
    }
}
