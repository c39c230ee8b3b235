/*
 * Keeps the game's saved state in one libGDX Preferences store: each level's LevelData as a
 * space-separated string under keys level1 to levelN, plus an ad counter and a sound flag.
 * createPrefs must run before any other method, because every one of them reads or writes prefs.
 * On first run defaultValues fills all levels and sets the ad counter to its maximum. getLevelInfo
 * then rebuilds the static levelData array from the stored strings, and the save and update
 * methods write one level or all of them back, flushing each time.
 */
package org.cyronor.racing.carRacing.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameData {
	private static final String PREFS_FILE_NAME = "carracing";
	public static int NUMBER_OF_LEVELS = 18;
	/**
	 * Indexed by level number, so slot 0 stays null and levels occupy 1 to NUMBER_OF_LEVELS.
	 */
	public static LevelData[] levelData;
	public static Preferences prefs;
	public static int AD_COUNT = 3;
	/**
	 * defaultValues reads this from index 1, so levels 1 to 3 start unlocked.
	 */
	public static boolean[] levelUnLocked = { true, true, true, true, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false, false, false, false, false, false };

	public static void createPrefs() {
		prefs = Gdx.app.getPreferences(PREFS_FILE_NAME);
	}

	public static void saveLevelInfo() {
		for (int i = 1; i <= NUMBER_OF_LEVELS; i++)
			prefs.putString("level" + i, levelData[i].toString());
		prefs.flush();
	}

	public static void saveLevelInfo(LevelData levelData) {
		prefs.putString("level" + levelData.levelID, levelData.toString());
		prefs.flush();
	}

	public static LevelData[] getLevelInfo() {
		levelData = new LevelData[NUMBER_OF_LEVELS + 1];
		for (int i = 1; i <= NUMBER_OF_LEVELS; i++)
			levelData[i] = LevelData.createLevelData(prefs.getString("level" + i));

		prefs.flush();

		return levelData;
	}

	public static void updateLevel(LevelData levelData) {
		prefs.putString("level" + levelData.levelID, levelData.toString());
		prefs.flush();
	}

	public static int getAdCount() {
		return prefs.getInteger("adCount", 0);
	}

	public static void increaseAdCount() {
		int adCount = GameData.getAdCount();
		prefs.putInteger("adCount", ++adCount);

		prefs.flush();
	}

	public static void setAdCountToMax() {
		prefs.putInteger("adCount", AD_COUNT);

		prefs.flush();
	}

	public static void setAdCountToZero() {
		prefs.putInteger("adCount", 0);
		prefs.flush();
	}

	public static void setSoundEnabled(boolean soundOn) {
		prefs.putBoolean("soundEnabled", soundOn);
		prefs.flush();
	}

	public static boolean getSoundEnabled() {
		return prefs.getBoolean("soundEnabled", true);
	}

	public static void defaultValues() {
		levelData = new LevelData[NUMBER_OF_LEVELS + 1];

		for (int i = 1; i <= NUMBER_OF_LEVELS; i++) {
			LevelData lvl = new LevelData(i, levelUnLocked[i], false, 0, 0, "59:59", 0, Integer.MAX_VALUE);
			levelData[i] = lvl;
			prefs.putString("level" + i, lvl.toString());
		}

		prefs.flush();
		GameData.setAdCountToMax();
	}

}
