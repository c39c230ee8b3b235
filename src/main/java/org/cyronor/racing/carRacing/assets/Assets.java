/*
 * Loads all textures, sounds and fonts into public static fields that the screens read directly.
 * So load must run once before any screen draws, and after AppSettings.setUp, because the font
 * sizes scale by AppSettings.viewportRatio. Textures come from data/NAME.png, and the eight
 * traffic cars come as pairs of Up and Down textures that shuffleCarTexture deals out for traffic.
 * The play helpers check GameData's sound setting on each call, so turning sound off silences the
 * next sound without reloading anything.
 */
package org.cyronor.racing.carRacing.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.PlatformResolver;
import org.cyronor.racing.carRacing.entities.TexturePair;
import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * Textures, sounds and fonts of the game, loaded once by load after AppSettings.setUp().
 */
public class Assets {
	private static final String FONT_FILE = "data/DejaVuSans.ttf";
	/**
	 * Each colour names two files, COLORCarUp.png and COLORCarDown.png, and this order becomes the
	 * order of nonPlayerCars, which shuffleCarTexture cycles through.
	 */
	private static final String[] NON_PLAYER_CAR_COLORS = { "red", "green", "yellow", "orange", "purple", "white",
			"black", "cyan" };

	public static Texture acceleratorPedal, acceleratorPedalPressed, bigGreenTree, blueCarUp, blueCarDown,
			buttonLevel, buttonLevelPressed, buttonNormal, buttonNormalPressed, coin, crashSign, levelLocked,
			levelStar, musicOff, musicOn, noStar, palmTree, restart, road, roadEndSign, sand, smallGreenTree, star,
			starHolder, tableMenu, tooltip, transparent;

	public static List<TexturePair> nonPlayerCars;

	public static Sound soundButtonClick, soundCarCrash, soundCoin, soundsRunningEngine;

	public static BitmapFont font, fontRu, numberLevelFont, numberScoreFont;

	public static void load(PlatformResolver platformResolver) {
		acceleratorPedal = loadTexture("acceleratorPedal");
		acceleratorPedalPressed = loadTexture("acceleratorPedalPressed");
		bigGreenTree = loadTexture("bigGreenTree");
		blueCarUp = loadTexture("blueCarUp");
		blueCarDown = loadTexture("blueCarDown");
		buttonLevel = loadTexture("buttonLevel");
		buttonLevelPressed = loadTexture("buttonLevelPressed");
		buttonNormal = loadTexture("buttonNormal");
		buttonNormalPressed = loadTexture("buttonNormalPressed");
		coin = loadTexture("coin");
		crashSign = loadTexture("crashSign");
		levelLocked = loadTexture("levelLocked");
		levelStar = loadTexture("levelStar");
		musicOff = loadTexture("musicOff");
		musicOn = loadTexture("musicOn");
		noStar = loadTexture("noStar");
		palmTree = loadTexture("palmTree");
		restart = loadTexture("restart");
		road = loadTexture("road");
		roadEndSign = loadTexture("roadEndSign");
		sand = loadTexture("sand");
		smallGreenTree = loadTexture("smallGreenTree");
		star = loadTexture("star");
		starHolder = loadTexture("starHolder");
		tableMenu = loadTexture("tableMenu");
		tooltip = loadTexture("tooltip");
		transparent = loadTexture("transparent");

		// Each load builds a new list, and the pairs keep the colour order, so index 0 is red and
		// index 7 is cyan.
		nonPlayerCars = new ArrayList<TexturePair>();
		for (String color : NON_PLAYER_CAR_COLORS)
			nonPlayerCars.add(new TexturePair(loadTexture(color + "CarUp"), loadTexture(color + "CarDown")));

		soundButtonClick = Gdx.audio.newSound(Gdx.files.internal("data/buttonClick.wav"));
		soundCarCrash = Gdx.audio.newSound(Gdx.files.internal("data/carCrash.wav"));
		soundCoin = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		soundsRunningEngine = Gdx.audio.newSound(Gdx.files.internal("data/runningEngine.wav"));

		// Sizes are truncated after scaling, so a ratio of 1.5 gives fonts of 18, 18, 21 and 24
		// pixels.
		float ratio = AppSettings.viewportRatio;
		font = platformResolver.loadFont(FONT_FILE, (int) (12 * ratio));
		// fontRu is generated exactly like font, from the same file at the same size, but as a
		// separate BitmapFont.
		fontRu = platformResolver.loadFont(FONT_FILE, (int) (12 * ratio));
		numberLevelFont = platformResolver.loadFont(FONT_FILE, (int) (14 * ratio));
		numberScoreFont = platformResolver.loadFont(FONT_FILE, (int) (16 * ratio));
	}

	private static Texture loadTexture(String name) {
		return new Texture(Gdx.files.internal("data/" + name + ".png"));
	}

	/**
	 * count traffic car textures in random order; the cars repeat when count exceeds their number.
	 */
	public static List<Texture> shuffleCarTexture(int count) {
		// Car i takes pair i modulo eight, so a count of 10 gives every colour once plus red and
		// green again, and a count of 0 gives an empty list.
		List<Texture> textures = new ArrayList<Texture>();
		for (int i = 0; i < count; i++)
			textures.add(nonPlayerCars.get(i % nonPlayerCars.size()).getDownTexture());
		// Shuffling after filling keeps the repeats but scatters them, so the order of the cars
		// differs between calls.
		Collections.shuffle(textures);
		return textures;
	}

	public static void playSound(Sound sound, float volume) {
		if (GameData.getSoundEnabled())
			sound.play(volume);
	}

	public static void playSoundHalf(Sound sound) {
		playSound(sound, 0.5f);
	}

	/**
	 * loop plays the sound over and over until it is stopped, and while sound is off nothing
	 * starts.
	 */
	public static void playSoundLoop(Sound sound, float volume) {
		if (GameData.getSoundEnabled())
			sound.loop(volume);
	}
}
