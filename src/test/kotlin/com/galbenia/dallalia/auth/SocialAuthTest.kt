package com.galbenia.dallalia.auth

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.common.constants.SignUpType
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.NetworkConnectivityObserver
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.notification.FcmTokenProvider
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.security.LocationProvider
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.login.data.LoginRepository
import com.galbenia.dallalia.features.login.data.remote.LoginApi
import com.galbenia.dallalia.features.login.domain.CountryCodeUseCase
import com.galbenia.dallalia.features.login.domain.EmailLoginUseCase
import com.galbenia.dallalia.features.login.domain.PhoneLoginUseCase
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginNavigationEvent
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginNavigationEvent
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel
import com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository
import com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi
import com.galbenia.dallalia.features.otpVerification.domain.OTPVerificationUseCase
import com.galbenia.dallalia.features.otpVerification.domain.ResendOTPUseCase
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationNavigationEvent
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel
import com.galbenia.dallalia.core.security.DeviceIdProvider
import com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository
import com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi
import com.galbenia.dallalia.features.forgetPassword.domain.OTPRequestUseCase
import com.galbenia.dallalia.features.forgetPassword.domain.ResetPasswordUseCase
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordNavigationEvent
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordNavigationEvent
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel
import com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository
import com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi
import com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase
import com.galbenia.dallalia.features.signup.data.SignUpRepository
import com.galbenia.dallalia.features.signup.data.remote.SignUpApi
import com.galbenia.dallalia.entity.ApiResult
import org.junit.Assert.assertTrue
import com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase as SignUpCountryCodeUseCase
import com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase as SignUpOtpRequestUseCase
import com.galbenia.dallalia.features.signup.domain.SignupRequestUseCase
import com.galbenia.dallalia.features.signup.domain.UpdateDisplayNameUseCase
import com.galbenia.dallalia.features.signup.domain.UpdateUserNameUseCase
import com.galbenia.dallalia.features.signup.domain.UsernameUseCase
import com.galbenia.dallalia.features.signup.ui.components.SignupMode
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingNavigationEvent
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignupNavigationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubserver.SocialAuthEndpoints
import stubserver.StubServer

/** The auth graph's jobs, each through the view models its screens hold, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialAuthTest {
    private lateinit var context: Context
    private lateinit var storage: KeystoreSecureStorage
    private lateinit var userSession: UserSession
    private lateinit var auth: AuthInterceptor
    private lateinit var retrofit: Retrofit
    private lateinit var server: SocialAuthEndpoints

    @Before
    fun setUp() {
        val base = StubServer.start()
        server = SocialAuthEndpoints.of(StubServer.get())
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        context = ApplicationProvider.getApplicationContext()
        storage = KeystoreSecureStorage(context)
        userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage,
        )
        auth = NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession)
        retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(), auth, GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context), BaseUrlRewritingInterceptor(),
        )
    }

    /** The next event, collected off the main thread while the main looper runs the view model. */
    private fun <T> next(events: Flow<T>): T {
        val next = java.util.concurrent.CompletableFuture<T>()
        Thread { runBlocking { next.complete(events.first()) } }.start()
        awaitUntil { next.isDone }
        return next.getNow(null) ?: error("no event within 10 s")
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun otpViewModel(phoneOrEmail: String, from: SignUpType, type: String): OTPVerificationViewModel {
        val repo = OtpVerificationRepository(retrofit.create(OtpVerificationApi::class.java))
        return OTPVerificationViewModel(
            SavedStateHandle(mapOf("phoneOrEmail" to phoneOrEmail, "signUpFrom" to from, "otpType" to type)),
            OTPVerificationUseCase(repo), ResendOTPUseCase(repo), storage, auth, userSession,
            FcmTokenProvider(), LocationProvider(context),
        )
    }

    @Test
    fun emailLoginSignsInOnlyWithTheRightPassword() {
        server.addAccount("sara@example.test", "s3cret-pass", "Sara Ali", "sara")
        val vm = emailLogin("sara@example.test", "wrong-pass")
        awaitUntil { vm.uiState.value.errorMessage != null }
        assertEquals("Invalid email or password", vm.uiState.value.errorMessage)
        assertNull(storage.get("accessToken"))

        vm.updatePassword("s3cret-pass")
        vm.login()
        assertEquals(EmailLoginNavigationEvent.ContinuePress, next(vm.navigationEvent))
        assertNotNull(storage.get("accessToken"))
    }

    @Test
    fun phoneLoginSendsACodeThatSignsIn() {
        server.addAccount("+923001234567", null, "Omar Raza", "omar")
        server.publishCountry("PK", "Pakistan", "+92", "### #######")
        val repo = LoginRepository(retrofit.create(LoginApi::class.java))
        val phone = PhoneLoginViewModel(
            PhoneLoginUseCase(repo), CountryCodeUseCase(repo), NetworkConnectivityObserver(context), userSession,
            GuestPromptEventBus(),
        )
        awaitUntil { phone.uiState.value.dailCode != null }
        assertEquals("+92", phone.uiState.value.dailCode?.dialCode)
        phone.onPhoneNumberChanged("3001234567")
        phone.login()
        assertEquals(PhoneLoginNavigationEvent.ContinuePress, next(phone.navigationEvent))

        val otp = otpViewModel("+923001234567", SignUpType.PHONE, "LOGIN")
        otp.updateOtp(server.lastCode("+923001234567").chunked(1))
        otp.verify()
        assertEquals(OTPVerificationNavigationEvent.ContinuePress, next(otp.navigationEvent))
        assertNotNull(storage.get("accessToken"))
    }

    private fun emailLogin(email: String, password: String): EmailLoginViewModel {
        val vm = EmailLoginViewModel(
            EmailLoginUseCase(LoginRepository(retrofit.create(LoginApi::class.java))), storage, auth, userSession,
        )
        vm.updateEmail(email)
        vm.updatePassword(password)
        vm.login()
        return vm
    }

    @Test
    fun forgottenPasswordIsResetWithTheEmailedCode() {
        server.addAccount("lina@example.test", "Old-password-1", "Lina Noor", "lina")
        val forget = ForgetPasswordViewModel(OTPRequestUseCase(SignUpRepository(retrofit.create(SignUpApi::class.java))))
        forget.onEmailChange("lina@example.test")
        forget.sendVerificationLink()
        assertEquals(ForgetPasswordNavigationEvent.ContinuePress, next(forget.navigationEvent))

        val otp = otpViewModel("lina@example.test", SignUpType.EMAIL, "PASSWORD_RESET")
        otp.updateOtp(server.lastCode("lina@example.test").chunked(1))
        otp.verify()
        assertEquals(OTPVerificationNavigationEvent.ContinuePress, next(otp.navigationEvent))
        val token = otp.uiState.value.apiResult?.signupToken

        val reset = ResetPasswordViewModel(
            ResetPasswordUseCase(ForgetPasswordRepository(retrofit.create(ForgetPasswordApi::class.java))),
            SavedStateHandle(mapOf("resetPasswordToken" to token)),
        )
        reset.updatePassword("New-password-22")
        reset.updateReEnterPassword("New-password-22")
        reset.updatePassword()
        assertEquals(ResetPasswordNavigationEvent.ContinuePress, next(reset.navigationEvent))

        val old = emailLogin("lina@example.test", "Old-password-1")
        awaitUntil { old.uiState.value.errorMessage != null }
        assertEquals("Invalid email or password", old.uiState.value.errorMessage)
        assertEquals(EmailLoginNavigationEvent.ContinuePress, next(emailLogin("lina@example.test", "New-password-22").navigationEvent))
    }

    @Test
    fun guestSessionIsMintedAndStored() {
        val mint = MintGuestSessionUseCase(
            GuestAuthRepository(retrofit.create(GuestAuthApi::class.java)), DeviceIdProvider(storage), storage, auth,
            userSession, LocationProvider(context),
        )
        assertTrue(runBlocking { mint() } is ApiResult.Success)
        assertTrue(userSession.isGuestUser)
        assertNotNull(storage.get("accessToken"))
    }

    @Test
    fun emailSignUpVerifiesTheCodeThenCreatesTheAccount() {
        val repo = SignUpRepository(retrofit.create(SignUpApi::class.java))
        val signUp = SignUpViewModel(SignUpOtpRequestUseCase(repo), SignUpCountryCodeUseCase(repo))
        signUp.onSignUpModeChanged(SignupMode.EMAIL)
        signUp.onEmailChanged("noor@example.test")
        signUp.onSignUp()
        assertEquals(SignupNavigationEvent.ContinuePress, next(signUp.navigationEvent))

        val otp = otpViewModel("noor@example.test", SignUpType.EMAIL, "SIGNUP")
        otp.updateOtp(server.lastCode("noor@example.test").chunked(1))
        otp.verify()
        assertEquals(OTPVerificationNavigationEvent.ContinuePress, next(otp.navigationEvent))

        val onboarding = SignUpOnboardingViewModel(
            UsernameUseCase(repo), SignupRequestUseCase(repo), UpdateDisplayNameUseCase(repo), UpdateUserNameUseCase(repo),
            storage, auth, userSession,
            SavedStateHandle(mapOf("signupToken" to otp.uiState.value.apiResult?.signupToken, "signUpFrom" to SignUpType.EMAIL,
                "phoneOrEmail" to "noor@example.test", "fullName" to "Noor Fatima")),
        )
        onboarding.updatePassword("Noor-password-1")
        onboarding.updateReEnterPassword("Noor-password-1")
        onboarding.onSignup()
        assertEquals(SignUpOnboardingNavigationEvent.NavigateToWelcomeScreen, next(onboarding.navigationEvent))
        assertEquals(EmailLoginNavigationEvent.ContinuePress, next(emailLogin("noor@example.test", "Noor-password-1").navigationEvent))
    }
}
