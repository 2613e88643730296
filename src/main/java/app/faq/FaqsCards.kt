/*
 * Renders one FAQ category as a white rounded card with an icon, the category name and a trailing
 * arrow. Tapping anywhere in the card passes the whole item to onItemClick. The icon comes from
 * categoryIcon, which matches category_type against the four fixed strings below. A null or
 * unmatched type falls back to the suggestions icon.
 */
package app.faq

import app.ui.common.customClickable
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import dimens.dp

/**
 * These strings are matched against category_type by exact equality, so any difference in case or
 * spelling gets the fallback icon.
 */
private val categoryFeatures = "Features"
private val categoryLogin = "Login"
private val categoryPermissions = "Permissions"
private val categorySuggestions = "Suggestions"

@Composable
fun FaqsCardUi(data: DataItem, onItemClick: (DataItem) -> Unit) {
    Card(
        modifier = Modifier,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        shape = RoundedCornerShape(dp(17)),
    ) {
        // The click modifier comes first in the chain, so it covers the full width including the
        // padding, not just the inner content.
        Column(
            modifier = Modifier
                .customClickable { onItemClick(data) }
                .fillMaxWidth()
                .padding(horizontal = dp(10), vertical = dp(10))
        ) {
            // SpaceBetween keeps the icon-and-name group at the start and pushes the arrow to the
            // end of the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The content description is the raw category name, so it is null whenever the
                    // name is null.
                    Image(
                        painter = painterResource(categoryIcon(data.category_type)),
                        contentDescription = data.category_name
                    )
                    CustomSpacer(width = 7)
                    // A null name is shown as empty text rather than hiding the row.
                    CustomMediumText(text = data.category_name ?: "")
                }
                Image(
                    painter = painterResource(R.drawable.ic_next_black),
                    contentDescription = "next"
                )
            }
        }
    }
}

/**
 * A null category matches none of the constants and falls through to else.
 */
private fun categoryIcon(category: String?): Int {
    return when (category) {
        categorySuggestions -> {
            R.drawable.faq_suggestions
        }

        categoryPermissions -> {
            R.drawable.faq_permissions
        }

        categoryFeatures -> {
            R.drawable.faq_features
        }

        categoryLogin -> {
            R.drawable.faq_login
        }

        else -> {
            // Any other type, for example "Billing", reuses the suggestions icon.
            R.drawable.faq_suggestions
        }
    }
}
