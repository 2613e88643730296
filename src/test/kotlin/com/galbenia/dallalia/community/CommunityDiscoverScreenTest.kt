package com.galbenia.dallalia.community

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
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
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.components.DiscoverTabContent
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel
import com.galbenia.dallalia.features.createPost.data.PostRepository
import com.galbenia.dallalia.features.createPost.data.remote.PostApi
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase
import com.galbenia.dallalia.features.home.data.HomeRepository
import com.galbenia.dallalia.features.home.data.remote.HomeApi
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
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
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The communities tab's discover page on its view model, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityDiscoverScreenTest {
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

    private lateinit var viewModel: CommunityDiscoverViewModel
    private lateinit var community: CommunityEndpoints
    private lateinit var author: SocialEndpoints.Session

    @Before
    fun setUp() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Sana Mirza", "sanam")
        author = social.signUp("Kamran Ali", "kamrana")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val context: Context = ApplicationProvider.getApplicationContext()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())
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
        val communities = CommunityRepository(retrofit.create(CommunityApi::class.java), CommunityMembershipEventBus())
        community.createGroup(author.userId, "Multan Mango Growers", "Orchards and harvests", false, 731, null)
        viewModel = CommunityDiscoverViewModel(
            CategoryUseCase(HomeRepository(retrofit.create(HomeApi::class.java))),
            CommunitySearchUseCase(communities),
            GetJoinedCommunitiesUseCase(PostRepository(retrofit.create(PostApi::class.java), context)),
            CommunityMembershipEventBus(),
            userSession,
        )
    }

    @Test
    fun trendingCommunitiesShowAndATapOpensTheCommunity() {
        var opened: Community? = null
        // the discover tab as the discover screen hands it the view model's lists (the screen's header
        // bell reads the app's injected badge manager)
        compose.setContent {
            val state by viewModel.uiState.collectAsState()
            DiscoverTabContent(
                categories = state.categories,
                trendingCommunities = state.trendingCommunities,
                communitiesNearYou = state.nearYouCommunities,
                onViewAllCategories = {},
                onViewAllTrending = {},
                onViewAllNearYou = {},
                onCommunityClick = { opened = it },
                isNearYouLoading = state.isNearYouLoading,
            )
        }
        awaitUntil { viewModel.uiState.value.trendingCommunities.isNotEmpty() }
        val first = viewModel.uiState.value.trendingCommunities.first()
        awaitUntil { compose.onAllNodes(hasText(first.name)).fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodes(hasText(first.name)).onFirst().performScrollTo().performClick()
        assertEquals(first.id, opened?.id)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
