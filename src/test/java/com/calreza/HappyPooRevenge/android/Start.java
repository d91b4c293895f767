package com.calreza.HappyPooRevenge.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: the launcher activity under Robolectric, drawing a second of frames
 * through its renderer. Run with mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void play() {
		GameHost host = new GameHost().surface();
		for (int i = 0; i < 60; i++)
			host.frame(16);
		GameShared data = host.data();
		System.out.printf("%s: %.0f x %.0f game units at screenFactor %.2f, main texture %d, %d GL calls in 60 frames, %.2f s played%n",
				host.activity.getTitle(), data.screenMaxX, data.screenMaxY, data.screenFactor, data.mainTexture.name,
				host.calls.size(), data.timer);
	}
}
