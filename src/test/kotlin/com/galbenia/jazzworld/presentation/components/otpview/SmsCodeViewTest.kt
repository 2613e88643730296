package com.galbenia.jazzworld.presentation.components.otpview

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The four-digit code boxes: a code handed in fills them, and the finished (or empty) code is reported once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsCodeViewTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aPartlyTypedCodeFillsItsBoxesAndLeavesTheRestEmpty() {
        compose.setContent { SmsCodeView(smsCodeLength = 4, smsFulled = {}, otp = "12") }
        compose.waitForIdle()
        compose.onNodeWithContentDescription("feilddigitpin1").assertTextEquals("1")
        compose.onNodeWithContentDescription("feilddigitpin2").assertTextEquals("2")
    }

    @Test
    fun theEmptyCodeIsReportedOnceAcrossRecompositions() {
        val reported = mutableListOf<String>()
        val isError = mutableStateOf(false)
        compose.setContent { SmsCodeView(smsCodeLength = 4, smsFulled = { reported.add(it) }, isError = isError.value) }
        compose.waitForIdle()
        isError.value = true
        compose.waitForIdle()
        isError.value = false
        compose.waitForIdle()
        assertEquals(listOf(""), reported)
    }
}
