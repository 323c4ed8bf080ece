package tech.lorveria.weg

import android.app.Activity
import android.app.NotificationManager
import android.net.Uri
import android.provider.Settings
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import tech.lorveria.weg.utils.PreferenceManager

/** Jobs 1 to 9: start, sign-up, login, quota, account sheet, sign-out, reset, onboarding, banner. */
class AccountJobsTest : WegTestBase() {

    @Test
    fun appStartShowsAuthScreenWithOverlayBanner() {
        val activity = launch()
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(WegApplication.CHANNEL_ID))
        assertTrue(activity.shown(R.id.layoutWelcomeAuth))
        assertFalse(activity.shown(R.id.layoutMainWorkspace))
        assertTrue(activity.shown(R.id.layoutOverlayPermission))
    }

    @Test
    fun signUpStoresTheAccountAndOpensWorkspaceAndOnboarding() {
        answer("/api/auth/register", tokenJson(hours = 2.0f))
        answer("/api/auth/me", profileJson(2.0f))
        val activity = launch()
        activity.click(R.id.tvSwitchAuthMode)
        activity.type(R.id.etFullName, "Abebe Kebede")
        activity.type(R.id.etEmail, "abebe@example.com")
        activity.type(R.id.etPassword, "secret1")
        activity.click(R.id.btnAuthSubmit)
        until { activity.shown(R.id.layoutMainWorkspace) }
        assertTrue(bodiesTo("/api/auth/register").single().contains(""""full_name":"Abebe Kebede""""))
        assertTrue(PreferenceManager.isLoggedIn())
        assertEquals("Abebe Kebede", PreferenceManager.userName)
        assertEquals("abebe@example.com", PreferenceManager.userEmail)
        assertEquals(2.0f, PreferenceManager.remainingHours)
        assertEquals("2.0h left", activity.text(R.id.tvQuotaText))
        assertNotNull(sheet().findViewById(R.id.btnOnboardingGetStarted))
    }

    @Test
    fun logInOpensWorkspaceAndOnboarding() {
        answer("/api/auth/login", tokenJson(hours = 1.2f))
        answer("/api/auth/me", profileJson(1.2f))
        val activity = launch()
        activity.type(R.id.etEmail, "abebe@example.com")
        activity.type(R.id.etPassword, "secret1")
        activity.click(R.id.btnAuthSubmit)
        until { activity.shown(R.id.layoutMainWorkspace) }
        assertTrue(bodiesTo("/api/auth/login").single().contains(""""password":"secret1""""))
        assertEquals("Signed in as abebe@example.com", toast())
        assertTrue(sheet().isShowing)
    }

    @Test
    fun quotaShowsCachedHoursThenTheProfiles() {
        logIn(hours = 1.5f)
        val profile = CountDownLatch(1)
        answer("/api/auth/me", profileJson(1.9f), gate = profile)
        val activity = launch()
        assertEquals("1.5h left", activity.text(R.id.tvQuotaText))
        profile.countDown()
        until { activity.text(R.id.tvQuotaText) == "1.9h left" }
    }

    @Test
    fun accountSheetShowsTheAccountAndSavesTheLanguageMode() {
        logIn(hours = 1.5f)
        answer("/api/auth/me", profileJson(1.5f))
        val activity = launch()
        activity.click(R.id.tvQuickModeChip)
        val sheet = sheet()
        assertEquals("Abebe Kebede", sheet.findViewById<TextView>(R.id.tvSheetUserName).text.toString())
        assertEquals("abebe@example.com", sheet.findViewById<TextView>(R.id.tvSheetUserEmail).text.toString())
        assertEquals("AK", sheet.findViewById<TextView>(R.id.tvUserAvatar).text.toString())
        assertEquals("1.5 / 2.0 hrs free", sheet.findViewById<TextView>(R.id.tvSheetQuotaValue).text.toString())
        assertEquals(75, sheet.findViewById<ProgressBar>(R.id.progressQuota).progress)
        sheet.findViewById<android.view.View>(R.id.rbEnglish).performClick()
        assertEquals("english", PreferenceManager.getLanguageMode())
        assertEquals("Mode: English Only", activity.text(R.id.tvQuickModeChip))
    }

    @Test
    fun signOutReturnsToTheAuthScreen() {
        logIn()
        val activity = launch()
        activity.click(R.id.tvQuotaBadge)
        sheet().findViewById<android.view.View>(R.id.btnSignOut).performClick()
        assertFalse(PreferenceManager.isLoggedIn())
        assertTrue(activity.shown(R.id.layoutWelcomeAuth))
        assertFalse(activity.shown(R.id.tvQuotaBadge))
    }

    @Test
    fun resetCaptureStopsTheCaptureAndClearsTheTranscript() {
        logIn()
        answer("/api/transcribe", transcribeJson("hello there"))
        val activity = launch()
        startCapture(activity)
        until { transcript() == "hello there" }
        activity.click(R.id.tvQuotaBadge)
        sheet().findViewById<android.view.View>(R.id.btnResetCapture).performClick()
        deliver(shadowOf(app).nextStartedService)
        assertFalse(tech.lorveria.weg.service.AudioCaptureService.isCapturingState.value)
        assertEquals("", transcript())
    }

    @Test
    fun onboardingShowsOverlayStatusGrantsAndStoresGetStarted() {
        val activity = launch()
        activity.click(R.id.btnHowItWorks)
        assertEquals("⚙️ Floating Overlay Permission", sheet().findViewById<TextView>(R.id.tvOnboardingOverlayStatus).text.toString())
        sheet().findViewById<android.view.View>(R.id.btnOnboardingGrantOverlay).performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivityForResult.intent.action)
        activity.click(R.id.btnHowItWorks)
        sheet().findViewById<android.view.View>(R.id.btnOnboardingGetStarted).performClick()
        assertTrue(PreferenceManager.hasCompletedOnboarding)
    }

    @Test
    fun overlayBannerOpensSettingsForThisPackageAndRechecksOnReturn() {
        logIn()
        val activity = launch()
        activity.click(R.id.btnGrantOverlay)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)
        assertEquals(Uri.parse("package:tech.lorveria.weg"), request.data)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertFalse(activity.shown(R.id.layoutOverlayPermission))
    }
}
