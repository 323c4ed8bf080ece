/*
 * Transcription request body holding base64 audio plus options, which Gson writes under the
 * snake_case keys given in SerializedName.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

/**
 * Only audioBase64 must be supplied when building one in Kotlin, and the other fields fall back to
 * the defaults shown.
 */
data class TranscribeRequest(
    @SerializedName("audio_base64") val audioBase64: String,
    @SerializedName("mime_type") val mimeType: String = "audio/wav",
    val provider: String? = "gemini",
    @SerializedName("language_mode") val languageMode: String = "bilingual",
    @SerializedName("previous_context") val previousContext: String? = null,
    @SerializedName("speaker_name") val speakerName: String? = null,
    @SerializedName("duration_seconds") val durationSeconds: Float? = null
)
