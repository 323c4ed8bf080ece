package tech.lorveria.weg

import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import tech.lorveria.weg.api.WegApiClient
import tech.lorveria.weg.utils.PreferenceManager
import kotlinx.coroutines.runBlocking

/** The rules sign-in, the quota and the client's answers rest on. */
class AuthRulesTest : WegTestBase() {

    @Test
    fun signInChecksStopBeforeAnyRequestAndSixCharactersOnlyOnSignUp() {
        answer("/api/auth/login", """{"detail":"Incorrect email or password"}""", code = 401)
        val activity = launch()
        activity.click(R.id.btnAuthSubmit)
        assertEquals("Please enter your email", toast())
        activity.type(R.id.etEmail, "abebe@example.com")
        activity.type(R.id.etPassword, "   ")
        activity.click(R.id.btnAuthSubmit)
        assertEquals("Please enter your password", toast())
        activity.click(R.id.btnTabRegister)
        activity.type(R.id.etPassword, "12345")
        activity.click(R.id.btnAuthSubmit)
        assertEquals("Password must be at least 6 characters", toast())
        assertTrue(requests.isEmpty())
        activity.click(R.id.btnTabLogin)
        activity.click(R.id.btnAuthSubmit)
        until { requests.isNotEmpty() && activity.view<TextView>(R.id.btnAuthSubmit).isEnabled }
        assertTrue(bodiesTo("/api/auth/login").single().contains(""""password":"12345""""))
    }

    @Test
    fun theServersMessageReachesTheToast() {
        answer("/api/auth/register", """{"detail":"Email already registered"}""", code = 400)
        answer("/api/auth/login", """{"detail":"Incorrect email or password"}""", code = 401)
        val activity = launch()
        activity.type(R.id.etEmail, "abebe@example.com")
        activity.type(R.id.etPassword, "secret1")
        activity.click(R.id.btnTabRegister)
        activity.click(R.id.btnAuthSubmit)
        until { toast() == "Email already registered" }
        activity.click(R.id.btnTabLogin)
        activity.click(R.id.btnAuthSubmit)
        until { toast() == "Incorrect email or password" }
        assertTrue(!PreferenceManager.isLoggedIn() && activity.shown(R.id.layoutWelcomeAuth))
    }

    @Test
    fun loginShowsNoOnboardingOnceCompleted() {
        PreferenceManager.hasCompletedOnboarding = true
        answer("/api/auth/login", tokenJson())
        val activity = launch()
        activity.type(R.id.etEmail, "abebe@example.com")
        activity.type(R.id.etPassword, "secret1")
        activity.click(R.id.btnAuthSubmit)
        until { activity.shown(R.id.layoutMainWorkspace) }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun quotaKeepsCachedHoursWhenTheProfileFailsAndClampsItsProgress() {
        logIn(hours = 2.6f)
        answer("/api/auth/me", """{"detail":"Invalid or expired token"}""", code = 401)
        val activity = launch()
        until { requests.isNotEmpty() }
        assertEquals("2.6h left", activity.text(R.id.tvQuotaText))
        activity.click(R.id.tvQuotaBadge)
        assertEquals("2.6 / 2.0 hrs free", sheet().findViewById<TextView>(R.id.tvSheetQuotaValue).text.toString())
        assertEquals(100, sheet().findViewById<ProgressBar>(R.id.progressQuota).progress)
    }

    @Test
    fun clientFailuresCarryTheServersMessageOrTheStatusAndAnswersUpdateHours() = runBlocking {
        answer("/api/auth/me", "not json", code = 500)
        assertEquals("HTTP 500", WegApiClient.getProfile().exceptionOrNull()!!.message)
        answer("/api/auth/login", tokenJson(hours = 0.5f))
        WegApiClient.login("abebe@example.com", "secret1").getOrThrow()
        answer("/api/auth/me", profileJson(0.25f))
        WegApiClient.getProfile().getOrThrow()
        assertEquals("Bearer tok-1", requests.last().getHeader("Authorization"))
        assertEquals(0.25f, PreferenceManager.remainingHours)
    }
}
