/*
 * Draws a full-width row with a back icon followed by a title label, both centred vertically. A
 * tap on the icon goes through throttledClickable to the onBackPressed callback. The two semantics
 * strings become the icon's content description and the title's semanticsText.
 */
package com.galbenia.jazzworld.presentation.ui.screens.quaverix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.R
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.utils.styled
import com.galbenia.jazzworld.presentation.utils.throttledClickable

@Composable
fun EvsaVioTobBar(
    onBackPressed: () -> Unit = {},
    semanticsTitle: String = "",
    semanticsBackBtn: String = "",
) {
  Row(modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.scaledDp(20), vertical = 0.dp,),
      verticalAlignment = Alignment.CenterVertically ) {
    // The back description is set both as the image's contentDescription and again inside the
    // semantics modifier.
    Image(painter = painterResource(id =R.drawable.ic_back_black), contentDescription =
        semanticsBackBtn, modifier = Modifier
          .throttledClickable(onClick = { onBackPressed() })
          .styled()
        .semantics{contentDescription = semanticsBackBtn;})

    // The spacer keeps a small fixed gap between the icon and the title.
    CustomSpacer(width = 2)
    // The title comes from a string resource rather than a parameter, so callers can change only
    // its spoken description.
    customNormalText(text = stringResource(id = R.string.jazz_tunes_lbl), fontSize = Dimens.scaledSp
  (14),
        fontWeight = FontWeight.Normal, semanticsText = semanticsTitle)

  }
}
