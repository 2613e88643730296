package labels

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.R

/**
 * The descriptions and tags the shop screens give their views, and the colours and face of their
 * bar texts and buttons.
 */
object ContentLabels {
    fun toolbarLabel(): String = "shop_toolbar_title"
    fun filterLabel(): String = "shop_filter"
    fun getFilterIcon(): String = "shop_filter_icon"
    /** Put before a tab's title to make that tab's description. */
    fun iconPrefix(): String = "shop_tab_"
    fun serviceCardDescription(): String = "shop_service_card"
    fun semanticTag(): String = "shop_omno_offer"

    fun titleColor(): Color = ColorPalette.textColor()
    fun labelColor(): Color = ColorPalette.secondaryTextColor()
    fun primary(): Color = ColorPalette.primary()
    fun secondary(): Color = ColorPalette.secondary()

    fun buttonFontFamily(): FontFamily = FontFamily(Font(R.font.poppins_semibold, FontWeight.SemiBold))
}
