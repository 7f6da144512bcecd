/*
 * Restarts music through audioManager.playMusic(true) each time the track it is registered on
 * finishes playing.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.audio.Music;

final class MusicEndedPlayLoopListener implements Music.OnCompletionListener {
	final AudioManager audioManager;

	MusicEndedPlayLoopListener(AudioManager manager) {
		audioManager = manager;
	}

	@Override
	public final void onCompletion(Music completedMusic) {
		audioManager.playMusic(true);
	}
}
