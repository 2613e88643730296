/*
 * Displays the confirmation shown after a password reset and sends the user on from it.
 * ResetPasswordSuccessScreen collects navigation events from the shared ResetPasswordViewModel and
 * maps each one to a callback from the caller. The proceed button in ResetPasswordSuccessView does
 * not navigate by itself. It hands ResetPasswordSuccess to the view model, and
 * navigateToLoginScreen runs only when that event comes back through navigationEvent.
 */
package com.galbenia.dallalia.features.forgetPassword.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.TopHeader
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordNavigationEvent
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel

@Composable
fun ResetPasswordSuccessScreen(
    onBackPress: () -> Unit,
    navigateToLoginScreen: () -> Unit,
    viewModel: ResetPasswordViewModel
) {
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. If the caller passes new callbacks after the first composition, the
    // collector keeps the ones it first captured.
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect { event ->
            when (event) {
                // OnBackPress goes to the same onBackPress callback that is handed to the header's
                // onBackClick.
                ResetPasswordNavigationEvent.OnBackPress -> onBackPress()
                ResetPasswordNavigationEvent.ResetPasswordSuccess -> navigateToLoginScreen()
            }
        }
    }
    // The header shows the logo with backButtonVisible set to false.
    Scaffold(
        topBar = {
            TopHeader(
                onBackClick = onBackPress,
                logoVisible = true,
                backButtonVisible = false,
            )
        }, containerColor = Color.bgPurple,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .navigationBarsPadding()
                    .padding(25.dp)
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This Box applies paddingValues, 25.dp and imePadding again inside the Column,
                // which already applies them. The success view is therefore inset by both layers.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(25.dp)
                        .imePadding(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The click is sent through the view model rather than calling
                    // navigateToLoginScreen directly, so the collector above decides where to go.
                    ResetPasswordSuccessView(proceedToLogin = {
                        viewModel.onNavigationEvent(ResetPasswordNavigationEvent.ResetPasswordSuccess)
                    })
                }
            }
        }
    )
}

@Composable
fun ResetPasswordSuccessView(proceedToLogin: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(50.dp))
        // Unspecified tint leaves the drawable's own colours untouched instead of applying the
        // content colour.
        Icon(
            painter = painterResource(R.drawable.ic_success),
            contentDescription = "",
            modifier = Modifier.size(60.dp),
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.reset_password_success),
            style = dallaLiaTypography.labelLarge,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.return_to_login),
            style = dallaLiaTypography.labelSmall,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(32.dp))
        // The fixed 150.dp Box caps the button's width, and the parent Column centres it
        // horizontally.
        Box(modifier = Modifier.width(150.dp), contentAlignment = Alignment.Center) {
            CustomButton(
                text = stringResource(R.string.proceed_to_login),
                onClick = proceedToLogin,
                height = 42,
                cornerRadius = 20,
                textStyle = dallaLiaTypography.displayMedium.copy(
                    fontSize = 12.sp
                )
            )
        }
    }
}
