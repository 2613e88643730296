package com.bralatro.mcc

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.bralatro.mcc.api.MccService
import com.bralatro.mcc.api.MccServiceSettings
import com.bralatro.mcc.api.http.MccServiceHttpThread
import com.bralatro.mcc.api.onetimejobs.OneTimeDataFlushingWork
import com.bralatro.mcc.api.onetimejobs.OneTimeSettingsCheckWork
import com.bralatro.mcc.api.queue.EventQueue
import com.bralatro.mcc.api.remotesettings.MccServiceRemoteSettings
import com.bralatro.mcc.api.scriptprocessor.ScriptProcessorManager
import com.bralatro.mcc.api.scriptprocessor.parser.DownloadTest
import com.bralatro.mcc.api.scriptprocessor.parser.ScriptProcessorXmlParser
import com.bralatro.mcc.api.scriptprocessor.parser.UploadTest
import com.bralatro.mcc.api.types.DataCollection
import com.bralatro.mcc.avroevent.EventTypeEnum
import com.galbenia.jazzworld.liberary.aptus.AptusService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubserver.StubServer
import java.net.URL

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
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK
        )
        // The SDK reads its server from MccService's meta-data: point it at the stand-in server.
        val pm = context.packageManager
        val info = pm.getServiceInfo(ComponentName(context, MccService::class.java), PackageManager.GET_META_DATA)
        info.metaData.putString("base_url", URL(base).authority)
        shadowOf(pm).addOrUpdateService(info)
        MccServiceSettings.updateSettings(context)
        // WorkManager as the app's start-up provider would make it, running work at once
        val config = Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
        val create = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
            .getMethod("createTestWorkManager", Context::class.java, Configuration::class.java, TaskExecutor::class.java)
        WorkManagerImpl.setDelegate(create.invoke(null, context, config, WorkManagerTaskExecutor(config.taskExecutor)) as WorkManagerImpl)
        org.robolectric.shadows.ShadowLog.stream = System.out
        // a location fix for the snapshots that the test events carry
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 31.52; longitude = 74.35; accuracy = 8f; time = System.currentTimeMillis()
        }
        shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
            .simulateLocation(fix)
        com.bralatro.mcc.api.tools.BralatroLogger.getInstance().setLogToConsole(true)
    }

    /** Runs the main looper until the condition holds (the SDK's threads post back to it). */
    private fun waitFor(timeoutMs: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() >= end) {
                Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { it.className.contains("bralatro") }) println("THREAD " + t.name + "\n  " + st.take(25).joinToString("\n  ")) }
            }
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
}
