/*
 * Records the calls the tests look for on the current screen and otherwise behaves as GameView.
 */
package com.calreza.HappyPooRevenge.android;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen stand-in, recording what reaches it.
 */
class RecordingView extends GameView {
	final List<String> calls = new ArrayList<>();
	CachedTouchEvent touch;
	Vec3 acceleration;
	boolean takesBack = false;
	
	static RecordingView install() {
		RecordingView view = new RecordingView();
		// Set straight on ViewManager, so input from then on reaches this screen.
		ViewManager.getInstance().currentView = view;
		return view;
	}
	
	public void shake() {
		calls.add("shake");
	}
	
	public void accelerometer(Vec3 acceleration) {
		this.acceleration = acceleration;
	}
	
	public boolean touchEvent(CachedTouchEvent event) {
		touch = event;
		return true;
	}
	
	public boolean getMenu() {
		calls.add("menu");
		return false;
	}
	
	public boolean goBack() {
		calls.add("back");
		// takesBack decides whether the screen takes the back key.
		return takesBack;
	}
	
	public void resetView() {
		calls.add("reset");
	}
}
