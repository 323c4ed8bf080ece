package tech.lorveria.weg.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.lorveria.weg.models.RegisterRequest
import tech.lorveria.weg.models.SummarizeRequest
import tech.lorveria.weg.models.SummarizeResponse
import tech.lorveria.weg.models.TokenResponse
import tech.lorveria.weg.models.TranscribeRequest
import tech.lorveria.weg.models.TranscribeResponse
import tech.lorveria.weg.models.UserProfile
import tech.lorveria.weg.utils.PreferenceManager

/**
 * Calls the Weg server. Each call runs on Dispatchers.IO and returns a Result: an answer that is
 * not 2xx fails with the server's own message, so the screens can toast error.message. Remaining
 * hours in any answer are stored in PreferenceManager.
 */
object WegApiClient {

    /** The Weg server; runs and tests point it at the stand-in server on this machine. */
    var baseUrl = "http://127.0.0.1:8000"

    private val gson = Gson()

    suspend fun register(email: String, password: String, fullName: String?): Result<TokenResponse> =
        call("POST", "/api/auth/register", RegisterRequest(email, password, fullName), TokenResponse::class.java)
            .onSuccess(::storeLogin)

    suspend fun login(email: String, password: String): Result<TokenResponse> =
        call("POST", "/api/auth/login", mapOf("email" to email, "password" to password), TokenResponse::class.java)
            .onSuccess(::storeLogin)

    suspend fun getProfile(): Result<UserProfile> =
        call("GET", "/api/auth/me", null, UserProfile::class.java)

    suspend fun transcribe(
        audioBase64: String,
        languageMode: String,
        previousContext: String?,
        durationSeconds: Float
    ): Result<TranscribeResponse> = call(
        "POST", "/api/transcribe",
        TranscribeRequest(
            audioBase64 = audioBase64,
            languageMode = languageMode,
            previousContext = previousContext,
            durationSeconds = durationSeconds
        ),
        TranscribeResponse::class.java
    )

    suspend fun summarize(transcript: String, tabTitle: String, languageMode: String): Result<SummarizeResponse> =
        call(
            "POST", "/api/summarize",
            SummarizeRequest(transcript, meetingTitle = tabTitle, language = languageMode, languageMode = languageMode),
            SummarizeResponse::class.java
        )

    /** The summary's content, in the stored language mode. */
    suspend fun summarizeMeeting(transcript: String): Result<String> =
        summarize(transcript, "YouTube / Phone Audio", PreferenceManager.getLanguageMode()).map { it.content }

    private fun storeLogin(token: TokenResponse) {
        PreferenceManager.accessToken = token.accessToken
        PreferenceManager.userEmail = token.email
        PreferenceManager.userName = token.fullName
    }

    private suspend fun <T> call(method: String, path: String, body: Any?, type: Class<T>): Result<T> =
        withContext(Dispatchers.IO) {
            runCatching {
                val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = method
                    connection.setRequestProperty("Accept", "application/json")
                    PreferenceManager.accessToken?.let {
                        connection.setRequestProperty("Authorization", "Bearer $it")
                    }
                    if (body != null) {
                        connection.doOutput = true
                        connection.setRequestProperty("Content-Type", "application/json")
                        connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
                    }
                    val code = connection.responseCode
                    val stream = if (code in 200..299) connection.inputStream else connection.errorStream
                    val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
                    val json = runCatching { JsonParser.parseString(text) }.getOrNull()
                        ?.takeIf { it.isJsonObject }?.asJsonObject
                    if (code !in 200..299) {
                        throw IOException(json?.get("detail")?.takeIf { it.isJsonPrimitive }?.asString ?: "HTTP $code")
                    }
                    json?.get("remaining_hours")?.takeUnless { it.isJsonNull }?.let {
                        PreferenceManager.remainingHours = it.asFloat
                    }
                    gson.fromJson(json ?: JsonObject(), type)
                } finally {
                    connection.disconnect()
                }
            }
        }
}
