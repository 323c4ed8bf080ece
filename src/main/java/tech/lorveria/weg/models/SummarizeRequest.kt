/*
 * Gson request body for summarizing a transcript; only transcript is required, and provider may be
 * sent as null.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

data class SummarizeRequest(
    val transcript: String,
    @SerializedName("meeting_title") val meetingTitle: String = "YouTube / Media Audio",
    @SerializedName("language") val language: String = "bilingual",
    @SerializedName("language_mode") val languageMode: String = "bilingual",
    val provider: String? = "gemini"
)
