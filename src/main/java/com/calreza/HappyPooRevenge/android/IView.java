/*
 * Contract for a game screen: it takes shake, tilt and touch input, renders, advances by elapsed
 * time, and handles menu, back and activation changes.
 */
package com.calreza.HappyPooRevenge.android;

import javax.microedition.khronos.opengles.GL10;

public interface IView {
	public void shake();
	public void accelerometer(Vec3 acceleration);
	public boolean touchEvent(CachedTouchEvent event);
	public void render(GL10 gl);
	public void update(float elapsed);
	public void updateDimensions();
	public boolean getMenu();
	public boolean goBack();
	public void resetView();
	public void noLongerActive();
}
