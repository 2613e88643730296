/*
 * Holds fixed composable content as lambdas kept in objects: a placeholder and a search icon for a
 * community search field, and remove icons for a video player. Each lambda is a stored val, so it
 * is built once when its object loads and every use shares that instance. Strings, drawables and
 * typography are resolved only when a lambda runs inside composition.
 */
package com.galbenia.dallalia.features.createPost.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

internal object ComposableSingletons {
	//region SelectCommunityKt
	object SelectCommunityKt {
		// Placeholder text of the community search field
		internal val `lambda-1`: @Composable () -> Unit = {
			androidx.compose.material3.Text(
				text = stringResource(AppResources.string.search_communities),
				color = Color.White.copy(alpha = 0.4f),
				style = dallaLiaTypography.displaySmall
			)
		}

		// Leading search icon of the community search field
		internal val `lambda-2`: @Composable () -> Unit = {
			Icon(
				painter = painterResource(AppResources.drawable.sp_ic_search),
				contentDescription = "Search",
				tint = Color.White.copy(alpha = 0.6f)
			)
		}
	}
	//endregion

	//region VideoPlayerComponentKt
	object VideoPlayerComponentKt {
		/**
		 * Draws the remove icon at 24dp. Color.Unspecified leaves the drawable's own colours
		 * untinted.
		 */
		internal val `lambda-1`: @Composable () -> Unit = {
			Icon(
				painter = painterResource(AppResources.drawable.ic_post_image_cancel),
				contentDescription = "Remove",
				modifier = Modifier.size(24.dp),
				tint = Color.Unspecified
			)
		}

		/**
		 * Same content as lambda-1 above, but held as a separate instance.
		 */
		internal val `lambda-2`: @Composable () -> Unit = {
			Icon(
				painter = painterResource(AppResources.drawable.ic_post_image_cancel),
				contentDescription = "Remove",
				modifier = Modifier.size(24.dp),
				tint = Color.Unspecified
			)
		}
	}
	//endregion

}
