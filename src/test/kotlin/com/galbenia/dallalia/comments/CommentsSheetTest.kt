package com.galbenia.dallalia.comments

import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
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
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The comments sheet, as a post's comment button in the social feed opens it: it lists the post's comments and adds one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CommentsSheetTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Test
    fun openAPostsCommentsFromTheFeedAndAddOne() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Sana Mir", "sanamir")
        val author = social.signUp("Zain Ali", "zainali")
        val group = community.createGroup(author.userId, "Multan Mangoes", "Orchards", false, 741, null)
        val post = community.addPost(author.userId, group, "Chaunsa or Sindhri?")
        ui.open(me, base)

        // the comment button of the post's card: the first one below the post's text
        ui.awaitUntil { ui.shown("Chaunsa or Sindhri?") }
        val text = compose.onAllNodes(hasText("Chaunsa or Sindhri?")).onFirst().fetchSemanticsNode().boundsInRoot.top
        val buttons = compose.onAllNodes(hasContentDescription("Comment"))
        val below = buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > text }
        buttons[below.minBy { it.value.boundsInRoot.top }.index].performClick()
        // the sheet's composer takes a comment once the post's comments have loaded
        ui.awaitUntil { ui.shown("No comments yet") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Sindhri, always")
        compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
        ui.awaitUntil { community.commentTexts(post) == listOf("Sindhri, always") && ui.shown("Sindhri, always") }
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
