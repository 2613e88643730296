package com.galbenia.dallalia

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository
import com.galbenia.dallalia.features.discover_search.data.PaginatedSearchResult
import com.galbenia.dallalia.features.discover_search.domain.DiscoverSearchUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.SocialFeedEndpoints
import stubserver.StubServer

/** Discover search: one query finds people by name and posts by text, each list paged on its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialDiscoverTest {

    @Test
    fun searchFindsPeopleAndPostsAndPagesThem() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val feed = SocialFeedEndpoints.of(StubServer.get())
        val me = social.signUp("Zara Sheikh", "zara_d")
        val nadia = social.signUp("Nadia Quasar", "nadia_q")
        val noor = social.signUp("Noor Quasar", "noor_q")
        social.follow(me.userId, nadia.userId)
        val post = feed.post(noor.userId, "Evening quasar watching")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")

        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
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
        val search = DiscoverSearchUseCase(DiscoverSearchRepository(NetworkModule.provideDiscoverSearchApi(retrofit)))

        val first = found(runBlocking { search("QUASAR", pageSize = 1) })
        assertEquals(listOf(nadia.userId), first.data.people.map { it.id })
        assertTrue(first.data.people.single().isFollowing)
        assertEquals(listOf(post), first.data.posts.map { it.id })
        assertEquals("Evening quasar watching", first.data.posts.single().content)
        assertTrue(first.hasMorePeople)
        assertFalse(first.hasMorePosts)

        val second = found(runBlocking { search("QUASAR", page = 2, pageSize = 1) })
        assertEquals(listOf(noor.userId), second.data.people.map { it.id })
        assertFalse(second.data.people.single().isFollowing)
        assertFalse(second.hasMorePeople)
    }

    private fun found(result: ApiResult<PaginatedSearchResult>): PaginatedSearchResult {
        assertTrue("search failed: $result", result is ApiResult.Success)
        return (result as ApiResult.Success).data
    }
}
