package fonts

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.galbenia.jazzworld.R

/**
 * The faces the My Day cards and screens draw their text in (fonts in res/font), and the tags and
 * descriptions those screens give their images and buttons.
 */
object AppFonts {
    fun primaryFont(): FontFamily = FontFamily(Font(R.font.poppins_medium, FontWeight.Medium))
    fun boldFont(): FontFamily = FontFamily(Font(R.font.poppins_bold, FontWeight.Bold))
    fun regularFont(): FontFamily = FontFamily(Font(R.font.poppins_regular, FontWeight.Normal))

    /** The tag of the game card's play button. */
    fun fontName(): String = "myDay_game_playButton"
    fun profileImageDescription(): String = "myDay_user_profileImage"
    fun imageDescription(): String = "myDay_recipe_image"
    fun playButtonTag(): String = "myDay_story_playButton"
    fun nextButtonTag(): String = "myDay_story_nextButton"
    fun previousButtonTag(): String = "myDay_story_previousButton"
    fun sliderTag(): String = "myDay_story_slider"
    fun storyItemTag(): String = "myDay_story_item_"
}
