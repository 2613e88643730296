package com.galbenia.jazzworld.presentation.ui.screens.welcome.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ui.theme.LinkTextColor
import app.ui.theme.PrimaryTextColor
import app.widgets.CustomAnnotatedNormalText
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.utils.customClickable
import dimens.scaledSp

@Composable
 fun TermAnCondition(onClicked: () -> Unit, termsAndConditionText : Int = R.string.loginAgreement, semanticsTag: String = "") {
    val context = LocalContext.current
    val modifier = Modifier.customClickable { onClicked() }
    CustomAnnotatedNormalText(
        modifier = modifier.testTag(semanticsTag),
        text = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = PrimaryTextColor,
                    fontSize = scaledSp(8),
                )
            ) {
                append(context.getString(termsAndConditionText))
            }
            withStyle(
                SpanStyle(
                    color = LinkTextColor,
                    fontSize = scaledSp(8),
                )
            ) {
                append(" " + context.getString(R.string.terms_conditions))
            }
        },
    )
}
