/*
 * Sets up a full-screen portrait GL surface with its renderer and passes touches, keys,
 * accelerometer readings and focus changes to the ViewManager singleton. isRunning ensures the
 * teardown in onPause or onStop (unregistering the sensor and pausing the GL view) and the setup
 * in onResume each run once per cycle. Game state is saved on every pause and stop, and again
 * before the exit prompt.
 */
package com.calreza.HappyPooRevenge.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.util.initUI;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.calreza.HappyPooRevenge.android.free.R;

public class HappyPooRevenge extends Activity implements SensorEventListener {

	
	GLSurfaceView view = null;

	/**
	 * Uptime of the last touch; Back and Menu presses within 500 ms after a touch are ignored.
	 */
	long lastTouchTime = 0;
	/**
	 * Starts true, so the first onResume after onCreate does not register the sensor a second
	 * time.
	 */
	boolean isRunning = true;
	private Handler mHandler = new Handler();
	
	boolean suppressAds = false;
	
	/**
	 * This activity itself; tiltOn registers and unregisters it as the listener, so it must be set
	 * before tiltOn runs.
	 */
	HappyPooRevenge baseContext;
	/**
	 * Tracks whether the accelerometer listener is registered, so tiltOn neither registers twice
	 * nor unregisters when not registered.
	 */
	boolean tilting;	
	
	public void turdPolished(int status)
	{
	}
	
	public void adColonyVideo() 
	{	     
		 
	}
	
	public void adColonyDoublerVideo() 
	{	     
		 
	}
	
	boolean showingInterstitial = false;
	boolean clickedInterstitial = false;
	boolean firstAd = true;
	
	public void requestAd() 
	{		 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE); //Remove title bar
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Remove notification bar
	    this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    SensorManager sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
	    sm.registerListener(this, 
	    		sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
	    		SensorManager.SENSOR_DELAY_GAME);		    
	    tilting = true;		    

	    setContentView(R.layout.main);
	    
	    suppressAds = true;
	    
	    view = this.findViewById(R.id.glSurface);
	    // false asks for an EGL configuration without a depth buffer; it must come before
	    // setRenderer.
	    view.setEGLConfigChooser(false);
	    view.setRenderer(new OpenGLRenderer(view.getContext()));

	    startup(ViewManager.getInstance().gameData.earnedCoins);
	    
	    baseContext = this;
	    
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        new initUI(this);
  	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{	    
	    super.onConfigurationChanged(newConfig);	    
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		lastTouchTime = SystemClock.uptimeMillis();
		return ViewManager.getInstance().touchEvent(event);
	}
	
	@Override
	protected void onStart() {
			super.onStart();
	}
	
	@Override
	protected void onResume() {		
		// Setup runs only after a pause or stop has cleared isRunning.
		if (isRunning == false)
		{
			isRunning = true;
			
			SensorManager sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		    sm.registerListener(this, 
		    		sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
		    		SensorManager.SENSOR_DELAY_GAME);		    
		    tilting = true;		    
		    
			if(view != null) {
	        	view.onResume();
			}		
	        
	        ViewManager.getInstance().gameData.idleTimerDisabled(false);	        
		}
		
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		
		// onPause and onStop share this guard, so whichever comes first does the teardown.
		if (isRunning)
		{
			isRunning = false;
			
			tiltOn(false);
			if (view != null) {
				view.onPause();
			}
		}
		
		// Saved on every pause, even when the teardown was already done.
		ViewManager.getInstance().saveState();

	    super.onPause();
	}
	
	@Override
	protected void onStop() {
		
		if (isRunning)
		{
			isRunning = false;
			
			tiltOn(false);
			
			if(view != null) {				
				view.onPause();
			}
		}		

		ViewManager.getInstance().saveState();
		
		super.onStop();
	}
	
	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
	    // Focus loss pauses the game and focus gain resumes it, independent of the pause and
	    // resume lifecycle calls.
	    if(hasFocus){
	    	ViewManager.getInstance().resume();
	    }
	    else {
	    	ViewManager.getInstance().pause();
	    }
	    super.onWindowFocusChanged(hasFocus);
	}

	public void startup(int earnedCoins)
	{}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	

	@Override
	public void onSensorChanged(SensorEvent event) {
		ViewManager.getInstance().input.onSensorChanged(event);					
	}
	
	public void onBackPressed() {
		super.onBackPressed();	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		long time;
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			time = SystemClock.uptimeMillis();
			// Example: a touch at 10,000 ms followed by Back at 10,300 ms gives 300, which is not
			// over 500, so Back is ignored. Otherwise, if goBack returns false, state is saved and
			// the exit prompt appears.
			if (time - lastTouchTime > 500 && !ViewManager.getInstance().goBack())
			{
				ViewManager.getInstance().saveState();
				exitApp();
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			time = SystemClock.uptimeMillis();
			if (time - lastTouchTime > 500)
			{
				if (!ViewManager.getInstance().getMenu())
				{
				}
			}
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
	
	private void exitApp()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  		      
		alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){  
			public void onClick(DialogInterface dialog, int which) {  
				// Ends the process at once, skipping later lifecycle calls, which is why onKeyDown
				// saves state before showing this dialog.
				android.os.Process.killProcess(android.os.Process.myPid());
			}});  
			alertDialog.setNegativeButton("No", null);  	  
			alertDialog.setMessage("Do you want to exit?"); 
			alertDialog.setTitle("Happy Poo's Revenge");
			alertDialog.show();
	}
	
	private void tiltOn(boolean val)
	{		
		// Only real changes touch the SensorManager; repeated calls with the same value do
		// nothing.
		if (val && !tilting) {
			SensorManager sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		    sm.registerListener(baseContext, 
		    		sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
		    		SensorManager.SENSOR_DELAY_GAME);		    
		    tilting = true;	
		}
		else if (!val && tilting) {
			SensorManager sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);  
		    sm.unregisterListener(baseContext);  
		    tilting = false;
		}
	}
}
