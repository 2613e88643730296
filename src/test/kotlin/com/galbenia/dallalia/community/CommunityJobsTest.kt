package com.galbenia.dallalia.community

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus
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
import com.galbenia.dallalia.data.LocationPickerDelegate
import com.galbenia.dallalia.data.LocationRepository
import com.galbenia.dallalia.data.remote.api.LocationApi
import com.galbenia.dallalia.entity.CommunityType
import com.galbenia.dallalia.features.commuity.create_community.data.CreateCommunityRepository
import com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi
import com.galbenia.dallalia.features.commuity.create_community.domain.CreateCommunityUseCase
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCitiesUseCase
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository
import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase
import com.galbenia.dallalia.data.domain.AddCommentUseCase
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.GetCommentsUseCase
import com.galbenia.dallalia.data.domain.GetPostUseCase
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.data.remote.api.FeedApi
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel
import com.galbenia.dallalia.core.event.CommunityUpdatedEventBus
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.createPost.data.PostRepository
import com.galbenia.dallalia.features.createPost.data.PostUploadManager
import com.galbenia.dallalia.features.createPost.data.remote.PostApi
import com.galbenia.dallalia.features.createPost.domain.CreatePostUseCase
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase
import com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel
import com.galbenia.dallalia.features.profile.data.ProfileRepository
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.profile.domain.GetProfileUseCase
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileInfoDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileInteractionsDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileStateMutator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/** The community jobs, each through the view model its screen holds, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommunityJobsTest {
    private lateinit var context: Context
    private lateinit var storage: KeystoreSecureStorage
    private lateinit var userSession: UserSession
    private lateinit var retrofit: Retrofit
    private lateinit var community: CommunityEndpoints
    private lateinit var me: SocialEndpoints.Session
    private lateinit var author: SocialEndpoints.Session

    @Before
    fun setUp() {
        val base = StubServer.start()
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

    private fun categoryViewModel(interestId: Int): CategoryCommunitiesViewModel {
        val communities = CommunityRepository(retrofit.create(CommunityApi::class.java), CommunityMembershipEventBus())
        return CategoryCommunitiesViewModel(
            CommunitySearchUseCase(communities), JoinCommunityUseCase(communities), GetCommunityByIdUseCase(communities),
            GetJoinedCommunitiesUseCase(PostRepository(retrofit.create(PostApi::class.java), context)),
            SearchHistoryManager(context), SavedStateHandle(mapOf("categoryId" to interestId, "categoryName" to "Books")),
            NetworkConnectivityObserver(context), userSession, GuestPromptEventBus(),
        )
    }

    private fun postViewModel(postId: Int): PostViewModel {
        val feeds = FeedRepository(retrofit.create(FeedApi::class.java))
        return PostViewModel(
            GetPostUseCase(feeds), GetCommentsUseCase(feeds), AddCommentUseCase(feeds), AddCommentReactionUseCase(feeds),
            DeleteCommentReactionUseCase(feeds), userSession, PostReactionUseCase(feeds), DeleteReactionUseCase(feeds),
            FollowUserUseCase(feeds), FeedRepostUseCase(feeds), ReportPostUseCase(feeds), DeletePostUseCase(feeds),
            DeleteCommentUseCase(feeds), FeedEventBus(), SavedStateHandle(mapOf("feedId" to postId)),
            NetworkConnectivityObserver(context), GuestPromptEventBus(),
        )
    }

    @Test
    fun browseACategoryAndJoinAPublicCommunity() {
        val readers = community.createGroup(author.userId, "Urdu Readers", "Novels and poetry", false, 701, null)
        community.createGroup(author.userId, "Cricket Fans", "Matches", false, 702, null)

        val vm = categoryViewModel(701)
        awaitUntil("the category's communities") { !vm.uiState.value.isLoading && vm.uiState.value.communities.isNotEmpty() }
        val listed = vm.uiState.value.communities
        assertEquals(listOf("Urdu Readers"), listed.map { it.name })
        assertFalse(listed[0].isAlreadyFollowing)

        vm.joinCommunity(listed[0])
        awaitUntil("the join") { vm.uiState.value.communities[0].isAlreadyFollowing }
        assertEquals(2, vm.uiState.value.communities[0].followersCount)
        assertTrue(community.isMember(readers, me.userId))
    }

    @Test
    fun openACommunityPageWithItsPostsAndJoinFromThere() {
        val group = community.createGroup(author.userId, "Quetta Hikers", "Weekend trails", false, 706, null)
        community.addPost(author.userId, group, "Hanna Lake on Sunday")
        val feeds = FeedRepository(retrofit.create(FeedApi::class.java))
        val communities = CommunityRepository(retrofit.create(CommunityApi::class.java), CommunityMembershipEventBus())
        val vm = CommunityProfileViewModel(
            SavedStateHandle(mapOf("communityId" to group)), GetCommunityByIdUseCase(communities), communities,
            PostReactionUseCase(feeds), DeleteReactionUseCase(feeds), FollowUserUseCase(feeds), FeedRepostUseCase(feeds),
            ReportPostUseCase(feeds), DeletePostUseCase(feeds),
            AudioCircleRepository(retrofit.create(AudioCircleApi::class.java), context), FeedEventBus(),
            CommunityUpdatedEventBus(), NetworkConnectivityObserver(context), userSession, GuestPromptEventBus(),
        )
        awaitUntil("the community and its posts") { vm.uiState.value.community != null && vm.uiState.value.posts.isNotEmpty() }
        assertEquals("Quetta Hikers", vm.uiState.value.community!!.name)
        assertEquals(listOf("Hanna Lake on Sunday"), vm.uiState.value.posts.map { it.content })
        assertFalse(vm.uiState.value.isJoined)

        vm.onJoinClick()
        awaitUntil("the join") { vm.uiState.value.isJoined }
        assertEquals(2, vm.uiState.value.community!!.followersCount)
        assertTrue(community.isMember(group, me.userId))
    }

    @Test
    fun joiningAPrivateCommunityAsksFirstAndLeavesARequestPending() {
        val circle = community.createGroup(author.userId, "Private Poets", "Invite only", true, 703, null)
        val vm = categoryViewModel(703)
        awaitUntil("the category's communities") { vm.uiState.value.communities.isNotEmpty() }

        vm.joinCommunity(vm.uiState.value.communities[0])
        awaitUntil("the join dialog") { vm.uiState.value.showJoinDialog }
        assertFalse(community.isPending(circle, me.userId))
        vm.confirmJoin()
        awaitUntil("the request") { vm.uiState.value.showRequestSubmittedDialog }
        assertTrue(community.isPending(circle, me.userId))
        assertFalse(community.isMember(circle, me.userId))
        assertFalse(vm.uiState.value.communities[0].isAlreadyFollowing)
    }

    @Test
    fun readAPostWithItsCommentsThenComment() {
        val group = community.createGroup(author.userId, "Karachi Cooks", "Recipes", false, 704, null)
        val post = community.addPost(author.userId, group, "Biryani tonight?")
        val older = postViewModel(post)
        awaitUntil("the post and its comments") { older.uiState.value.feed != null && !older.uiState.value.hasMore }
        older.addComment("Yes please")
        awaitUntil("the first comment") { older.uiState.value.comments.size == 1 }

        val vm = postViewModel(post)
        awaitUntil("the post and its comments") { vm.uiState.value.feed != null && !vm.uiState.value.hasMore }
        assertEquals(listOf("Yes please"), vm.uiState.value.comments.map { it.content })
        assertEquals("Biryani tonight?", vm.uiState.value.feed!!.content)
        assertEquals(1, vm.uiState.value.feed!!.commentsCount)

        vm.addComment("With raita")
        awaitUntil("the new comment") { vm.uiState.value.comments.size == 2 }
        assertEquals("With raita", vm.uiState.value.comments[0].content)
        assertEquals(2, vm.uiState.value.feed!!.commentsCount)
        assertEquals(listOf("Yes please", "With raita"), community.commentTexts(post))
    }

    @Test
    fun writeAPostInAJoinedCommunity() {
        val group = community.createGroup(me.userId, "Lahore Runners", "Morning runs", false, 705, null)
        val posts = PostRepository(retrofit.create(PostApi::class.java), context)
        val vm = CreatePostViewModel(
            SavedStateHandle(mapOf("preSelectedCommunityId" to group)), context, GetJoinedCommunitiesUseCase(posts),
            PostUploadManager(context, CreatePostUseCase(posts), posts), storage, userSession,
        )
        awaitUntil("the joined communities") { vm.uiState.value.selectedCommunityId == group.toString() }
        assertEquals("Lahore Runners", vm.uiState.value.communityName)

        vm.updatePostText("5 km at the canal, 6 am")
        vm.createPost()
        awaitUntil("the upload") { vm.uiState.value.isPostCreated || vm.uiState.value.error != null }
        assertEquals(null, vm.uiState.value.error)
        assertEquals(listOf("5 km at the canal, 6 am"), community.postTexts(group))
    }

    @Test
    fun reactToACommunityPost() {
        val group = community.createGroup(author.userId, "Multan Gardeners", "Roses", false, 707, null)
        val post = community.addPost(author.userId, group, "First bloom of the year")
        val vm = postViewModel(post)
        awaitUntil("the post") { vm.uiState.value.feed != null }
        assertEquals(0, vm.uiState.value.feed!!.reactions)

        vm.reactToFeed(post, ReactionType.Clap)
        awaitUntil("the reaction") { vm.uiState.value.feed!!.reactionPayload?.reacted == true }
        assertEquals(1, vm.uiState.value.feed!!.reactions)
        assertEquals("clap", vm.uiState.value.feed!!.reactionPayload!!.reactionType)
        assertEquals("clap", community.reactionOf(post, me.userId))
    }

    @Test
    fun createAPrivateCommunityInACity() {
        community.addCity(LocationPickerDelegate.DEFAULT_COUNTRY_ID, "Lahore", 31.52, 74.35)
        community.addCity(LocationPickerDelegate.DEFAULT_COUNTRY_ID, "Karachi", 24.86, 67.0)
        SocialOnboardingEndpoints.of(StubServer.get()).publishInterest("Books")
        val locations = LocationRepository(retrofit.create(LocationApi::class.java))
        val vm = CreateCommunityViewModel(
            context as Application,
            CreateCommunityUseCase(CreateCommunityRepository(retrofit.create(CreateCommunityApi::class.java), context)),
            GetInterestsRequestUseCase(InterestsRepository(retrofit.create(InterestsApi::class.java))),
            LocationPickerDelegate(SearchCountriesUseCase(locations), SearchCitiesUseCase(locations)),
        )
        awaitUntil("the categories") { vm.uiState.value.availableCategories.isNotEmpty() }
        vm.onCommunityNameChange("Lahore Book Club")
        vm.onDescriptionChange("One novel a month")
        vm.toggleCategory(vm.uiState.value.availableCategories.first { it.name == "Books" }.id)
        vm.onCityQueryChange("lah")
        awaitUntil("the city search") { !vm.locationState.value.isCityLoading && vm.locationState.value.cityResults.isNotEmpty() }
        assertEquals(listOf("Lahore"), vm.locationState.value.cityResults.map { it.name })
        assertFalse(vm.uiState.value.isFormValid)
        vm.onCitySelected(vm.locationState.value.cityResults[0])
        assertTrue(vm.uiState.value.isFormValid)
        vm.onCommunityTypeSelected(CommunityType.PRIVATE)

        var created: Int? = null
        vm.onCreateCommunityClick { created = it.id }
        awaitUntil("the new community") { created != null || vm.uiState.value.error != null }
        assertEquals(null, vm.uiState.value.error)
        assertEquals(community.groupNamed("Lahore Book Club"), created)
        assertTrue(community.isPrivate(created!!))
        assertTrue(community.isMember(created!!, me.userId))
        assertEquals("One novel a month", community.descriptionOf(created!!))
    }

    @Test
    fun searchACommunitysMembersAndFollowOne() {
        val group = community.createGroup(author.userId, "Peshawar Chess", "Weekly games", false, 708, null)
        val sana = SocialEndpoints.of(StubServer.get()).signUp("Sana Iqbal", "sana")
        community.addMember(group, sana.userId)
        community.addMember(group, me.userId)
        val vm = CommunityMembersViewModel(
            SavedStateHandle(mapOf("communityId" to group)),
            CommunityRepository(retrofit.create(CommunityApi::class.java), CommunityMembershipEventBus()),
            FollowUserUseCase(FeedRepository(retrofit.create(FeedApi::class.java))), storage,
            NetworkConnectivityObserver(context), userSession, GuestPromptEventBus(),
        )
        awaitUntil("the members") { !vm.uiState.value.isLoading && vm.uiState.value.members.size == 3 }

        vm.onSearchQueryChange("sana")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        awaitUntil("the search") { vm.uiState.value.members.map { it.fullName } == listOf("Sana Iqbal") }
        assertFalse(vm.uiState.value.members[0].isFollowed)
        vm.toggleFollow(vm.uiState.value.members[0])
        awaitUntil("the follow") { vm.toastMessage.value != null }
        assertTrue(vm.uiState.value.members[0].isFollowed)
        assertTrue(community.follows(me.userId, sana.userId))
    }

    private fun openProfile(userId: Int, state: MutableStateFlow<ProfileUiState> = MutableStateFlow(ProfileUiState())): ProfileUiState {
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
        val state = MutableStateFlow(ProfileUiState())
        assertFalse(openProfile(author.userId, state).userProfile!!.isFollowing)
        val interactions = ProfileInteractionsDelegate(
            FollowUserUseCase(FeedRepository(retrofit.create(FeedApi::class.java))), FeedEventBus(),
            ProfileStateMutator(state, MainScope()), { author.userId },
        )
        interactions.followProfileUser()
        awaitUntil("the follow") { state.value.userProfile!!.isFollowing }
        assertTrue(community.follows(me.userId, author.userId))
        assertTrue(openProfile(author.userId).userProfile!!.isFollowing)

        // following again asks to unfollow instead of sending a request
        interactions.followProfileUser()
        assertTrue(state.value.showUnfollowDialog)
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
