package ecommerce.topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.resources.EcommerceIds
import app.widgets.CustomTopBar
import app.widgets.customBoldText
import com.galbenia.jazzworld.R
import dimens.scaledDp
import dimens.scaledSp

/**
 * The e-commerce screens' top bar over their content: the back button (when [showBackButton]), the heading, and
 * at the end the heart with [totalItemsCount] (the favourites), which calls [onActionClick].
 */
@Composable
fun TopActionBar(
    headingText: String,
    totalItemsCount: Int,
    showBackButton: Boolean,
    onBackClick: () -> Unit,
    onActionClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        CustomTopBar(
            modifier = Modifier.padding(horizontal = 15.scaledDp(), vertical = 12.scaledDp()),
            primaryButtonText = { customBoldText(text = headingText, fontSize = 14.scaledSp()) },
            primaryButtonPainter = if (showBackButton) R.drawable.ic_back else R.drawable.ic_placeholder,
            onPrimaryButtonClicked = { if (showBackButton) onBackClick() },
            contentDescription = EcommerceIds.INSTANCE.mainScreenPrefix + EcommerceIds.INSTANCE.backButtonSuffix,
            secondaryButtonText = {
                customBoldText(
                    text = totalItemsCount.toString(),
                    fontSize = 12.scaledSp(),
                    modifier = Modifier.semantics {
                        contentDescription = EcommerceIds.INSTANCE.mainScreenPrefix + EcommerceIds.INSTANCE.favouriteButton
                    }
                )
            },
            secondaryButtonPainter = R.drawable.ic_heart_e_commerce,
            onSecondaryButtonClicked = onActionClick,
            secondaryContentDescription = EcommerceIds.INSTANCE.favouriteButton
        )
        content()
    }
}
