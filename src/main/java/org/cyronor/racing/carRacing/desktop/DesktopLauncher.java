/*
 * Starts the game in a 320 by 480 desktop window on the GL20 path. It sets the static ad service
 * first, so CarRacingGame.showAd finds a service instead of null.
 */
package org.cyronor.racing.carRacing.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import org.cyronor.racing.carRacing.CarRacingGame;

/**
 * Starts the game in a 320x480 desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Car Racing";
		config.useGL20 = true;
		config.width = 320;
		config.height = 480;

		CarRacingGame.admob = new DesktopAdService();
		new LwjglApplication(new CarRacingGame(new DesktopPlatformResolver()), config);
	}
}
