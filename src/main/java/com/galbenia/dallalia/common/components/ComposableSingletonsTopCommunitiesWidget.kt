/*
 * Holds three ready-made composable lambdas that render sample communities with fixed data. The
 * first and third each show one community card in a padded box, and the second passes a list of
 * three communities to TopCommunitiesSection. All three pass the same empty click handler, so
 * tapping a card does nothing. The sample Community objects are built inside the lambdas, so they
 * are created again each time a lambda is composed.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.entity.Community

import kotlin.collections.emptyList

/**
 * ComposableSingletonsTopCommunitiesWidget.kt
 * 
 * Composable singletons for the top communities widget.
 */

// No-op click callback shared by the sample widgets
private val onCommunityClick: (Community) -> Unit = {}

/**
 * Shows one community, id 1, which is joined and has 33 members. Because the handler is the shared
 * empty lambda, clicks have no effect.
 */
internal val topCommunitiesWidgetLambda1 = @Composable {
    // The 16dp padding spaces the card from every edge of the box. TopStart pins the card to the
    // top-left corner, or top-right in right-to-left layouts, when the box is larger than the
    // card.
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The Community passes an empty postAuthorDetailsList, so no author details reach
        // CommunityWidget.
        CommunityWidget(
            community = Community(
                id = 1,
                name = "Hunter x Hunter Discussion",
                description = "Anime Community",
                thumbnail = "https://picsum.photos/600/400",
                communityBanner = "https://picsum.photos/600/400",
                totalMembers = 33,
                totalPosts = 10,
                isJoined = true,
                createdAt = "2024-01-01T00:00:00Z",
                totalMessages = 100,
                rating = 50.0,
                trending = 75.0,
                postAuthorDetailsList = emptyList()
            ),
            onCommunityClick = onCommunityClick
        )
    }
}

/**
 * Renders the list-based section rather than a lone card. The list is built without remember, so a
 * new list is made on every recomposition.
 */
internal val topCommunitiesWidgetLambda2 = @Composable {
    // The three entries differ: ids 1 to 3, members 33, 150 and 200, and ratings 50, 80 and 90.
    // Only id 2 is not joined, so both joined states appear.
    val sampleCommunities = listOf(
        Community(
            id = 1,
            name = "Hunter x Hunter Discussion",
            description = "Anime Community",
            thumbnail = "https://picsum.photos/600/400",
            communityBanner = "https://picsum.photos/600/400",
            totalMembers = 33,
            totalPosts = 10,
            isJoined = true,
            createdAt = "2024-01-01T00:00:00Z",
            totalMessages = 100,
            rating = 50.0,
            trending = 75.0,
            postAuthorDetailsList = emptyList()
        ),
        Community(
            id = 2,
            name = "Tech Talk",
            description = "Technology Community",
            thumbnail = "https://picsum.photos/600/400",
            communityBanner = "https://picsum.photos/600/400",
            totalMembers = 150,
            totalPosts = 45,
            isJoined = false,
            createdAt = "2024-01-01T00:00:00Z",
            totalMessages = 500,
            rating = 80.0,
            trending = 60.0,
            postAuthorDetailsList = emptyList()
        ),
        Community(
            id = 3,
            name = "Fitness Community",
            description = "Health & Fitness",
            thumbnail = "https://picsum.photos/600/400",
            communityBanner = "https://picsum.photos/600/400",
            totalMembers = 200,
            totalPosts = 85,
            isJoined = true,
            createdAt = "2024-01-01T00:00:00Z",
            totalMessages = 800,
            rating = 90.0,
            trending = 85.0,
            postAuthorDetailsList = emptyList()
        )
    )
    
    // TopCommunitiesSection receives the list in the order written here, id 1 first, along with
    // the empty click handler.
    TopCommunitiesSection(
        topCommunitiesList = sampleCommunities,
        onCommunityClick = onCommunityClick
    )
}

// Single community widget with sample data
internal val topCommunitiesWidgetLambda3 = @Composable {
    // Uses the same box, padding and alignment as the first lambda.
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The community data here matches the first lambda field for field.
        CommunityWidget(
            community = Community(
                id = 1,
                name = "Hunter x Hunter Discussion",
                description = "Anime Community",
                thumbnail = "https://picsum.photos/600/400",
                communityBanner = "https://picsum.photos/600/400",
                totalMembers = 33,
                totalPosts = 10,
                isJoined = true,
                createdAt = "2024-01-01T00:00:00Z",
                totalMessages = 100,
                rating = 50.0,
                trending = 75.0,
                postAuthorDetailsList = emptyList()
            ),
            onCommunityClick = onCommunityClick
        )
    }
}
