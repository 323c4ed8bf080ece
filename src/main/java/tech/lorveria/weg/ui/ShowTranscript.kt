/*
 * Shows the trimmed transcript with its word count, or the empty placeholder for blank text, and
 * scrolls to the newest line.
 */
package tech.lorveria.weg.ui

import android.view.View

internal suspend fun MainActivity.showTranscript(text: String) {
    val activeText = text.trim()
    if (activeText.isNotBlank()) {
        binding.layoutEmptyTranscript.visibility = View.GONE
        binding.scrollTranscript.visibility = View.VISIBLE
        binding.tvLiveTranscript.text = activeText

        // Counts whitespace-separated pieces, so "hello   world" counts as two.
        val words = activeText.split(Regex("\\s+")).count { it.isNotBlank() }
        binding.tvWordCount.text = "$words words"

        // Posted so the scroll runs after the new text is laid out.
        binding.scrollTranscript.post {
            binding.scrollTranscript.fullScroll(View.FOCUS_DOWN)
        }
    } else {
        binding.layoutEmptyTranscript.visibility = View.VISIBLE
        binding.scrollTranscript.visibility = View.GONE
        binding.tvWordCount.text = "0 words"
    }
}
