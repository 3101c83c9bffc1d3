/*
 * Plays a short beep from a raw resource and vibrates for 200 ms on each call. A single
 * MediaPlayer is built only while the ringer is in normal mode. It rewinds after each play so it
 * can be replayed, and it is rebuilt after a player error. Synchronized methods guard mediaPlayer,
 * which the player callbacks also change. close releases the player.
 */
package com.welvibex.b52.userclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.welvibex.b52.userclient.R;

import java.io.Closeable;
import java.io.IOException;

public class BeepManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,Closeable{
    private static final String TAG = BeepManager.class.getSimpleName();

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        updateSettings();
    }

    private synchronized void updateSettings() {
        PreferenceManager.getDefaultSharedPreferences(activity);
        // Beep only when the ringer is in normal mode
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The ringer mode is read only here, at construction and after a player error, so a later
        // ringer change is seen only then.
        playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        vibrate = true;
        // A player that already exists is kept, so repeated calls don't build a second one.
        if (playBeep && mediaPlayer == null) {
            // This makes the hardware volume keys adjust the music stream that the beep plays on.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        // If the media server died the player can't recover, so the whole activity is ended.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            // the media server died, so finish
            activity.finish();
        } else {
            // possibly media player error, so release and recreate
            mp.release();
            // It is cleared first so that updateSettings passes its null check and builds a fresh
            // player.
            mediaPlayer = null;
            updateSettings();
        }
        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        return true;
    }

    public synchronized void playBeepAndVibrate() {
        // mediaPlayer can be null here when the ringer is not normal or the build failed, and then
        // only the vibration happens.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    private MediaPlayer buildMediaPlayer(Context activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // When the beep has finished playing, rewind to queue up another one.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is closed once setDataSource returns, and also when it throws.
                file.close();
            }
            // 0.10f sets each channel to ten percent of the stream volume.
            mediaPlayer.setVolume(0.10f, 0.10f);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException ioe) {
            // On a load failure this returns null and playBeep stays true, so later calls only
            // vibrate.
            mediaPlayer.release();
            return null;
        }
    }

    @Override
    public synchronized void close() {
        // The null check makes a second close do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
