// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.androidgames.framework.Audio;
import com.badlogic.androidgames.framework.Sound;

import java.io.IOException;

/**
 * Plays the app's asset sounds through a SoundPool.
 */
class AndroidAudio implements Audio {
    static class AndroidSound implements Sound {
        final SoundPool soundPool;
        final int soundId;

        AndroidSound(SoundPool soundPool, int soundId) {
            this.soundPool = soundPool;
            this.soundId = soundId;
        }

        public void play(float volume) {
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }
    }

    final Activity activity;
    final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    AndroidAudio(Activity activity) {
        this.activity = activity;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public Sound newSound(String fileName) {
        // SoundPool keeps its own copy of the descriptor, so this one is closed after loading.
        try (AssetFileDescriptor descriptor = activity.getAssets().openFd(fileName)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound from asset " + fileName, e);
        }
    }
}
