package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.Context
import android.os.Looper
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
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.AudioCircleDetailResponse
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleVisibility
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel
import com.galbenia.dallalia.features.home.data.HomeRepository
import com.galbenia.dallalia.features.home.data.remote.HomeApi
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AudioCircleEndpoints
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/** The create-an-audio-circle job through the view model its screens share, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateAudioCircleTest {
    private lateinit var context: Context
    private lateinit var host: SocialEndpoints.Session
    private lateinit var repository: AudioCircleRepository
    private lateinit var viewModel: CreateAudioCircleViewModel
    private lateinit var newViewModel: (SavedStateHandle) -> CreateAudioCircleViewModel
    private var music = 0

    @Before
    fun setUp() {
        val base = StubServer.start()
        host = SocialEndpoints.of(StubServer.get()).signUp("Zara Qureshi", "zara")
        music = SocialOnboardingEndpoints.of(StubServer.get()).publishInterest("Music")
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
        newViewModel = { handle -> CreateAudioCircleViewModel(
            handle,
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
        ) }
        viewModel = newViewModel(SavedStateHandle())
    }

    @After
    fun withdrawCategory() = SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(music)

    private fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** The details step: an open, public circle in the category this test published. */
    private fun fillDetails(name: String): Int {
        awaitUntil("categories") { viewModel.uiState.value.availableCategories.any { it.id == music } }
        val category = music
        viewModel.setCircleType(AudioCircleType.OPEN)
        viewModel.onNameChange(name)
        viewModel.toggleCategory(category)
        assertTrue(viewModel.uiState.value.isDetailsFormValid)
        viewModel.setVisibility(AudioCircleVisibility.PUBLIC)
        return category
    }

    private fun detail(id: Int): AudioCircleDetailResponse {
        val result = runBlocking { repository.getAudioCircleDetailV3(id) }
        assertTrue("detail failed: $result", result is ApiResult.Success)
        return (result as ApiResult.Success).data
    }

    @Test
    fun createCircleNowStartsItLiveWithTheHostInTheRoom() {
        // the co-host and invite searches find users by part of their name; a community's circle lists its followers
        val social = SocialEndpoints.of(StubServer.get())
        val kiran = social.signUp("Kiran Jaffery", "kiran_ac")
        val tariq = social.signUp("Tariq Jaffery", "tariq_ac")
        viewModel.onCoHostSearchQueryChange("jaffer")
        viewModel.onDropdownSearchQueryChange("kiran j")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // the co-host search waits for typing to pause
        awaitUntil("search results") {
            viewModel.uiState.value.coHostSearchResults.map { it.userId } == listOf(kiran.userId, tariq.userId) &&
                viewModel.uiState.value.dropdownSearchResults.map { it.fullName } == listOf("Kiran Jaffery")
        }
        viewModel.onDropdownSearchQueryChange("nobody by this name")
        awaitUntil("no search results") { !viewModel.uiState.value.isDropdownSearching && viewModel.uiState.value.dropdownSearchResults.isEmpty() }
        val group = CommunityEndpoints.of(StubServer.get()).createGroup(host.userId, "Sitar Friends", "Strings", false, music, null)
        CommunityEndpoints.of(StubServer.get()).addMember(group, kiran.userId)
        CommunityEndpoints.of(StubServer.get()).addMember(group, tariq.userId)
        val community = newViewModel(SavedStateHandle(mapOf("groupId" to group)))
        awaitUntil("the community") { community.uiState.value.selectedCommunity?.id == group }
        community.toggleAddCoHost()
        community.openInviteDropdown()
        awaitUntil("the community's followers") {
            community.uiState.value.coHostFollowers.map { it.fullName } == listOf("Kiran Jaffery", "Tariq Jaffery") &&
                community.uiState.value.dropdownFollowers.map { it.fullName } == listOf("Kiran Jaffery", "Tariq Jaffery")
        }

        viewModel.setScheduleType(false)
        val category = fillDetails("Late night ghazals")
        var done = false
        viewModel.submit { done = true }
        awaitUntil("created") { done }

        val state = viewModel.uiState.value
        assertTrue(state.isCreated)
        val id = state.createdAudioCircleId
        assertNotNull(id)
        val circle = detail(id!!)
        assertEquals("Late night ghazals", circle.title)
        assertEquals("LIVE", circle.status)
        assertEquals(host.userId, circle.creatorId)
        assertEquals(listOf(category), circle.categoryIds)
        assertEquals(listOf(host.userId), AudioCircleEndpoints.of(StubServer.get()).participantsOf(id))
    }

    @Test
    fun scheduledCircleStartsAtThePickedTimeAndAPastTimeIsRefused() {
        val zone = ZoneId.systemDefault()
        viewModel.setScheduleType(true)
        viewModel.setDate(LocalDate.now(zone).minusDays(1).atStartOfDay(zone).toInstant().toEpochMilli())
        viewModel.setTime(9, 30, false)
        fillDetails("Saturday sitar circle")
        var done = false
        viewModel.submit { done = true }
        awaitUntil("refusal") { viewModel.uiState.value.error != null }
        assertFalse(done)
        assertFalse(viewModel.uiState.value.isCreated)
        assertFalse(viewModel.uiState.value.isSubmitting)

        viewModel.clearError()
        val tomorrow = LocalDate.now(zone).plusDays(1)
        viewModel.setDate(tomorrow.atStartOfDay(zone).toInstant().toEpochMilli())
        // a co-host and an invitee picked from the host's followers
        val social = SocialEndpoints.of(StubServer.get())
        val cohost = social.signUp("Asad Mir", "asad_ac").also { social.follow(it.userId, host.userId) }
        val invitee = social.signUp("Sobia Khan", "sobia_ac").also { social.follow(it.userId, host.userId) }
        viewModel.toggleAddCoHost()
        awaitUntil("co-host choices") { viewModel.uiState.value.coHostFollowers.any { it.userId == cohost.userId } }
        viewModel.selectCoHost(viewModel.uiState.value.coHostFollowers.single { it.userId == cohost.userId })
        viewModel.openInviteDropdown()
        awaitUntil("invite choices") { viewModel.uiState.value.dropdownFollowers.any { it.userId == invitee.userId } }
        viewModel.selectDropdownUser(viewModel.uiState.value.dropdownFollowers.single { it.userId == invitee.userId })
        viewModel.submit { done = true }
        awaitUntil("created") { done }

        val id = viewModel.uiState.value.createdAudioCircleId!!
        val circle = detail(id)
        assertEquals("SCHEDULED", circle.status)
        assertEquals(tomorrow.atTime(21, 30).atZone(zone).toInstant(), Instant.parse(circle.scheduledStart))
        // the circle's edit shows the picked co-host and invitee
        val edit = newViewModel(SavedStateHandle(mapOf("editCircleId" to id)))
        awaitUntil("the edit's picks") {
            edit.uiState.value.selectedCoHosts.map { it.fullName } == listOf("Asad Mir") &&
                edit.uiState.value.selectedInviteUsers.map { it.fullName } == listOf("Sobia Khan")
        }
        // the edit takes a new name and day, which the circle answers after
        edit.onNameChange("Sunday sitar circle")
        edit.setDate(tomorrow.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli())
        var edited = false
        edit.submit { edited = true }
        awaitUntil("edited") { edited }
        assertEquals("Sunday sitar circle", detail(id).title)
        assertEquals(tomorrow.plusDays(1).atTime(21, 30).atZone(zone).toInstant(), Instant.parse(detail(id).scheduledStart))
    }
}
