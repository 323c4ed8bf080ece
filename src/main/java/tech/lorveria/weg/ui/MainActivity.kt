/*
 * Hosts the app's single screen: sign-in or sign-up, starting and stopping audio capture, the live
 * transcript, and the AI summary. onCreate wires every click listener, then picks the auth screen
 * or the workspace from the stored login state, and starts two collectors on AudioCaptureService's
 * StateFlows so the UI follows capture state and transcript text. Starting capture runs a fixed
 * chain: notification and microphone permissions, then the system screen-capture consent, then a
 * foreground service start that carries the consent result. Login state, language mode, quota and
 * onboarding progress live in PreferenceManager, and server calls go through WegApiClient inside
 * lifecycleScope coroutines.
 */
package tech.lorveria.weg.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tech.lorveria.weg.R
import tech.lorveria.weg.api.WegApiClient
import tech.lorveria.weg.databinding.ActivityMainBinding
import tech.lorveria.weg.service.AudioCaptureService
import tech.lorveria.weg.utils.PreferenceManager
import kotlin.random.Random

/**
 * All views are reached through the generated ActivityMainBinding. The permission and result
 * launchers are created as property initializers, which registers them before the activity is
 * started.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or collector can run. Every later method relies on
     * that order.
     */
    internal lateinit var binding: ActivityMainBinding
    /**
     * Chooses between register and login on submit, and which label the submit button gets back
     * afterwards. Only setAuthMode writes it.
     */
    internal var isSignUpMode = false

    /**
     * Coroutine that updates the elapsed-time label each second. Held here so a second start
     * cancels the first instead of running two loops.
     */
    private var timerJob: Job? = null
    /**
     * Coroutine that animates the five equalizer bars. It loops forever, so it stops only when
     * this job is cancelled.
     */
    private var equalizerJob: Job? = null
    /**
     * Wall-clock start of the current capture, in milliseconds. startCaptureTimer measures the
     * elapsed time from it.
     */
    private var captureStartTimeMs: Long = 0L

    // ── Permission launcher: RECORD_AUDIO ─────────────────────────────────────
    private val recordAudioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Microphone granted, so the flow moves straight on to the screen-capture consent
            // dialog. No second tap is needed.
            requestMediaProjection()
        } else {
            Toast.makeText(
                this,
                "Microphone / audio permission is required to capture playback",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // ── Permission launcher: POST_NOTIFICATIONS (Android 13+) ────────────────
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        // Granted or not, the chain goes on to the microphone request, which answers at once
        // when the microphone is already granted.
        recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    // ── MediaProjection system activity result ───────────────────────────────
    private val mediaProjectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // The non-null check in the condition is what lets data be forced here. That intent
            // carries the consent token the service needs.
            startAudioService(result.resultCode, result.data!!)
        } else {
            Toast.makeText(this, "Capture permission denied", Toast.LENGTH_SHORT).show()
        }
    }

    // ── Overlay permission result ─────────────────────────────────────────────
    private val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The settings screen's result code is ignored. The banner is re-evaluated by asking
        // Settings.canDrawOverlays directly.
        checkOverlayPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Listeners are attached before updateAuthUI, because updateAuthUI may call setAuthMode,
        // which only restyles views.
        setupListeners()
        updateAuthUI()
        updateModeChip()
        checkOverlayPermission()
        // A StateFlow delivers its current value first, so these collectors also set the initial
        // idle or live look.
        observeAudioService()
        // Runs last so an already-inflated summary card can be shown and scrolled to when the
        // activity is opened with a summary extra.
        handleIncomingSummary(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent consistent with the summary just handled if
        // it is read later.
        setIntent(intent)
        handleIncomingSummary(intent)
    }

    /**
     * A null intent, a missing extra or a blank value all leave the summary card untouched.
     */
    private fun handleIncomingSummary(intent: Intent?) {
        val summary = intent?.getStringExtra("extra_open_summary")
        // take(60) keeps the log line short. The null-safe call logs "null" when no extra is
        // present.
        Log.d("WegSummary", "handleIncomingSummary received: ${summary?.take(60)}")
        if (!summary.isNullOrBlank()) {
            displaySummary(summary)
        }
    }

    internal fun displaySummary(markdown: String) {
        Log.d("WegSummary", "displaySummary called with ${markdown.length} chars")
        // Guards direct callers such as the summarize request, whose result is not checked for
        // blankness before it arrives here.
        if (markdown.isBlank()) return
        binding.cardSummary.visibility = View.VISIBLE
        binding.tvSummaryContent.text = markdown

        // Auto-scroll NestedScrollView so that card starts slightly below the top of its visible frame
        binding.cardSummary.post {
            // post delays this until after layout, so top holds the card's measured offset. For
            // example, top 500 scrolls to 480, and top 10 gives -10, which is clamped to 0.
            val targetY = (binding.cardSummary.top - 20).coerceAtLeast(0)
            Log.d("WegSummary", "Scrolling nestedScrollMain to targetY=$targetY (cardSummary.top=${binding.cardSummary.top})")
            binding.nestedScrollMain.smoothScrollTo(0, targetY)
        }
    }

    private fun setupListeners() {
        // ── Auth Tab Switching ──────────────────────────────────────────────────
        binding.btnTabLogin.setOnClickListener {
            setAuthMode(isSignUp = false)
        }

        binding.btnTabRegister.setOnClickListener {
            setAuthMode(isSignUp = true)
        }

        binding.tvSwitchAuthMode.setOnClickListener {
            // Flips the current mode, so the same link text works as both "go to sign up" and "go
            // to log in".
            setAuthMode(isSignUp = !isSignUpMode)
        }

        // ── Auth Submit ────────────────────────────────────────────────────────
        binding.btnAuthSubmit.setOnClickListener {
            // Both fields are trimmed and turned from null into empty. A password made only of
            // spaces is therefore rejected as empty.
            val email = binding.etEmail.text?.toString()?.trim().orEmpty()
            val password = binding.etPassword.text?.toString()?.trim().orEmpty()
            // Left nullable on purpose. An empty name is turned into null at the register call, so
            // the server receives no name instead of "".
            val fullName = binding.etFullName.text?.toString()?.trim()

            if (email.isEmpty()) {
                Toast.makeText(this, "Please enter your email", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                Toast.makeText(this, "Please enter your password", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The six-character minimum applies only to sign-up. Login sends whatever non-empty
            // password was typed.
            if (isSignUpMode && password.length < 6) {
                Toast.makeText(this, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Disabled while the request is in flight so repeated taps cannot start parallel
            // register or login calls.
            binding.btnAuthSubmit.isEnabled = false
            binding.btnAuthSubmit.text = if (isSignUpMode) "Creating account…" else "Signing in…"

            // Runs in lifecycleScope, so the request is cancelled if the activity is destroyed
            // before it finishes.
            lifecycleScope.launch {
                try {
                    if (isSignUpMode) {
                        WegApiClient.register(email, password, fullName?.takeIf { it.isNotEmpty() })
                            .onSuccess {
                                Toast.makeText(
                                    this@MainActivity,
                                    "Account created for ${it.email}! Welcome.",
                                    Toast.LENGTH_SHORT
                                ).show()
                                updateAuthUI()
                                // A new account always sees onboarding. A login shows it only
                                // while the onboarding flag is still false.
                                showOnboardingBottomSheet()
                            }
                            .onFailure {
                                Toast.makeText(this@MainActivity, it.message, Toast.LENGTH_LONG).show()
                            }
                    } else {
                        WegApiClient.login(email, password)
                            .onSuccess {
                                Toast.makeText(
                                    this@MainActivity,
                                    "Signed in as ${it.email}",
                                    Toast.LENGTH_SHORT
                                ).show()
                                updateAuthUI()
                                if (!PreferenceManager.hasCompletedOnboarding) {
                                    showOnboardingBottomSheet()
                                }
                            }
                            .onFailure {
                                Toast.makeText(this@MainActivity, it.message, Toast.LENGTH_LONG).show()
                            }
                    }
                } catch (e: Exception) {
                    // Catches exceptions thrown by the call itself. Failures the client returns go
                    // through the onFailure branches above.
                    Toast.makeText(this@MainActivity, "Network error. Check connection.", Toast.LENGTH_SHORT).show()
                } finally {
                    // Restores the button whatever the outcome. The label is picked from
                    // isSignUpMode as it stands when the request finishes.
                    binding.btnAuthSubmit.isEnabled = true
                    binding.btnAuthSubmit.text = if (isSignUpMode) "Sign Up & Start Free →" else "Log In →"
                }
            }
        }

        // ── How it works button (Auth Screen) ──────────────────────────────────
        binding.btnHowItWorks.setOnClickListener {
            showOnboardingBottomSheet()
        }

        // ── Account Bottom Sheet Triggers ──────────────────────────────────────
        binding.tvQuotaBadge.setOnClickListener {
            showAccountBottomSheet()
        }

        binding.tvQuickModeChip.setOnClickListener {
            showAccountBottomSheet()
        }

        // ── Capture Toggle ──────────────────────────────────────────────────────
        binding.btnToggleCapture.setOnClickListener {
            handleCaptureToggle()
        }

        // Make the startup inner text and arrow fully clickable triggers too
        binding.tvBtnToggleText.setOnClickListener {
            handleCaptureToggle()
        }
        binding.btnArrowBlock.setOnClickListener {
            handleCaptureToggle()
        }

        // ── Settings ────────────────────────────────────────────────────────────
        binding.btnGrantOverlay.setOnClickListener {
            // The package: URI opens the overlay setting for this app only. The return lands in
            // overlayPermissionLauncher, which refreshes the banner.
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            overlayPermissionLauncher.launch(intent)
        }

        // ── Transcript Actions ──────────────────────────────────────────────────
        binding.btnCopyTranscript.setOnClickListener {
            // Copies what the TextView shows, which is the trimmed transcript set by the
            // collector.
            val text = binding.tvLiveTranscript.text.toString().trim()
            if (text.isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Weg Transcript", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "✓ Copied to clipboard!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "No text to copy", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnClearTranscript.setOnClickListener {
            // Clears the service-side transcript and resets the views at once, without waiting for
            // the flow to emit the empty text.
            AudioCaptureService.clearTranscript()
            binding.tvLiveTranscript.text = ""
            binding.tvWordCount.text = "0 words"
            binding.layoutEmptyTranscript.visibility = View.VISIBLE
            binding.scrollTranscript.visibility = View.GONE
            Toast.makeText(this, "Transcript cleared", Toast.LENGTH_SHORT).show()
        }

        // ── Summarize ───────────────────────────────────────────────────────────
        binding.btnSummarizeTranscript.setOnClickListener {
            // Reads the service's full transcript value rather than the TextView, so the whole
            // text is sent even if the view lags behind.
            val transcript = AudioCaptureService.fullTranscriptState.value.trim()
            if (transcript.isEmpty()) {
                Toast.makeText(this, "No transcript available to summarize", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Disabled until the request ends, which stops duplicate summaries being requested.
            binding.btnSummarizeTranscript.isEnabled = false
            binding.btnSummarizeTranscript.text = "Summarizing…"
            lifecycleScope.launch {
                try {
                    WegApiClient.summarizeMeeting(transcript)
                        .onSuccess { summary ->
                            displaySummary(summary)
                        }
                        .onFailure {
                            Toast.makeText(this@MainActivity, "Summary error: ${it.message}", Toast.LENGTH_LONG).show()
                        }
                } catch (e: Exception) {
                    Toast.makeText(this@MainActivity, "Network error summarizing transcript", Toast.LENGTH_SHORT).show()
                } finally {
                    binding.btnSummarizeTranscript.isEnabled = true
                    binding.btnSummarizeTranscript.text = "Summarize ✨"
                }
            }
        }

        // ── Summary Actions ─────────────────────────────────────────────────────
        binding.btnCloseSummary.setOnClickListener {
            // Only hides the card. The text stays in tvSummaryContent until the next
            // displaySummary overwrites it.
            binding.cardSummary.visibility = View.GONE
        }

        binding.btnCopySummary.setOnClickListener {
            val text = binding.tvSummaryContent.text.toString().trim()
            if (text.isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Weg Summary", text)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "✓ Summary copied!", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnShareSummary.setOnClickListener {
            val summary = binding.tvSummaryContent.text.toString()
            // An empty summary shares nothing. The chooser lets the user pick the target app for
            // the plain-text intent.
            if (summary.isNotEmpty()) {
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Weg - Meeting & Video AI Summary")
                    putExtra(Intent.EXTRA_TEXT, summary)
                }
                startActivity(Intent.createChooser(shareIntent, "Share Summary via"))
            }
        }
    }

    /**
     * Builds a fresh dialog and reads fresh preference values on every open. Nothing from an
     * earlier sheet is reused.
     */
    private fun showAccountBottomSheet() {
        val dialog = BottomSheetDialog(this)
        // A null parent is used because the BottomSheetDialog supplies the container once
        // setContentView is called.
        val view = layoutInflater.inflate(R.layout.bottom_sheet_account, null)
        dialog.setContentView(view)

        val tvUserAvatar = view.findViewById<TextView>(R.id.tvUserAvatar)
        val tvSheetUserName = view.findViewById<TextView>(R.id.tvSheetUserName)
        val tvSheetUserEmail = view.findViewById<TextView>(R.id.tvSheetUserEmail)
        val tvSheetQuotaValue = view.findViewById<TextView>(R.id.tvSheetQuotaValue)
        val progressQuota = view.findViewById<ProgressBar>(R.id.progressQuota)
        val rgLanguageMode = view.findViewById<RadioGroup>(R.id.rgLanguageMode)
        val btnSheetHowItWorks = view.findViewById<Button>(R.id.btnSheetHowItWorks)
        val btnResetCapture = view.findViewById<Button>(R.id.btnResetCapture)
        val btnSignOut = view.findViewById<Button>(R.id.btnSignOut)

        // Load property values
        val userName = PreferenceManager.userName?.takeIf { it.isNotBlank() } ?: "Weg User"
        // A blank or missing email shows as an empty line instead of a placeholder, unlike the
        // name's "Weg User" default.
        val userEmail = PreferenceManager.userEmail?.takeIf { it.isNotBlank() } ?: ""

        tvSheetUserName.text = userName
        tvSheetUserEmail.text = userEmail

        // Custom avatar initials processing
        val initials = userName.split(" ")
            .filter { it.isNotBlank() }
            .take(2)
            .map { it.first().uppercaseChar() }
            .joinToString("")
            .ifBlank { "WG" }
        // Takes the first letter of up to two non-blank words, in upper case. "first second third"
        // gives "FS"; a name of only spaces gives "WG".
        tvUserAvatar.text = initials

        // Quota metrics
        val remaining = PreferenceManager.remainingHours
        // Two hours is the fixed ceiling in the label. For example, 1.5 remaining reads "1.5 / 2.0
        // hrs free".
        tvSheetQuotaValue.text = String.format("%.1f / 2.0 hrs free", remaining)
        // Percentage of the two-hour ceiling, clamped to the ProgressBar range. 1.5 gives 75, 2.6
        // gives 130 and is clamped to 100, and negative values become 0.
        val progressCalc = ((remaining / 2.0f) * 100).toInt().coerceIn(0, 100)
        progressQuota.progress = progressCalc

        // Segmented language mode selection
        when (PreferenceManager.languageMode) {
            "amharic" -> rgLanguageMode.check(R.id.rbAmharic)
            "english" -> rgLanguageMode.check(R.id.rbEnglish)
            else -> rgLanguageMode.check(R.id.rbBilingual)
        }

        // Attached after the initial check() call. That way, restoring the saved mode does not
        // write the preference back or show the toast.
        rgLanguageMode.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Any id other than the two explicit buttons stores "bilingual". This matches the
                // else branches used when reading the mode.
                R.id.rbAmharic -> PreferenceManager.languageMode = "amharic"
                R.id.rbEnglish -> PreferenceManager.languageMode = "english"
                else -> PreferenceManager.languageMode = "bilingual"
            }
            // Refreshes the chip on the main screen so it matches the new mode while the sheet is
            // still open.
            updateModeChip()
            Toast.makeText(this, "Language mode updated", Toast.LENGTH_SHORT).show()
        }

        // The null-safe calls skip wiring when an id is absent from the inflated layout. The sheet
        // is dismissed first so the two sheets do not stack.
        btnSheetHowItWorks?.setOnClickListener {
            dialog.dismiss()
            showOnboardingBottomSheet()
        }

        btnResetCapture?.setOnClickListener {
            // Sends a stop only when capture is running, then clears the transcript in either
            // case.
            if (AudioCaptureService.isCapturingState.value) {
                stopAudioService()
            }
            AudioCaptureService.clearTranscript()
            Toast.makeText(this, "Audio capture state reset", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }

        btnSignOut?.setOnClickListener {
            // After the stored credentials are cleared, updateAuthUI sees a logged-out state. It
            // swaps back to the auth screen and hides the quota badge.
            PreferenceManager.clearAuth()
            updateAuthUI()
            dialog.dismiss()
            Toast.makeText(this, "Signed out successfully", Toast.LENGTH_SHORT).show()
        }

        dialog.show()
    }

    /**
     * Shown after sign-up, after a first login, and from the "How it works" buttons. Each call
     * inflates a new sheet.
     */
    internal fun showOnboardingBottomSheet() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_onboarding, null)
        dialog.setContentView(view)

        val layoutOnboardingOverlay = view.findViewById<View>(R.id.layoutOnboardingOverlay)
        val btnOnboardingGrantOverlay = view.findViewById<Button>(R.id.btnOnboardingGrantOverlay)
        val tvOnboardingOverlayStatus = view.findViewById<TextView>(R.id.tvOnboardingOverlayStatus)
        val btnOnboardingGetStarted = view.findViewById<Button>(R.id.btnOnboardingGetStarted)

        // The overlay status is read once when the sheet opens. It does not update while the sheet
        // stays visible.
        refreshOverlayUI(this, layoutOnboardingOverlay, tvOnboardingOverlayStatus, btnOnboardingGrantOverlay)

        btnOnboardingGrantOverlay?.setOnClickListener {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            overlayPermissionLauncher.launch(intent)
            // The sheet is dismissed because returning from settings only refreshes the main
            // screen's banner, not this sheet.
            dialog.dismiss()
        }

        btnOnboardingGetStarted?.setOnClickListener {
            // Setting the flag stops later logins from opening this sheet automatically.
            PreferenceManager.hasCompletedOnboarding = true
            dialog.dismiss()
            if (!Settings.canDrawOverlays(this)) {
                // Only re-shows the main screen's overlay banner. No permission screen is opened
                // from here.
                checkOverlayPermission()
            }
        }

        dialog.show()
    }

    /**
     * Styles the tabs, toggles the full-name field and relabels the submit button and the switch
     * link. It also stores the mode that submit reads.
     */
    private fun setAuthMode(isSignUp: Boolean) {
        isSignUpMode = isSignUp
        if (isSignUpMode) {
            binding.btnTabRegister.setBackgroundResource(R.drawable.bg_tab_active)
            binding.btnTabRegister.setTextColor(getColor(R.color.ink_black))

            binding.btnTabLogin.setBackgroundResource(android.R.color.transparent)
            binding.btnTabLogin.setTextColor(getColor(R.color.ink_secondary))

            binding.tilFullName.visibility = View.VISIBLE
            binding.btnAuthSubmit.text = "Sign Up & Start Free →"
            binding.tvSwitchAuthMode.text = "Already have an account? Log in"
        } else {
            binding.btnTabLogin.setBackgroundResource(R.drawable.bg_tab_active)
            binding.btnTabLogin.setTextColor(getColor(R.color.ink_black))

            binding.btnTabRegister.setBackgroundResource(android.R.color.transparent)
            binding.btnTabRegister.setTextColor(getColor(R.color.ink_secondary))

            binding.tilFullName.visibility = View.GONE
            binding.btnAuthSubmit.text = "Log In →"
            binding.tvSwitchAuthMode.text = "Don't have an account? Sign up"
        }
    }

    /**
     * Any stored value other than "amharic" or "english", including null, is shown as bilingual.
     * This matches the sheet's fallback.
     */
    private fun updateModeChip() {
        val displayText = when (PreferenceManager.languageMode) {
            "amharic" -> "Mode: Amharic Only"
            "english" -> "Mode: English Only"
            else -> "Mode: Bilingual (Amharic + English)"
        }
        binding.tvQuickModeChip.text = displayText
    }

    /**
     * Controls only the main screen's banner. The onboarding sheet has its own view, handled by
     * refreshOverlayUI.
     */
    private fun checkOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            binding.layoutOverlayPermission.visibility = View.VISIBLE
        } else {
            binding.layoutOverlayPermission.visibility = View.GONE
        }
    }

    /**
     * The views are nullable because they come from findViewById on the onboarding layout. A
     * missing view is skipped.
     */
    private fun refreshOverlayUI(
        activity: MainActivity,
        layoutContainer: View?,
        statusText: TextView?,
        grantBtn: Button?
    ) {
        if (Settings.canDrawOverlays(activity)) {
            layoutContainer?.setBackgroundResource(R.drawable.bg_highlight_banner_volt)
            statusText?.text = "✓ Floating overlay granted"
            grantBtn?.visibility = View.GONE
        } else {
            layoutContainer?.setBackgroundResource(R.drawable.bg_highlight_banner_amber)
            statusText?.text = "⚙️ Floating Overlay Permission"
            grantBtn?.visibility = View.VISIBLE
        }
    }

    /**
     * Called with the server's value once getProfile succeeds, replacing the cached figure shown
     * earlier.
     */
    private fun updateQuotaDisplay(remaining: Float) {
        binding.tvQuotaText.text = String.format("%.1fh left", remaining)
        binding.tvQuotaBadge.visibility = View.VISIBLE
    }

    internal fun updateAuthUI() {
        // The preference-backed login flag decides which of the two top-level layouts is visible.
        if (PreferenceManager.isLoggedIn()) {
            binding.layoutWelcomeAuth.visibility = View.GONE
            binding.layoutMainWorkspace.visibility = View.VISIBLE

            // Immediately populate quota pill badge with local cached quota, then sync remote asynchronously
            binding.tvQuotaText.text = String.format("%.1fh left", PreferenceManager.remainingHours)
            binding.tvQuotaBadge.visibility = View.VISIBLE

            // A failed profile fetch is ignored, so the cached hours stay on screen.
            lifecycleScope.launch {
                WegApiClient.getProfile()
                    .onSuccess { profile ->
                        updateQuotaDisplay(profile.remainingHours)
                    }
            }
        } else {
            binding.layoutWelcomeAuth.visibility = View.VISIBLE
            binding.layoutMainWorkspace.visibility = View.GONE
            binding.tvQuotaBadge.visibility = View.GONE
            // Every logged-out display resets to the login tab, whatever tab was selected before.
            setAuthMode(false) // default to login view
        }
    }

    // ── Capture toggle ────────────────────────────────────────────────────────

    private fun handleCaptureToggle() {
        // Guards against a session cleared elsewhere. It also refreshes the layout so the auth
        // screen appears.
        if (!PreferenceManager.isLoggedIn()) {
            Toast.makeText(this, "Please sign in first", Toast.LENGTH_SHORT).show()
            updateAuthUI()
            return
        }
        // The service's state, not the button label, decides whether this tap starts or stops
        // capture.
        if (AudioCaptureService.isCapturingState.value) {
            stopAudioService()
        } else {
            // Check POST_NOTIFICATIONS (API 33+) gracefully
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Its callback goes on to the microphone request once this one is answered.
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    return
                }
            }
            
            // Check RECORD_AUDIO permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // On grant, the launcher's callback continues to requestMediaProjection. On denial
                // it shows a toast and stops.
                recordAudioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            } else {
                requestMediaProjection()
            }
        }
    }

    /**
     * Opens the system consent dialog for screen capture. Its result returns through
     * mediaProjectionLauncher.
     */
    private fun requestMediaProjection() {
        val mgr = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mediaProjectionLauncher.launch(mgr.createScreenCaptureIntent())
    }

    /**
     * The action string and extra keys must match what AudioCaptureService reads. The consent
     * intent is passed through unchanged.
     */
    private fun startAudioService(resultCode: Int, data: Intent) {
        val intent = Intent(this, AudioCaptureService::class.java).apply {
            action = "tech.lorveria.weg.action.START_CAPTURE"
            putExtra("extra_result_code", resultCode)
            putExtra("extra_result_data", data)
        }
        // Android requires a service started this way to call startForeground within a short time
        // limit.
        startForegroundService(intent)
    }

    private fun stopAudioService() {
        val intent = Intent(this, AudioCaptureService::class.java).apply {
            action = "tech.lorveria.weg.action.STOP_CAPTURE"
        }
        // The STOP action goes to the running service through onStartCommand instead of calling
        // stopService.
        startService(intent)
    }

    // ── Observe AudioCaptureService StateFlows ────────────────────────────────

    private fun observeAudioService() {
        // Runs until the activity is destroyed. collectLatest drops an unfinished UI update if a
        // newer state arrives.
        lifecycleScope.launch {
            AudioCaptureService.isCapturingState.collectLatest { isCapturing ->
                if (isCapturing) {
                    // Starting a capture hides any earlier summary, so the live transcript takes
                    // its place.
                    binding.cardSummary.visibility = View.GONE
                    binding.tvBtnToggleText.setTextColor(getColor(android.R.color.white))
                    binding.btnArrowBlock.setBackgroundColor(0x20FFFFFF)
                } else {
                    binding.tvBtnToggleText.setTextColor(getColor(R.color.ink_black))
                    binding.btnArrowBlock.setBackgroundColor(0x15000000)
                }
                // Sets the label, button, status and description, and starts or stops the timer
                // and equalizer.
                applyCaptureState(isCapturing)
            }
        }

        lifecycleScope.launch {
            // An empty or whitespace-only transcript shows the empty-state layout instead of the
            // scroll view.
            AudioCaptureService.fullTranscriptState.collectLatest { text ->
                val cleaned = text.trim()
                if (cleaned.isEmpty()) {
                    binding.layoutEmptyTranscript.visibility = View.VISIBLE
                    binding.scrollTranscript.visibility = View.GONE
                    binding.tvLiveTranscript.text = ""
                    binding.tvWordCount.text = "0 words"
                } else {
                    binding.layoutEmptyTranscript.visibility = View.GONE
                    binding.scrollTranscript.visibility = View.VISIBLE
                    binding.tvLiveTranscript.text = cleaned

                    // Update word count
                    val wordCount = cleaned.split("\\s+".toRegex()).filter { it.isNotBlank() }.size
                    binding.tvWordCount.text = "$wordCount words"

                    // Scroll to bottom
                    binding.scrollTranscript.post {
                        binding.scrollTranscript.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
        }

    }

    // ── Element Timers & Waveforms ────────────────────────────────────────────

    internal fun startCaptureTimer() {
        // The start time is taken here, so a restart resets the clock to 00:00.
        captureStartTimeMs = System.currentTimeMillis()
        timerJob?.cancel()
        timerJob = lifecycleScope.launch {
            // Exits on its own once capture stops. stopCaptureTimer also cancels the job and
            // resets the label.
            while (AudioCaptureService.isCapturingState.value) {
                // Whole seconds since start, split into minutes and seconds. 125 seconds shows
                // "02:05".
                val diffSec = (System.currentTimeMillis() - captureStartTimeMs) / 1000
                val min = diffSec / 60
                val sec = diffSec % 60
                binding.tvChunkTimer.text = String.format("%02d:%02d", min, sec)
                delay(1000)
            }
        }
    }

    internal fun stopCaptureTimer() {
        timerJob?.cancel()
        timerJob = null
        binding.tvChunkTimer.text = "00:00"
    }

    /**
     * Cancels any running animation before starting a new one, so two loops never fight over the
     * bar heights.
     */
    internal fun startEqualizerAnimation() {
        equalizerJob?.cancel()
        val bars = listOf(
            binding.eqBar1, binding.eqBar2, binding.eqBar3, binding.eqBar4, binding.eqBar5
        )
        val baseHeights = intArrayOf(12, 24, 32, 20, 10)
        val density = resources.displayMetrics.density

        equalizerJob = lifecycleScope.launch {
            // Randomly scale each bar around its base height until cancelled
            while (true) {
                bars.forEachIndexed { index, bar ->
                    val params = bar.layoutParams
                    // Each bar gets 40–100% of its base height in dp, converted to pixels. Base
                    // 24, a random 0.5 and density 2.0 give 24 × 0.7 × 2 = 33.6, truncated to 33
                    // px.
                    params.height = (baseHeights[index] * (0.4f + Random.nextFloat() * 0.6f) * density).toInt()
                    bar.layoutParams = params
                }
                // The bars change about eight times a second until the job is cancelled.
                delay(120)
            }
        }
    }

    internal fun stopEqualizerAnimation() {
        equalizerJob?.cancel()
        equalizerJob = null
        // Clean layout heights to basic defaults
        val resetHeights = intArrayOf(8, 14, 20, 12, 6)
        val density = resources.displayMetrics.density
        listOf(
            binding.eqBar1, binding.eqBar2, binding.eqBar3, binding.eqBar4, binding.eqBar5
        ).forEachIndexed { index, bar ->
            val params = bar.layoutParams
            params.height = (resetHeights[index] * density).toInt()
            bar.layoutParams = params
        }
    }
}
