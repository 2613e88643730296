/*
 * Draws a full-width, rounded tab row with one text tab per entry of
 * melraZoState.newBundleRowList, and with no indicator or divider. The selected entry is the one
 * whose identifier matches newBundleSelected. It is shown with a gradient background and white
 * text. A tap only reports the tapped entry through onTabClick, so the highlight moves only after
 * the caller updates the state.
 */
package tabs

import app.resources.MagicBundleKeys
import app.britelio.MelraZoUiState
import app.britelio.MyobListData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.galbenia.jazzworld.R
import dimens.responsiveDp
import dimens.responsiveSp
import app.ui.common.customClickable
import app.ui.theme.tabRowBackgroundColor
import app.ui.theme.unselectedTabTextColor

/**
 * selectedTabIndex comes from indexOf, which uses equality and gives -1 when newBundleSelected is
 * not in the list, while the highlight compares identifier only. Example: with list [A, B, C] and
 * B selected, the index is 1; B gets the gradient and white text, and A and C get the transparent
 * pair and unselectedTabTextColor. Clip comes before background so the gradient takes the rounded
 * shape. Each tab's content description is the tab-button key plus its identifier.
 */
@Composable
fun AiRoundGridTabs(
    melraZoState: MelraZoUiState, onTabClick: (MyobListData) -> Unit
) = TabRow(selectedTabIndex = melraZoState.newBundleRowList.indexOf(melraZoState.newBundleSelected),
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(responsiveDp(18))),
    containerColor = tabRowBackgroundColor(),
    indicator = {},
    divider = {},
    tabs = {
        val selectedTabBrush = listOf(Color(0xFF2F9592), Color(0xFF324D9D))
        val unSelectedTabBrush = listOf(Color.Transparent, Color.Transparent)

        melraZoState.newBundleRowList.forEach { resIdMyob ->
            Text(text = stringResource(id = resIdMyob.resId),
                modifier = Modifier
                    .clip(RoundedCornerShape(responsiveDp(18)))
                    .background(brush = Brush.horizontalGradient(
                        colors = if (resIdMyob.identifier == melraZoState.newBundleSelected.identifier) selectedTabBrush else unSelectedTabBrush
                    ))
                    .padding(vertical = responsiveDp(5))
                    .customClickable { onTabClick(resIdMyob) }
                    .semantics { contentDescription = MagicBundleKeys.getMagicBundleMyobTabButton() + resIdMyob.identifier },
                color = if (resIdMyob.identifier == melraZoState.newBundleSelected.identifier) Color.White else unselectedTabTextColor(),
                fontSize = responsiveSp(10),
                fontFamily = FontFamily(Font(R.font.poppins_regular)),
                textAlign = TextAlign.Center,
                style = TextStyle(textAlign = TextAlign.Center))
        }
    })
