/*
 * Sends a login or sign-up request chosen by isSignUpMode and reports the outcome in a toast. On
 * success the account UI is refreshed, and a new account also gets the onboarding sheet. The
 * submit button is then re-enabled either way.
 */
package tech.lorveria.weg.ui

import android.widget.Toast
import tech.lorveria.weg.api.WegApiClient

internal suspend fun MainActivity.submitAuth(email: String, password: String, fullName: String) {
    if (!isSignUpMode) {
        // A missing fullName leaves the greeting with an empty name.
        WegApiClient.login(email, password).onSuccess { res ->
            Toast.makeText(this@submitAuth, "Welcome back ${res.fullName ?: ""}!", Toast.LENGTH_SHORT).show()
            updateAuthUI()
        }.onFailure { error ->
            Toast.makeText(this@submitAuth, "Login failed: ${error.message}", Toast.LENGTH_LONG).show()
        }
    } else {
        WegApiClient.register(email, password, fullName).onSuccess { res ->
            Toast.makeText(this@submitAuth, "Welcome ${res.fullName ?: ""}! 2.0 hours free trial granted.", Toast.LENGTH_LONG).show()
            updateAuthUI()
            // Onboarding opens only after a successful registration, following the UI refresh.
            showOnboardingBottomSheet()
        }.onFailure { error ->
            Toast.makeText(this@submitAuth, "Registration failed: ${error.message}", Toast.LENGTH_LONG).show()
        }
    }
    // Runs after both outcomes, so a failed attempt leaves the button usable, labeled for the
    // current mode.
    binding.btnAuthSubmit.isEnabled = true
    binding.btnAuthSubmit.text = if (isSignUpMode) "Sign Up & Start Free →" else "Log In →"
}
