package com.calreza.HappyPooRevenge.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs on the GL thread: loads the textures, sets the 2D projection and drives a frame of the
 * game each time it draws.
 */
public class OpenGLRenderer implements GLSurfaceView.Renderer {
	
	long lastFrameTime;
	
	/**
	 * Made in the activity's onCreate, which reads the saved coins from gameData right after.
	 */
	public OpenGLRenderer(Context context) {
		ViewManager.getInstance().setGameData(new GameShared(context));
	}
	
	/**
	 * Also called with a new context on the return from the background, where loadTextures hands
	 * the new names to the old textures.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glClearColor(0, 0, 0, 1);
		
		ViewManager.getInstance().gameData.loadTextures(gl);
		lastFrameTime = SystemClock.uptimeMillis();
	}
	
	/**
	 * Game units are those of a 320 wide screen; the textures come in 1x, 1.5x and 2x of it. y
	 * grows downwards, as touches have it.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GameShared gameData = ViewManager.getInstance().gameData;
		
		gl.glViewport(0, 0, width, height);
		gameData.screenFactor = width / 320.0f;
		gameData.screenMaxX = width / gameData.screenFactor;
		gameData.screenMaxY = height / gameData.screenFactor;
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, gameData.screenMaxX, gameData.screenMaxY, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		ViewManager.getInstance().updateDimensions();
	}
	
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		float elapsed = (now - lastFrameTime) / 1000.0f;
		lastFrameTime = now;
		
		ViewManager.getInstance().update(elapsed);
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		ViewManager.getInstance().render(gl);
	}
}
