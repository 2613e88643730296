package com.bralatro.mcc

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.bralatro.mcc.api.DialogButtons
import com.bralatro.mcc.api.MccService
import com.bralatro.mcc.api.showDialogWithNumericalEditText
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.http.MccServiceHttpThread
import com.bralatro.mcc.api.onetimejobs.OneTimeDataFlushingWork
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.registration.RegistrationDetails
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettingsHttpThread
import com.bralatro.mcc.api.scriptprocessor.ScriptProcessorManager
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest
import com.bralatro.mcc.api.scriptprocessor.tasks.TestResult
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.TestTaskListener
import com.bralatro.mcc.api.scriptprocessor.tasks.dns.DnsTimeProvider
import com.bralatro.mcc.api.scriptprocessor.tasks.download.DownloadTestTask
import com.bralatro.mcc.api.scriptprocessor.tasks.emailtest.EmailTestTask
import com.bralatro.mcc.api.tools.FileTools
import com.bralatro.mcc.api.types.AlertEvent
import com.bralatro.mcc.api.types.DataCollection
import com.bralatro.mcc.avroevent.EventTypeEnum
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.liberary.aptus.AptusService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The network-measurement SDK's jobs, against the stand-in collection server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MccSdkTest {

    private lateinit var context: Application
    private lateinit var server: StubServer
    private lateinit var base: String

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        base = StubServer.start()
        server = StubServer.get()
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE
        )
        // the app's setting that points its backend, and so the SDK's collector, at the stand-in server
        System.setProperty(ApiClient.BASE_URL_PROPERTY, base)
        MccServiceSettings.updateSettings(context)
        // WorkManager as the app's start-up provider would make it, running work at once. It runs work only in the app's
        // default process (ApplicationInfo.processName, the package on a device); Robolectric leaves that null in the
        // context's ApplicationInfo when the application carries meta-data (play services' version entry)
        context.applicationInfo.processName = context.packageName
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
        val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
            .getMethod("createTestWorkManager", Context::class.java, Configuration::class.java, TaskExecutor::class.java)
        WorkManagerImpl.setDelegate(create.invoke(null, context, config, WorkManagerTaskExecutor(config.taskExecutor)) as WorkManagerImpl)
        // an LTE data network (the SDK sends nothing over 2G or unknown networks)
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager)
            .setDataNetworkType(android.telephony.TelephonyManager.NETWORK_TYPE_LTE)
        // a location fix for the snapshots that the test events carry
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 31.52; longitude = 74.35; accuracy = 8f; time = System.currentTimeMillis()
        }
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .simulateLocation(fix)
        com.bralatro.mcc.api.tools.BralatroLogger.getInstance().setLogToConsole(true)
    }

    @After
    fun tearDown() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** Runs the main looper until the condition holds (the SDK's threads post back to it). */
    private fun waitFor(timeoutMs: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // the SDK times its transfers on SystemClock: keep Robolectric's clock with real time
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun serverEvents() = server.state["mcc.events"] as List<Map<String, String>>

    @Test
    fun aptusServiceStartsMccServiceInTheForegroundAndStopsIt() {
        AptusService.startAptusService(context)
        val started = shadowOf(context).nextStartedService
        assertEquals(MccService::class.java.name, started.component!!.className)

        val controller = Robolectric.buildService(MccService::class.java, started).create().startCommand(0, 1)
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertNotNull("MccService runs in the foreground", notification)

        AptusService.stopAptusService(context)
        assertEquals(MccService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
        controller.destroy()
    }

    @Test
    fun speedTestMeasuresRealTransfersWithTheStubServer() {
        val script = """<scheduled_tests><test order="0" type="speedtest"
            ping_url="${base}speedtest/latency.txt" ping_duration="1000" ping_timeout="5000"
            download_url="${base}speedtest/download?size=24000000" download_duration="1500" download_timeout="10000"
            upload_url="${base}speedtest/upload" upload_duration="1500" upload_timeout="10000"/></scheduled_tests>"""
        val queue = EventQueue.getInstance(context)
        val before = queue.size()
        val downloaded = server.state["mcc.downloaded_bytes"] as java.util.concurrent.atomic.AtomicLong
        val uploaded = server.state["mcc.uploaded_bytes"] as java.util.concurrent.atomic.AtomicLong
        val downloadedBefore = downloaded.get()
        val uploadedBefore = uploaded.get()

        ScriptProcessorManager(context, false, false).start(true, script)

        // the speed test's event, then the script's summary event
        waitFor(40000) { queue.size() >= before + 2 }
        assertTrue("the download came from the server", downloaded.get() - downloadedBefore > 0)
        assertTrue("the upload reached the server", uploaded.get() - uploadedBefore > 0)

        assertTrue(MccServiceHttpThread.doFlushEventQueue(context))
        assertTrue(serverEvents().toString(), serverEvents().any { it["event_type"] == "SPEEDTEST" })
    }

    @Test
    fun dataExperienceTestWithoutItsUrlsReportsItsErrors() {
        // the script names none of the test's download, ping and upload URLs
        val script = """<scheduled_tests><test order="0" type="dataexperiencetest"/></scheduled_tests>"""
        val queue = EventQueue.getInstance(context)
        val before = queue.size()

        ScriptProcessorManager(context, false, false).start(true, script)

        // the test's event, then the script's summary event
        waitFor(40000) { queue.size() >= before + 2 }
    }

    @Test
    fun downloadTestOnADeviceWithoutMobileDataReportsItsResult() {
        // a Wi-Fi-only device: connected over Wi-Fi, with no mobile network at all
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
            android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi)
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null)
        shadowOf(cm).setActiveNetworkInfo(wifi)
        val test = ScriptProcessorXmlParser().parse(
            """<scheduled_tests><test order="0" type="downloadtest" url="${base}speedtest/download?size=24000000"
               duration="1500" timeout="10000"/></scheduled_tests>"""
        ).first()
        var completed = false
        var result: TestResult? = null
        // the task's listener, as the speed test and the script processor join it
        val listener = object : TestTaskListener {
            override fun taskStarted(task: TestTask?) {}
            override fun taskProgressUpdated(task: TestTask?, r: TestResult?) {}
            override fun taskComplete(task: TestTask?, r: TestResult?) { result = r; completed = true }
            override fun taskTimedOut(task: TestTask?, r: TestResult?) { result = r; completed = true }
            override fun taskError(task: TestTask?, e: Exception?, r: TestResult?) { result = r; completed = true }
        }

        DownloadTestTask(test, listener, context).start()

        waitFor(20000) { completed }
        assertNotNull("the download test's measurement", result)
    }

    @Test
    fun secureEmailTestSendsItsLoginOverTls() {
        val smtp = java.net.ServerSocket(0)
        val test = ScriptProcessorXmlParser().parse(
            """<scheduled_tests><test order="0" type="emailtest" host="127.0.0.1" port="${smtp.localPort}" secure="1"
               username="probe" password="probe-pass" from="a@example.com" to="b@example.com" size="1024" timeout="10000"/></scheduled_tests>"""
        ).first()
        val listener = object : TestTaskListener {
            override fun taskStarted(task: TestTask?) {}
            override fun taskProgressUpdated(task: TestTask?, r: TestResult?) {}
            override fun taskComplete(task: TestTask?, r: TestResult?) {}
            override fun taskTimedOut(task: TestTask?, r: TestResult?) {}
            override fun taskError(task: TestTask?, e: Exception?, r: TestResult?) {}
        }

        EmailTestTask(test, listener).start()

        // the first byte the mail host gets opens a TLS handshake record, not a plain-text greeting
        val first = smtp.use { it.soTimeout = 10000; it.accept().use { c -> c.soTimeout = 10000; c.getInputStream().read() } }
        assertEquals(0x16, first)
    }

    @Test
    fun dnsTimeClosesItsWarmUpSockets() {
        fun openFiles() = java.io.File("/proc/self/fd").list()!!.size
        val before = openFiles()

        // a DNS server where nothing answers: each of the ten warm-up queries waits out its second
        DnsTimeProvider(context).getDnsTime("example.com", "127.0.0.1", null)

        assertTrue("open files $before -> ${openFiles()}", openFiles() - before < 5)
    }

    @Test
    fun dataFlushingWorkerUploadsQueuedEvents() {
        val event = DataCollection()
        event.setEventType(1, 12)
        assertTrue(EventQueue.getInstance(context).add(context, event))

        OneTimeDataFlushingWork.runOnceNow(context)

        waitFor(20000) { serverEvents().any { it["uid"] == event.uid } }
        assertEquals("CALL", serverEvents().first { it["uid"] == event.uid }["event_type"])
    }

    @Test
    fun remoteSettingsCheckTakesTheServersSettings() {
        @Suppress("UNCHECKED_CAST")
        (server.state["mcc.settings"] as MutableMap<String, String>)["mccapi/DataSendingInterval"] = "1800000"

        // what SettingsCheckWorker's thread runs
        MccServiceRemoteSettingsHttpThread.performSettingsCheck(context, false)

        assertEquals(1800000L, MccServiceSettings.getDataSendingIntervalDefault(context))
    }

    @Test
    fun remoteSettingsCheckWaitsADayAfterAForbiddenAnswer() {
        @Suppress("UNCHECKED_CAST")
        val settings = server.state["mcc.settings"] as MutableMap<String, String>
        val before = settings["mccapi/DataSendingInterval"]
        settings["mccapi/DataSendingInterval"] = "2700000"
        // the collection server answered 403 an hour ago (HttpTools keeps the time)
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong("last_forbidden_request_time", System.currentTimeMillis() - 3600000L).commit()
        try {
            MccServiceRemoteSettingsHttpThread.performSettingsCheck(context, false)

            assertNotEquals(2700000L, MccServiceSettings.getDataSendingIntervalDefault(context))
        } finally {
            if (before == null) settings.remove("mccapi/DataSendingInterval") else settings["mccapi/DataSendingInterval"] = before
        }
    }

    @Test
    fun scriptParserOrdersTestsAndFillsThemFromAttributes() {
        val parser = ScriptProcessorXmlParser()
        val tests = parser.parse(
            """<scheduled_tests><test order="2" type="uploadtest" url="h/up" max_upload_size="5000"/>
               <test order="1" type="downloadtest" url="h/down" multithreaded="1" duration="40000"/>
               <test order="3" type="nosuchtest"/></scheduled_tests>"""
        ).toList()
        assertEquals(2, tests.size)
        val download = tests[0] as DownloadTest
        assertEquals("http://h/down", download.url)
        assertTrue(download.useMultipleThreads())
        assertEquals(40000L, download.duration)
        assertEquals(5000L, (tests[1] as UploadTest).maxUploadSize)
        assertTrue(!parser.isRandomizerSetUp)
    }

    @Test
    fun avroEventCarriesOnlyTheRecordOfItsEventType() {
        val data = DataCollection()
        data.setEventType(1, 12)
        data.putString("download_error_code", "NETWORK_ERROR")
        val avro = data.toAvroEvent(context)
        assertEquals(EventTypeEnum.CALL, avro.eventType)
        assertEquals(data.uid, avro.uid.toString())
        assertNull(avro.eventSpeedtest)
    }

    @Test
    fun registrationSavedByTheOlderAppUnderItsPackageNameLoads() {
        val details = RegistrationDetails(context)
        FileTools.saveObjectToPrivateFile(context, "registration_old_app", details, false)
        // the same file as the older app wrote it, its class under the old package name
        val file = java.io.File(context.filesDir, "registration_old_app")
        val bytes = file.readBytes()
        val name = RegistrationDetails::class.java.name
        val at = String(bytes, Charsets.ISO_8859_1).indexOf(name)
        val old = java.io.ByteArrayOutputStream()
        old.write(bytes, 0, at - 2)
        java.io.DataOutputStream(old).writeUTF("com.bralatro.datalogger.core.registration.RegistrationDetails")
        old.write(bytes, at + name.length, bytes.size - at - name.length)
        file.writeBytes(old.toByteArray())

        val loaded = FileTools.loadObjectFromPrivateFile(context, "registration_old_app")
        assertTrue(details.equalsRegistrationDetails(loaded as RegistrationDetails))
    }

    @Test
    fun endedAlertKeepsItsEndTimeAndDuration() {
        val alert = AlertEvent(2, DataCollection()) // a no-data alert
        assertTrue(alert.endEvent(DataCollection()))
        assertTrue("end time " + alert.endTime, alert.endTime!! > 0)
        assertNotNull(alert.endDataCollection!!.getLong("json_auto_duration"))
    }

    @Test
    fun numericDialogsPositiveButtonGetsTheTypedNumber() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        var typed: String? = null
        activity.showDialogWithNumericalEditText("Test interval", "seconds", DialogButtons("OK", { dialog, _ ->
            typed = (dialog as AlertDialog).findViewById<EditText>(android.R.id.edit)?.text?.toString()
        }))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun edits(v: View): List<EditText> = if (v is EditText) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { edits(g.getChildAt(it)) } } ?: emptyList()
        edits(dialog.window!!.decorView).single().setText("42")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("42", typed)
    }
}
