package tech.lorveria.weg;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.audiopolicy.AudioPolicy;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Test-side stand-ins for the device's part, which Robolectric lacks: the screen-capture consent
 * and its projection token, the audio policy that playback capture registers, and the audio the
 * phone plays. With them, AudioCaptureService's own code runs whole.
 */
public final class DeviceStandIns {
  private DeviceStandIns() {}

  /** What the consent screen hands back: a projection token that may capture audio. */
  public static Intent consent() {
    Bundle extras = new Bundle();
    extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Projection());
    return new Intent().putExtras(extras);
  }

  /** Plays 16 kHz mono 16-bit PCM as the phone's audio; each AudioRecord hears it once. */
  public static void play(byte[] pcm) {
    Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new WeakHashMap<>();
    ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
      private int position;

      @Override
      public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        int count = Math.min(size, pcm.length - position);
        if (count <= 0) {
          SystemClock.sleep(5);
          return 0;
        }
        System.arraycopy(pcm, position, data, offset, count);
        position += count;
        return count;
      }
    }));
  }

  /** Registers playback capture policies whose projection may capture audio. */
  @Implements(AudioManager.class)
  public static class PlaybackCaptureAudioManager extends ShadowAudioManager {
    @Implementation
    protected static int registerAudioPolicyStatic(AudioPolicy policy) {
      try {
        if (!policy.getMediaProjection().getProjection().canProjectAudio()) {
          return AudioManager.ERROR;
        }
      } catch (RemoteException e) {
        return AudioManager.ERROR;
      }
      policy.setRegistration("weg-playback-capture");
      return AudioManager.SUCCESS;
    }
  }

  private static final class Projection extends IMediaProjection.Stub {
    @Override public void start(IMediaProjectionCallback callback) {}
    @Override public void stop() {}
    @Override public boolean canProjectAudio() { return true; }
    @Override public boolean canProjectVideo() { return false; }
    @Override public boolean canProjectSecureVideo() { return false; }
    @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
    @Override public void registerCallback(IMediaProjectionCallback callback) {}
    @Override public void unregisterCallback(IMediaProjectionCallback callback) {}
    @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
    @Override public int getTaskId() { return -1; }
    @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {}
    @Override public void setTaskId(int taskId) {}
    @Override public boolean isValid() { return true; }
    @Override public void notifyVirtualDisplayCreated(int displayId) {}
  }
}
