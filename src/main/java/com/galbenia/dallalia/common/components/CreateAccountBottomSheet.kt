package com.galbenia.dallalia.common.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography

/**
 * Sheet that asks a guest to make an account before a member-only action: create a new account,
 * continue with email, continue with Google (only when Google sign-in is on), or log in to an
 * existing account; the terms line opens the terms and conditions. Shown while [isVisible].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateAccountBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onCreateNewAccount: () -> Unit = {},
    onContinueWithEmail: () -> Unit = {},
    onContinueWithGoogle: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    onTCClick: () -> Unit = {},
    isDallaLiaPartner: Boolean = false,
    isGoogleSsoEnabled: Boolean = false,
) {
    if (!isVisible) return
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.bgPurple,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                IconButton(onClick = onDismiss, content = ComposableSingletonsCreateAccountBottomSheetKt.closeIcon)
            }
            Text(
                text = stringResource(R.string.create_account_title),
                style = dallaLiaTypography.headlineLarge,
                color = Color.TextColor,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.create_account_message),
                style = dallaLiaTypography.bodyMedium,
                color = Color.TextColor,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            CustomButton(text = stringResource(R.string.create_new_account), onClick = onCreateNewAccount)
            // A partner's users already hold an account with the host app: they sign in with it
            // rather than by email or Google.
            if (!isDallaLiaPartner) {
                Spacer(modifier = Modifier.height(12.dp))
                CustomButton(
                    text = stringResource(R.string.continue_with_email),
                    onClick = onContinueWithEmail,
                    backgroundColor = Color.bgPurple,
                    borderColor = Color.TextColor,
                )
                if (isGoogleSsoEnabled) {
                    Spacer(modifier = Modifier.height(12.dp))
                    CustomButton(
                        text = stringResource(R.string.login_continue_with_google),
                        onClick = onContinueWithGoogle,
                        backgroundColor = Color.bgPurple,
                        borderColor = Color.TextColor,
                        painter = painterResource(R.drawable.ic_google_logo),
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.already_have_account),
                    style = dallaLiaTypography.bodyMedium,
                    color = Color.TextColor,
                )
                Text(
                    text = stringResource(R.string.login),
                    style = dallaLiaTypography.bodyMedium,
                    color = Color.buttonText,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clickable(onClick = onLoginClick),
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.terms_and_conditions),
                style = dallaLiaTypography.labelSmall,
                color = Color.buttonText,
                modifier = Modifier.clickable(onClick = onTCClick),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
