/*
 * Draws a join-requests tab title as a row: a bold white string resource, then, only when the
 * pending count is positive, a green pill showing that count. The count is fixed when the instance
 * is built, so a new count needs a new instance.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color as ThemeColor
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/** Join requests label, followed by a count badge when requests are pending. */
internal class JoinRequestsTabLabel(
	private val pendingJoinRequestsCount: Int,
) {
	@Composable
	operator fun invoke() {
		// spacedBy(5.dp) only adds space between children, so with no badge the label has no
		// trailing gap.
		Row(
			horizontalArrangement = Arrangement.spacedBy(5.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			Text(
				text = stringResource(R.string.join_requests),
				color = Color.White,
				style = dallaLiaTypography.labelSmall.copy(
					fontSize = 14.sp,
					fontWeight = FontWeight.Bold,
				),
			)
			// Zero and negative counts both hide the badge; for example, 3 shows a pill reading 3,
			// while 0 shows only the label.
			if (pendingJoinRequestsCount > 0) {
				// The background comes before the padding, so the green fills the padded area and
				// gives the pill its 6dp side margins around the number.
				Box(
					modifier = Modifier
						.background(
							color = ThemeColor.colorGreen,
							shape = RoundedCornerShape(10.dp),
						)
						.padding(horizontal = 6.dp, vertical = 1.dp),
					contentAlignment = Alignment.Center,
				) {
					// The count is printed as-is with no cap, so large values widen the pill.
					Text(
						text = pendingJoinRequestsCount.toString(),
						color = Color.Black,
						style = dallaLiaTypography.labelSmall.copy(
							fontSize = 10.sp,
							fontWeight = FontWeight.Bold,
						),
					)
				}
			}
		}
	}
}
