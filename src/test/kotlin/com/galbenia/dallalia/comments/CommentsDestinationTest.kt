package com.galbenia.dallalia.comments

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.navigation.CommentsScreenRoute
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.features.main.navigation.MainScreenNavCommentsScreenDestination
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.HiltHostActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The social nav host's comments destination: its Hilt view model loads a post's comments from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CommentsDestinationTest {
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, HiltHostActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<HiltHostActivity>()

    @Test
    fun theCommentsRouteShowsThePostsComments() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Hamza Iqbal", "hamzai")
        val author = social.signUp("Ayesha Raza", "ayeshar")
        val group = community.createGroup(author.userId, "Karachi Chai", "Cutting chai", false, 741, null)
        val post = community.addPost(author.userId, group, "Best chai on Burns Road?")
        community.addCommentBy(author.userId, post, "Try the dhaba by the corner")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val storage = KeystoreSecureStorage(ApplicationProvider.getApplicationContext<Context>())
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = CommentsScreenRoute(feedId = post, commentsCount = 1)) {
                composable<CommentsScreenRoute> { MainScreenNavCommentsScreenDestination(nav) { }(this, it) }
            }
        }
        awaitUntil { compose.onAllNodes(hasText("Try the dhaba by the corner")).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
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
