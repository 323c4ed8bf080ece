/*
 * Draws a window over other apps that shows the growing transcript held by AudioCaptureService,
 * plus an elapsed-time counter and buttons to minimize, copy, summarize and stop. An intent
 * carrying ACTION_SHOW inflates the layout, wires the buttons and drag handle, adds the window,
 * then starts two coroutines in serviceScope. One redraws the text on each live transcript event
 * and the other ticks the timer. ACTION_HIDE, the close button and onDestroy all go through
 * hideOverlay, which removes the window, cancels serviceScope and stops the service.
 */
package tech.lorveria.weg.service

import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import tech.lorveria.weg.R
import tech.lorveria.weg.api.WegApiClient
import tech.lorveria.weg.ui.MainActivity
import tech.lorveria.weg.utils.PreferenceManager

/**
 * Floating subtitle overlay.
 * Features:
 * - Auto-scrolling text.
 * - Minimize/Expand toggle.
 * - Copy to clipboard.
 * - AI Summarization trigger.
 * - Fast stop listening.
 */
class FloatingOverlayService : Service() {

    /**
     * Intent actions read by onStartCommand; any other action, or a null intent, does nothing.
     */
    companion object {
        const val ACTION_SHOW = "tech.lorveria.weg.action.SHOW_OVERLAY"
        const val ACTION_HIDE = "tech.lorveria.weg.action.HIDE_OVERLAY"
    }

    /**
     * Every view field below stays null until showOverlay runs, so each use goes through a safe
     * call.
     */
    private var windowManager: WindowManager? = null
    private var overlayView: View? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var tvSubtitle: TextView? = null
    private var scrollSubtitle: ScrollView? = null
    private var layoutContent: LinearLayout? = null
    private var tvTimer: TextView? = null
    private var btnMinimize: ImageView? = null
    private var btnSummarize: TextView? = null

    /**
     * Tracks whether the content area is collapsed; only toggleMinimize flips it.
     */
    private var isMinimized = false

    /**
     * Runs on the main thread so collectors and the timer can touch views directly. SupervisorJob
     * keeps a failed summarize request from cancelling the transcript observer or the timer.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Set when the window is added; the timer measures from it.
     */
    private var startTimeMs = 0L

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_SHOW -> showOverlay()
            ACTION_HIDE -> hideOverlay()
        }
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY
    }

    private fun showOverlay() {
        // Without the draw-over-apps permission, addView would fail, so the service tells the user
        // and ends.
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, getString(R.string.overlay_permission_needed), Toast.LENGTH_LONG).show()
            stopSelf()
            return
        }
        // A repeated ACTION_SHOW while the window exists returns here, so no second window or
        // extra coroutines are created.
        if (overlayView != null) return

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        overlayView = LayoutInflater.from(this).inflate(R.layout.view_floating_overlay, null)

        // Full width and only as tall as its content. Not focusable, so the keyboard and key
        // events stay with the app underneath.
        layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            x = 0
            // The drag listener changes only y, so x stays 0 and the window stays horizontally
            // centred.
            y = 120 // Initial vertical padding
        }

        setupViews(overlayView!!)
        setupDragListener(overlayView!!, layoutParams!!)

        windowManager?.addView(overlayView, layoutParams)
        startTimeMs = System.currentTimeMillis()

        // Observe Live Subtitles
        observeTranscript()

        // Start duration / timer
        startTimer()
    }

    private fun setupViews(view: View) {
        tvSubtitle = view.findViewById(R.id.tvOverlaySubtitle)
        scrollSubtitle = view.findViewById(R.id.scrollOverlayText)
        layoutContent = view.findViewById(R.id.layoutOverlayContent)
        tvTimer = view.findViewById(R.id.tvOverlayTimer)
        btnMinimize = view.findViewById(R.id.btnOverlayMinimize)
        val btnClose = view.findViewById<ImageView>(R.id.btnOverlayClose)
        val btnCopy = view.findViewById<TextView>(R.id.btnOverlayCopy)
        btnSummarize = view.findViewById(R.id.btnOverlaySummarize)

        // Hook action listeners
        btnMinimize?.setOnClickListener { toggleMinimize() }

        // Sends the stop action to the capture service as well as closing the window, so capture
        // ends too.
        btnClose.setOnClickListener {
            val stopIntent = Intent(this, AudioCaptureService::class.java).apply {
                action = "tech.lorveria.weg.action.STOP_CAPTURE"
            }
            startService(stopIntent)
            hideOverlay()
        }

        btnCopy.setOnClickListener {
            copyTranscriptToClipboard()
        }

        btnSummarize?.setOnClickListener {
            generateAiSummary()
        }
    }

    /**
     * GONE rather than INVISIBLE removes the content from layout, so the WRAP_CONTENT window
     * shrinks to its header.
     */
    private fun toggleMinimize() {
        isMinimized = !isMinimized
        if (isMinimized) {
            layoutContent?.visibility = View.GONE
            btnMinimize?.setImageResource(R.drawable.ic_expand)
        } else {
            layoutContent?.visibility = View.VISIBLE
            btnMinimize?.setImageResource(R.drawable.ic_minimize)
        }
    }

    private fun copyTranscriptToClipboard() {
        // Reads the whole transcript at the moment of the tap, not just what the text view is
        // showing.
        val text = AudioCaptureService.fullTranscriptState.value.trim()
        if (text.isEmpty()) {
            Toast.makeText(this, "No transcript available yet", Toast.LENGTH_SHORT).show()
            return
        }

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Weg Transcript", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "✓ Copied to clipboard!", Toast.LENGTH_SHORT).show()
    }

    private fun generateAiSummary() {
        val transcript = AudioCaptureService.fullTranscriptState.value.trim()
        if (transcript.isEmpty()) {
            Toast.makeText(this, "No transcript available to summarize", Toast.LENGTH_SHORT).show()
            return
        }

        Toast.makeText(this, getString(R.string.summarizing_status), Toast.LENGTH_SHORT).show()
        // Disabled while the request runs, so repeated taps cannot send duplicate requests. It is
        // re-enabled below whether the call succeeds or fails.
        btnSummarize?.isEnabled = false
        btnSummarize?.text = "…"

        serviceScope.launch {
            val result = WegApiClient.summarize(
                transcript = transcript,
                tabTitle = "YouTube / Phone Audio",
                languageMode = PreferenceManager.getLanguageMode()
            )

            withContext(Dispatchers.Main) {
                btnSummarize?.isEnabled = true
                btnSummarize?.text = "✨ AI Summarize"

                result.onSuccess { response ->
                    if (response.content.isNotBlank()) {
                        // Open the summary in the main app
                        val resultIntent = Intent(this@FloatingOverlayService, MainActivity::class.java).apply {
                            // NEW_TASK is needed because the activity is started from a service
                            // context. SINGLE_TOP reuses the activity if it is already on top.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("extra_open_summary", response.content)
                        }
                        startActivity(resultIntent)
                    } else {
                        Toast.makeText(this@FloatingOverlayService, "Summary is empty", Toast.LENGTH_SHORT).show()
                    }
                }.onFailure { error ->
                    Toast.makeText(this@FloatingOverlayService, "Summarization failed: ${error.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Moves the window vertically only. Example: y is 120, the finger goes down at rawY 500 and
     * moves to 560, so y becomes 120 + 60 = 180.
     */
    private fun setupDragListener(rootView: View, params: WindowManager.LayoutParams) {
        var initialY: Int = 0
        var initialTouchY: Float = 0f

        // Falls back to the header view when the layout has no dedicated drag area.
        val dragHandle = rootView.findViewById<View>(R.id.layoutOverlayDragArea) ?: rootView.findViewById(R.id.layoutOverlayHeader)
        dragHandle.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = params.y
                    initialTouchY = event.rawY
                    // Returning true on down is what lets this view receive the following move
                    // events.
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    params.y = initialY + (event.rawY - initialTouchY).toInt()
                    windowManager?.updateViewLayout(rootView, params)
                    true
                }
                else -> false
            }
        }
    }

    private fun observeTranscript() {
        serviceScope.launch {
            AudioCaptureService.liveTranscriptEvents.collect {
                // Each event triggers a fresh read of the full state, so the view always shows the
                // whole transcript rather than one fragment.
                val text = AudioCaptureService.fullTranscriptState.value.trim()
                tvSubtitle?.text = text
                // Auto-scroll text box
                scrollSubtitle?.post {
                    scrollSubtitle?.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    private fun startTimer() {
        serviceScope.launch {
            // Stops once the window is removed or the scope is cancelled. Example: 125 s elapsed
            // gives 2 min and 5 s, shown as 02:05.
            while (isActive && overlayView != null) {
                val elapsedSec = (System.currentTimeMillis() - startTimeMs) / 1000
                val min = elapsedSec / 60
                val sec = elapsedSec % 60
                tvTimer?.text = String.format("%02d:%02d", min, sec)
                delay(1000)
            }
        }
    }

    private fun hideOverlay() {
        // Only removes the view when one is attached; clearing the field lets a later check in
        // showOverlay see no window.
        overlayView?.let {
            windowManager?.removeView(it)
            overlayView = null
        }
        // Cancels the transcript collector, the timer and any pending summarize request together.
        serviceScope.cancel()
        stopSelf()
    }

    override fun onDestroy() {
        hideOverlay()
        super.onDestroy()
    }
}
