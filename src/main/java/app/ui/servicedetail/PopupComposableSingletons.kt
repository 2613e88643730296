package app.ui.servicedetail

import app.ui.common.mirrorForRtl
import app.widgets.normalText
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.galbenia.jazzworld.R

// Cached composable lambdas shared by the unsubscribe-done popup.
object PopupComposableSingletons {
    // Label content for a button showing the dialog.
    private val showDialogButtonContent: @Composable RowScope.() -> Unit = {
        normalText(text = "Show Dialog")
    }

    // Back arrow shown in the popup's close button.
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back_black),
            contentDescription = null,
            modifier = Modifier.mirrorForRtl(),
            tint = Color.Black
        )
    }
}
