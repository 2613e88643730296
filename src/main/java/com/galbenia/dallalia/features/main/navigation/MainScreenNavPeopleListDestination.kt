package com.galbenia.dallalia.features.main.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.galbenia.dallalia.core.navigation.CommunityProfileRoute
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.commuity.discover_community.ui.CommunityDiscoverRoute

/**
 * People tab root destination. Guest gating happens here: create and notifications route to
 * onGuestAction when isGuest is true, while search, categories and community profiles stay open to
 * guests.
 */
internal class MainScreenNavPeopleListDestination(
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onCreateCommunityClick: () -> Unit,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Each handler is remembered on exactly the values it captures, so PeopleScreen gets stable
     * lambdas across recompositions and a changed isGuest or callback yields a fresh handler.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Create community handler - guests get the guest action instead
        val onCreateClick =
            remember(isGuest, onGuestAction, onCreateCommunityClick) {
                {
                    if (isGuest) onGuestAction() else onCreateCommunityClick()
                }
            }

        // Opens the community search screen
        val onSearchClick =
            remember(navController) {
                { navController.navigate(PeopleDestinations.SearchCommunitiesRoute) }
            }

        // Guests never reach the notifications route; they get onGuestAction instead.
        val onNotificationsClick =
            remember(isGuest, onGuestAction, navController) {
                {
                    if (isGuest) {
                        onGuestAction()
                    } else {
                        // launchSingleTop keeps repeated taps from stacking duplicate
                        // notifications entries when that route is already on top.
                        navController.navigate(DiscoverDestinations.NotificationsRoute) {
                            launchSingleTop = true
                        }
                    }
                }
            }

        val onCommunityClick =
            remember(navController) {
                { community: Community ->
                    navController.navigate(CommunityProfileRoute(communityId = community.id))
                }
            }

        // Trending and Near You share the category list route with a null categoryId; the
        // filterType string selects the list and categoryName is the screen title.
        val onTrendingClick =
            remember(navController) {
                {
                    navController.navigate(
                        PeopleDestinations.CategoryCommunitiesRoute(
                            categoryId = null,
                            categoryName = "Trending Communities",
                            relevance = "hot",
                        ),
                    )
                }
            }

        val onNearYouClick =
            remember(navController) {
                {
                    navController.navigate(
                        PeopleDestinations.CategoryCommunitiesRoute(
                            categoryId = null,
                            categoryName = "Communities Near You",
                            relevance = "near_you",
                        ),
                    )
                }
            }

        val onAllCategoriesClick =
            remember(navController) {
                { navController.navigate(PeopleDestinations.AllCategoriesRoute) }
            }

        // Real categories pass their id and name and leave filterType at the route's default.
        val onCategoryClick =
            remember(navController) {
                { category: Category ->
                    navController.navigate(
                        PeopleDestinations.CategoryCommunitiesRoute(
                            categoryId = category.id,
                            categoryName = category.name,
                        ),
                    )
                }
            }

        // PeopleScreen (MainScreenKt) wraps this same built CommunityDiscoverRoute under other names
        CommunityDiscoverRoute(
            isGuestUser = isGuest,
            onNavigateToLogin = onGuestAction,
            onNavigateToCommunityCreation = onCreateClick,
            onNavigateToSearch = onSearchClick,
            onNavigateToNotifications = onNotificationsClick,
            onNavigateToCommunity = onCommunityClick,
            onNavigateToSeeAll = onTrendingClick,
            onNavigateToNearYouSeeAll = onNearYouClick,
            onNavigateToCommunityInfoBanner = onAllCategoriesClick,
            onNavigateToFilter = onCategoryClick,
        )
    }
}
