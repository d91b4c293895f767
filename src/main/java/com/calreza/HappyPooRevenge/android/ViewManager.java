package com.calreza.HappyPooRevenge.android;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds GameShared and the current game screen, and hands input and frames on to them.
 */
public class ViewManager {
	
	private static ViewManager instance;
	
	public GameShared gameData;
	
	IView currentView;
	
	public static ViewManager getInstance() {
		if (instance == null)
			instance = new ViewManager();
		return instance;
	}
	
	/**
	 * Seeds frameSettings from the saved settings before any frame, else the first update would
	 * write 0 over the record and coins. The screen is made anew for the new data.
	 */
	public void setGameData(GameShared data) {
		gameData = data;
		gameData.initFrameSettings();
		currentView = new GameView();
	}
	
	/**
	 * Readings arrive in m/s^2 and reach the screen in g. A shake is a reading whose length rises
	 * above 2 g; it is called once per rise.
	 */
	public SensorEventListener input = new SensorEventListener() {
		boolean shaking = false;
		
		public void onSensorChanged(SensorEvent event) {
			Vec3 acceleration = new Vec3(event.values[0] / SensorManager.GRAVITY_EARTH,
					event.values[1] / SensorManager.GRAVITY_EARTH,
					event.values[2] / SensorManager.GRAVITY_EARTH);
			currentView.accelerometer(acceleration);
			
			boolean strong = acceleration.x * acceleration.x + acceleration.y * acceleration.y
					+ acceleration.z * acceleration.z > 4;
			if (strong && !shaking)
				currentView.shake();
			shaking = strong;
		}
		
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
	
	/**
	 * The location goes to the screen in game units, pixels over screenFactor.
	 */
	public boolean touchEvent(MotionEvent event) {
		CachedTouchEvent touch = new CachedTouchEvent();
		touch.setAction(event.getAction());
		touch.location = new CGPoint(event.getX() / gameData.screenFactor, event.getY() / gameData.screenFactor);
		return currentView.touchEvent(touch);
	}
	
	public void saveState() {
		gameData.saveState();
	}
	
	public void pause() {
		gameData.pause();
	}
	
	public void resume() {
		gameData.resume();
	}
	
	public boolean goBack() {
		return currentView.goBack();
	}
	
	public boolean getMenu() {
		return currentView.getMenu();
	}
	
	public void returnFromBackground() {
		currentView.resetView();
	}
	
	public void updateDimensions() {
		currentView.updateDimensions();
	}
	
	/**
	 * The screen goes first so that gameData acts on what it wrote into frameSettings this frame.
	 */
	public void update(float elapsed) {
		currentView.update(elapsed);
		gameData.update(elapsed);
	}
	
	public void render(GL10 gl) {
		currentView.render(gl);
		gameData.render(gl);
	}
}
