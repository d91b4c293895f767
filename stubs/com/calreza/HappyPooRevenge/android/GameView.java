package com.calreza.HappyPooRevenge.android;

import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plain stand-in for the game's own screens, which are not in this source. It draws the main
 * texture over the screen and sounds a touch-down and a shake, each for the frame after it.
 */
public class GameView implements IView {
	
	boolean touched;
	boolean shaken;
	
	FloatBuffer vertices = quad(320, 480);
	FloatBuffer texCoords = quad(1, 1);
	
	public void shake() {
		shaken = true;
	}
	
	public void accelerometer(Vec3 acceleration) {
	}
	
	public boolean touchEvent(CachedTouchEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			touched = true;
		return true;
	}
	
	public void render(GL10 gl) {
		Texture2D texture = ViewManager.getInstance().gameData.mainTexture;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glScalef(texture.textureMatrixScale, texture.textureMatrixScale, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	public void update(float elapsed) {
		int[] frameSettings = ViewManager.getInstance().gameData.frameSettings;
		frameSettings[GameShared.SOUND_BASIC] = touched ? 1 : 0;
		frameSettings[GameShared.SOUND_SHINY] = shaken ? 1 : 0;
		touched = shaken = false;
	}
	
	public void updateDimensions() {
		GameShared gameData = ViewManager.getInstance().gameData;
		vertices = quad(gameData.screenMaxX, gameData.screenMaxY);
	}
	
	public boolean getMenu() {
		return false;
	}
	
	public boolean goBack() {
		return false;
	}
	
	public void resetView() {
	}
	
	public void noLongerActive() {
	}
	
	private static FloatBuffer quad(float width, float height) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(new float[] { 0, 0, width, 0, 0, height, width, height }).position(0);
		return buffer;
	}
}
