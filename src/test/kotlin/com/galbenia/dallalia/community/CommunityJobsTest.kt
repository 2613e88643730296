package com.galbenia.dallalia.community

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.DallaLiaActivity
import com.galbenia.dallalia.SocialHost
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus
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
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesConfirmJoinTask
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModelPerformJoinOrLeaveClosure
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import com.galbenia.dallalia.features.createPost.data.PostRepository
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.profile.domain.GetProfileUseCase
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileInfoDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileStateMutator
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.presentation.ui.main.MainActivity as DeclarativeHost
import com.galbenia.jazzworld.utils.AppPreferences
import java.time.Duration
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialFeedEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/** The community jobs, from the social entry's screens (view models from the app's graph), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CommunityJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)
    private lateinit var base: String
    private lateinit var context: Context
    private lateinit var storage: KeystoreSecureStorage
    private lateinit var userSession: UserSession
    private lateinit var retrofit: Retrofit
    private lateinit var community: CommunityEndpoints
    private lateinit var me: SocialEndpoints.Session
    private lateinit var author: SocialEndpoints.Session
    private val published = mutableListOf<Int>()

    @Before
    fun setUp() {
        base = StubServer.start()
        // online, the app's backend on the stand-in, for the tests that start the app
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        System.setProperty(ApiClient.BASE_URL_PROPERTY, base)
        AppPreferences.getInstance().setProdApiType("msa")
        val social = SocialEndpoints.of(StubServer.get())
        community = CommunityEndpoints.of(StubServer.get())
        me = social.signUp("Hina Baig", "hina")
        author = social.signUp("Bilal Shah", "bilal")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        context = ApplicationProvider.getApplicationContext()
        storage = KeystoreSecureStorage(context)
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
        storage.save("userId", me.userId.toString())
        userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage,
        )
        retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession),
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context), BaseUrlRewritingInterceptor(),
        )
    }

    private fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun publish(interest: String) = SocialOnboardingEndpoints.of(StubServer.get()).publishInterest(interest).also { published += it }

    @After
    fun closeScreens() {
        ui.close()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        AppPreferences.getInstance().setProdApiType(null)
        published.forEach { SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun browseACategoryAndJoinAPublicCommunity() {
        val books = publish("Books")
        val readers = community.createGroup(author.userId, "Urdu Readers", "Novels and poetry", false, books, null)
        community.createGroup(author.userId, "Cricket Fans", "Matches", false, books + 1, null)
        ui.open(me, base)

        ui.tap("People")
        ui.tapInRow("Books")
        ui.awaitUntil { ui.shown("Urdu Readers") && ui.shown("Join") }
        assertFalse(ui.shown("Cricket Fans"))
        ui.tap("Join")
        ui.awaitUntil { community.isMember(readers, me.userId) && ui.shown("2 Members") }
    }

    @Test
    fun aJoinAnsweredAfterARefreshLeavesTheCategoryListAsTheServerHasIt() {
        val travel = publish("Travel Writing")
        val direct = community.createGroup(author.userId, "Lahore Travellers", "Trip notes", false, travel, null)
        val confirmed = community.createGroup(author.userId, "Swat Travellers", "Valley trips", false, travel, null)
        val communities = CommunityRepository(retrofit.create(CommunityApi::class.java), CommunityMembershipEventBus())
        val vm = CategoryCommunitiesViewModel(
            CommunitySearchUseCase(communities), JoinCommunityUseCase(communities), GetCommunityByIdUseCase(communities),
            GetJoinedCommunitiesUseCase(PostRepository(NetworkModule.providePostApi(retrofit), context)), SearchHistoryManager(context),
            SavedStateHandle(mapOf("categoryId" to travel)), NetworkConnectivityObserver(context), userSession, GuestPromptEventBus(),
        )
        // the join (straight away, or confirmed in the join dialog) runs on steps the test takes: the first sends it,
        // the second (the answer) only after a refresh already shows the membership it made
        val joins = listOf<Pair<Int, (Community) -> suspend (CoroutineScope) -> Unit>>(
            direct to { CategoryCommunitiesViewModelPerformJoinOrLeaveClosure(it, vm) },
            confirmed to { CategoryCommunitiesConfirmJoinTask(it, vm) },
        )
        for ((group, join) in joins) {
            awaitUntil("the category's communities") { vm.uiState.value.communities.any { it.id == group } }
            val tapped = vm.uiState.value.communities.single { it.id == group }
            val held = LinkedBlockingQueue<Runnable>()
            CoroutineScope(Executor { held.put(it) }.asCoroutineDispatcher()).launch(block = join(tapped))
            held.poll(10, TimeUnit.SECONDS)!!.run()
            val answer = held.poll(10, TimeUnit.SECONDS)!!
            assertTrue(community.isMember(group, me.userId))
            vm.fetchCommunities()
            awaitUntil("the refreshed list") { vm.uiState.value.communities.any { it.id == group && it.isAlreadyFollowing } }
            answer.run()
            val shown = vm.uiState.value.communities.single { it.id == group }
            assertTrue(shown.isAlreadyFollowing)
            assertEquals(2, shown.followersCount)
        }
    }

    @Test
    fun openACommunityPageWithItsPostsAndJoinFromThere() {
        val hiking = publish("Hiking")
        val group = community.createGroup(author.userId, "Quetta Hikers", "Weekend trails", false, hiking, null)
        community.addPost(author.userId, group, "Hanna Lake on Sunday")
        ui.open(me, base)

        ui.tap("People")
        ui.tapInRow("Hiking")
        ui.tap("Quetta Hikers")
        ui.awaitUntil { ui.shown("Hanna Lake on Sunday") && ui.shown("Join community") }
        ui.tap("Join community")
        ui.awaitUntil { community.isMember(group, me.userId) && ui.shown("Joined") }
    }

    @Test
    fun joiningAPrivateCommunityAsksFirstAndLeavesARequestPending() {
        val poetry = publish("Poetry")
        val circle = community.createGroup(author.userId, "Private Poets", "Invite only", true, poetry, null)
        ui.open(me, base)

        ui.tap("People")
        ui.tapInRow("Poetry")
        ui.tap("Request to join")
        ui.awaitUntil { ui.shown("Join Now") }
        assertFalse(community.isPending(circle, me.userId))
        ui.tap("Join Now")
        ui.awaitUntil { ui.shown("Request submitted") && ui.shown("Requested") }
        assertTrue(community.isPending(circle, me.userId))
        assertFalse(community.isMember(circle, me.userId))

        // a second request, then the creator's Moderator tools list both: one approved, the other rejected
        ui.close()
        val sana = SocialEndpoints.of(StubServer.get()).signUp("Sana Iqbal", "sana_poets")
        ui.open(sana, base)
        ui.tap("People")
        ui.tapInRow("Poetry")
        ui.tap("Request to join")
        ui.tap("Join Now")
        ui.awaitUntil { community.isPending(circle, sana.userId) }
        ui.close()
        ui.open(author, base)
        ui.tap("People")
        ui.tapInRow("Poetry")
        ui.tap("Private Poets")
        ui.tap("Moderator tools")
        ui.tap("Join requests")
        ui.awaitUntil { ui.shown("Hina Baig") && ui.shown("Sana Iqbal") }
        ui.tap("Approve")
        ui.awaitUntil { community.isMember(circle, me.userId) && !ui.shown("Hina Baig") }
        ui.tap("Reject")
        ui.awaitUntil { !community.isPending(circle, sana.userId) && !ui.shown("Sana Iqbal") }
        assertFalse(community.isMember(circle, sana.userId))
    }

    @Test
    fun readAPostWithItsCommentsThenComment() {
        val group = community.createGroup(author.userId, "Karachi Cooks", "Recipes", false, 704, null)
        val post = community.addPost(author.userId, group, "Biryani tonight?")
        community.addCommentBy(author.userId, post, "Yes please")
        ui.open(me, base)

        ui.tap("Biryani tonight?")
        ui.awaitUntil { ui.shown("Yes please") && ui.shown("Leave a comment") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("With raita")
        compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
        ui.awaitUntil { community.commentTexts(post) == listOf("Yes please", "With raita") && ui.shown("With raita") }
    }

    @Test
    fun reactToACommunityPost() {
        val group = community.createGroup(author.userId, "Multan Gardeners", "Roses", false, 707, null)
        val post = community.addPost(author.userId, group, "First bloom of the year")
        ui.open(me, base)

        ui.tap("First bloom of the year")
        ui.awaitUntil { ui.shown("Leave a comment") && likeShown() }
        compose.onAllNodes(hasContentDescription("Like")).onFirst().performClick()
        ui.awaitUntil { community.reactionOf(post, me.userId) != null }
    }

    /** [msisdn] signed in as the app's sign-in stores it, the app started on its host, and the social module the host's side menu opens. */
    private fun startSocialAs(msisdn: String): ActivityScenario<DallaLiaActivity> {
        TestSession.signIn(msisdn)
        var started: Intent? = null
        ActivityScenario.launch(DeclarativeHost::class.java).use { host ->
            advanceUntil("the host's home") { compose.onAllNodes(hasTestTag("dashboarddropdownnumber"), true).fetchSemanticsNodes().isNotEmpty() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the side menu: the right-most button of the home's header row
            val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), true)
            val nodes = buttons.fetchSemanticsNodes()
            val shown = nodes.indices.filter { !nodes[it].boundsInRoot.isEmpty }
            val top = shown.minOf { nodes[it].boundsInRoot.center.y }
            buttons[shown.filter { nodes[it].boundsInRoot.center.y - top < 40f }.maxBy { nodes[it].boundsInRoot.right }]
                .performSemanticsAction(SemanticsActions.OnClick)
            advanceUntil("Social Plus in the side menu") { ui.shown("Social Plus") }
            compose.onAllNodes(hasText("Social Plus")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            advanceUntil("the social module's start") {
                host.onActivity { started = shadowOf(it).nextStartedActivityForResult?.intent ?: started }
                started?.component?.className == DallaLiaActivity::class.java.name
            }
        }
        return ActivityScenario.launch<DallaLiaActivity>(started!!).also {
            compose.mainClock.advanceTimeBy(600)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    /** The onboarding a nameless user goes through: a display name, a free username, three interests, and a community joined. */
    private fun onboard(name: String, username: String) {
        ui.tap("Let's get started")
        ui.type(0, name)
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Your custom username") }
        ui.type(0, username)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ui.awaitUntil { ui.shown("Username available") }
        ui.tap("Continue")
        listOf("Cricket", "Food", "Travel").forEach { ui.tap(it) }
        ui.tap("Find communities for me")
        ui.tap("Join")
        ui.tap("Join Now")
        ui.tap("Let's go")
    }

    private fun advanceUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    private fun likeShown() = compose.onAllNodes(hasContentDescription("Like")).fetchSemanticsNodes().isNotEmpty()

    private fun followersShown(count: Int) =
        compose.onAllNodes(hasClickAction() and hasText("Followers") and hasText("$count")).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aNewUserMakesACommunityAndPostsASecondJoinsLikesCommentsAndFollowsOnTheDefaults() {
        // nothing published: the categories, the country's cities and the first community are the stand-in's defaults
        val a = "03001110031"
        startSocialAs(a).use {
            // the host has no name for the number: the module asks for one before its home
            onboard("Asad Ali", "asad_ali")
            ui.tap("People")
            ui.tap("Create")
            ui.awaitUntil { ui.shown("Community name") && !ui.shown("Explore by category") && ui.shown("Food") }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Evening Chai")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("Tea after work")
            // the form scrolls: each of its controls is scrolled to before the tap
            compose.onAllNodes(hasText("Food")).onFirst().performScrollTo().performClick()
            // the city field (no city picked yet) opens the sheet of the country's cities
            compose.onAllNodes(hasClickAction() and hasText("")).onFirst().performScrollTo().performClick()
            ui.tap("Lahore")
            compose.onAllNodes(hasText("Next")).onFirst().performScrollTo().performClick()
            ui.tap("Public")
            ui.tap("Next")
            ui.tap("Create community")
            // the new community's page, whose composer opens the create-post screen on it
            ui.tap("What's on your mind?")
            ui.awaitUntil { ui.shown("Share your thoughts...") && ui.shown("Evening Chai") }
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Doodh patti at six")
            ui.tap("Post")
            ui.awaitUntil { ui.shown("Your post has been successfully published!") }
            // its creator gets the moderator view, whose Moderator tools edit its name and city
            ui.tap("Moderator tools")
            ui.tap("Edit community")
            ui.awaitUntil { ui.shown("Evening Chai") && ui.shown("Lahore") }
            compose.onNode(hasSetTextAction() and hasText("Evening Chai")).performTextReplacement("Evening Chai Club")
            ui.tap("Lahore")
            ui.tap("Karachi")
            compose.onAllNodes(hasText("Save changes")).onFirst().performScrollTo().performClick()
            ui.awaitUntil { ui.shown("Join requests") }
            ui.tap("Edit community")
            ui.awaitUntil { ui.shown("Evening Chai Club") && ui.shown("Karachi") }
            // back to the community page, which shows the new name (the back press guard drops one within 500 ms)
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            ui.awaitUntil { ui.shown("Join requests") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            ui.awaitUntil { ui.shown("Evening Chai Club") && ui.shown("Doodh patti at six") }
        }
        val group = community.groupNamed("Evening Chai Club")!!
        assertEquals(listOf("Doodh patti at six"), community.postTexts(group))

        startSocialAs("03001110032").use {
            onboard("Sara Khan", "sara_khan")
            // the post's author in the discover feed, named above the post with its community: their page, followed there
            ui.awaitUntil { ui.shown("Doodh patti at six") }
            val text = compose.onAllNodes(hasText("Doodh patti at six")).onFirst().fetchSemanticsNode().boundsInRoot.top
            val names = compose.onAllNodes(hasText("Asad Ali"))
            names[names.fetchSemanticsNodes().withIndex().filter { it.value.boundsInRoot.top < text }.maxBy { it.value.boundsInRoot.top }.index].performClick()
            ui.awaitUntil { followersShown(0) }
            ui.tap("Follow")
            ui.awaitUntil { followersShown(1) }
            ui.tap("People")
            ui.tap("Food")
            ui.tap("Evening Chai Club")
            ui.tap("Join community")
            ui.awaitUntil { ui.shown("Joined") && ui.shown("2") }
            assertFalse(ui.shown("Moderator tools"))
            ui.tap("Doodh patti at six")
            // the post and its comments (none yet) have loaded before the user acts on them
            ui.awaitUntil { ui.shown("No comments yet") && likeShown() }
            compose.onAllNodes(hasContentDescription("Like")).onFirst().performClick()
            ui.awaitUntil { compose.onAllNodes(hasContentDescription("Loved")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Count me in")
            compose.onAllNodes(hasContentDescription("Send")).onFirst().performClick()
            ui.awaitUntil { ui.shown("Count me in") }
        }

        startSocialAs(a).use {
            ui.tap("Profile")
            ui.awaitUntil { followersShown(1) && ui.shown("Doodh patti at six") }
            ui.tap("Doodh patti at six")
            ui.awaitUntil { ui.shown("Count me in") }
        }
    }

    @Test
    fun searchACommunitysMembersAndFollowOne() {
        val chess = publish("Chess Clubs")
        val group = community.createGroup(author.userId, "Peshawar Chess", "Weekly games", false, chess, null)
        val sana = SocialEndpoints.of(StubServer.get()).signUp("Sana Iqbal", "sana")
        community.addMember(group, sana.userId)
        community.addMember(group, me.userId)
        ui.open(me, base)

        // the community page's members count opens the members screen
        ui.tap("People")
        ui.tapInRow("Chess Clubs")
        ui.tap("Peshawar Chess")
        ui.tap("Members")
        ui.awaitUntil { ui.shown("Sana Iqbal") && ui.shown("Bilal Shah") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("sana")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        ui.awaitUntil { ui.shown("Sana Iqbal") && !ui.shown("Bilal Shah") }
        ui.tap("Follow")
        ui.awaitUntil { community.follows(me.userId, sana.userId) }
    }

    private fun openProfile(userId: Int): ProfileUiState {
        val state = MutableStateFlow(ProfileUiState())
        val info = ProfileInfoDelegate(
            GetProfileUseCase(ProfileRepository(retrofit.create(ProfileApi::class.java), context)), userSession,
            ProfileStateMutator(state, MainScope()), { userId }, { userId == me.userId },
        )
        info.fetchUserProfile()
        awaitUntil("the profile") { !state.value.isLoading && (state.value.userProfile != null || state.value.profileNotFound) }
        return state.value
    }

    @Test
    fun followAUserFromTheirProfile() {
        val noor = SocialEndpoints.of(StubServer.get()).signUp("Noor Fatima", "noor_profile")
        SocialFeedEndpoints.of(StubServer.get()).post(noor.userId, "Tea at the old fort")
        val screen = ui.open(me, base)

        // the author's name on the post opens their profile
        ui.awaitUntil { ui.shown("Tea at the old fort") }
        ui.tap("@noor_profile")
        ui.awaitUntil { ui.shown("Followers") && !ui.shown("For you") }
        ui.tap("Follow")
        ui.awaitUntil { community.follows(me.userId, noor.userId) && !ui.shown("Follow") }
        // the follow stays once the page's refresh on resume has answered (it counts the author's second post)
        SocialFeedEndpoints.of(StubServer.get()).post(noor.userId, "Chai on Food Street")
        screen.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        ui.awaitUntil { ui.shown("Chai on Food Street") && ui.shown("2") }
        assertFalse(ui.shown("Follow"))
        // following again asks to unfollow instead of sending a request
        compose.onAllNodes(hasClickAction() and hasText("Following")).onFirst().performClick()
        ui.awaitUntil { ui.shown("Unfollow") }
        assertTrue(community.follows(me.userId, noor.userId))
    }

    @Test
    fun openAnotherUsersProfile() {
        SocialEndpoints.of(StubServer.get()).follow(me.userId, author.userId)
        val profile = openProfile(author.userId)
        assertEquals("Bilal Shah", profile.userProfile!!.fullName)
        assertTrue(profile.userProfile!!.isFollowing)
        assertFalse(profile.isMyProfile)
    }

    @Test
    fun aMissingUsersProfileShowsNotFoundRatherThanAnError() {
        val profile = openProfile(987_654)
        assertTrue(profile.profileNotFound)
        assertEquals(null, profile.userProfile)
        assertEquals(null, profile.error)
    }
}
