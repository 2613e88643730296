/*
 * Renders the login entry screen in Compose: either a full-screen splash image, or a backdrop with
 * a logo, a phone sign-in button, an optional Google sign-in button, a sign-up link and a loading
 * overlay. The screen keeps no state of its own beyond a remembered interaction source, and every
 * user action is passed out through the callback parameters. Google auth state arrives as
 * GoogleAuthUiState and drives three things: the account-deleted dialog, the error text under the
 * Google button, and the overlay. The caller chooses which variant appears through
 * showSplashScreen and showGoogleButton.
 */
package com.galbenia.dallalia.features.login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AccountDeletedLoginDialog
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.ErrorMessage
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.Logo
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthUiState

/**
 * The experimental-foundation opt-in covers the combinedClickable call on the sign-up link.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun LoginScreen(
    onNavigateToLogin: (String) -> Unit,
    onNavigateToSignUp: () -> Unit,
    onGoogleSignInClick: () -> Unit = {},
    googleAuthUiState: GoogleAuthUiState = GoogleAuthUiState(),
    onAccountDeletedAction: () -> Unit = {},
    showSplashScreen: Boolean = false,
    showGoogleButton: Boolean = false,
    onBackClick: () -> Unit = {}
) {
    // The early return means a splash pass composes nothing else, so no dialog, buttons or overlay
    // appear even if googleAuthUiState asks for them.
    if (showSplashScreen) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.splash_screen),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        return
    }

    // The dialog stays in composition for as long as the flag is true; dismissing it only calls
    // onAccountDeletedAction, so the caller has to clear showAccountDeletedDialog to hide it.
    if (googleAuthUiState.showAccountDeletedDialog) {
        AccountDeletedLoginDialog(onDismiss = onAccountDeletedAction)
    }
    // Box draws its children in declaration order: background image, Scaffold content, back
    // button, then the loading overlay on top of everything.
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.bg_social),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // A transparent container lets the background image show through the Scaffold. The content
        // box then applies the Scaffold insets, a 25dp margin, navigation-bar padding and IME
        // padding, so the keyboard pushes the content up.
        Scaffold(containerColor = Color.transparent) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(25.dp)
                    .navigationBarsPadding()
                    .imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // The 0.3 and 0.7 weights split the column's free height, so the logo sits about
                // 30% of the way down the leftover space.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Logo Section
                    Spacer(Modifier.weight(0.3f))
                    // The width is 55% of the available width, capped at 220dp. At 360dp this
                    // gives 198dp, so the cap does not apply; at 500dp, 275dp is cut down to
                    // 220dp.
                    Logo(
                        modifier = Modifier
                            .fillMaxWidth(0.55f)
                            .widthIn(max = 220.dp)
                    )
                    Spacer(Modifier.weight(0.7f))


                }

                // Content Section (title, sign-in options and sign-up link)
                Spacer(Modifier.height(40.dp))
                // This column is a sibling of the logo column inside the same Box and is pinned to
                // BottomCenter, so both columns share the space and the logo's weights do not push
                // this column down.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Title and subtitle
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(id = R.string.login),
                            style = dallaLiaTypography.headlineLarge,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(id = R.string.login_options),
                            style = dallaLiaTypography.labelSmall,
                        )
                    }

                    Spacer(Modifier.height(24.dp))


                    // The phone button always calls onNavigateToLogin with the fixed string
                    // "phone".
                    val painter = painterResource(id = R.drawable.ic_phone)
                    CustomButton(
                        text = stringResource(id = R.string.login_continue_with_phone),
                        onClick = { onNavigateToLogin("phone") },
                        painter = painter,
                        iconTint = Color.TextColor
                    )

                    // Google Sign-in Button
                    if (showGoogleButton) {
                        // The spacer sits inside the condition, so hiding the Google button leaves
                        // no extra 12dp gap.
                        Spacer(Modifier.height(12.dp))
                        CustomButton(
                            text = stringResource(id = R.string.login_continue_with_google),
                            onClick = onGoogleSignInClick,
                            painter = painterResource(id = R.drawable.ic_google_logo),
                            textColor = Color.TextColor,
                            borderColor = Color.SocialButtonText
                        )
                        // The Google error text is composed only while the Google button is shown,
                        // 8dp below it.
                        ErrorMessage(googleAuthUiState.errorMessage, 8.dp)
                    }

                    Spacer(Modifier.height(24.dp))


                    // No Account / Sign Up
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // alignByBaseline on both texts lines them up on their text baselines
                        // rather than on the Row's Top alignment.
                        Text(
                            text = stringResource(id = R.string.no_account),
                            modifier = Modifier.alignByBaseline(),
                            style = dallaLiaTypography.labelSmall,
                        )
                        Spacer(Modifier.width(4.dp))
                        // With indication set to null, tapping gives no ripple. Remembering the
                        // interaction source keeps the same instance across recompositions, and
                        // passing onLongClick as null leaves only the tap action.
                        Text(
                            text = stringResource(id = R.string.sign_up_now),
                            color = Color.ButtonText,
                            style = dallaLiaTypography.labelSmall,
                            modifier = Modifier
                                .alignByBaseline()
                                .combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onLongClick = null,
                                    onClick = onNavigateToSignUp
                                )
                        )
                    }
                    // This bottom gap keeps the sign-up row 70dp above the padded bottom edge.
                    Spacer(Modifier.height(70.dp))
                }
            }

        }

        // Declared after the Scaffold and aligned TopEnd, this button sits above the screen
        // content in the corner and calls onBackClick when tapped.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
        ) {

        }

        // Declared last, the overlay covers the whole screen, including the back button, whenever
        // googleAuthUiState.isLoading is true.
        LoadingOverlay(
            modifier = Modifier,
            isLoading = googleAuthUiState.isLoading
        )
    }
}

/**
 * The preview relies on the defaults: no splash, no Google button and an empty GoogleAuthUiState.
 */
@Preview(showBackground = true, name = "LoginScreen Preview")
@Composable
fun LoginScreenPreview() {
    LoginScreen(onNavigateToLogin = {}, onNavigateToSignUp = {})}
