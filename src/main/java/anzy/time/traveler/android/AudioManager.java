/*
 * Plays the game's music and sound effects through libGDX. Sound effects are queued on the shared
 * asset manager, loaded in one blocking finishLoading pass, then fetched into arrays and fields.
 * The music tracks and the water loop are Music objects created directly from internal files. The
 * constructor starts the music for state 0, but loadSounds and loadVehicleSounds must run before
 * any play method, because those methods read fields that stay null until a loader fills them. The
 * int state picks the track in playMusic, and completion listeners move it on or replay the track
 * when one ends.
 */
package anzy.time.traveler.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public final class AudioManager {

	float stateTime;
		
	Music music;
	Music waterMusic;
	boolean musicStarted = false;
	boolean stopped = false;
	float musicVolume;
	float soundVolume;
	
	/**
	 * Index of the last rattle chosen by playWagon; stopWagon and stopSounds stop that sound.
	 * Starts at 0.
	 */
	int wagonIndex;
	/**
	 * Set by playHorse only for the gallop slots 0 and 12, so stopSounds stops the last gallop,
	 * not the last horse sound played.
	 */
	int horseIndex;
	float waterTime;
	/**
	 * Current volume of the engine instance: startEngine sets it to soundVolume and fadeOut lowers
	 * it toward 0.
	 */
	private float volume;
	/**
	 * Instance id returned by play in startEngine, so fadeOut changes only that one playing
	 * instance.
	 */
	private long engineId;
			
	/**
	 * Filled by loadVehicleSounds: slot k holds the sound named in vehicleFileNames[k + 1], for k
	 * from 0 to 14.
	 */
	private Sound[] horseSounds = new Sound[20];
	private Sound[] coinSounds = new Sound[9];
	private String[] coinFileNames = new String[9];
	private String[] alienFileNames = new String[10];
	/**
	 * Slots 0 and 1 are picked by playAlienHitSmall, slots 2 to 5 by playAlienHitBig, and slots 7
	 * to 9 by playEffect.
	 */
	Sound[] alienHitSounds = new Sound[10];
	private Sound[] swooshSounds = new Sound[3];
	private Sound[] rocksmashSounds = new Sound[2];
	private String[] rocksmashFileNames = new String[5];
	/**
	 * Order is start, loop, end, story, as assigned in loadSounds; playSlowTravel indexes it
	 * directly.
	 */
	private Sound[] slowTravelSounds = new Sound[4];
	private Sound[] wagonSounds = new Sound[10];
	private Sound rocketSound;
	private Sound rocketStartSound;
	private Sound watersplashSound;
	private Sound watersplashSidewaysSound;
	private Sound mpactSound1;
	private Sound mpactSound2;
	private Sound mpactSound3;
	private Sound mpactMetalSound;
	private Sound sparkSound;
	boolean waterPlaying = false;
	/**
	 * Slot 0 names the engine sound; slots 1 to 15 name horseSounds 0 to 14.
	 */
	private String[] vehicleFileNames = new String[20];
	private Sound vehicleSound;
	/**
	 * Track selector read by playMusic: each of 0, 1, 10, 11, 21 and 31 has its own branch there,
	 * and any other value leaves the music as it is.
	 */
	int state = 0;

	/**
	 * state is still 0 here, so playMusic(false) starts the looping timetraveler track at the
	 * saved music volume. soundVolume is read afterwards, which that branch does not need. No
	 * sounds are loaded here.
	 */
	AudioManager(Game2 game) {
		musicVolume = game.player.getMusicVolume();
		playMusic(false);
		
		soundVolume = game.player.getSoundsVolume();
	}

	public final void restart() {
		// Only resets state and its timer and flags; the current track keeps playing until
		// playMusic runs again.
		setState(0);
	}
	
	public final void fadeOut(float delta) {
		// Lowers the volume linearly by soundVolume per second, clamped at 0, so a full fade takes
		// one second of summed delta. Example: soundVolume 0.8 and delta 0.016 drop it by 0.0128
		// per frame, reaching 0 after 1 s. startEngine must run first, or engineId names no
		// playing instance.
		volume -= 1f * soundVolume * delta / 1f;
		if (volume < 0)
			volume = 0;
		vehicleSound.setVolume(engineId, volume);
	}

	final void setState(int state) {
		// Resets the per-state timer and flags but does not change the track; playMusic must be
		// called to switch it.
		stateTime = 0;
		musicStarted = true;
		stopped = false;
		this.state = state;
	}

	public final void stopLoop(long id) {
		// Stops only the swoosh instance with the id from playSwoosh, leaving any other swoosh
		// instances playing.
		swooshSounds[0].stop(id);
	}
	
	private void loadAlienSounds(Game2 game) {
		alienFileNames[0] = "audio/alien/ahits0.mp3";
		alienFileNames[1] = "audio/alien/ahits1.mp3";
		alienFileNames[2] = "audio/alien/ahitb0.mp3";
		alienFileNames[3] = "audio/alien/ahitb1.mp3";
		alienFileNames[4] = "audio/alien/ahitb2.mp3";
		alienFileNames[5] = "audio/alien/ahitb3.mp3";
		alienFileNames[6] = "audio/alien/ahite.mp3";
		alienFileNames[7] = "audio/alien/alien.mp3";
		alienFileNames[8] = "audio/alien/alien1.mp3";
		alienFileNames[9] = "audio/alien/alien2.mp3";
		
		// Every path is given to load(path, Sound.class), then finishLoading() is called once, and only then is
		// each path fetched with get. The same paths must appear in both loops.
		for (int i = 0; i < 10; i++) {
			game.assets.load(alienFileNames[i], Sound.class);
		}
		
		game.assets.finishLoading();
		
		for (int i = 0; i < 10; i++) {
			alienHitSounds[i] = game.assets.get(alienFileNames[i], Sound.class);
		}
	}
	
	public final void loadSounds(Game2 game) {
		
		//load sounds in
		rocksmashFileNames[0] = "audio/swoosh.mp3";
		rocksmashFileNames[1] = "audio/rocksmash3.mp3";
		rocksmashFileNames[2] = "audio/rocksmash4.mp3";

		game.assets.load("audio/watersplash.mp3", Sound.class);
		game.assets.load("audio/watersplashsideways.mp3", Sound.class);
		
		game.assets.load("audio/mpact1.mp3", Sound.class);
		game.assets.load("audio/mpact2.mp3", Sound.class);
		game.assets.load("audio/mpact3.mp3", Sound.class);
		game.assets.load("audio/mpactmetal.mp3", Sound.class);
				
		game.assets.load("audio/spark.mp3", Sound.class);
			
		game.assets.load("audio/slowtravel/slowtravel.mp3", Sound.class);
		game.assets.load("audio/slowtravel/slowtravelstart.mp3", Sound.class);
		game.assets.load("audio/slowtravel/slowtravelend.mp3", Sound.class);
		game.assets.load("audio/slowtravel/slowtravelstory.mp3", Sound.class);
		
		game.assets.load("audio/rocket.mp3", Sound.class);
		game.assets.load("audio/rocketstart.mp3", Sound.class);
	
		game.assets.load("audio/treefall.mp3", Sound.class);
		game.assets.load("audio/woodcrash.mp3", Sound.class);
		
		game.assets.load("audio/wagon/wagonrattle.mp3", Sound.class);
		game.assets.load("audio/wagon/wagonrattle1.mp3", Sound.class);
		game.assets.load("audio/wagon/wagonrattle2.mp3", Sound.class);
		game.assets.load("audio/wagon/wagonrattle3.mp3", Sound.class);
		game.assets.load("audio/wagon/wagonrattle4.mp3", Sound.class);
		game.assets.load("audio/wagon/wagonrattle5.mp3", Sound.class);
		game.assets.load("audio/wagon/wagonrattle6.mp3", Sound.class);
			
		// Streamed as Music instead of loaded as a Sound, set to the sound volume, not the music
		// volume, and not looping; setWaterMusic plays it.
		waterMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/water.mp3"));
		waterMusic.setVolume(soundVolume);
		waterMusic.setLooping(false);
			
		for (int i = 0; i < 3; i++) {
			game.assets.load(rocksmashFileNames[i], Sound.class);
		}
		
		for (int i = 0; i < 9; i++) {
			// i + 1 gives one-based names: i = 0 loads coin1.mp3 and i = 8 loads coin9.mp3, each
			// stored later at coinSounds[i].
			coinFileNames[i] = "audio/coin/coin" + (i + 1) + ".mp3";
			game.assets.load(coinFileNames[i], Sound.class);
		}
		
		// Blocks until the queue is loaded, so every get below finds its asset; a get before this
		// point would throw.
		game.assets.finishLoading();

		watersplashSound = game.assets.get("audio/watersplash.mp3", Sound.class);
		watersplashSidewaysSound = game.assets.get("audio/watersplashsideways.mp3", Sound.class);
		mpactSound1 = game.assets.get("audio/mpact1.mp3", Sound.class);
		mpactSound2 = game.assets.get("audio/mpact2.mp3", Sound.class);
		mpactSound3 = game.assets.get("audio/mpact3.mp3", Sound.class);
		mpactMetalSound = game.assets.get("audio/mpactmetal.mp3", Sound.class);
		sparkSound = game.assets.get("audio/spark.mp3", Sound.class);
			
		// The array order differs from the load order above: start, loop, end, story.
		slowTravelSounds[0] = game.assets.get("audio/slowtravel/slowtravelstart.mp3", Sound.class);
		slowTravelSounds[1] = game.assets.get("audio/slowtravel/slowtravel.mp3", Sound.class);
		slowTravelSounds[2] = game.assets.get("audio/slowtravel/slowtravelend.mp3", Sound.class);
		slowTravelSounds[3] = game.assets.get("audio/slowtravel/slowtravelstory.mp3", Sound.class);
		
		rocketSound = game.assets.get("audio/rocket.mp3", Sound.class);
		rocketStartSound = game.assets.get("audio/rocketstart.mp3", Sound.class);


		wagonSounds[0] = game.assets.get("audio/wagon/wagonrattle.mp3", Sound.class);
		wagonSounds[1] = game.assets.get("audio/wagon/wagonrattle1.mp3", Sound.class);
		wagonSounds[2] = game.assets.get("audio/wagon/wagonrattle2.mp3", Sound.class);
		wagonSounds[3] = game.assets.get("audio/wagon/wagonrattle3.mp3", Sound.class);
		wagonSounds[4] = game.assets.get("audio/wagon/wagonrattle4.mp3", Sound.class);
		wagonSounds[5] = game.assets.get("audio/wagon/wagonrattle5.mp3", Sound.class);
		wagonSounds[6] = game.assets.get("audio/wagon/wagonrattle6.mp3", Sound.class);
		
		for (int i = 0; i < 9; i++) {
			coinSounds[i] = game.assets.get(coinFileNames[i], Sound.class);
		}
		
		swooshSounds[0] = game.assets.get(rocksmashFileNames[0], Sound.class);

		// i + 1 skips the swoosh path in slot 0.
		for (int i = 0; i < 2; i++) {
			rocksmashSounds[i] = game.assets.get(rocksmashFileNames[i + 1], Sound.class);
		}	
		
	}

	/**
	 * MusicEndedPlayLoopListener calls this with true, and the constructor and completion listeners call it
	 * with false. Every branch disposes the previous track before creating a new one. A state with
	 * no case leaves the current track untouched.
	 */
	final void playMusic(boolean retry) {
		if (retry) {
			// On retry, state 1 switches to the looping africa1loop track and moves state to 2,
			// which has no case, so a second retry leaves it alone. States 10 and 11 fall back to
			// the looping timetraveler track without changing state.
			switch(state) {
			case 1:
				disposeMusic();
				music = Gdx.audio.newMusic(Gdx.files.internal("audio/africa1loop.mp3"));
				music.setVolume(musicVolume);
				music.setLooping(true);
				music.play();
				state = 2;
				break;
			case 10:
			case 11:
				disposeMusic();
				music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/timetraveler.mp3"));
				music.setLooping(true);
				music.setVolume(musicVolume);
				music.play();
				break;
			}
		} else {
		switch(state) {
		case 0:
			disposeMusic();
			music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/timetraveler.mp3"));
			music.setLooping(true);
			music.setVolume(musicVolume);
			music.play();
			return;
		case 1:
			// Loads africa1 to play once with looping off, but this branch does not start it.
			disposeMusic();
			music = Gdx.audio.newMusic(Gdx.files.internal("audio/africa1.mp3"));
			music.setVolume(musicVolume);
			music.setLooping(false);
			return;
		case 10:
			disposeMusic();
			music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/ttintro.mp3"));
			music.setVolume(musicVolume);
			music.setLooping(false);
			// when the intro ends, continue with the second intro track
			music.setOnCompletionListener(new Music.OnCompletionListener() {
				@Override
				public final void onCompletion(Music completedMusic) {
					// state must change before the call, or playMusic(false) would reload ttintro
					// instead of moving on.
					state = 11;
					playMusic(false);
				}
			});
			music.play();
			return;
		case 11:
			disposeMusic();
			music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/ttintro2.mp3"));
			music.setVolume(musicVolume);
			music.setLooping(false);
			music.setOnCompletionListener(new Music.OnCompletionListener() {
				@Override
				public final void onCompletion(Music completedMusic) {
					// state is still 11, so this reloads ttintro2 and plays it again until
					// something else changes state.
					playMusic(false);
				}
			});
			music.play();
			return;
		case 21:
			disposeMusic();
			music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/minigame.mp3"));
			music.setLooping(true);
			music.setVolume(musicVolume);
			music.play();
			return;
		case 31:
			disposeMusic();
			music = Gdx.audio.newMusic(Gdx.files.internal("audio/music/introsong.mp3"));
			music.setLooping(true);
			music.setVolume(musicVolume);
			music.play();
			return;
		}
		
		}
	}
	
	public final void startEngine() {
		// Plays the engine sound, slot 0 of vehicleFileNames, and keeps its instance id and
		// starting volume for fadeOut.
		engineId = vehicleSound.play(soundVolume);
		volume = soundVolume;
	}

	public final void playEffect(int index) {
		// index 0 to 2 maps to slots 7 to 9, the alien, alien1 and alien2 files; for example index
		// 1 plays alien1.mp3 at 0.4 × soundVolume. Any other index either throws or plays a hit
		// sound.
		alienHitSounds[index + 7].play(0.4f * soundVolume);
	}

	public final void loadVehicleSounds(Game2 game) {
		// The alien sounds load in their own blocking pass before the vehicle set is queued.
		loadAlienSounds(game);
		
		// Only slots 0 to 4 are reset; for a vehicle id with no case below, those stay null and
		// are skipped by the null checks.
		for (int i = 0; i < 5; i++)
			vehicleFileNames[i] = null;
		
		// Ids 0 to 2 share one set; id 3 swaps in camel files at slots 0, 2, 3 and 4, while slots
		// 1 and 5 to 15 name the same files in both cases.
		switch(game.player.getCurrentVehicle()){
		case 0:
		case 1:
		case 2:
			vehicleFileNames[0] = "audio/horseyawn5.mp3";
			vehicleFileNames[1] = "audio/horsegallopshort3.mp3";
			vehicleFileNames[2] = "audio/horseyawn2.mp3";
			vehicleFileNames[3] = "audio/horseyawn3.mp3";
			vehicleFileNames[4] = "audio/horseyawn4.mp3";
			vehicleFileNames[5] = "audio/horselanding.mp3";
			vehicleFileNames[6] = "audio/rhino/rhinocharging1.mp3";
			vehicleFileNames[7] = "audio/rhino/rhinocharging2.mp3";
			vehicleFileNames[8] = "audio/rhino/rhinocharging3.mp3";
			vehicleFileNames[9] = "audio/rhino/rhinocharging4.mp3";
			vehicleFileNames[10] = "audio/rhino/rhinosnort1.mp3";
			vehicleFileNames[11] = "audio/rhino/rhinoyell1.mp3";
			vehicleFileNames[12] = "audio/rhino/rhinoyell2.mp3";
			vehicleFileNames[13] = "audio/horsegallopshortwood.mp3";
			vehicleFileNames[14] = "audio/horselandingwood.mp3";
			vehicleFileNames[15] = "audio/crashbridge.mp3";
			break;
		case 3:
			vehicleFileNames[0] = "audio/camel/camelcrash.mp3";
			vehicleFileNames[1] = "audio/horsegallopshort3.mp3";
			vehicleFileNames[2] = "audio/camel/camel0.mp3";
			vehicleFileNames[3] = "audio/camel/camel1.mp3";
			vehicleFileNames[4] = "audio/camel/camel2.mp3";
			vehicleFileNames[5] = "audio/horselanding.mp3";
			vehicleFileNames[6] = "audio/rhino/rhinocharging1.mp3";
			vehicleFileNames[7] = "audio/rhino/rhinocharging2.mp3";
			vehicleFileNames[8] = "audio/rhino/rhinocharging3.mp3";
			vehicleFileNames[9] = "audio/rhino/rhinocharging4.mp3";
			vehicleFileNames[10] = "audio/rhino/rhinosnort1.mp3";
			vehicleFileNames[11] = "audio/rhino/rhinoyell1.mp3";
			vehicleFileNames[12] = "audio/rhino/rhinoyell2.mp3";
			vehicleFileNames[13] = "audio/horsegallopshortwood.mp3";
			vehicleFileNames[14] = "audio/horselandingwood.mp3";
			vehicleFileNames[15] = "audio/crashbridge.mp3";
			break;
		}
		
		if (vehicleFileNames[0] != null)
			game.assets.load(vehicleFileNames[0], Sound.class);
		if (vehicleFileNames[1] != null)
			game.assets.load(vehicleFileNames[1], Sound.class);
		if (vehicleFileNames[2] != null)
			game.assets.load(vehicleFileNames[2], Sound.class);
		if (vehicleFileNames[3] != null)
			game.assets.load(vehicleFileNames[3], Sound.class);
		if (vehicleFileNames[4] != null)
			game.assets.load(vehicleFileNames[4], Sound.class);
		if (vehicleFileNames[5] != null)
			game.assets.load(vehicleFileNames[5], Sound.class);
		if (vehicleFileNames[6] != null)
			game.assets.load(vehicleFileNames[6], Sound.class);
		if (vehicleFileNames[7] != null)
			game.assets.load(vehicleFileNames[7], Sound.class);
		if (vehicleFileNames[8] != null)
			game.assets.load(vehicleFileNames[8], Sound.class);
		if (vehicleFileNames[9] != null)
			game.assets.load(vehicleFileNames[9], Sound.class);
		if (vehicleFileNames[10] != null)
			game.assets.load(vehicleFileNames[10], Sound.class);
		if (vehicleFileNames[11] != null)
			game.assets.load(vehicleFileNames[11], Sound.class);
		if (vehicleFileNames[12] != null)
			game.assets.load(vehicleFileNames[12], Sound.class);
		if (vehicleFileNames[13] != null)
			game.assets.load(vehicleFileNames[13], Sound.class);
		if (vehicleFileNames[14] != null)
			game.assets.load(vehicleFileNames[14], Sound.class);
		if (vehicleFileNames[15] != null)
			game.assets.load(vehicleFileNames[15], Sound.class);
		
		// Blocks until the queued vehicle sounds are ready, which the gets below rely on.
		game.assets.finishLoading();
		
		// Slot 0 goes to vehicleSound and slot k to horseSounds[k - 1], so playHorse(i) plays the
		// file named at slot i + 1.
		if (vehicleFileNames[0] != null)
			vehicleSound = game.assets.get(vehicleFileNames[0], Sound.class);
		if (vehicleFileNames[1] != null)
			horseSounds[0] = game.assets.get(vehicleFileNames[1], Sound.class);
		if (vehicleFileNames[2] != null)
			horseSounds[1] = game.assets.get(vehicleFileNames[2], Sound.class);
		if (vehicleFileNames[3] != null)
			horseSounds[2] = game.assets.get(vehicleFileNames[3], Sound.class);
		if (vehicleFileNames[4] != null)
			horseSounds[3] = game.assets.get(vehicleFileNames[4], Sound.class);
		if (vehicleFileNames[5] != null)
			horseSounds[4] = game.assets.get(vehicleFileNames[5], Sound.class);
		if (vehicleFileNames[6] != null)
			horseSounds[5] = game.assets.get(vehicleFileNames[6], Sound.class);
		if (vehicleFileNames[7] != null)
			horseSounds[6] = game.assets.get(vehicleFileNames[7], Sound.class);
		if (vehicleFileNames[8] != null)
			horseSounds[7] = game.assets.get(vehicleFileNames[8], Sound.class);
		if (vehicleFileNames[9] != null)
			horseSounds[8] = game.assets.get(vehicleFileNames[9], Sound.class);
		if (vehicleFileNames[10] != null)
			horseSounds[9] = game.assets.get(vehicleFileNames[10], Sound.class);
		if (vehicleFileNames[11] != null)
			horseSounds[10] = game.assets.get(vehicleFileNames[11], Sound.class);
		if (vehicleFileNames[12] != null)
			horseSounds[11] = game.assets.get(vehicleFileNames[12], Sound.class);
		if (vehicleFileNames[13] != null)
			horseSounds[12] = game.assets.get(vehicleFileNames[13], Sound.class);
		if (vehicleFileNames[14] != null)
			horseSounds[13] = game.assets.get(vehicleFileNames[14], Sound.class);
		if (vehicleFileNames[15] != null)
			horseSounds[14] = game.assets.get(vehicleFileNames[15], Sound.class);
	}

	public final void setWaterMusic(boolean b) {
		// Acts only when the request differs from waterPlaying, so repeated calls with the same
		// value each frame do nothing. Stopping before playing rewinds the track so it starts from
		// the beginning.
		if (!waterPlaying && b) {
			waterMusic.stop();
			waterMusic.play();
			waterPlaying = true;
			waterTime = 0;
		} else if (waterPlaying && !b) {
			waterPlaying = false;
			waterMusic.stop();
		}
	}

	public final void playWagon() {
		// MathUtils.random(int, int) includes both ends, giving one of the seven rattles loaded
		// into slots 0 to 6.
		wagonIndex = MathUtils.random(0,6);
		wagonSounds[wagonIndex].play(soundVolume);
	}

	public final void playHorse(int i) {
		// Only the gallop sounds, slots 0 and 12, are remembered for stopSounds; other indexes
		// play without being tracked.
		if (i == 0 || i == 12)
			horseIndex = i;
		horseSounds[i].play(soundVolume);
	}
	public final void setRocket(boolean b) {
		if (b) {
			// The start sound plays once while the main sound loops at 0.4 × soundVolume; stop in
			// the false branch ends every instance of the loop.
			rocketStartSound.play(soundVolume);
			rocketSound.loop(0.4f * soundVolume);
		} else {
			rocketSound.stop();
		}
	}

	public final void playWatersplash() {
		watersplashSound.play(soundVolume);
	}
	
	public final void playCoin(int i) {
		// i runs 0 to 8, coin1 to coin9, played at 0.7 × soundVolume.
		coinSounds[i].play(0.7f * soundVolume);
	}

	public final void playWatersplashSideways() {
		watersplashSidewaysSound.play(soundVolume);
	}

	public final void playSlowTravel(int i) {
		// Start and end (0 and 2) use the sound volume; the loop and story (1 and 3) use the music
		// volume. Any other i plays nothing.
		switch(i){
		case 0:
		case 2:
			slowTravelSounds[i].play(soundVolume);
			break;
		case 1:
			slowTravelSounds[i].play(musicVolume);
			break;
		case 3:
			slowTravelSounds[3].play(musicVolume);
		}
	
	}

	public final void playVehicleSound() {
		vehicleSound.play(soundVolume);
	}

	public final void playSpark() {
		sparkSound.play(soundVolume);
	}

	public final long playSwoosh() {
		// Returns the instance id so that stopLoop can stop this one play.
		return swooshSounds[0].play(soundVolume);
	}
	
	public final void playRocksmashOne() {
		rocksmashSounds[0].play(soundVolume);
	}

	public final void playRocksmashTwo() {
		rocksmashSounds[1].play(soundVolume);
	}

	public final void playAlienHitSmall() {
		// Picks ahits0 or ahits1; the bounds are inclusive.
		alienHitSounds[MathUtils.random(0, 1)].play(soundVolume);
	}

	public final void playAlienHitBig() {
		// Picks one of slots 2 to 5, the four ahitb files.
		alienHitSounds[MathUtils.random(2, 5)].play(soundVolume);
	}
	
	public final void stopSounds() {
		// Sound.stop() without an id stops every playing instance of that sound, so this ends all
		// instances of the last tracked gallop and the last rattle.
		if (horseIndex != -1)
			horseSounds[horseIndex].stop();
		if (wagonIndex != -1)
			wagonSounds[wagonIndex].stop();
	}
	
	public final void stopWagon() {
		if (wagonIndex != -1)
			wagonSounds[wagonIndex].stop();
	}

	public final void playMpact() {
		// random(0, 2) is inclusive, so each of the three cases can be chosen.
		switch(MathUtils.random(0, 2)){
		case 0:
			mpactSound1.play(soundVolume);
			break;
		case 1:
			mpactSound2.play(soundVolume);
			break;
		case 2:
			mpactSound3.play(soundVolume);
			break;
		}	
	}

	public final void playMpactMetal() {
		mpactMetalSound.play(soundVolume);
	}

	/**
	 * The rider thrown off the vehicle hits the ground. No fall sound ships with the game, so this
	 * is one of the impact sounds.
	 */
	public final void playFall() {
		playMpact();
	}

	/**
	 * The warning when the volcano has scrolled fully onto the screen. No alarm sound ships with
	 * the game, so this is the spark sound.
	 */
	public final void playAlarmSound() {
		playSpark();
	}
	
	public final void disposeMusic() {
		// The null check covers the first call, from the constructor, when no track exists yet.
		// The field keeps the disposed track until a playMusic branch replaces it.
		if (music != null)
		music.dispose();
	}
}
