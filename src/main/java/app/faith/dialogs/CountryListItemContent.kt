/*
 * Draws one country row for a lazy list, chosen by index: a full-width, fixed-height clickable box
 * showing the country name in bold, black, start-aligned text.
 */
package app.faith.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import app.ui.common.customClickable
import dimens.dimensionResource
import app.widgets.normalText

import com.galbenia.jazzworld.data.appmodels.islamic.response.Country

/** Row of the country list: shows the country's name and passes the country to [onCountryClick] when tapped. */
class CountryListItemContent(
    private val countries: List<Country>,
    private val onCountryClick: (Country?) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Indexing throws for any index outside countries, so the list must report exactly
        // countries.size items.
        val item = countries[index]
        // remember, keyed on the callback and the country, keeps one CountryClickAction per row
        // across recompositions and rebuilds it only when either key changes, so the click handler
        // stays the same object between frames.
        val modifier =
            Modifier
                .height(dimensionResource(30))
                .fillMaxWidth()
                .customClickable(
                    remember(onCountryClick, item) { CountryClickAction(onCountryClick, item) },
                )
        Box(
            modifier = modifier,
            contentAlignment = Alignment.CenterStart,
        ) {
            // A null name shows as empty text instead of failing.
            normalText(
                text = item?.countryName.orEmpty(),
                color = Color.Black,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Start,
            )
        }
    }
}
