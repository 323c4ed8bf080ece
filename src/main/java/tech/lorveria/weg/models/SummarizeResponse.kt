/*
 * Gson-mapped summary result; all fields have defaults, so Kotlin adds a no-argument constructor
 * and absent keys become empty lists or null.
 */
package tech.lorveria.weg.models

import com.google.gson.annotations.SerializedName

data class SummarizeResponse(
    val summary: String? = null,
    val decisions: List<String> = emptyList(),
    @SerializedName("action_items") val actionItems: List<String> = emptyList(),
    @SerializedName("key_takeaways") val keyTakeaways: List<String> = emptyList(),
    @SerializedName("full_notes_markdown") val fullNotesMarkdown: String? = null,
    @SerializedName("markdown_summary") val markdownSummary: String? = null,
    @SerializedName("meeting_title") val meetingTitle: String? = null,
    @SerializedName("action_items_count") val actionItemsCount: Int? = null,
    @SerializedName("decisions_count") val decisionsCount: Int? = null,
    val provider: String? = null,
    @SerializedName("remaining_hours") val remainingHours: Float? = null,
    @SerializedName("balance_seconds") val balanceSeconds: Float? = null
) {
    /**
     * Takes the first non-blank text in the order markdownSummary, fullNotesMarkdown, summary: a
     * blank markdownSummary with fullNotesMarkdown "# Notes" yields "# Notes", and all blank
     * yields "".
     */
    val content: String get() = markdownSummary?.takeIf { it.isNotBlank() }
        ?: fullNotesMarkdown?.takeIf { it.isNotBlank() }
        ?: summary?.takeIf { it.isNotBlank() }
        ?: ""
}
