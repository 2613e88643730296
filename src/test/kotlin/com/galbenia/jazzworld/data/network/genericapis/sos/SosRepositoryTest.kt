package com.galbenia.jazzworld.data.network.genericapis.sos

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.appmodels.sos.request.SosSaveUserModel
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.di.provideKtorHttpClient
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest
import com.galbenia.jazzworld.utils.AppPreferences
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

/** The SOS contacts job through the repository's signed requests (CustomKtorRequest.postRequest) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class SosRepositoryTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        AppPreferences.getInstance().setProdApiType("msa")
        TestSession.signIn("03001112222")
    }

    @After
    fun signOut() {
        // The refused save shows the app's error dialog; close it so no later test finds it open.
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.dismiss()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
    }

    @Test
    fun addedContactComesBackInTheSosData() = runBlocking {
        val repo = SosRepoImplementation(app, CustomKtorRequest(app, provideKtorHttpClient()))
        val saved = repo.saveSosUserData(SosSaveUserModel("Ali", "03214445555", "1", "add")).toList()
        assertTrue(saved.first() is ApiResources.Loading)
        assertTrue("${saved.last().errorState}", saved.last() is ApiResources.Success)

        val data = repo.getSosData().toList().last()
        val contacts = (data.data as SosDataResponse).sosNumbers?.personalNumbers.orEmpty()
        assertEquals(listOf("Ali"), contacts.map { it.emergencyContactName })
        // The same number again: the server refuses it and the app reports its message.
        val again = repo.saveSosUserData(SosSaveUserModel("Ali", "03214445555", "0", "add")).toList().last()
        assertTrue(again is ApiResources.Failure)
        assertEquals("this number is already an emergency contact", again.errorState?.errorMessage)
    }
}
