package com.galbenia.dallalia.community

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.profile.domain.UpdateProfileUseCase
import com.galbenia.dallalia.features.profile.ui.components.editprofile.formatDobForDisplay
import com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ProfileEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/** Editing one's profile through the edit-profile view model, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditProfileTest {
    @Test
    fun savedChangesReachTheServerAndTheSessionAndAnotherUsersProfileIsRefused() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val me = social.signUp("Omar Farooq", "omar")
        val other = social.signUp("Sara Malik", "sara")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        val session = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()),
            storage,
        )
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), session),
            GuestWriteBlockingInterceptor(session, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context),
            BaseUrlRewritingInterceptor(),
        )
        val update = UpdateProfileUseCase(ProfileRepository(retrofit.create(ProfileApi::class.java), context))
        fun editorOf(userId: Int) = EditProfileViewModel(SavedStateHandle(mapOf("userId" to userId)), update, session, ProfileUpdatedEventBus())

        // The form shows the stored ISO date as MM/dd/yyyy and saves what it shows.
        val dob = formatDobForDisplay("1990-03-15T00:00:00Z")
        assertEquals("03/15/1990", dob)
        val mine = editorOf(me.userId)
        mine.saveProfile("Omar F.", "omar", "Cricket and jazz", dob, "Male", null, null)
        awaitUntil { mine.uiState.value.saveSuccess }
        assertEquals("Omar F.", session.userProfile.value?.fullName)
        assertEquals(
            mapOf("fullName" to "Omar F.", "dob" to "03/15/1990", "gender" to "male", "bio" to "Cricket and jazz"),
            ProfileEndpoints.of(StubServer.get()).editsOf(me.userId),
        )

        val theirs = editorOf(other.userId)
        theirs.saveProfile("Someone else", "sara", "", "", "", null, null)
        awaitUntil { !theirs.uiState.value.isSaving && theirs.uiState.value.error != null }
        assertFalse(theirs.uiState.value.saveSuccess)
        assertTrue(ProfileEndpoints.of(StubServer.get()).editsOf(other.userId).isEmpty())
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
