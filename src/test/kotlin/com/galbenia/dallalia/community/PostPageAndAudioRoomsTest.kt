package com.galbenia.dallalia.community

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AudioCircleEndpoints
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialFeedEndpoints
import stubserver.StubServer

/**
 * From the social entry: a post outside any community opens from the feed on its own page, which
 * sends a comment; a community with a live audio room shows the room on its page; "For you" holds only
 * the posts of the users one follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PostPageAndAudioRoomsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Test
    fun aPostPageTakesACommentAndACommunityShowsItsAudioRoom() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Ayesha Khan", "ayesha_post")
        val author = social.signUp("Kamran Ali", "kamran_post")
        val post = SocialFeedEndpoints.of(StubServer.get()).post(author.userId, "Chai at the old fort")
        val group = community.createGroup(author.userId, "Lahore Night Owls", "Talks after midnight", false, 742, null)
        repeat(12) { community.addMember(group, social.signUp("Owl $it", "owl_post_$it").userId) }
        AudioCircleEndpoints.of(StubServer.get()).startLive(author.userId, "Midnight qawwali", group)
        val activity = ui.open(me, base)

        // the post's text opens its page, whose composer sends the comment
        ui.tap("Chai at the old fort")
        // the composer takes a comment once the page's comments have loaded
        ui.awaitUntil { ui.shown("Leave a comment") && ui.shown("No comments yet") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Best chai in town")
        compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
        ui.awaitUntil { community.commentTexts(post) == listOf("Best chai in town") && ui.shown("Best chai in town") }

        // back on the feed, the People tab opens the community, whose audio circles tab lists its live room
        activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        ui.tap("People")
        ui.tap("Lahore Night Owls")
        ui.tap("Audio circles")
        ui.awaitUntil { ui.shown("Midnight qawwali") }
        // its "Happening right now" opens the community's live circles, which list the room
        ui.tap("Happening right now")
        ui.awaitUntil { !ui.shown("Audio circles") && ui.shown("Midnight qawwali") }
    }

    @Test
    fun forYouShowsOnlyFollowedUsersPosts() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val feed = SocialFeedEndpoints.of(StubServer.get())
        val me = social.signUp("Rida Aslam", "rida_foryou")
        val friend = social.signUp("Omar Aziz", "omar_foryou")
        social.follow(me.userId, friend.userId)
        feed.post(friend.userId, "Sunset at Clifton")
        feed.post(social.signUp("Zara Noor", "zara_foryou").userId, "Rain in Murree")
        ui.open(me, base)

        ui.awaitUntil { ui.shown("Sunset at Clifton") && ui.shown("Rain in Murree") }
        ui.tap("For you")
        ui.awaitUntil { ui.shown("Sunset at Clifton") && !ui.shown("Rain in Murree") }
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
