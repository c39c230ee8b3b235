/*
 * Checks saved progress in three ways. A LevelData survives its text form, a run with empty
 * preferences starts from the defaults, and a level saved through GameData comes back on the next
 * create and is on disk in the carracing preferences.
 */
package org.cyronor.racing.carRacing.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;

import org.cyronor.racing.carRacing.CarRacingGame;
import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.screens.MainMenuScreen;
import org.junit.Test;

public class ProgressTest {
	@Test
	public void levelDataSurvivesItsStringForm() {
		LevelData data = new LevelData(7, true, true, 2, 1450, "01:23", 12, 3);
		LevelData read = LevelData.createLevelData(data.toString());
		assertEquals(data.toString(), read.toString());
		assertEquals(1450, read.score);
		assertEquals("01:23", read.time);
	}

	@Test
	public void theFirstRunStartsFromTheDefaultsAndALaterRunLoadsWhatWasSaved() {
		final CarRacingGame game = GameDriver.start();
		GameDriver.run(() -> {
			// Clearing and flushing removes level1, so create takes the defaults branch instead of
			// parsing saved entries.
			GameData.prefs.clear();
			GameData.prefs.flush();
			game.create();
		});
		assertTrue(GameDriver.screen() instanceof MainMenuScreen);
		for (int level = 1; level <= GameData.NUMBER_OF_LEVELS; level++)
			assertEquals(level <= 3, GameData.levelData[level].isUnlocked);
		assertFalse(GameData.levelData[1].isCompleted);
		// The defaults set the ad counter to AD_COUNT, so the first showAd check is already due.
		assertEquals(GameData.AD_COUNT, GameData.getAdCount());

		GameDriver.run(() -> {
			GameData.levelData[6].isUnlocked = true;
			GameData.levelData[6].score = 1234;
			GameData.saveLevelInfo(GameData.levelData[6]);
			// level1 now exists, so this create parses the saved entries back into levelData.
			game.create();
		});
		assertTrue(GameData.levelData[6].isUnlocked);
		assertEquals(1234, GameData.levelData[6].score);
		// What the next start of the game reads from the disk.
		assertEquals(GameData.levelData[6].toString(), new LwjglPreferences("carracing").getString("level6"));
	}
}
