package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.contents.complain_form

import android.app.Application
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.complaint.SearchState
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.ComplaintViewModel
import events.ByobUiEvent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.SupportEndpoints
import java.time.Duration

/** Filing a complaint through the support graph's complaint form: the typed detail reaches the stand-in server and the success dialog shows. */
@RunWith(RobolectricTestRunner::class)
class ComplainFormScreenTest {

    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03006668814"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    @Test
    fun aComplaintFiledThroughTheFormReachesTheServer() {
        SupportEndpoints.publishCategory(StubServer.get(), false, """
            {"id":"c814","title":"Billing P13 form","subcategory":[
              {"id":"s814","title":"Charged twice P13 form","code":"T814","srType":"Billing","srArea":"Charges","srSubarea":"Double",
               "formFields":{"formDetails":[{"label":"Details P13 form","mandatory":"yes","lovType":"1"}]}}]}""")
        val viewModel = ComplaintViewModel(ComplaintCategoryRemoteDataSource(context), SubmitComplaintRemoteDataSource(context))
        await("the categories") { viewModel.getCategoryStateFlow().value is ByobUiEvent.Success }
        // The picks the sub-category screens make before they open the form.
        val problem = viewModel.getCategories().first { it.title == "Billing P13 form" }.subcategory!!.single()
        viewModel.selectSubcategory(problem)
        viewModel.setSubmitRequest(SubmitComplaintApiRequest(area = problem.srArea, offerType = problem.srType,
            subArea = problem.srSubarea, type = problem.srType, title = problem.title, taskCode = problem.code))
        viewModel.updateSearchState(SearchState(selectedOption = "${problem.title}::${problem.code}"))

        compose.setContent { ComplainFormRoutes(complaintViewModel = viewModel, onBackClick = { }) }
        await("the form field") { shown("Details P13 form") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onNode(hasSetTextAction()).performTextInput("The form charged me twice for one recharge.")
        compose.onNodeWithText(context.getString(R.string.submit_complaint)).performClick()

        await("the success dialog") { shown(context.getString(R.string.complaint_submitted)) }
        val filed = SupportEndpoints.complaints(StubServer.get())[msisdn].orEmpty()
        assertTrue(filed.any { it.title == "Charged twice P13 form" && it.detail.contains("charged me twice") })
    }

    @Test
    fun aFieldFilledBeforeTheDetailsReachesTheServerWithThem() {
        SupportEndpoints.publishCategory(StubServer.get(), false, """
            {"id":"c816","title":"Billing P13 two fields","subcategory":[
              {"id":"s816","title":"Wrong charge P13 two fields","code":"T816","srType":"Billing","srArea":"Charges","srSubarea":"Wrong",
               "formFields":{"formDetails":[{"label":"Order P13 ref","mandatory":"yes","lovType":"2"},
                                            {"label":"Details P13 two fields","mandatory":"yes","lovType":"1"}]}}]}""")
        val viewModel = ComplaintViewModel(ComplaintCategoryRemoteDataSource(context), SubmitComplaintRemoteDataSource(context))
        await("the categories") { viewModel.getCategoryStateFlow().value is ByobUiEvent.Success }
        val problem = viewModel.getCategories().first { it.title == "Billing P13 two fields" }.subcategory!!.single()
        viewModel.selectSubcategory(problem)
        viewModel.setSubmitRequest(SubmitComplaintApiRequest(area = problem.srArea, offerType = problem.srType,
            subArea = problem.srSubarea, type = problem.srType, title = problem.title, taskCode = problem.code))
        viewModel.updateSearchState(SearchState(selectedOption = "${problem.title}::${problem.code}"))

        compose.setContent { ComplainFormRoutes(complaintViewModel = viewModel, onBackClick = { }) }
        await("the form fields") { shown("Order P13 ref") && shown("Details P13 two fields") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("ORD-816")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("I was charged for a bundle I never took.")
        compose.onNodeWithText(context.getString(R.string.submit_complaint)).performClick()

        await("the success dialog") { shown(context.getString(R.string.complaint_submitted)) }
        val filed = SupportEndpoints.complaints(StubServer.get())[msisdn].orEmpty().single { it.title == "Wrong charge P13 two fields" }
        assertTrue(filed.detail, filed.detail.contains("Order P13 ref/ORD-816") && filed.detail.contains("never took"))
    }

    @Test
    fun anAddNumberFieldForAnAccountWithoutLinkedNumbersStillShowsTheForm() {
        // the signed-in number has no linked numbers, so the add-number field has no options to offer
        SupportEndpoints.publishCategory(StubServer.get(), false, """
            {"id":"c815","title":"Billing P13 add number","subcategory":[
              {"id":"s815","title":"Other line P13 form","code":"T815","srType":"Billing","srArea":"Charges","srSubarea":"Line",
               "formFields":{"formDetails":[{"label":"Line P13 form","mandatory":"no","lovType":"9"},
                                            {"label":"Details P13 add number","mandatory":"yes","lovType":"1"}]}}]}""")
        val viewModel = ComplaintViewModel(ComplaintCategoryRemoteDataSource(context), SubmitComplaintRemoteDataSource(context))
        await("the categories") { viewModel.getCategoryStateFlow().value is ByobUiEvent.Success }
        val problem = viewModel.getCategories().first { it.title == "Billing P13 add number" }.subcategory!!.single()
        viewModel.selectSubcategory(problem)
        viewModel.updateSearchState(SearchState(selectedOption = "${problem.title}::${problem.code}"))

        compose.setContent { ComplainFormRoutes(complaintViewModel = viewModel, onBackClick = { }) }
        await("the form fields") { shown("Details P13 add number") && shown(context.getString(R.string.submit_complaint)) }
    }
}
