package com.galbenia.dallalia.comments

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.galbenia.dallalia.SocialHost
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * The comments sheet, as a post's comment button in the social feed opens it: it lists the post's comments, adds one,
 * likes and unlikes it, replies to it, likes and unlikes the reply, and deletes the reply and then the comment.
 */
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

        openCommentsOf("Chaunsa or Sindhri?")
        // the sheet's composer takes a comment once the post's comments have loaded
        ui.awaitUntil { ui.shown("No comments yet") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Sindhri, always")
        compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
        ui.awaitUntil { community.commentTexts(post) == listOf("Sindhri, always") && listed("Sindhri, always") }

        tapLikeOf("Sindhri, always", "Like")
        ui.awaitUntil { community.reactionsOn(post, "Sindhri, always") == 1 && ui.shown("Liked") }
        tapLikeOf("Sindhri, always", "Liked")
        ui.awaitUntil { community.reactionsOn(post, "Sindhri, always") == 0 && !ui.shown("Liked") }

        ui.tap("Reply")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Chaunsa for juice")
        // the send button takes one tap in 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
        ui.awaitUntil { community.replyTexts(post, "Sindhri, always") == listOf("Chaunsa for juice") && listed("Chaunsa for juice") }
        tapLikeOf("Chaunsa for juice", "Like")
        ui.awaitUntil { community.reactionsOn(post, "Chaunsa for juice") == 1 && ui.shown("Liked") }
        tapLikeOf("Chaunsa for juice", "Liked")
        ui.awaitUntil { community.reactionsOn(post, "Chaunsa for juice") == 0 && !ui.shown("Liked") }

        // the reply's menu comes after its comment's
        compose.onAllNodes(hasContentDescription("Delete comment")).onLast().performClick()
        ui.tap("Delete comment")
        ui.tap("Delete")
        ui.awaitUntil { community.replyTexts(post, "Sindhri, always").isEmpty() && !listed("Chaunsa for juice") }
        compose.onAllNodes(hasContentDescription("Delete comment")).onFirst().performClick()
        ui.tap("Delete comment")
        ui.tap("Delete")
        ui.awaitUntil { community.commentTexts(post).isEmpty() && ui.shown("No comments yet") }
    }

    @Test
    fun replyingToACommentWithFoldedRepliesStillListsTheEarlierOnes() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val community = CommunityEndpoints.of(StubServer.get())
        val me = social.signUp("Hira Khan", "hirakhan")
        val author = social.signUp("Omar Farooq", "omarfarooq")
        val group = community.createGroup(author.userId, "Lahore Kites", "Basant", false, 742, null)
        val post = community.addPost(author.userId, group, "Basant this spring?")
        val comment = community.addCommentBy(author.userId, post, "Hoping so")
        community.addReplyBy(author.userId, post, comment, "Me too")
        ui.open(me, base)

        openCommentsOf("Basant this spring?")
        ui.awaitUntil { listed("Hoping so") }
        // replied to without opening its replies first; the composer starts with the author's mention
        ui.tap("Reply")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Count me in")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
        val reply = "@omarfarooq Count me in"
        ui.awaitUntil { community.replyTexts(post, "Hoping so") == listOf("Me too", reply) && listed(reply) }
        ui.awaitUntil { listed("Me too") }
    }

    /** Opens the comments sheet by the comment button of the post's card: the first one below the post's [text]. */
    private fun openCommentsOf(text: String) {
        ui.awaitUntil { ui.shown(text) }
        val top = compose.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot.top
        val buttons = compose.onAllNodes(hasContentDescription("Comment"))
        val below = buttons.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > top }
        buttons[below.minBy { it.value.boundsInRoot.top }.index].performClick()
    }

    /** Whether a comment or reply with [text] is listed (the composer's own text aside). */
    private fun listed(text: String) = compose.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()

    /** Taps the Like (or Liked) of the comment or reply with [text]: the nearest one below it. */
    private fun tapLikeOf(text: String, label: String) {
        val top = compose.onAllNodes(hasText(text) and !hasSetTextAction()).onFirst().fetchSemanticsNode().boundsInRoot.top
        val likes = compose.onAllNodes(hasText(label))
        likes[likes.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top > top }.minBy { it.value.boundsInRoot.top }.index]
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
