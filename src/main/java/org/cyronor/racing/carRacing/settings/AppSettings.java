/*
 * Computes the display-dependent sizes that the whole game reads as static state. setUp reads the
 * screen size, chooses a standard or HD virtual viewport, and scales pixels per meter so the world
 * keeps the same size in meters. Other code reads the public fields only after setUp has run.
 */
package org.cyronor.racing.carRacing.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class AppSettings
{
	private static boolean testMode;
	
	public static int PIXELS_PER_METER;
	
	public static final float TIMESTEP = 1/60f;
	public static final int VELOCITYITERATIONS = 2;
	public static final int POSITIONITERATIONS = 2;
	
	public static float SCREEN_W = 0;
	public static float SCREEN_H = 0;
	
	public static float WORLD_WIDTH = 0;
	public static float WORLD_HEIGHT = 0;
	
	public static float WORLD_WIDTH_METER = 0;
	public static float WORLD_HEIGHT_METER = 0;
	
	public static float WIDTH_VP_TARGET = 320f;
	public static float HEIGHT_VP_TARGET = 480f;

	public static float WIDTH_HD_VP_TARGET = 640f;
	public static float HEIGHT_HD_VP_TARGET = 960f;

	public static float CAMERA_Y_DISTANCE = 7f;

	public static float viewportRatio = 1f;
	
	public static void setUp()
	{
		// Restores PIXELS_PER_METER to 20 and viewportRatio to 1 before the scaling below; without
		// this, each repeated call would double PIXELS_PER_METER again on HD screens.
		reset();
		
		SCREEN_W = Gdx.graphics.getWidth();
		SCREEN_H = Gdx.graphics.getHeight();
		
		Vector2 viewport ;
		
		if (isOrientationPortrait())
		{
			viewport = setUpViewportPortrait();
		}
		else
		{
			viewport = setUpViewportLandscape();
		}
		
		WORLD_WIDTH = viewport.x;
		WORLD_HEIGHT = viewport.y;
		
		// Example: a 720x1280 portrait screen passes the 640x960 check, so viewportRatio is 2,
		// PIXELS_PER_METER becomes 40 and the world is 16x24 meters. A 480x800 screen keeps
		// 320x480 at 20, which is again 16x24 meters. The float product is narrowed back into the
		// int field.
		PIXELS_PER_METER *= viewportRatio;
		WORLD_WIDTH_METER = WORLD_WIDTH / PIXELS_PER_METER;
		WORLD_HEIGHT_METER = WORLD_HEIGHT / PIXELS_PER_METER;
		
	}
	
	public static boolean isOrientationPortrait()
	{
		// Square screens count as portrait.
		return Gdx.graphics.getWidth() <= Gdx.graphics.getHeight();
	}
	
	public static boolean isHD()
	{
		return viewportRatio > 1;
	}

	public static Vector2 setUpViewportLandscape()
	{
		float width = SCREEN_W;
    	float height = SCREEN_H;
    	// Puts the longer screen side in width before comparing with the HD targets.
    	if (SCREEN_H > SCREEN_W)
    	{
    		width = SCREEN_H;
    		height = SCREEN_W;
    	}
    	Vector2 vector;
    	if (width >= WIDTH_HD_VP_TARGET && height >= HEIGHT_HD_VP_TARGET)
    	{
	    	viewportRatio = 2;
	    	vector = new Vector2(WIDTH_HD_VP_TARGET, HEIGHT_HD_VP_TARGET);
    	}
    	else
    	{
    		vector = new Vector2(WIDTH_VP_TARGET, HEIGHT_VP_TARGET);
    	}
    	return vector;
	}
	
	public static Vector2 setUpViewportPortrait()
	{
		float width = SCREEN_W;
    	float height = SCREEN_H;
    	// Puts the shorter side in width, so the screen is tested against 640 wide by 960 tall
    	// however the device reports its size.
    	if (SCREEN_H < SCREEN_W)
    	{
    		width = SCREEN_H;
    		height = SCREEN_W;
    	}
    	Vector2 vector;
    	if (width >= WIDTH_HD_VP_TARGET && height >= HEIGHT_HD_VP_TARGET)
    	{
	    	viewportRatio = 2;
	    	vector = new Vector2(WIDTH_HD_VP_TARGET, HEIGHT_HD_VP_TARGET);
    	}
    	else
    	{
    		vector = new Vector2(WIDTH_VP_TARGET, HEIGHT_VP_TARGET);
    	}
    	return vector;
	}

	private static void reset()
	{
		SCREEN_W = 0;
		SCREEN_H = 0;
		
		WORLD_WIDTH = 0;
		WORLD_HEIGHT = 0;
		
		PIXELS_PER_METER = 20;
		viewportRatio = 1f;
	}
	
	public static void setTestMode(boolean testM)
	{
		testMode = testM;
	}
	
	public static boolean getTestMode()
	{
		return testMode;
	}

	private static enum AppOrientation
	{
		PORTRAIT, LANDSCAPE, BOTH, NONE
	}
}
