/*
 * Holds the game's shared audio, stored settings, textures and per-frame exchange state. The
 * constructor reads sound, music, record and coin values from shared preferences, loads sound
 * effects when sound is on and parses the font table; saveState writes the same keys back. Once a
 * GL context exists, loadTextures picks textures by screen width, and on a later call it moves the
 * new GL names into the texture objects that already exist. initFrameSettings publishes current
 * values into frameSettings, and update reads the slots back to play sounds, toggle
 * keep-screen-on, run commands and sync record and coin counts, while its timer gates repeated
 * sounds in playSound.
 */
package com.calreza.HappyPooRevenge.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.calreza.HappyPooRevenge.android.free.R;
import com.calreza.HappyPooRevenge.settings.VersionSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.khronos.opengles.GL10;

public class GameShared {
	
	public static final int SOUND_BASIC = 0;
	public static final int SOUND_SQUEAK1 = 1;
	public static final int SOUND_SQUEAK2 = 2;
	public static final int SOUND_CHEER = 3;
	public static final int SOUND_SHINY = 4;
	public static final int SOUND_BACK1 = 5;
	public static final int SOUND_BACK2 = 6;
	public static final int SOUND_BACK3 = 7;
	public static final int SOUND_UP1 = 8;
	public static final int SOUND_UP2 = 9;
	public static final int SOUND_UP3 = 10;
	public static final int SOUND_FREEZE = 11;
	public static final int SOUND_KNIGHT = 12;
	public static final int SOUND_BONUSCOIN = 13;
	public static final int SOUND_COINBOUNCE = 14;
	public static final int SOUND_COIN = 15;
	
	/**
	 * Length of every per-sound array, so each SOUND_ index above must stay below it.
	 */
	public static final int SOUND_COUNT = 16;
	
	public static final int FRAME_IDLE = 0;
	public static final int FRAME_RECORD = 1;
	public static final int FRAME_COMMAND = 2;
	public static final int FRAME_COMMANDDATA = 3;
	public static final int FRAME_COINBONUS = 4;
	public static final int FRAME_EARNEDCOINS = 5;
	public static final int FRAME_DOUBLERTURNS = 6;
	public static final int FRAME_VIDEOSAVAILABLE = 7;
	/**
	 * FRAME_SETTINGS is the number of FRAME_ slots and sizes frameSettings; it is not a slot
	 * itself.
	 */
	public static final int FRAME_SETTINGS = 8;
	
	MediaPlayer audioPlayer;
	SoundPool soundPool;
	/**
	 * SoundPool sample IDs returned by load, indexed by SOUND_ constant; a slot stays 0 when its
	 * sample was never loaded.
	 */
	public int[] soundRefs; 
	/**
	 * Last stream ID started for each sound, where 0 means none; loopSound and stopSound treat 0
	 * as not playing.
	 */
	public int[] stopRefs;
	
	boolean soundOn;
	boolean musicOn;
	/**
	 * Value of timer when each sound last played, compared against minRepeatTimes in playSound.
	 */
	double[] soundTimers;
	/**
	 * Minimum gap, in the units of update's elapsed argument, before the same sound may play
	 * again; 0 means no limit.
	 */
	double[] minRepeatTimes;
	
	public float[] gameFontConfig;
	public float screenFactor;
	public float screenMaxX;
	public float screenMaxY;
	public Context context;
	
	public GL10 openGL;
	
	boolean musicStarted;
	float musicVolume;
	float soundVolume;
	boolean soundLoaded;
	boolean musicLoaded;
	/**
	 * Multiplier on musicVolume when a player is created in loadMusic.
	 */
	float volumeLevel;
	public int record;
	/**
	 * Running total of update's elapsed values; it only feeds the repeat gate in playSound.
	 */
	double timer;
	/**
	 * Whether the game wants music, kept apart from musicOn so that switching music back on can
	 * restart it.
	 */
	boolean musicShouldPlay;
	boolean cantStartMusic;
	
	boolean isIdleTimerDisabled;
	/**
	 * Countdown started when the idle flag is turned off; the keep-screen-on flag is cleared only
	 * after it runs out.
	 */
	float idleTimerTimer;
	
	int coinsToAdd;
	
	int earnedCoins;
	boolean scoreSoundStarted;
	
	public int interstitial;
	int requests;
	
	public int doublerTurns;
	public int videosAvailable;
	
	public Texture2D mainTexture, objectivesTexture, storeTexture;
	
	public GameShared(Context ctx) 
	{
		screenFactor = 1.0f;
		
		screenMaxX = 480;
		screenMaxY = 320;
		
		// Up to 10 simultaneous streams on the music stream, so effects and music share one volume
		// control.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		
		soundRefs = new int[SOUND_COUNT];
		stopRefs = new int[SOUND_COUNT];
		
		soundTimers = new double[SOUND_COUNT];
		minRepeatTimes = new double[SOUND_COUNT];
				
		volumeLevel = 1.0f;
		soundVolume = 0.9f;
		musicVolume = 0.6f;
		
		isIdleTimerDisabled = false;
		idleTimerTimer = 0;
		
		coinsToAdd = 0;
		earnedCoins = 0;
		
		interstitial = 2;
		requests = 0;
		
		doublerTurns = 0;
		videosAvailable = 0;
		
		mainTexture = objectivesTexture = storeTexture = null;
		
		context = ctx;
		
		// Keys are the decimal text of the SoundData_ constants, for example the record under "4";
		// saveState must use the same file name and keys, and stored volumes override the defaults
		// set above.
		SharedPreferences mPrefs = context.getSharedPreferences("com.calreza.HappyPooRevenge.settings",0);
		
		soundOn = mPrefs.getBoolean(String.format("%d", SoundData_SOUNDON), true);
		musicOn = mPrefs.getBoolean(String.format("%d", SoundData_MUSICON), true);
		soundVolume = mPrefs.getFloat(String.format("%d", SoundData_SOUNDVOLUME), soundVolume);
		musicVolume = mPrefs.getFloat(String.format("%d", SoundData_MUSICVOLUME), musicVolume);
		record = mPrefs.getInt(String.format("%d", SoundData_RECORD), 0);
		earnedCoins = mPrefs.getInt(String.format("%d", SoundData_EARNEDCOINS), 0);
		
		musicStarted = false;
		musicLoaded = false;
		musicShouldPlay = false;
		cantStartMusic = false;

		// Samples are loaded only when sound is on; setSoundOn loads them later if sound is
		// switched on.
		if (soundOn) {
			loadSounds(ctx);
		}
		
		for (int i = 0; i < SOUND_COUNT; i++) {
			soundTimers[i] = 0;
			minRepeatTimes[i] = 0;
		}
		
		// Coin and coin-bounce sounds are throttled: a coin played at timer 1.00 is skipped at
		// 1.05 (gap 0.05) but plays again at 1.12.
		minRepeatTimes[SOUND_COIN] = 0.10f;
		minRepeatTimes[SOUND_COINBOUNCE] = 0.10f;
		
		// Becomes null if the asset cannot be opened.
		gameFontConfig = loadFontConfig("gamefontconfig.txt");
	}
	
	/**
	 * Reads every line, joins the lines with single spaces, then parses the space-separated tokens
	 * as floats into a 72-slot array. Tokens past 72 are ignored, and fewer than 72 leave the
	 * remaining slots at 0. Any read or parse failure is only printed; the method then returns
	 * null if the array was not created yet, or the partly filled array.
	 */
	private float []loadFontConfig(String filename) {
	    float []values = null;
	    try {
	            InputStream stream = context.getAssets().open(filename);
	            
	            InputStreamReader reader = new InputStreamReader(stream);
	            StringBuffer buf = new StringBuffer();
	            
	            BufferedReader br = new BufferedReader(reader);
	            
	            String str = br.readLine();

	            while (str != null) {
	                 buf.append(str + " ");
	                 str = br.readLine();
	            }

	            String data = buf.toString();
	            br.close();
	            reader.close();
	            
	            TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(' ');
	            splitter.setString(data);
	            
	            int current = 0;
	            values = new float[72];
	            for (String s : splitter)	           
	            {
	            	if (current < 72) {
	            		values[current] = Float.parseFloat(s);
	            		current++;
	            	}
	            }
	            
	    } catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return values;
	}
	
	/**
	 * Applies only to later plays; streams already playing keep the volume they started with.
	 */
	void setSoundVolume(float vol) {
		soundVolume = vol;
	}
	
	/**
	 * Changes the live player right away when one is loaded; otherwise loadMusic picks up the new
	 * value.
	 */
	void setMusicVolume(float vol) {
		musicVolume = vol;
		if (musicLoaded)
			audioPlayer.setVolume(musicVolume, musicVolume);
	}
	
	boolean musicOn() {
		return musicOn;
	}			
	
	boolean soundOn() {
		return soundOn;
	}
	
	void setSoundOn(boolean val) {
		// Loads the samples the first time sound is turned on if the constructor skipped them.
		if (val && !soundOn && !soundLoaded)
			loadSounds(context);		
			
		soundOn = val;
	}		
	
	/**
	 * Creates the player lazily on first use. musicShouldPlay is set even when music is off, so a
	 * later setMusicOn(true) starts playback.
	 */
	void startMusic() {
		if (musicOn()) {
			if (!musicLoaded)
	    		loadMusic();
			if (audioPlayer != null) {
				audioPlayer.start();
				musicStarted = true;
			}
		}
		musicShouldPlay = true;
	}
	
	void stopMusic() {
		// Pauses rather than stops, so the same player can start again from where it was.
		if (musicStarted && musicOn()) {
	    	audioPlayer.pause();
	    	musicStarted = false;
		}
		musicShouldPlay = false;
	}
	
	static final int SoundData_SOUNDVOLUME = 0;
	static final int SoundData_MUSICVOLUME = 1;
	static final int SoundData_SOUNDON = 2;
	static final int SoundData_MUSICON = 3;
	static final int SoundData_RECORD = 4;
	static final int SoundData_EARNEDCOINS = 5;

	void setMusicOn(boolean val) {		
		
		
		// Example: while music plays, setMusicOn(false) pauses it but keeps musicShouldPlay true,
		// so a later setMusicOn(true) calls startMusic and playback resumes.
		if (musicOn() != val) {
			if (musicOn && !val && musicLoaded) {
				boolean rememberShouldPlay = musicShouldPlay;
				stopMusic();
				musicShouldPlay = rememberShouldPlay;
			}
			musicOn = val;
			if (musicShouldPlay)
				startMusic();			
		}
	}
	
	void loadMusic() 
	{
		// Releases any earlier player before creating another, so the old one does not keep
		// playing or holding its resources.
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.release();
			audioPlayer = null;
			musicLoaded = false;
			musicStarted = false;
		}		
			
		// MediaPlayer.create returns null on failure; musicLoaded then stays false and startMusic
		// skips playback.
		audioPlayer = MediaPlayer.create(context, R.raw.the_silence);
		if (audioPlayer != null) {	
			audioPlayer.setLooping(true);	
			// Effective volume is the product, for example 1.0 × 0.6 = 0.6 with the defaults.
			audioPlayer.setVolume(volumeLevel * musicVolume, volumeLevel * musicVolume);
			musicLoaded = true;
		}
	}
	
	/**
	 * Loads each asset into its SOUND_ slot. SoundPool decodes asynchronously, so a play right
	 * after load may return 0 and stay silent. On an IOException the slots not reached stay 0 and
	 * soundLoaded stays false, so turning sound off and then on again retries the load.
	 */
	private void loadSounds(Context ctx) {
		try {
			AssetFileDescriptor afd;			
			afd = ctx.getAssets().openFd("audio/basicmatch.ogg");
			soundRefs[SOUND_BASIC] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/squeak1.ogg");
			soundRefs[SOUND_SQUEAK1] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/squeak3.ogg");
			soundRefs[SOUND_SQUEAK2] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/cheer.ogg");
			soundRefs[SOUND_CHEER] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/shiny.ogg");
			soundRefs[SOUND_SHINY] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/back1.ogg");
			soundRefs[SOUND_BACK1] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/back2.ogg");
			soundRefs[SOUND_BACK2] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/back3.ogg");
			soundRefs[SOUND_BACK3] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/up1.ogg");
			soundRefs[SOUND_UP1] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/up2.ogg");
			soundRefs[SOUND_UP2] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/up3.ogg");
			soundRefs[SOUND_UP3] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/coin.ogg");
			soundRefs[SOUND_COIN] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/bonuscoin.ogg");
			soundRefs[SOUND_BONUSCOIN] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/coinbounce.ogg");
			soundRefs[SOUND_COINBOUNCE] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/freeze.ogg");
			soundRefs[SOUND_FREEZE] = soundPool.load(afd, 1);
			afd.close();
			
			afd = ctx.getAssets().openFd("audio/knight.ogg");
			soundRefs[SOUND_KNIGHT] = soundPool.load(afd, 1);
			afd.close();
			
			soundLoaded = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public void idleTimerDisabled(boolean val)
    {
    	// Turning the idle flag on sets keep-screen-on at once, on the UI thread because window
    	// flags must change there.
    	if (val)
    	{
    		((Activity) context).runOnUiThread(new Runnable() {
    			public void run() {
    				((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    				Log.d("DT", "IdleTimerOff");
    			}
    			});   			
    	}
    	else {
    		// Turning it off only arms a 5-unit countdown; update clears the window flag when the
    		// countdown runs out.
    		idleTimerTimer = 5;
    	}
        isIdleTimerDisabled = val;
    }
    
	public void saveState() {

	    SharedPreferences mPrefs = context.getSharedPreferences("com.calreza.HappyPooRevenge.settings",0);
	    SharedPreferences.Editor mPrefsEditor = mPrefs.edit();
	    
	    mPrefsEditor.putFloat(String.format("%d", SoundData_SOUNDVOLUME), soundVolume);
	    mPrefsEditor.putFloat(String.format("%d", SoundData_MUSICVOLUME), musicVolume);
	    mPrefsEditor.putBoolean(String.format("%d", SoundData_SOUNDON), soundOn);
	    mPrefsEditor.putBoolean(String.format("%d", SoundData_MUSICON), musicOn);
	    mPrefsEditor.putInt(String.format("%d", SoundData_RECORD), record);
	    mPrefsEditor.putInt(String.format("%d", SoundData_EARNEDCOINS), earnedCoins);
	    // commit writes synchronously, so the values are stored before onPause or onStop
	    // continues.
	    mPrefsEditor.commit();
	}
	
	/**
	 * Leaves musicStarted unchanged so that resume can restart the same music.
	 */
	public void pause()
	{
		if (audioPlayer != null)
			audioPlayer.pause();
	}
	
	public void resume()
	{
		// Only music that was started and not stopped or switched off comes back.
		if (audioPlayer != null && musicStarted)
			audioPlayer.start();
	}
	
	/**
	 * Starts an endlessly looping stream (loop -1) only when no stream is recorded for this sound.
	 * If play fails it returns 0, so the next call tries again.
	 */
	public void loopSound(int index) {
		if (stopRefs[index] == 0) {
			try {
				if (soundOn()) 
					stopRefs[index] = soundPool.play(soundRefs[index], soundVolume, soundVolume, 1, -1, 1);				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clearing the slot to 0 is what lets loopSound start this sound again.
	 */
	public void stopSound(int index) {
		if (stopRefs[index] != 0) {
			try {				
					soundPool.stop(stopRefs[index]);					
					stopRefs[index] = 0;				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Plays once if sound is on and the repeat gap has passed. With the default gap of 0 a sound
	 * plays on every call; the coin sounds are limited as set in the constructor.
	 */
	public void playSound(int index) {
		if (soundOn() && (timer - soundTimers[index] >= minRepeatTimes[index])) {				
			// Overwrites the recorded stream with this one-shot, so stopSound can cut it short and
			// loopSound treats the sound as playing until stopSound runs.
			stopRefs[index] = soundPool.play(soundRefs[index], soundVolume, soundVolume, 1, 0, 1);
			soundTimers[index] = timer;
		}
	}
	
	/**
	 * Chooses texture files by display width: above 480 the full set, from 321 to 480 a 480-wide
	 * main texture scaled by 0.75, and 320 or less the small set. It must run on the GL thread
	 * because Texture2D is built with gl.
	 */
	public void loadTextures(GL10 gl) {
		Texture2D newMainTexture, newObjectivesTexture;
		
		openGL = gl;
		
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		int width = display.getWidth();
		if (width > 320) {
			if (width > 480) {
				newMainTexture = new Texture2D(R.drawable.main_texture2x, gl, context, false, false);
				newObjectivesTexture = new Texture2D(R.drawable.objectives_texture_512, gl, context, false, false);			
			}
			else {
				newMainTexture = new Texture2D(R.drawable.main_texture2x_480, gl, context, false, true);
				newMainTexture.textureMatrixScale = 0.75f;
				newObjectivesTexture = new Texture2D(R.drawable.objectives_texture_512, gl, context, false, false);
			}
		}			
		else {
			newMainTexture = new Texture2D(R.drawable.main_texture2x_small, gl, context, false, false);
			newObjectivesTexture = new Texture2D(R.drawable.objectives_texture_512_small, gl, context, false, false);
		}
		
		boolean resuming = false;
		// On a later call (for example after the GL context is recreated) the new GL names move
		// into the existing objects and the new objects get -1, so code that already holds these
		// objects draws with the fresh textures.
		if (mainTexture != null)
		{
			mainTexture.name = newMainTexture.name;
			newMainTexture.name = -1;
			resuming = true;
		}
		else mainTexture = newMainTexture;
		
		if (objectivesTexture != null) 
		{
			objectivesTexture.name = newObjectivesTexture.name;
			newObjectivesTexture.name = -1;
		}
		else objectivesTexture = newObjectivesTexture;
		
		// The store texture is dropped here and rebuilt on demand by loadStoreTexture.
		storeTexture = null;
		
		// resuming depends only on mainTexture, so the first call never triggers
		// returnFromBackground.
		if (resuming)
			ViewManager.getInstance().returnFromBackground();		
	}
	
	/**
	 * Lazy: builds the store texture only when none exists, using the same 320-pixel width
	 * threshold as loadTextures.
	 */
	public void loadStoreTexture(GL10 gl) {
		if (storeTexture == null)
		{
			Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

			int width = display.getWidth();
			if (width > 320) {
				storeTexture = new Texture2D(R.drawable.store_texture, gl, context, false, false);			
	        } 
	        else {	        	
	        	storeTexture = new Texture2D(R.drawable.store_texture_small, gl, context, false, false);
	        }
		}		
	}
	
	// the first SOUND_COUNT slots trigger sounds, the FRAME_* values follow them
	public int[] frameSettings = new int[SOUND_COUNT + FRAME_SETTINGS];

	/**
	 * Writes the shared values into their FRAME_ slots and resets the command to 0 so that no
	 * command runs until one is set again. The sound, idle and command-data slots are left as they
	 * are.
	 */
	public void initFrameSettings() {
		  		  
		frameSettings[SOUND_COUNT + FRAME_RECORD] = record;		
		frameSettings[SOUND_COUNT + FRAME_COMMAND] = 0;
		frameSettings[SOUND_COUNT + FRAME_COINBONUS] = coinsToAdd;
		frameSettings[SOUND_COUNT + FRAME_EARNEDCOINS] = earnedCoins;
		frameSettings[SOUND_COUNT + FRAME_DOUBLERTURNS] = doublerTurns;
		frameSettings[SOUND_COUNT + FRAME_VIDEOSAVAILABLE] = videosAvailable;
	}
	public void render(GL10 gl) {
		
	}
	public void update(float elapsed) {
		// Accumulated time drives the repeat gate in playSound.
		timer += elapsed;
		
		// Each nonzero sound slot calls playSound. The slots are not cleared here, so a slot left
		// set retries on every update, subject to the repeat gate.
		for (int i = 0; i < SOUND_COUNT; i++)
		{
			if (frameSettings[i] != 0) {
				playSound(i);
			}
		}
				
		// idleTimerDisabled is called only when the slot's on/off state differs from the current
		// one.
		boolean idleOff = (frameSettings[SOUND_COUNT + FRAME_IDLE] != 0);
		if (idleOff != isIdleTimerDisabled) {			
			idleTimerDisabled(idleOff);		
		}
		
		// The countdown runs only while the flag is off. Once it reaches 0 or below, this
		// condition fails, so the flag is cleared only once.
		if (!isIdleTimerDisabled && idleTimerTimer > 0)
		{
			idleTimerTimer -= elapsed;
			if (idleTimerTimer <= 0)
		    	((Activity) context).runOnUiThread(new Runnable() {
		    		public void run() {
		    			((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    			Log.d("DT", "IdleTimerOn");
		    		}
					});		    		
		}
		
		// Taking the record back from the slot is what lets saveState persist a new high score.
		record = frameSettings[SOUND_COUNT + FRAME_RECORD];
		
		if (frameSettings[SOUND_COUNT + FRAME_COMMAND] != 0)
		{
			// Command 1 opens the URL from VersionSettings, 3 passes the command data to
			// turdPolished, 5 may request an ad, 6 chooses a video call based on whether the
			// command data is nonzero, and 8 opens a fixed web page.
			switch (frameSettings[SOUND_COUNT + FRAME_COMMAND]) {
			case 1:
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				intent1.setData(Uri.parse(VersionSettings.MOREGAMESURL));
				context.startActivity(intent1);				
				break;
				
			case 3:
				((HappyPooRevenge) context).turdPolished(frameSettings[SOUND_COUNT + FRAME_COMMANDDATA]);
				break;
				
			case 5:
				// With interstitial at its default of 2, each request has a 1/2 chance and needs
				// no count. With any other value, the chance is 1/interstitial and at least 3
				// requests must have been skipped since the last one.
				if ((Math.random() < 1.0f / interstitial) && (interstitial == 2 || requests > 2)) {								
					((HappyPooRevenge) context).requestAd();
					requests = 0;
				}
				else requests++;
				
				break;
				
			case 6:
				if (frameSettings[SOUND_COUNT + FRAME_COMMANDDATA] != 0) 
					((HappyPooRevenge) context).adColonyDoublerVideo();
				else 
					((HappyPooRevenge) context).adColonyVideo();
				break;
				
			case 8:
				Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse("http://m.facebook.com/examplestudio?v=feed"));
			 	context.startActivity(intent2);
				break;
			}
			// Resetting the slot makes each command run only once.
			frameSettings[SOUND_COUNT + FRAME_COMMAND] = 0;
		}		
		
		// The coin-bonus and doubler slots are subtracted as amounts consumed, while the
		// earned-coins slot replaces the total outright.
		coinsToAdd -= frameSettings[SOUND_COUNT + FRAME_COINBONUS];
		doublerTurns -= frameSettings[SOUND_COUNT + FRAME_DOUBLERTURNS];
		earnedCoins = frameSettings[SOUND_COUNT + FRAME_EARNEDCOINS];
	}
}
