/*
 * Checks GameShared through a launched activity: screen sizing, which textures load at which
 * screen width, saved settings, sounds, music and the commands the screen writes into
 * frameSettings. Each test builds a GameHost, whose surface() calls stand in for the GL thread and
 * whose frame() moves the clock on and draws one frame. A value a test puts into frameSettings is
 * therefore acted on in the next frame. GL texture names come from the host's counter, so they run
 * 1, 2, 3 and so on across the surface and store loads of one test. Sounds are read back from
 * Robolectric's SoundPool shadow after numberSounds gives them known ids.
 */
package com.calreza.HappyPooRevenge.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.calreza.HappyPooRevenge.settings.VersionSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Uploads shadow applies to every test here, so no real bitmap upload runs and only each
 * upload's size is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameSharedTest.Uploads.class)
public class GameSharedTest {
	
	/**
	 * Records the size of each bitmap that reaches the GL context.
	 */
	@Implements(GLUtils.class)
	public static class Uploads {
		/**
		 * Sizes are written as width x height in upload order; the list is static, so clearUploads
		 * empties it before every test.
		 */
		static final List<String> sizes = new ArrayList<>();
		
		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			sizes.add(bitmap.getWidth() + "x" + bitmap.getHeight());
		}
	}
	
	/**
	 * frameSettings holds the sound slots first, indexed by the SOUND_ constants, and the frame
	 * slots after them, so a frame slot's index is SOUND_COUNT plus its FRAME_ constant; this one
	 * is the command slot.
	 */
	static final int COMMAND = GameShared.SOUND_COUNT + GameShared.FRAME_COMMAND;
	
	@Before
	public void clearUploads() {
		Uploads.sizes.clear();
	}
	
	/**
	 * The sound ids played, in order; looped ones as negative ids.
	 */
	static List<Integer> played(GameShared data) {
		// playedSounds is a private field of Robolectric's SoundPool shadow, read by reflection;
		// it lists the play calls that reached the pool.
		List<ShadowSoundPool.Playback> playbacks = ReflectionHelpers.getField(shadowOf(data.soundPool), "playedSounds");
		List<Integer> ids = new ArrayList<>();
		// A loop count of 0 plays once and any other count loops, so a looped play of id 111 is
		// listed as -111.
		for (ShadowSoundPool.Playback playback : playbacks)
			ids.add(playback.loop == 0 ? playback.soundId : -playback.soundId);
		return ids;
	}
	
	static void numberSounds(GameShared data) {
		// Each sound index i gets the id i + 100, so a played 103 is index 3 and 115 is index 15.
		for (int i = 0; i < GameShared.SOUND_COUNT; i++)
			data.soundRefs[i] = i + 100;
	}
	
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void framesSizeTheScreenAndAdvanceAndDrawTheGame() {
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		// The qualifiers give a 480 by 800 pixel display at the default density, so screenFactor
		// is 480 / 320 = 1.5, screenMaxX is 480 / 1.5 = 320 and screenMaxY is 800 / 1.5 = 533.33.
		assertEquals(1.5f, data.screenFactor, 0);
		assertEquals(320, data.screenMaxX, 0.01);
		assertEquals(533.33, data.screenMaxY, 0.01);
		assertTrue(host.calls.contains("glOrthof[0.0, 320.0, 533.3333, 0.0, -1.0, 1.0]"));
		
		host.calls.clear();
		// idleFor moves Robolectric's clock on by 250 ms, which SystemClock.uptimeMillis follows,
		// so the frame's elapsed time and the timer both come to 0.25 s.
		host.frame(250);
		
		assertEquals(0.25, data.timer, 0.001);
		// 3553 is the value of GL_TEXTURE_2D, so the main texture must be bound during the frame.
		assertTrue(host.calls.contains("glBindTexture[3553, " + data.mainTexture.name + "]"));
		// 5 is GL_TRIANGLE_STRIP: the current screen's four-vertex strip is the last recorded
		// call, so gameData.render made no GL call after it in this frame.
		assertEquals("glDrawArrays[5, 0, 4]", host.calls.get(host.calls.size() - 1));
	}
	
	/**
	 * Opens a surface at the test's configured screen and then loads the store texture, so the
	 * sizes list holds three uploads: the two the surface loads, then the store texture's.
	 */
	static void assertTextures(float scale, String... sizes) {
		GameHost host = new GameHost().surface();
		host.data().loadStoreTexture(host.gl);
		
		assertEquals(Arrays.asList(sizes), Uploads.sizes);
		assertEquals(scale, host.data().mainTexture.textureMatrixScale, 0);
	}
	
	@Test
	@Config(qualifiers = "w600dp-h1000dp")
	public void texturesAboveWidth480AreFullSize() {
		// At 600 wide, above 480, the images upload at 128 and 64 with a scale of 1.
		assertTextures(1, "128x128", "64x64", "64x64");
	}
	
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void texturesUpToWidth480ArePaddedAndScaled() {
		// At 480 wide the images are padded up to the same power-of-two sizes as the full ones,
		// and the scale of 0.75, 1.5 over 2, maps the full atlas's coordinates onto the image in
		// their top left corner.
		assertTextures(0.75f, "128x128", "64x64", "64x64");
	}
	
	@Test
	public void texturesUpToWidth320AreSmall() {
		// With no qualifiers Robolectric's screen is 320 wide, which takes images half the full
		// size here at a scale of 1.
		assertTextures(1, "64x64", "32x32", "32x32");
	}
	
	@Test
	public void aNewContextGivesTheOldTexturesNewNamesAndTellsTheScreen() {
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		Texture2D main = data.mainTexture, objectives = data.objectivesTexture;
		// Installed after the first surface, so only the second context's calls are recorded;
		// RecordingView keeps GameView's updateDimensions, so the resize records nothing and reset
		// is the only entry.
		RecordingView view = RecordingView.install();
		
		host.surface();
		
		assertSame(main, data.mainTexture);
		assertSame(objectives, data.objectivesTexture);
		// The first surface took names 1 and 2 from the host's counter, so 3 and 4 show the same
		// two objects getting fresh names.
		assertEquals(3, main.name);
		assertEquals(4, objectives.name);
		assertEquals(Arrays.asList("reset"), view.calls);
	}
	
	@Test
	public void storeTextureIsBuiltOnceUntilTexturesReload() {
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		data.loadStoreTexture(host.gl);
		Texture2D store = data.storeTexture;
		
		// A second load while the texture is present builds nothing, so no name is spent.
		data.loadStoreTexture(host.gl);
		assertSame(store, data.storeTexture);
		
		// The new context takes names 4 and 5 and clears storeTexture, so the next load builds a
		// new texture with name 6.
		host.surface();
		assertNull(data.storeTexture);
		data.loadStoreTexture(host.gl);
		assertNotSame(store, data.storeTexture);
		assertEquals(6, data.storeTexture.name);
	}
	
	@Test
	public void savedRecordAndCoinsPassThroughFramesAndAreSavedOnPause() {
		// Key 4 holds the record, key 5 the coins and key 2 the sound switch, as the asserts below
		// read them back; commit writes them before the activity starts.
		GameHost.settings().edit().putInt("4", 7).putInt("5", 9).putBoolean("2", false).commit();
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		
		host.frame(20);
		assertEquals(7, data.record);
		assertEquals(9, data.frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_EARNEDCOINS]);
		assertFalse(data.soundOn());
		
		// Written as the screen would write them; the next frame takes them up before pause saves
		// them.
		data.frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_RECORD] = 11;
		data.frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_EARNEDCOINS] = 20;
		host.frame(20);
		host.controller.pause();
		
		// A new host reads the saved settings again; here the record is checked in its frame slot
		// and the coins in earnedCoins, the other way round from the checks above.
		GameShared next = new GameHost().data();
		assertEquals(11, next.frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_RECORD]);
		assertEquals(20, next.earnedCoins);
		assertFalse(next.soundOn());
	}
	
	@Test
	public void frameSoundsPlayWithCoinsAtMostEveryTenthOfASecond() {
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		numberSounds(data);
		
		// These slots are set once and left set, so index 3 sounds on every frame while index 15
		// is held at least a tenth of a second apart.
		data.frameSettings[GameShared.SOUND_COIN] = 1;
		data.frameSettings[GameShared.SOUND_CHEER] = 1;
		// Frames end at 0.06, 0.12, 0.18 and 0.24 s, so index 15 sounds only at 0.12 s and 0.24 s,
		// giving 103, then 103 and 115, then 103, then 103 and 115.
		for (int i = 0; i < 4; i++)
			host.frame(60);
		
		assertEquals(Arrays.asList(103, 103, 115, 103, 103, 115), played(data));
	}
	
	@Test
	public void loopedSoundsRunOnceUntilStoppedAndSoundOffSilencesThem() {
		// No surface is made: sounds need no GL context.
		GameHost host = new GameHost();
		GameShared data = host.data();
		numberSounds(data);
		
		// Looping a sound that already loops adds no playback, while a loop after stopSound does,
		// giving two entries of -111; with sound off neither the loop nor the play below reaches
		// the pool.
		data.loopSound(GameShared.SOUND_FREEZE);
		data.loopSound(GameShared.SOUND_FREEZE);
		data.stopSound(GameShared.SOUND_FREEZE);
		data.loopSound(GameShared.SOUND_FREEZE);
		data.stopSound(GameShared.SOUND_FREEZE);
		
		data.setSoundOn(false);
		data.loopSound(GameShared.SOUND_FREEZE);
		data.playSound(GameShared.SOUND_CHEER);
		data.setSoundOn(true);
		data.playSound(GameShared.SOUND_CHEER);
		
		assertEquals(Arrays.asList(-111, -111, 103), played(data));
	}
	
	@Test
	public void soundSwitchedOnLoadsTheSoundsOnce() {
		GameHost.settings().edit().putBoolean("2", false).commit();
		GameShared data = new GameHost().data();
		assertFalse(data.soundLoaded);
		
		data.setSoundOn(true);
		assertTrue(data.soundLoaded);
		// The refs are numbered only after the first load, so the 103 played below shows that
		// switching off and on again kept them rather than loading anew.
		numberSounds(data);
		data.setSoundOn(false);
		data.setSoundOn(true);
		data.playSound(GameShared.SOUND_CHEER);
		
		assertEquals(Arrays.asList(103), played(data));
	}
	
	@Test
	public void musicLoopsStopsAndComesBackWhenSwitchedOnAgain() {
		// Gives every data source a 1500 ms length and no preparation delay; Robolectric's media
		// player needs such info for a source before it can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		GameShared data = new GameHost().data();
		
		data.startMusic();
		assertTrue(data.audioPlayer.isPlaying());
		assertTrue(data.audioPlayer.isLooping());
		
		data.setMusicOn(false);
		assertFalse(data.audioPlayer.isPlaying());
		data.setMusicOn(true);
		assertTrue(data.audioPlayer.isPlaying());
		
		// After stopMusic, switching music back on leaves it silent; only music that was playing
		// comes back.
		data.stopMusic();
		data.setMusicOn(false);
		data.setMusicOn(true);
		assertFalse(data.audioPlayer.isPlaying());
	}
	
	@Test
	public void frameCommandsRunOnceAndUsedCountsAreSubtracted() {
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		
		// Command 1 starts a view of MOREGAMESURL; the next frame starts nothing, so the command
		// runs only once.
		data.frameSettings[COMMAND] = 1;
		host.frame(20);
		assertEquals(VersionSettings.MOREGAMESURL, shadowOf(host.activity).getNextStartedActivity().getDataString());
		host.frame(20);
		assertNull(shadowOf(host.activity).getNextStartedActivity());
		
		// Command 8 opens an ACTION_VIEW intent on the page checked below.
		data.frameSettings[COMMAND] = 8;
		host.frame(20);
		Intent facebook = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("http://m.facebook.com/examplestudio?v=feed", facebook.getDataString());
		
		data.coinsToAdd = 10;
		data.doublerTurns = 5;
		// The frame slots hold the amounts used this frame: coinsToAdd falls from 10 to 6 and
		// doublerTurns from 5 to 3.
		data.frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_COINBONUS] = 4;
		data.frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_DOUBLERTURNS] = 2;
		host.frame(20);
		assertEquals(6, data.coinsToAdd);
		assertEquals(3, data.doublerTurns);
		assertEquals(0, data.frameSettings[COMMAND]);
	}
	
	@Test
	public void interstitialsOtherThanOneInTwoWaitForThreeMisses() {
		GameHost host = new GameHost().surface();
		GameShared data = host.data();
		data.interstitial = 1;
		
		List<Integer> requests = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			// The command slot is cleared after each frame, so it is set again each time; with
			// interstitial 1, requests climbs 1, 2, 3 and goes back to 0 on the fourth.
			data.frameSettings[COMMAND] = 5;
			host.frame(20);
			requests.add(data.requests);
		}
		
		assertEquals(Arrays.asList(1, 2, 3, 0), requests);
	}
}
