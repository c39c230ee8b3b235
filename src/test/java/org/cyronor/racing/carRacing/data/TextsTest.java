/*
 * Checks three things about the texts. They come from the English strings file with their own
 * spaces, unknown keys come back as themselves, and an unknown platform language makes a new
 * LanguagesManager fall back to English.
 */
package org.cyronor.racing.carRacing.data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.lang.reflect.Field;

import org.cyronor.racing.carRacing.GameDriver;
import org.junit.Test;

public class TextsTest {
	@Test
	public void textsComeFromTheLanguageFileWithTheirSpacing() {
		GameDriver.start();
		LanguagesManager texts = LanguagesManager.getInstance();
		assertEquals("en", texts.getLanguage());
		assertEquals("Start", texts.getString("start"));
		// The spaces live in the texts: level ends with one and levelLocked starts with one, which
		// gives "Level 3 is locked".
		assertEquals("Level 3 is locked", texts.getString("level") + 3 + texts.getString("levelLocked"));
		assertEquals("250 m", 250 + texts.getString("distanceType"));
		// Keys with no text stand for themselves: the level buttons' numbers.
		assertEquals("17", texts.getString("17"));
	}

	@Test
	public void aLanguageWithNoTextsFallsBackToEnglish() throws Exception {
		// The singleton is saved by reflection and cleared below, so the next getInstance builds a
		// new manager.
		Field instance = LanguagesManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object english = instance.get(null);
		LanguagesManager.setPlatformResolver(new PlatformResolver() {
			public BitmapFont loadFont(String fontPath, int size) {
				return null;
			}

			public String getDefaultLanguage() {
				return "xx";
			}

			public String format(String language, Object... parameters) {
				return null;
			}
		});
		instance.set(null, null);
		try {
			GameDriver.start();
			assertEquals("en", LanguagesManager.getInstance().getLanguage());
			assertEquals("Main menu", LanguagesManager.getInstance().getString("mainmenu"));
		} finally {
			// Putting the saved instance back leaves the English manager in place for later tests.
			instance.set(null, english);
		}
	}
}
