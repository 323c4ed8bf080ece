/*
 * Transcription result parsed by Gson, holding the text, the provider name and the account's
 * balance figures.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

/**
 * Duration comes back in milliseconds, while TranscribeRequest sends it in seconds.
 */
data class TranscribeResponse(
    val text: String,
    val provider: String,
    @SerializedName("speaker_name") val speakerName: String?,
    @SerializedName("duration_ms") val durationMs: Float,
    @SerializedName("remaining_hours") val remainingHours: Float,
    @SerializedName("balance_seconds") val balanceSeconds: Float
)
