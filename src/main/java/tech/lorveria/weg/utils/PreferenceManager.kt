package tech.lorveria.weg.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's stored state: the login (token, name, email), the remaining hours, the onboarding flag
 * and the language mode. WegApplication calls init before anything reads it.
 */
object PreferenceManager {

    private const val PREFS_NAME = "weg_prefs"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_EMAIL = "user_email"
    private const val KEY_REMAINING_HOURS = "remaining_hours"
    private const val KEY_ONBOARDING_DONE = "has_completed_onboarding"
    private const val KEY_LANGUAGE_MODE = "language_mode"

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    var accessToken: String?
        get() = prefs.getString(KEY_ACCESS_TOKEN, null)
        set(value) = prefs.edit().putString(KEY_ACCESS_TOKEN, value).apply()

    var userName: String?
        get() = prefs.getString(KEY_USER_NAME, null)
        set(value) = prefs.edit().putString(KEY_USER_NAME, value).apply()

    var userEmail: String?
        get() = prefs.getString(KEY_USER_EMAIL, null)
        set(value) = prefs.edit().putString(KEY_USER_EMAIL, value).apply()

    var remainingHours: Float
        get() = prefs.getFloat(KEY_REMAINING_HOURS, 0f)
        set(value) = prefs.edit().putFloat(KEY_REMAINING_HOURS, value).apply()

    var hasCompletedOnboarding: Boolean
        get() = prefs.getBoolean(KEY_ONBOARDING_DONE, false)
        set(value) = prefs.edit().putBoolean(KEY_ONBOARDING_DONE, value).apply()

    /** The stored mode, null until the account sheet saves one. */
    var languageMode: String?
        @JvmName("getStoredLanguageMode") get() = prefs.getString(KEY_LANGUAGE_MODE, null)
        set(value) = prefs.edit().putString(KEY_LANGUAGE_MODE, value).apply()

    /** The mode to send with transcribe and summarize requests. */
    fun getLanguageMode(): String = languageMode ?: "bilingual"

    fun isLoggedIn(): Boolean = !accessToken.isNullOrBlank()

    /** Forgets the login; the onboarding flag and the language mode stay. */
    fun clearAuth() {
        prefs.edit()
            .remove(KEY_ACCESS_TOKEN)
            .remove(KEY_USER_NAME)
            .remove(KEY_USER_EMAIL)
            .remove(KEY_REMAINING_HOURS)
            .apply()
    }
}
