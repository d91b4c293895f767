package com.calreza.HappyPooRevenge.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.DisplayMetrics;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher activity as Robolectric starts it. Its GL thread never draws here, so the renderer
 * that onCreate set is driven through a GL10 stand-in that answers glGenTextures with fresh names
 * and records every call.
 */
class GameHost implements InvocationHandler {
	final ActivityController<HappyPooRevenge> controller = Robolectric.buildActivity(HappyPooRevenge.class).setup();
	final HappyPooRevenge activity = controller.get();
	final OpenGLRenderer renderer = ReflectionHelpers.getField(activity.view, "mRenderer");
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	final List<String> calls = new ArrayList<>();
	int lastName = 0;
	
	GameShared data() {
		return ViewManager.getInstance().gameData;
	}
	
	/**
	 * A new GL context, created and then sized as the display.
	 */
	GameHost surface() {
		renderer.onSurfaceCreated(gl, null);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		renderer.onSurfaceChanged(gl, metrics.widthPixels, metrics.heightPixels);
		return this;
	}
	
	void frame(long millis) {
		idle(millis);
		renderer.onDrawFrame(gl);
	}
	
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.calreza.HappyPooRevenge.settings", 0);
	}
	
	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getName().equals("glGenTextures"))
			((int[]) args[1])[(Integer) args[2]] = ++lastName;
		calls.add(method.getName() + Arrays.toString(args));
		return method.getReturnType() == int.class ? 0 : null;
	}
}
