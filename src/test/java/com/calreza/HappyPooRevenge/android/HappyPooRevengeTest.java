/*
 * Checks the activity's handling around the game: window setup, touches, tilt, the back and menu
 * keys, window focus, pause and resume, and the keep-screen-on flag. Several tests put a
 * RecordingView in place of the current screen to see what reaches it. Key and touch events go
 * through the activity's dispatch methods. GameHost.idle moves Robolectric's clock, so the timing
 * rules between touches and keys are tried at set gaps.
 */
package com.calreza.HappyPooRevenge.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.calreza.HappyPooRevenge.android.free.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class HappyPooRevengeTest {
	
	static boolean keepsScreenOn(HappyPooRevenge activity) {
		// Only the FLAG_KEEP_SCREEN_ON bit of the window's flags is read.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}
	
	static ShadowSensorManager sensors(HappyPooRevenge activity) {
		// The shadow both tells whether the activity is registered and sends made-up readings to
		// registered listeners.
		return shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
	}
	
	static void press(HappyPooRevenge activity, int keyCode) {
		// Only a key-down is sent; no key-up follows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}
	
	static void touch(HappyPooRevenge activity, int action, float x, float y) {
		// Down and event times are 0; x and y are screen pixels, before any game unit conversion.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
	
	@Test
	public void startOpensTheGameFullScreenWithTheRenderer() {
		GameHost host = new GameHost();
		HappyPooRevenge activity = host.activity;
		
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertSame(activity.findViewById(R.id.glSurface), activity.view);
		assertNotNull(host.renderer);
		assertSame(activity, host.data().context);
		// The activity itself is the registered sensor listener.
		assertTrue(sensors(activity).hasListener(activity));
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
	}
	
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void touchReachesTheScreenInGameUnits() {
		GameHost host = new GameHost().surface();
		RecordingView view = RecordingView.install();
		
		// 240 and 300 pixels over the screenFactor of 1.5 give 160 and 200 game units.
		touch(host.activity, MotionEvent.ACTION_DOWN, 240, 300);
		
		assertEquals(MotionEvent.ACTION_DOWN, view.touch.getAction());
		assertEquals(160, view.touch.location.x, 0.01);
		assertEquals(200, view.touch.location.y, 0.01);
	}
	
	@Test
	public void tiltReachesTheScreenInGAndAShakeIsCalledOncePerRise() {
		GameHost host = new GameHost();
		RecordingView view = RecordingView.install();
		float g = SensorManager.GRAVITY_EARTH;
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		
		// Readings are in m/s^2, so their lengths in g run 1, 3, 3, 1, 3 with squares 1, 9, 9, 1,
		// 9 against 4: the second and fifth rise above 2 g and call shake, while the third stays
		// above and does not.
		for (float[] values : new float[][] { { 0, g, 0 }, { 0, 3 * g, 0 }, { 0, 3 * g, 0 }, { 0, g, 0 }, { 3 * g, 0, 0 } })
			sensors(host.activity).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
		
		// The last reading, 3 g along x, is what the screen holds.
		assertEquals(3, view.acceleration.x, 0.001);
		assertEquals(0, view.acceleration.y, 0.001);
		assertEquals(Arrays.asList("shake", "shake"), view.calls);
	}
	
	@Test
	public void backSavesAndOffersToExitWhereNoClosesAndYesEndsTheProcess() {
		GameHost host = new GameHost().surface();
		host.data().frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_RECORD] = 12;
		// The frame takes the record from its slot before the back key's save writes it under key
		// 4.
		host.frame(1000);
		
		press(host.activity, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		assertEquals(12, GameHost.settings().getInt("4", 0));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// idle(0) runs what the click posted to the main looper, such as the dialog's dismissal.
		GameHost.idle(0);
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		
		press(host.activity, KeyEvent.KEYCODE_BACK);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.idle(0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
	
	@Test
	public void backIsIgnoredNearATouchAndWhenTheScreenTakesIt() {
		GameHost host = new GameHost();
		RecordingView view = RecordingView.install();
		GameHost.idle(1000);
		
		touch(host.activity, MotionEvent.ACTION_DOWN, 10, 10);
		GameHost.idle(400);
		// Back 400 ms after a touch is dropped before the screen's goBack is called.
		press(host.activity, KeyEvent.KEYCODE_BACK);
		assertTrue(view.calls.isEmpty());
		
		GameHost.idle(200);
		view.takesBack = true;
		// Back 600 ms after the touch reaches goBack; as the screen takes it, no exit dialog is
		// shown.
		press(host.activity, KeyEvent.KEYCODE_BACK);
		assertEquals(Arrays.asList("back"), view.calls);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
	
	@Test
	public void menuGoesToTheScreenAwayFromATouch() {
		GameHost host = new GameHost();
		RecordingView view = RecordingView.install();
		GameHost.idle(1000);
		
		press(host.activity, KeyEvent.KEYCODE_MENU);
		touch(host.activity, MotionEvent.ACTION_UP, 10, 10);
		// A menu key right after a touch is dropped, so only the first press reaches getMenu.
		press(host.activity, KeyEvent.KEYCODE_MENU);
		
		assertEquals(Arrays.asList("menu"), view.calls);
	}
	
	@Test
	public void focusPausesAndResumesTheMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		GameHost host = new GameHost();
		host.data().startMusic();
		
		host.activity.onWindowFocusChanged(false);
		assertFalse(host.data().audioPlayer.isPlaying());
		host.activity.onWindowFocusChanged(true);
		assertTrue(host.data().audioPlayer.isPlaying());
		
		host.data().setMusicOn(false);
		// With music switched off, regaining focus does not restart it.
		host.activity.onWindowFocusChanged(false);
		host.activity.onWindowFocusChanged(true);
		assertFalse(host.data().audioPlayer.isPlaying());
	}
	
	@Test
	public void pauseStopsTiltAndSavesAndResumeRestartsThem() {
		GameHost host = new GameHost().surface();
		host.data().frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_EARNEDCOINS] = 30;
		// The frame takes the coins from their slot before pause saves them under key 5.
		host.frame(100);
		
		host.controller.pause();
		assertFalse(sensors(host.activity).hasListener(host.activity));
		assertEquals(30, GameHost.settings().getInt("5", 0));
		
		host.controller.resume();
		assertTrue(sensors(host.activity).hasListener(host.activity));
		assertEquals(5, host.data().idleTimerTimer, 0);
	}
	
	@Test
	public void idleSlotKeepsTheScreenOnAndClearingItDropsTheFlagAfterFiveSeconds() {
		GameHost host = new GameHost().surface();
		int[] frameSettings = host.data().frameSettings;
		
		frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_IDLE] = 1;
		// A set idle slot turns the flag on within one frame.
		host.frame(100);
		assertTrue(keepsScreenOn(host.activity));
		
		frameSettings[GameShared.SOUND_COUNT + GameShared.FRAME_IDLE] = 0;
		// The first frame after clearing is 0.1 s and the next four 1 s each, so at 4.1 s the flag
		// stays and at 5.1 s it is gone.
		for (int i = 0; i < 5; i++)
			host.frame(i == 0 ? 100 : 1000);
		assertTrue(keepsScreenOn(host.activity));
		host.frame(1000);
		assertFalse(keepsScreenOn(host.activity));
	}
}
