/*
 * Tests the play screen and provides the helpers other screen tests reuse to start a level, press
 * the pedal and find or move physics bodies. startLevel sets the static current level data and
 * generated level, then builds a PlayScreen as the level selection does. The tests press the pedal
 * at the centre of its bounds and steer with real key events. They also move coins and traffic
 * relative to the player's car to provoke pickups and crashes. They then check the clock, speed,
 * counters, the score and effect lists, the texture count after restart, and a traffic car's lane
 * change.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.GameDriver.call;
import static org.cyronor.racing.carRacing.GameDriver.field;
import static org.cyronor.racing.carRacing.GameDriver.frames;
import static org.cyronor.racing.carRacing.GameDriver.key;
import static org.cyronor.racing.carRacing.GameDriver.press;
import static org.cyronor.racing.carRacing.GameDriver.release;
import static org.cyronor.racing.carRacing.GameDriver.run;
import static org.cyronor.racing.carRacing.GameDriver.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.List;

import org.cyronor.racing.carRacing.CarRacingGame;
import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Coin;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.Movement;
import org.cyronor.racing.carRacing.generators.LevelGenerator;
import org.junit.Before;
import org.junit.Test;

public class PlayTest {
	private PlayScreen play;

	/** Starts the level the way the level selection does. */
	static PlayScreen startLevel(final int levelID) {
		final CarRacingGame game = GameDriver.start();
		run(() -> {
			// The static level data and the generated level are set before the screen is built.
			PlayScreen.currentLevelData = GameData.levelData[levelID];
			PlayScreen.currentLevel = LevelGenerator.getLevel(levelID);
			game.setScreen(new PlayScreen(game, "Play Screen"));
		});
		frames(2);
		return (PlayScreen) screen();
	}

	static void holdPedal(PlayScreen play) {
		Rectangle pedal = play.acceleratorBounds;
		// The press lands at the centre of the pedal rectangle, e.g. x 10 and width 4 give 12.
		press(play.getCamera(), pedal.x + pedal.width / 2, pedal.y + pedal.height / 2);
	}

	/** Presses and releases the pedal: the race starts. */
	static void pressPedal(PlayScreen play) {
		holdPedal(play);
		release();
	}

	/** The first body in the world whose user data is of the given type and not the player's car. */
	static Body findBody(final PlayScreen play, final Class<?> type) {
		return call(() -> {
			Array<Body> bodies = new Array<Body>();
			((World) field(play, "world")).getBodies(bodies);
			for (Body body : bodies)
				if (type.isInstance(body.getUserData()) && body.getUserData() != field(play, "car"))
					return body;
			throw new AssertionError("no " + type.getSimpleName() + " in the world");
		});
	}

	/** Moves the body to the point, given relative to the player's car. */
	static void moveBody(final PlayScreen play, final Body body, final float dx, final float dy) {
		run(() -> {
			Vector2 car = ((Car) field(play, "car")).body.getPosition();
			// dx and dy are offsets from the player's car, e.g. dy 2.6 puts the body 2.6 units
			// ahead of it; the body's angle is kept.
			body.setTransform(car.x + dx, car.y + dy, body.getAngle());
		});
		// A few frames let the physics world act on the new position.
		frames(3);
	}

	@Before
	public void startLevelOne() {
		GameDriver.start();
		run(() -> GameData.defaultValues());
		play = startLevel(1);
	}

	@Test
	public void thePedalDrivesAndTheClockStartsAtTheFirstPress() {
		final Car car = field(play, "car");
		frames(5);
		// Before the first press the clock stays at zero, however many frames run.
		assertEquals(0f, play.SECONDS_TIME, 0f);

		holdPedal(play);
		frames(90);
		assertTrue(call(() -> car.getSpeedKMH()) > 10);
		assertTrue(play.SECONDS_TIME > 1);
		assertNotEquals("00:00", PlayScreen.timeStr);
		assertTrue(PlayScreen.distanceMeter > 5);
		release();
		// Releasing the pedal stops acceleration at once.
		assertEquals(0, car.accelerate);
	}

	@Test
	public void theArrowKeysSteer() throws Exception {
		final Car car = field(play, "car");
		holdPedal(play);
		frames(30);
		float start = call(() -> car.body.getPosition().x);
		// The keys reach the game through the X server, as a player's would.
		Robot keyboard = new Robot();
		keyboard.keyPress(KeyEvent.VK_LEFT);
		// Right is held twice as long as left, so the car must end clearly right of where the left
		// turn took it.
		frames(18);
		keyboard.keyRelease(KeyEvent.VK_LEFT);
		float left = call(() -> car.body.getPosition().x);
		keyboard.keyPress(KeyEvent.VK_RIGHT);
		frames(36);
		keyboard.keyRelease(KeyEvent.VK_RIGHT);
		release();
		assertTrue(left < start - 0.5f);
		assertTrue(call(() -> car.body.getPosition().x) > left + 0.5f);
	}

	@Test
	public void restartStartsTheLevelAgainAndEscapeGoesToTheMainMenu() {
		final Car car = field(play, "car");
		final Body traffic = findBody(play, Car.class);
		final Rectangle restart = play.restartBounds;
		// The texture count is taken before the restart, so it can be compared after the old
		// screen is gone.
		int textures = call(() -> Texture.getNumManagedTextures());
		run(() -> {
			// Restarting destroys the world while another car touches the player's.
			traffic.setTransform(car.body.getPosition().x, car.body.getPosition().y + 2.6f, traffic.getAngle());
			((World) field(play, "world")).step(1 / 60f, 2, 2);
			// The restart press happens in the same block as the step, so the world is destroyed
			// while the contact is still active.
			GameDriver.pressAt(play.getCamera(), restart.x + restart.width / 2, restart.y + restart.height / 2);
		});
		release();
		assertTrue(screen() instanceof PlayScreen);
		assertNotSame(play, screen());
		// The left screen gave back its particle textures.
		assertEquals(textures, (int) call(() -> Texture.getNumManagedTextures()));

		key(Keys.ESCAPE);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void aCoinCountsOnceWithItsScoreAndParticles() {
		final Body coin = findBody(play, Coin.class);
		// The coin is put three units ahead of the car and sent towards it at 5 units per second,
		// so it is collected within the 20 frames.
		moveBody(play, coin, 0, 3);
		run(() -> coin.setLinearVelocity(0, -5));
		frames(20);
		// The coin counts once, and it also leaves a floating score and particle effects.
		assertEquals(1, PlayScreen.coinCollected);
		assertTrue(((Array<?>) field(play, "_floatingScores")).size > 0);
		assertTrue(((Array<?>) field(play, "_effects")).size > 0);
	}

	@Test
	public void aCrashCountsOnceHoweverOftenTheCarsTouch() {
		Body traffic = findBody(play, Car.class);
		// The traffic car touches the player's car, moves ten units away and touches it again, yet
		// only one crash may be listed.
		moveBody(play, traffic, 0, 2.6f);
		moveBody(play, traffic, 0, 10);
		moveBody(play, traffic, 0, 2.6f);
		frames(5);
		assertEquals(1, ((List<?>) field(play, "crashCars")).size());
		assertTrue(((Array<?>) field(play, "_floatingScores")).size > 0);
		assertTrue(((Car) traffic.getUserData()).isCrashed());
	}

	@Test
	public void trafficChangesLaneAndDrivesOnThere() {
		final Car car = field(play, "car");
		final Lane[] lanes = field(play, "lanes");
		final Car[] traffic = new Car[1];
		run(() -> {
			// A new traffic car is placed in lanes[1], six units behind the player's car and
			// facing angle PI, with a single one-lane movement queued.
			traffic[0] = new Car((World) field(play, "world"), 1.35f, 2.7f, new Vector2(0, car.body.getPosition().y - 6),
					MathUtils.PI, 20, 30, 60, lanes[1], Assets.blueCarUp, Assets.blueCarDown, 2);
			traffic[0].setSelfMovementEnabled(true);
			traffic[0].movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, 0));
		});
		frames(180);
		final Body body = traffic[0].body;
		float[] motion = call(() -> new float[] { body.getPosition().x, body.getAngle(), body.getLinearVelocity().x,
				body.getLinearVelocity().y });
		// After 180 frames the car must sit in lanes[0] within 0.2, keep angle PI, have no
		// sideways velocity and move at the level's normalLinear speed.
		assertEquals(lanes[0].getX(), motion[0], 0.2f);
		assertEquals(MathUtils.PI, motion[1], 0.001f);
		assertEquals(0, motion[2], 0f);
		assertEquals(PlayScreen.currentLevel.normalLinear, motion[3], 0.01f);
	}
}
