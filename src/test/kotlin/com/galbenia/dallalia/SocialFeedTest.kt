package com.galbenia.dallalia

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.common.constants.RepostType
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
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FeedUseCase
import com.galbenia.dallalia.data.domain.ForYouUseCase
import com.galbenia.dallalia.data.domain.GetRepostersUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.model.FeedRequest
import com.galbenia.dallalia.data.model.FeedResponse
import com.galbenia.dallalia.data.model.ReactionRequest
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.createPost.data.PostRepository
import com.galbenia.dallalia.features.createPost.domain.CreatePostUseCase
import java.io.File
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialFeedEndpoints
import stubserver.StubServer

/**
 * The home feed as its view model loads it: "for you" holds the user's follows, newest first and
 * paged; discover holds every post; a reaction is counted and shows as the user's own; a repost is counted and
 * undone; a post made with a photo carries it and its community, and deleting it takes it off the feeds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialFeedTest {

    @Test
    fun forYouHoldsFollowedUsersPostsAndReactionsAreCounted() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val feed = SocialFeedEndpoints.of(StubServer.get())
        val reader = social.signUp("Amina Khan", "amina_feed")
        val followed = social.signUp("Bilal Ahmed", "bilal_feed")
        val stranger = social.signUp("Chen Wei", "chen_feed")
        social.follow(reader.userId, followed.userId)
        val first = feed.post(followed.userId, "first")
        val notFollowed = feed.post(stranger.userId, "not followed")
        val second = feed.post(followed.userId, "second")
        val third = feed.post(followed.userId, "third")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")

        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", reader.accessToken)
        storage.save("refreshToken", reader.refreshToken)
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
        val repository = FeedRepository(NetworkModule.provideFeedApi(retrofit))
        val feedUseCase = FeedUseCase(repository)

        val page1 = load(feedUseCase, FeedRequest(pageSize = 2), isDiscover = false)
        assertEquals(listOf(third, second), page1.safeData.map { it.id })
        assertTrue(page1.hasMoreData)
        val page2 = load(feedUseCase, FeedRequest(pageSize = 2, cursor = page1.cursor), isDiscover = false)
        assertEquals(listOf(first), page2.safeData.map { it.id })
        val discover = load(feedUseCase, FeedRequest(pageSize = 10), isDiscover = true).safeData.map { it.id }
        assertTrue(discover.containsAll(listOf(first, notFollowed, second, third)))
        // the for-you tab's own loader gets the same follows, not the discover feed
        val forYou = runBlocking { ForYouUseCase(repository)(FeedRequest(pageSize = 10)) } as ApiResult.Success
        assertEquals(listOf(third, second, first), forYou.data.safeData.map { it.id })

        val reacted = runBlocking { PostReactionUseCase(repository)(second, ReactionRequest()) }
        assertEquals(1, (reacted as ApiResult.Success).data.reactionCount)
        val again = load(feedUseCase, FeedRequest(pageSize = 2), isDiscover = false).safeData.first { it.id == second }
        assertEquals(1, again.reactions)
        assertTrue(again.reactionPayload!!.reacted)

        // a repost is counted and names its reposter; the app's second tap (UNREPOST) takes it back
        assertTrue(runBlocking { FeedRepostUseCase(repository)(second, RepostType.REPOST) } is ApiResult.Success)
        val reposted = load(feedUseCase, FeedRequest(pageSize = 2), isDiscover = false).safeData.first { it.id == second }
        assertEquals(1, reposted.repostCount)
        assertTrue(reposted.hasUserReposted)
        val reposters = runBlocking { GetRepostersUseCase(repository)(second) } as ApiResult.Success
        assertEquals(listOf("amina_feed"), reposters.data.users.map { it.username })
        assertTrue(runBlocking { FeedRepostUseCase(repository)(second, RepostType.UNREPOST) } is ApiResult.Success)
        assertEquals(0, load(feedUseCase, FeedRequest(pageSize = 2), isDiscover = false).safeData.first { it.id == second }.repostCount)

        // a post made with a photo carries it (served where the feed loads it) and its community; one's own post can be deleted, another's not
        val group = CommunityEndpoints.of(StubServer.get()).createGroup(reader.userId, "Feed Photos", "Pictures", false, 741, null)
        val photo = File(context.cacheDir, "chai.png").apply { writeBytes(Base64.getDecoder().decode(PNG)) }
        val created = runBlocking {
            CreatePostUseCase(PostRepository(NetworkModule.providePostApi(retrofit), context))("Chai time", group, attachmentUris = listOf(Uri.fromFile(photo)))
        } as ApiResult.Success
        val withPhoto = load(feedUseCase, FeedRequest(pageSize = 10), isDiscover = false).safeData.first { it.id == created.data.id }
        assertEquals("Feed Photos", withPhoto.group!!.groupName)
        val attachment = withPhoto.attachments!!.single()!!
        assertEquals("image/png", attachment.mimeType)
        assertArrayEquals(photo.readBytes(), URL(attachment.path).readBytes())
        assertTrue(runBlocking { DeletePostUseCase(repository)(second) } is ApiResult.Error)
        assertTrue(runBlocking { DeletePostUseCase(repository)(created.data.id) } is ApiResult.Success)
        assertTrue(load(feedUseCase, FeedRequest(pageSize = 10), isDiscover = true).safeData.none { it.id == created.data.id })
    }

    private companion object {
        // a 1x1 PNG
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
    }

    private fun load(useCase: FeedUseCase, request: FeedRequest, isDiscover: Boolean): FeedResponse {
        val result = runBlocking { useCase.execute(request, isDiscover) }
        assertTrue("feed call failed: $result", result is ApiResult.Success)
        return (result as ApiResult.Success).data
    }
}
