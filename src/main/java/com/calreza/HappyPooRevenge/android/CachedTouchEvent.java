/*
 * Holds one touch's action code, screen location and distance value.
 */
package com.calreza.HappyPooRevenge.android;

public class CachedTouchEvent {
	public float distance;
	
	int action;
	
	CGPoint location;
	
	int getAction() {
		return action;
	}
	
	void setAction(int val) {
		action = val;
	}
	
}
