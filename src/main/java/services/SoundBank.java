package services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plays the game's sounds (data/sounds) and its music (data/music), one track at a time. Each
 * file is loaded once.
 */
public class SoundBank {
	private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
	private final ObjectMap<String, Music> tracks = new ObjectMap<String, Music>();
	private Music current;
	private boolean musicEnabled = true;

	public void playSound(String name) {
		Sound sound = sounds.get(name);
		if (sound == null) {
			sound = Gdx.audio.newSound(Gdx.files.internal("data/sounds/" + name + ".wav"));
			sounds.put(name, sound);
		}
		sound.play();
	}

	/** Starting a track stops the one playing; while the music is off, nothing starts. */
	public void playMusic(String name, boolean loop) {
		Music music = tracks.get(name);
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal("data/music/" + name + ".wav"));
			tracks.put(name, music);
		}
		// Replaying the current track does not stop it first.
		if (current != null && current != music) {
			current.stop();
		}
		// Kept even while music is off, so that setMusicEnabled(false) can stop it.
		current = music;
		music.setLooping(loop);
		if (musicEnabled) {
			music.play();
		}
	}

	public boolean isMusicPlaying(String name) {
		Music music = tracks.get(name);
		return music != null && music.isPlaying();
	}

	/**
	 * Turning music back on starts nothing; the next playMusic does.
	 */
	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		if (!enabled && current != null) {
			current.stop();
		}
	}

	public void dispose() {
		for (Sound sound : sounds.values()) {
			sound.dispose();
		}
		for (Music music : tracks.values()) {
			music.dispose();
		}
	}
}
