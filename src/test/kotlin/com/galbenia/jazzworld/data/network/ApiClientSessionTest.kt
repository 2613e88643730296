package com.galbenia.jazzworld.data.network

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.appmodels.session.validatesession.ValidateSessionResponse
import com.galbenia.jazzworld.data.appmodels.tokenrefresh.TokenRefreshResponse
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.data.network.genericapis.helper.NetworkResponse
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.SessionEndpoints
import stubserver.StubServer

/** The app's API clients against the stand-in backend: session token on signed-in requests, refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientSessionTest {

    private val client = ApiClient.getNewApiClientInstance()
    private val msisdn = "03001234567"

    @Before
    fun pointAtServer() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    /** POSTs an empty JSON body to the code's own address through the app's client. */
    private fun post(url: String): String =
        client.httpClient.newCall(
            Request.Builder().url(url).post("{}".toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }

    private fun validate() = Gson().fromJson(
        post("https://apps.selfcare.example:8243/ecare/1.0.0/validateSession"), ValidateSessionResponse::class.java
    )

    /** The same check through the Ktor client the repositories get (CustomKtorRequest). */
    private fun validateWithKtor(): String = runBlocking {
        val request = CustomKtorRequest(ApplicationProvider.getApplicationContext(), provideKtorHttpClient())
        val response = request.postRequest<JsonObject>(msaEndPoint = "validateSession", sourceScreen = "test").first()
        (response as NetworkResponse.Success).data["data"]!!.jsonObject["userSession"]!!.jsonPrimitive.content
    }

    @Test
    fun signedInRequestCarriesTheSessionToken() {
        TestSession.signIn(msisdn)
        val signedIn = validate()
        assertEquals(ApiConstant.API_SUCCESS, signedIn.resultCode)
        assertEquals("true", signedIn.data?.userSession)
        assertEquals("true", validateWithKtor())

        // After logout the user's headers are gone, so the server sees no session.
        TestSession.signOut()
        assertEquals("false", validate().data?.userSession)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheNewOneIsAccepted() {
        val old = TestSession.signIn(msisdn)
        SessionEndpoints.expire(StubServer.get(), old)
        assertEquals("1007", validate().resultCode)

        val refreshed = Gson().fromJson(
            post("https://selfcare-msa-prod.example/onboarding/refreshToken"), TokenRefreshResponse::class.java
        )
        val token = refreshed.data!!.refreshToken!!
        assertNotEquals(old, token)
        // the new token stored as the app's refresh handler stores it
        DataManager.getInstance().updateUserTokenOfCurrentInstance(ApplicationProvider.getApplicationContext(), token)
        assertEquals("true", validate().data?.userSession)
    }
}
