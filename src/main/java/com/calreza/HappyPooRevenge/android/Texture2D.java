package com.calreza.HappyPooRevenge.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A drawable uploaded as a GL texture.
 */
public class Texture2D {
	
	/**
	 * The GL texture name; GameShared.loadTextures hands it to the old object on a new context.
	 */
	public int name;
	
	/**
	 * What the texture matrix is scaled by, so that coordinates of the full size atlas fit a
	 * smaller copy of it.
	 */
	public float textureMatrixScale = 1.0f;
	
	/**
	 * reserved is false at every call and not acted on. padToPowerOfTwo draws the image into the
	 * top left of a bitmap of the next power-of-two sizes, so the full atlas's coordinates,
	 * scaled by textureMatrixScale, land on it.
	 */
	public Texture2D(int resourceId, GL10 gl, Context context, boolean reserved, boolean padToPowerOfTwo) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Texture coordinates rest on the image's own pixel size, whatever the screen density.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
		
		if (padToPowerOfTwo) {
			Bitmap padded = Bitmap.createBitmap(powerOfTwo(bitmap.getWidth()), powerOfTwo(bitmap.getHeight()), Bitmap.Config.ARGB_8888);
			new Canvas(padded).drawBitmap(bitmap, 0, 0, null);
			bitmap.recycle();
			bitmap = padded;
		}
		
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		name = names[0];
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, name);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}
	
	private static int powerOfTwo(int size) {
		int result = 1;
		while (result < size)
			result *= 2;
		return result;
	}
}
