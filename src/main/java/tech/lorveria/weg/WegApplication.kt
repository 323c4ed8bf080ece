/*
 * Runs once at app start: it initializes PreferenceManager with the application context, then
 * registers the low-importance channel whose ID, with NOTIFICATION_ID, is shared with code posting
 * capture notifications.
 */
package tech.lorveria.weg

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import tech.lorveria.weg.utils.PreferenceManager

class WegApplication : Application() {

    companion object {
        const val CHANNEL_ID = "weg_audio_capture_channel"
        const val NOTIFICATION_ID = 1001
    }

    override fun onCreate() {
        super.onCreate()
        // Initialize PreferenceManager singleton
        PreferenceManager.init(this)
        // Create notification channel for background audio capture
        createNotificationChannel()
    }

    /**
     * Re-registering an existing channel ID on each launch is harmless, since Android keeps the
     * importance the user chose.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW // LOW priority = no sound
        ).apply {
            description = getString(R.string.notification_channel_desc)
            setShowBadge(false)
        }

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }
}
