package invitefriend

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.ui.theme.ColorPalette
import app.widgets.customBoldText
import app.widgets.normalText
import com.galbenia.jazzworld.R
import dimens.scaledSp

/* Composable lambdas used by the invite-friend popup. */

object InviteFriendPopupComposables {

    /** Button content for the "select from contacts" action. */
    val selectContactsLambda: @Composable RowScope.() -> Unit = {
        customBoldText(
            text = stringResource(R.string.select_from_contacts),
            color = Color.Black
        )
    }

    /** Placeholder shown in the empty phone number field. */
    val phoneLambda: @Composable () -> Unit = {
        normalText(
            modifier = Modifier.fillMaxWidth(),
            text = "03XX XXXXXXX",
            color = ColorPalette.placeholderColor(),
            fontSize = 16.scaledSp()
        )
    }

    /** Button content that opens the search dialog. */
    private val openSearchLambda: @Composable RowScope.() -> Unit = {
        normalText(text = "openSearchDialog")
    }
}
