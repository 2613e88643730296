package com.galbenia.jazzworld.data.network

import com.galbenia.jazzworld.data.appmodels.session.validatesession.ValidateSessionResponse
import com.galbenia.jazzworld.data.appmodels.tokenrefresh.TokenRefreshResponse
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import stubserver.SessionEndpoints
import stubserver.StubServer

/** The app's API client against the stand-in backend: session token on signed-in requests, refresh. */
class ApiClientSessionTest {

    private val client = ApiClient.getNewApiClientInstance()
    private val msisdn = "03001234567"

    @Before
    fun pointAtServer() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
    }

    @After
    fun signOut() {
        client.removeUserPropertiesFromHeader()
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

    private fun signIn(token: String) {
        client.headerParams[ApiConstant.HEADER_KEYWORD_MSIDN] = msisdn
        client.headerParams[ApiConstant.HEADER_KEYWORD_TOKEN] = token
    }

    @Test
    fun signedInRequestCarriesTheSessionToken() {
        signIn(SessionEndpoints.issue(StubServer.get(), msisdn))
        val signedIn = validate()
        assertEquals(ApiConstant.API_SUCCESS, signedIn.resultCode)
        assertEquals("true", signedIn.data?.userSession)

        // After logout the user's headers are gone, so the server sees no session.
        client.removeUserPropertiesFromHeader()
        assertEquals("false", validate().data?.userSession)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheNewOneIsAccepted() {
        val old = SessionEndpoints.issue(StubServer.get(), msisdn)
        signIn(old)
        SessionEndpoints.expire(StubServer.get(), old)
        assertEquals("1007", validate().resultCode)

        val refreshed = Gson().fromJson(
            post("https://selfcare-msa-prod.example/onboarding/refreshToken"), TokenRefreshResponse::class.java
        )
        val token = refreshed.data!!.refreshToken!!
        assertNotEquals(old, token)
        signIn(token)
        assertEquals("true", validate().data?.userSession)
    }
}
