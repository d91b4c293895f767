package com.calreza.HappyPooRevenge.android;

/**
 * A point in game units, as a touch's location.
 */
public class CGPoint {
	public float x;
	public float y;
	
	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
