package com.galbenia.dallalia.comments

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.NetworkConnectivityObserver
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase
import com.galbenia.dallalia.data.domain.AddCommentUseCase
import com.galbenia.dallalia.data.domain.AddReplyReactionUseCase
import com.galbenia.dallalia.data.domain.AddReplyUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase
import com.galbenia.dallalia.data.domain.DeleteReplyReactionUseCase
import com.galbenia.dallalia.data.domain.DeleteReplyUseCase
import com.galbenia.dallalia.data.domain.GetCommentsUseCase
import com.galbenia.dallalia.data.domain.GetPostUseCase
import com.galbenia.dallalia.data.domain.GetRepliesUseCase
import com.galbenia.dallalia.data.domain.GetTaggableUsersUseCase
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.data.remote.api.FeedApi
import com.galbenia.dallalia.features.comments.ui.CommentsContent
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel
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

/** The comments of a post, as the comments sheet and screen show them: CommentsContent on its view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentsSheetTest {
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
    private lateinit var community: CommunityEndpoints
    private lateinit var me: SocialEndpoints.Session
    private lateinit var author: SocialEndpoints.Session
    private lateinit var feeds: FeedRepository
    private lateinit var userSession: UserSession

    @Before
    fun setUp() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        community = CommunityEndpoints.of(StubServer.get())
        me = social.signUp("Sana Mir", "sanamir")
        author = social.signUp("Zain Ali", "zainali")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        context = ApplicationProvider.getApplicationContext()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())
        userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage,
        )
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession),
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context), BaseUrlRewritingInterceptor(),
        )
        feeds = FeedRepository(retrofit.create(FeedApi::class.java))
    }

    private fun commentsViewModel(postId: Int) = CommentsViewModel(
        GetCommentsUseCase(feeds), GetPostUseCase(feeds), AddCommentUseCase(feeds), AddCommentReactionUseCase(feeds),
        DeleteCommentReactionUseCase(feeds), DeleteCommentUseCase(feeds), GetRepliesUseCase(feeds), AddReplyUseCase(feeds),
        DeleteReplyUseCase(feeds), AddReplyReactionUseCase(feeds), DeleteReplyReactionUseCase(feeds),
        GetTaggableUsersUseCase(feeds), FeedEventBus(), SavedStateHandle(mapOf("feedId" to postId)),
        NetworkConnectivityObserver(context), userSession, GuestPromptEventBus(),
    )

    @Test
    fun openAPostsCommentsAndAddOne() {
        val group = community.createGroup(author.userId, "Multan Mangoes", "Orchards", false, 741, null)
        val post = community.addPost(author.userId, group, "Chaunsa or Sindhri?")
        val vm = commentsViewModel(post)
        compose.setContent { CommentsContent(viewModel = vm, onNavigateToUser = {}) }
        // the sheet and the screen load the comments as they open (else paging fetches the new one again)
        compose.runOnUiThread { vm.getComments() }
        awaitUntil { !vm.uiState.value.hasMore }
        compose.onNodeWithText("No comments yet").assertExists()

        vm.addComment("Sindhri, always")
        awaitUntil { vm.uiState.value.comments.size == 1 }
        compose.onNodeWithText("Sindhri, always").assertExists()
        assertEquals(listOf("Sindhri, always"), community.commentTexts(post))

        // a second opening of the post loads what the server holds
        val again = commentsViewModel(post)
        compose.runOnUiThread { again.getComments() }
        awaitUntil { again.uiState.value.comments.size == 1 }
        assertEquals("Sindhri, always", again.uiState.value.comments[0].content)
    }

    // the view model resumes on the main looper, which compose.waitUntil does not run under Robolectric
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
