/*
 * Drives the play screen to its end-of-level and game-over outcomes, then checks the score, stars,
 * saved progress and the menu buttons shown afterwards. Each test starts a level through
 * PlayTest.startLevel and forces the outcome. It does this either by moving the car past the level
 * distance or by setting the clock past the timeout. It then lets a few frames run, taps a button
 * on the resulting menu and checks which screen is current.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.GameDriver.field;
import static org.cyronor.racing.carRacing.GameDriver.frames;
import static org.cyronor.racing.carRacing.GameDriver.run;
import static org.cyronor.racing.carRacing.GameDriver.screen;
import static org.cyronor.racing.carRacing.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LevelData;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Wheel;
import org.cyronor.racing.carRacing.generators.Level;
import org.junit.Before;
import org.junit.Test;

public class LevelOutcomeTest {
	@Before
	public void resetProgress() {
		// Progress is reset before every test, so saved results and unlocks from one test cannot
		// change another test's comparisons.
		GameDriver.start();
		run(() -> GameData.defaultValues());
	}

	/** Collects the given coins and carries the player's car, with its wheels, past the level's distance. */
	private static void finish(final PlayScreen play, final int coins) {
		// The race only starts with the first pedal press, so the outcome is forced on a running
		// race.
		PlayTest.pressPedal(play);
		run(() -> {
			PlayScreen.coinCollected = coins;
			Car car = field(play, "car");
			// dy places the car body one unit past the level distance, e.g. distance 1300 with the
			// car at y 5 gives dy 1296 and a new y of 1301.
			float dy = PlayScreen.currentLevel.distance + 1 - car.body.getPosition().y;
			// The wheels are moved by the same dy as the car body, so the car and its wheels keep
			// their relative positions.
			for (Wheel wheel : car.wheels)
				move(wheel.body, dy);
			move(car.body, dy);
		});
		// The screen needs a few frames to notice the distance and switch state before the caller
		// asserts on it.
		frames(3);
	}

	private static void move(Body body, float dy) {
		// Only y changes; x and the angle are kept.
		body.setTransform(body.getPosition().x, body.getPosition().y + dy, body.getAngle());
	}

	private static void tapMenuButton(PlayScreen play, String menu, String button) {
		// The button is a field of a menu object, which is itself a field of the screen; the cast
		// gives tap its Button.
		tap(play.getCamera(), (Button) field(field(play, menu), button));
	}

	@Test
	public void theLevelEndSavesTheResultOpensTheNextLevelAndContinuePlaysIt() {
		PlayScreen play = PlayTest.startLevel(3);
		Level level = PlayScreen.currentLevel;
		finish(play, level.coinCreatedCount);

		assertEquals(PlayScreen.GAME_LEVEL_END, play.state);
		// The time bonus counts only whole remaining seconds because of the int cast, e.g. timeout
		// 113.75 and time 20.3 leave 93 seconds, times timeSecondPoint, plus coins times
		// coinPoint, minus crashes times crashPoint.
		assertEquals(level.timeSecondPoint * (int) (level.timeout - PlayScreen.time) + level.coinCreatedCount * level.coinPoint
				- PlayScreen.crashCount * level.crashPoint, PlayScreen.score);
		assertEquals(3, PlayScreen.starCount);
		LevelData saved = GameData.levelData[3];
		assertTrue(saved.isCompleted);
		assertEquals(3, saved.starEarned);
		assertEquals(PlayScreen.score, saved.score);
		assertEquals(AbstractScreen.getScreenTimeMMSS(PlayScreen.time), saved.time);
		// The stored preference must equal the record's toString form.
		assertEquals(saved.toString(), GameData.prefs.getString("level3"));
		// Finishing level 3 writes level 4 as unlocked into the preferences.
		assertTrue(LevelData.createLevelData(GameData.prefs.getString("level4")).isUnlocked);

		tapMenuButton(play, "levelEndMenu", "continueButton");
		assertTrue(screen() instanceof PlayScreen);
		assertEquals(4, PlayScreen.currentLevelData.levelID);
		assertEquals(4, PlayScreen.currentLevel.id);
	}

	@Test
	public void aWorseResultIsNotSavedAndMainMenuGoesBack() {
		// The first run collects every coin, which makes its saved record the best one.
		finish(PlayTest.startLevel(1), PlayScreen.currentLevel.coinCreatedCount);
		String best = GameData.prefs.getString("level1");

		PlayScreen play = PlayTest.startLevel(1);
		// The second run collects no coins, so it earns zero stars and must leave both the stored
		// string and the in-memory record unchanged.
		finish(play, 0);
		assertEquals(0, PlayScreen.starCount);
		assertEquals(best, GameData.prefs.getString("level1"));
		assertEquals(best, GameData.levelData[1].toString());

		tapMenuButton(play, "levelEndMenu", "mainMenuButton");
		assertTrue(screen() instanceof MainMenuScreen);
	}

	@Test
	public void continueAfterTheLastLevelPlaysItAgain() {
		// Level 18 is unlocked directly because the defaults leave it locked.
		GameData.levelData[18].isUnlocked = true;
		PlayScreen play = PlayTest.startLevel(18);
		finish(play, 0);
		assertEquals(PlayScreen.GAME_LEVEL_END, play.state);

		tapMenuButton(play, "levelEndMenu", "continueButton");
		// Continue after the last level gives a new screen on level 18 again rather than a level
		// beyond it.
		assertNotSame(play, screen());
		assertEquals(18, PlayScreen.currentLevelData.levelID);
	}

	@Test
	public void pastTheTimeLimitTheGameIsOverContinueRetriesAndMainMenuGoesBack() {
		final PlayScreen play = PlayTest.startLevel(2);
		PlayTest.pressPedal(play);
		// Half a second before the timeout the race keeps running; half a second after it, the
		// game is over, which brackets the limit.
		run(() -> play.SECONDS_TIME = PlayScreen.currentLevel.timeout - 0.5f);
		frames(3);
		assertEquals(PlayScreen.GAME_RUNNING, play.state);
		run(() -> play.SECONDS_TIME = PlayScreen.currentLevel.timeout + 0.5f);
		frames(3);
		assertEquals(PlayScreen.GAME_OVER, play.state);
		assertEquals("Time is up!", PlayScreen.failReason);
		assertFalse(GameData.levelData[2].isCompleted);

		// On game over, continue retries the same level in a new screen.
		tapMenuButton(play, "gameOverMenu", "continueButton");
		final PlayScreen retry = (PlayScreen) screen();
		assertNotSame(play, retry);
		assertEquals(2, PlayScreen.currentLevelData.levelID);
		// The retry is started with the pedal, as the first screen was, before its clock is pushed
		// past the limit.
		PlayTest.pressPedal(retry);

		run(() -> retry.SECONDS_TIME = PlayScreen.currentLevel.timeout + 1);
		frames(3);
		tapMenuButton(retry, "gameOverMenu", "mainMenuButton");
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
