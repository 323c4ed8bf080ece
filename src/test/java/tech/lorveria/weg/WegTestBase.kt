/*
 * Base for Robolectric tests that run the real app against a MockWebServer started fresh before
 * each test. Its dispatcher records every request and answers each path with whatever the test set
 * through answer. WegApiClient.baseUrl is pointed at that server, and the shared transcript is
 * cleared, so tests do not leak into one another. Helpers seed a login, launch MainActivity, poll
 * until a condition holds while running the main looper, and drive capture. stopAll destroys any
 * service startCapture built and shuts the server down.
 */
package tech.lorveria.weg

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import tech.lorveria.weg.api.WegApiClient
import tech.lorveria.weg.service.AudioCaptureService
import tech.lorveria.weg.ui.MainActivity
import tech.lorveria.weg.utils.PreferenceManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * The app as Android joins it (WegApplication and MainActivity from the manifest), with the real
 * WegApiClient talking to a server on 127.0.0.1 that answers each path as the test sets it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceStandIns.PlaybackCaptureAudioManager::class])
abstract class WegTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val server = MockWebServer()
    /**
     * Keyed by the exact request path; a later answer for the same path replaces the earlier one,
     * and an unset path gets a 404.
     */
    private val answers = mutableMapOf<String, Pair<MockResponse, CountDownLatch?>>()
    /**
     * The dispatcher appends on server threads while the test thread reads, so the list must
     * tolerate concurrent access.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Set only by startCapture; null means no service exists to destroy or deliver to.
     */
    private var capture: ServiceController<AudioCaptureService>? = null

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val (response, gate) = answers[request.path] ?: return MockResponse().setResponseCode(404)
                // Holds the server thread, and so the response, until the test counts the latch
                // down, which lets a test observe the app while a request is in flight.
                gate?.await()
                return response
            }
        }
        server.start()
        // The server URL ends in "/", which is stripped so the base URL has no trailing slash.
        WegApiClient.baseUrl = server.url("/").toString().removeSuffix("/")
        // The transcript lives on AudioCaptureService itself rather than on an instance, so it
        // would carry over between tests without this.
        AudioCaptureService.clearTranscript()
    }

    @After
    fun stopAll() {
        capture?.destroy()
        server.shutdown()
    }

    /** The server's answer on path; with a gate, it waits until the gate opens. */
    fun answer(path: String, body: String, code: Int = 200, gate: CountDownLatch? = null) {
        answers[path] = MockResponse().setResponseCode(code).setBody(body) to gate
    }

    /**
     * Reading a body consumes its buffer; the clone leaves it intact so bodiesTo can be called
     * repeatedly.
     */
    fun bodiesTo(path: String) = requests.filter { it.path == path }.map { it.body.clone().readUtf8() }

    /**
     * balance_seconds is hours times 3600; for example 2.0 hours gives 7200.0.
     */
    fun tokenJson(email: String = "abebe@example.com", name: String = "Abebe Kebede", hours: Float = 2.0f) =
        """{"access_token":"tok-1","token_type":"bearer","user_id":1,"email":"$email","full_name":"$name","remaining_hours":$hours,"balance_seconds":${hours * 3600}}"""

    fun profileJson(hours: Float) =
        """{"id":1,"email":"abebe@example.com","full_name":"Abebe Kebede","remaining_hours":$hours,"balance_seconds":${hours * 3600}}"""

    fun transcribeJson(text: String, hours: Float = 1.9f) =
        """{"text":"$text","provider":"test","speaker_name":null,"duration_ms":5000,"remaining_hours":$hours,"balance_seconds":${hours * 3600}}"""

    /**
     * Writes the session fields into PreferenceManager and answers /api/auth/me with a profile of
     * the same hours, so the stored hours and the server's agree.
     */
    fun logIn(hours: Float = 1.5f) {
        PreferenceManager.accessToken = "tok-1"
        PreferenceManager.userName = "Abebe Kebede"
        PreferenceManager.userEmail = "abebe@example.com"
        PreferenceManager.remainingHours = hours
        answer("/api/auth/me", profileJson(hours))
    }

    fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** Runs the main looper until check holds; the network runs on real threads. */
    fun until(check: () -> Boolean) {
        // Gives up after ten seconds of wall time, failing the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > deadline) fail("condition not met in time")
            // Runs tasks that network threads posted to the main looper; the sleep then gives
            // those real threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One last idle flushes work queued by the very change that made check pass.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
    fun Activity.click(id: Int) = view<View>(id).performClick()
    fun Activity.text(id: Int) = view<TextView>(id).text.toString()
    fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)
    fun Activity.shown(id: Int) = view<View>(id).visibility == View.VISIBLE
    fun sheet(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * Throws if the clipboard is empty.
     */
    fun clipboard() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /**
     * The toggle's whole chain as a user runs it: permissions granted, the consent answered, and
     * AudioCaptureService started with the Intent MainActivity handed on, the phone playing pcm.
     */
    fun startCapture(activity: MainActivity, pcm: ByteArray = ByteArray(AudioCaptureService.SAMPLE_RATE * 2 * AudioCaptureService.CHUNK_SECONDS)): AudioCaptureService {
        // Both permissions are granted up front, so no permission request has to be answered
        // before consent.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The audio source must be in place before the service creates its recorder.
        DeviceStandIns.play(pcm)
        activity.view<View>(R.id.btnToggleCapture).performClick()
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, DeviceStandIns.consent())
        // Robolectric only records the service start, so the service is built from that Intent,
        // created, and given startId 1.
        val start = shadowOf(app).nextStartedService
        capture = Robolectric.buildService(AudioCaptureService::class.java, start).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return capture!!.get()
    }

    /** Answers the pending permission request as Android does, and returns what it asked for. */
    fun answerPermission(activity: Activity, result: Int): List<String> {
        val asked = shadowOf(activity).lastRequestedPermission
        // Only a grant changes the app's permissions; a denial leaves them as they were, and every
        // entry of the results array carries the same result.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.requestedPermissions.size) { result })
        // Dispatches the data as the result of the permission request, with the request's own
        // code, then runs the main looper so the callback takes effect.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, data)
        shadowOf(Looper.getMainLooper()).idle()
        return asked.requestedPermissions.toList()
    }

    /** Hands an Intent that the app started to the running AudioCaptureService. */
    fun deliver(intent: Intent) {
        // Requires startCapture to have run first; startId 2 follows the first start's 1.
        capture!!.withIntent(intent).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun transcript() = AudioCaptureService.fullTranscriptState.value
}
