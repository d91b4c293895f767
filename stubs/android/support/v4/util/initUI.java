package android.support.v4.util;

import android.app.Activity;

/**
 * A plain stand-in for an outside class that no registry here serves. The activity makes one at
 * the end of onCreate; this one does nothing with it.
 */
public class initUI {
	public initUI(Activity activity) {
	}
}
