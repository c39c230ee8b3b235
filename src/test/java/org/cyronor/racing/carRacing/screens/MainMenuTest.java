/*
 * Checks each main menu button and the escape key. Start and scores lead to their screens and
 * back, the sound button flips the saved sound setting that the Assets play helpers obey, exit and
 * escape quit, and more games reaches the ad service through requests recorded by GameDriver. Two
 * tests put java.lang.reflect.Proxy objects in place of a Sound or of Gdx.app, so calls are
 * recorded instead of played or performed.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.GameDriver.adRequests;
import static org.cyronor.racing.carRacing.GameDriver.field;
import static org.cyronor.racing.carRacing.GameDriver.frames;
import static org.cyronor.racing.carRacing.GameDriver.key;
import static org.cyronor.racing.carRacing.GameDriver.run;
import static org.cyronor.racing.carRacing.GameDriver.screen;
import static org.cyronor.racing.carRacing.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cyronor.racing.carRacing.CarRacingGame;
import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Car;
import org.junit.Before;
import org.junit.Test;

public class MainMenuTest {
	private CarRacingGame game;

	@Before
	public void openMainMenu() {
		game = GameDriver.start();
		run(() -> {
			GameData.defaultValues();
			game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
		});
		frames(2);
	}

	private void tapButton(String name) {
		Screen menu = screen();
		// The camera and button are read from whichever screen is current, so the helper also
		// works for the score screen's own button.
		Camera camera = field(menu, "camera");
		Button button = field(menu, name);
		tap(camera, button);
	}

	@Test
	public void mainMenuShowsTrafficInFourLanes() {
		Car[] cars = field(screen(), "cars");
		// The menu holds four traffic cars, and each of them must have been created.
		assertEquals(4, cars.length);
		for (Car car : cars)
			assertNotNull(car);
	}

	@Test
	public void startOpensLevelSelectionAndEscapeGoesBack() {
		tapButton("startBtn");
		assertTrue(screen() instanceof LevelSelectionScreen);
		// Escape on the level selection screen returns to the main menu.
		key(Keys.ESCAPE);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void scoresOpensTheTableAndItsButtonGoesBack() {
		tapButton("leaderboardBtn");
		assertTrue(screen() instanceof ScoreScreen);
		// The score screen runs three frames before its own main menu button is tapped.
		frames(3);
		tapButton("mainMenuBtn");
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void soundToggleFlipsTheSavedSettingAndSoundsObeyIt() {
		final List<String> played = new ArrayList<String>();
		// The proxy records each method name; methods returning long, such as play and loop, get
		// 0L, because returning null for a primitive return type would throw a
		// NullPointerException.
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						played.add(method.getName());
						return method.getReturnType() == long.class ? 0L : null;
					}
				});
		// Default values start with sound enabled.
		assertTrue(GameData.getSoundEnabled());

		tapButton("musicBtn");
		assertFalse(GameData.prefs.getBoolean("soundEnabled"));
		Assets.playSound(sound, 1f);
		Assets.playSoundLoop(sound, 1f);
		// With sound off, none of the play helpers may call the Sound at all.
		assertTrue(played.isEmpty());

		tapButton("musicBtn");
		assertTrue(GameData.prefs.getBoolean("soundEnabled"));
		Assets.playSoundHalf(sound);
		Assets.playSoundLoop(sound, 1f);
		// playSoundHalf must reach play and playSoundLoop must reach loop, in that order.
		assertEquals("[play, loop]", played.toString());
	}

	@Test
	public void exitAndEscapeQuit() {
		final Application app = Gdx.app;
		final List<String> exits = new ArrayList<String>();
		// Every call except exit is forwarded to the real application; exit is only recorded, so
		// the test process keeps running.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class<?>[] { Application.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						if (method.getName().equals("exit")) {
							exits.add("exit");
							return null;
						}
						return method.invoke(app, args);
					}
				});
		try {
			tapButton("exitBtn");
			key(Keys.ESCAPE);
		} finally {
			// The real application is put back even when a tap fails, so later tests see the real
			// Gdx.app.
			Gdx.app = app;
		}
		// One exit comes from the button and one from escape.
		assertEquals(2, exits.size());
	}

	@Test
	public void moreGamesAsksTheAdService() {
		// Earlier requests are cleared, so only this tap's request is counted.
		adRequests.clear();
		tapButton("moreGames");
		assertEquals("[moreApps]", adRequests.toString());
	}
}
