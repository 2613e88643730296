/*
 * Supplies a row content lambda for a contact button, with a bold black phonebook label followed
 * by a 20dp contact icon. The lambda has the type RowScope.() -> Unit, so it can fill any
 * composable slot that expects row content.
 */
package app.recharge.bundlesubscription

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import app.widgets.customBoldText

object BundleSubscriptionComposables {

    /**
     * This is a property holding a lambda, not a function, so callers pass it as a value. It
     * places its own Row inside the caller's RowScope, and its SpaceBetween and vertical centering
     * apply only within that inner Row.
     */
    val contactButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading spacer keeps the label away from the start edge, and the second spacer
            // separates the label from the icon.
            CustomSpacer(width = 15)
            customBoldText(
                txt = stringResource(id = R.string.find_in_phonebook),
                color = Color.Black,
            )
            CustomSpacer(width = 15)
            Image(
                painter = painterResource(id = R.drawable.contact_sv),
                modifier = Modifier.size(20.dp),
                contentDescription = "contact"
            )
        }
    }
}
