/*
 * Checks that content returns the first non-blank of markdownSummary, fullNotesMarkdown and
 * summary. Whitespace-only values count as blank. When all three are blank, content is an empty
 * string.
 */
package tech.lorveria.weg

import org.junit.Assert.assertEquals
import org.junit.Test
import tech.lorveria.weg.models.SummarizeResponse

class SummarizeResponseTest {
    @Test
    fun contentTakesTheFirstNonBlankOfMarkdownSummaryFullNotesAndSummary() {
        assertEquals("md", SummarizeResponse(summary = "s", fullNotesMarkdown = "notes", markdownSummary = "md").content)
        assertEquals("notes", SummarizeResponse(summary = "s", fullNotesMarkdown = "notes", markdownSummary = "  ").content)
        assertEquals("s", SummarizeResponse(summary = "s", fullNotesMarkdown = "").content)
        assertEquals("", SummarizeResponse(summary = " ").content)
    }
}
