package com.galbenia.dallalia.post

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
import com.galbenia.dallalia.core.navigation.PostScreenRoute
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.features.post.PostScreen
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

/** The social nav host's post destination: PostScreen shows a post and its comments from the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PostDestinationTest {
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
    fun thePostRouteShowsThePostAndItsComments() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Bilal Ahmed", "bilala")
        val author = social.signUp("Sana Mirza", "sanam")
        val group = community.createGroup(author.userId, "Lahore Reads", "Book swaps", false, 742, null)
        val post = community.addPost(author.userId, group, "Swap meet at Anarkali on Sunday")
        community.addCommentBy(author.userId, post, "Bring two books each")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val storage = KeystoreSecureStorage(ApplicationProvider.getApplicationContext<Context>())
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())

        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = PostScreenRoute(feedId = post)) {
                composable<PostScreenRoute> { PostScreen(onBackPress = { }, navController = nav) }
            }
        }
        awaitUntil { compose.onAllNodes(hasText("Swap meet at Anarkali on Sunday")).fetchSemanticsNodes().isNotEmpty() }
        awaitUntil { compose.onAllNodes(hasText("Bring two books each")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theCommentsHeadingCountsAllThePostsCommentsNotOnlyTheFirstPage() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Hina Baig", "hinab")
        val author = social.signUp("Omar Shah", "omars")
        val group = community.createGroup(author.userId, "Karachi Cyclists", "Sunday rides", false, 318, null)
        val post = community.addPost(author.userId, group, "Sea View ride at six")
        // one more than the page of 20 the post page loads first
        repeat(21) { community.addCommentBy(author.userId, post, "Count me in ${it + 1}") }
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val storage = KeystoreSecureStorage(ApplicationProvider.getApplicationContext<Context>())
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())

        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = PostScreenRoute(feedId = post)) {
                composable<PostScreenRoute> { PostScreen(onBackPress = { }, navController = nav) }
            }
        }
        awaitUntil { compose.onAllNodes(hasText("Count me in", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        awaitUntil { compose.onAllNodes(hasText("Comments (21)")).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    // the view models resume on the main looper, which compose.waitUntil does not run under Robolectric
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
