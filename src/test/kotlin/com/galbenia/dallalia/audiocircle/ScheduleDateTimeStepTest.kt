package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.Context
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galbenia.dallalia.features.createAudioCircle.ui.DateTimePickerScreen
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel
import com.galbenia.dallalia.features.home.data.HomeRepository
import com.galbenia.dallalia.features.home.data.remote.HomeApi
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The date-and-time step of scheduling an audio circle: the screen as its nav destination wires it to the flow's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class ScheduleDateTimeStepTest {
    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var context: Context
    private lateinit var host: SocialEndpoints.Session
    private lateinit var repository: AudioCircleRepository
    private lateinit var viewModel: CreateAudioCircleViewModel

    @Before
    fun setUp() {
        val base = StubServer.start()
        host = SocialEndpoints.of(StubServer.get()).signUp("Imran Baig", "imranbaig")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        context = ApplicationProvider.getApplicationContext()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", host.accessToken)
        storage.save("refreshToken", host.refreshToken)
        storage.save("userId", host.userId.toString())
        val userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage,
        )
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession),
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context), BaseUrlRewritingInterceptor(),
        )
        repository = AudioCircleRepository(retrofit.create(AudioCircleApi::class.java), context)
        val communities = CommunityRepository(retrofit.create(CommunityApi::class.java), CommunityMembershipEventBus())
        val followers = GetFollowersUseCase(UserRepository(NetworkModule.provideUserApi(retrofit)))
        viewModel = CreateAudioCircleViewModel(
            SavedStateHandle(),
            CategoryUseCase(HomeRepository(retrofit.create(HomeApi::class.java))),
            CreateAudioCircleUseCase(repository),
            GetAudioCircleDetailUseCase(repository),
            EditAudioCircleUseCase(repository),
            followers,
            GetGroupFollowersUseCase(communities),
            GetUserManagedCommunitiesUseCase(communities),
            SearchParticipantsUseCase(repository),
            ProfileRepository(retrofit.create(ProfileApi::class.java), context),
            storage,
            AudioCircleUpdatedEventBus(),
            context,
        )
    }

    @Test
    fun pickingTodayInTheCalendarSetsTheDayAndLetsTheFlowGoOn() {
        viewModel.setScheduleType(true)
        var next = 0
        compose.setContent {
            val state by viewModel.uiState.collectAsState()
            DateTimePickerScreen(
                state.selectedDate, state.selectedHour, state.selectedMinute, state.isAm,
                { date: Long -> viewModel.setDate(date) },
                { hour: Int, minute: Int, am: Boolean -> viewModel.setTime(hour, minute, am) },
                {},
                { next++ },
            )
        }
        compose.onNodeWithText("Next").assertIsNotEnabled()

        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        // a calendar day reads as its full date, e.g. "Sunday, December 13, 2026"
        val day = today.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.getDefault()))
        compose.onAllNodes(hasText(day, substring = true) and hasClickAction()).onFirst().performClick()
        compose.waitForIdle()

        val state = viewModel.uiState.value
        assertEquals(today.atStartOfDay(zone).toInstant().toEpochMilli(), state.selectedDate)
        // the wheels report where they rest: the flow's default of 12:00 AM
        assertEquals(12, state.selectedHour)
        assertEquals(0, state.selectedMinute)
        assertTrue(state.isAm)
        assertTrue(state.isDateTimeValid)
        compose.onNodeWithText("Next").assertIsEnabled().performClick()
        assertEquals(1, next)
    }
}
