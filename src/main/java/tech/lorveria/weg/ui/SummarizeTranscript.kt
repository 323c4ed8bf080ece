/*
 * Requests an AI summary of the transcript with a fixed source label and the saved language mode.
 * A non-empty summary is displayed, and empty or failed results show a toast. The summarize button
 * is re-enabled afterward in every case.
 */
package tech.lorveria.weg.ui

import android.widget.Toast
import tech.lorveria.weg.R
import tech.lorveria.weg.api.WegApiClient
import tech.lorveria.weg.utils.PreferenceManager

internal suspend fun MainActivity.summarizeTranscript(fullText: String) {
    WegApiClient.summarize(
        fullText,
        "YouTube / Phone Audio",
        PreferenceManager.getLanguageMode()
    ).onSuccess { summary ->
        if (summary.content.isNotBlank()) {
            displaySummary(summary.content)
            Toast.makeText(this@summarizeTranscript, "✓ AI summary ready!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this@summarizeTranscript, "Summary returned empty", Toast.LENGTH_SHORT).show()
        }
        // Runs on any successful reply, even an empty one, but not on failure.
        updateAuthUI()
    }.onFailure { error ->
        Toast.makeText(
            this@summarizeTranscript,
            "Summarization failed: ${error.message}",
            Toast.LENGTH_LONG
        ).show()
    }

    // Restores the button after success and failure alike, so it never stays disabled.
    with(binding) {
        btnSummarizeTranscript.isEnabled = true
        btnSummarizeTranscript.text = getString(R.string.summarize_action)
    }
}
