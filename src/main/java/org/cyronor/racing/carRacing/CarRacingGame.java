package org.cyronor.racing.carRacing;

import com.badlogic.gdx.Game;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LanguagesManager;
import org.cyronor.racing.carRacing.data.PlatformResolver;
import org.cyronor.racing.carRacing.screens.MainMenuScreen;
import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * The game: sets up the screen sizes, the saved progress, the texts and the assets, then opens the
 * main menu.
 */
public class CarRacingGame extends Game {
	/**
	 * The platform's ad service; null where there is none.
	 */
	public static AdHandler admob;

	private PlatformResolver platformResolver;

	public CarRacingGame(PlatformResolver platformResolver) {
		this.platformResolver = platformResolver;
	}

	@Override
	public void create() {
		AppSettings.setUp();
		GameData.createPrefs();
		// Nothing is saved before the first run, and an empty entry cannot be parsed.
		if (GameData.prefs.contains("level1"))
			GameData.getLevelInfo();
		else
			GameData.defaultValues();

		LanguagesManager.setPlatformResolver(platformResolver);
		Assets.load(platformResolver);

		setScreen(new MainMenuScreen(this, "Main Menu Screen"));
	}

	/**
	 * Shows the interstitial once the plays counted by GameData reach AD_COUNT, then counts again
	 * from zero.
	 */
	public static void showAd() {
		if (admob != null && GameData.getAdCount() >= GameData.AD_COUNT) {
			admob.showInterstitial();
			GameData.setAdCountToZero();
		}
	}
}
