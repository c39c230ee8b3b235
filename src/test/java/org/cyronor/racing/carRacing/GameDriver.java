package org.cyronor.racing.carRacing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cyronor.racing.carRacing.desktop.DesktopPlatformResolver;
import org.lwjgl.input.Mouse;

/**
 * Starts the real game once for all tests and runs their steps on its render thread.
 */
public class GameDriver {
	/** What the ad service was asked for, in order. */
	public static final List<String> adRequests = Collections.synchronizedList(new ArrayList<String>());

	private static CarRacingGame game;

	public static synchronized CarRacingGame start() {
		if (game == null) {
			CarRacingGame.admob = new AdHandler() {
				public void showInterstitial() {
					adRequests.add("interstitial");
				}

				public void showMoreApps() {
					adRequests.add("moreApps");
				}
			};
			LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
			config.width = 320;
			config.height = 480;
			config.useGL20 = true;
			config.forceExit = false;
			game = new CarRacingGame(new DesktopPlatformResolver());
			new LwjglApplication(game, config);
			for (int i = 0; i < 600 && game.getScreen() == null; i++)
				sleep(0.05f);
		}
		frames(1);
		return game;
	}

	/** Runs the task on the render thread, waits for it and hands back its result. */
	public static <T> T call(final Callable<T> task) {
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = task.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(30, TimeUnit.SECONDS))
				throw new AssertionError("the render thread did not run the step");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (result[1] instanceof Error)
			throw (Error) result[1];
		if (result[1] != null)
			throw new RuntimeException((Throwable) result[1]);
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	public interface Step {
		void run() throws Exception;
	}

	public static void run(final Step step) {
		call(() -> {
			step.run();
			return null;
		});
	}

	/** Waits until the game has rendered the given number of frames. */
	public static void frames(int count) {
		for (int i = 0; i < count; i++)
			run(() -> {
			});
	}

	private static void sleep(float seconds) {
		try {
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static Screen screen() {
		return call(() -> game.getScreen());
	}

	/** Puts the pointer on the world point, as the camera shows it, and presses it. */
	public static void press(final Camera camera, final float worldX, final float worldY) {
		run(() -> pressAt(camera, worldX, worldY));
	}

	public static void pressAt(Camera camera, float worldX, float worldY) {
		Vector3 window = new Vector3(worldX, worldY, 0);
		camera.project(window);
		Mouse.setCursorPosition((int) window.x, (int) window.y);
		Gdx.input.getInputProcessor().touchDown(Gdx.input.getX(), Gdx.input.getY(), 0, 0);
	}

	public static void release() {
		run(() -> Gdx.input.getInputProcessor().touchUp(Gdx.input.getX(), Gdx.input.getY(), 0, 0));
	}

	/** Waits until the actor has slid fully onto the screen, then presses and releases its middle. */
	public static void tap(final Camera camera, final Actor actor) {
		for (int i = 0; i < 100 && call(() -> stagePosition(actor, 0).x) < 0; i++)
			sleep(0.05f);
		run(() -> {
			Vector2 middle = stagePosition(actor, 0.5f);
			pressAt(camera, middle.x, middle.y);
		});
		release();
	}

	private static Vector2 stagePosition(Actor actor, float part) {
		Vector2 point = new Vector2(actor.getX() + actor.getWidth() * part, actor.getY() + actor.getHeight() * part);
		if (actor.getParent() != null)
			actor.getParent().localToStageCoordinates(point);
		return point;
	}

	public static void key(final int keycode) {
		run(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** Reads a field the object or one of its classes declares, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object target, String name) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(target);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException("no field " + name);
	}
}
