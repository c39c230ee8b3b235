package org.cyronor.racing.carRacing.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * The game's texts, read from data/strings_LANGUAGE.properties for the platform's language, or
 * for English where the game ships no texts in that language.
 */
public class LanguagesManager {
	private static final String DEFAULT_LANGUAGE = "en";
	private static PlatformResolver platformResolver;
	private static LanguagesManager instance;

	private String language;
	private Properties strings = new Properties();

	private LanguagesManager() {
		language = platformResolver.getDefaultLanguage();
		if (!stringsFile(language).exists())
			language = DEFAULT_LANGUAGE;

		Reader reader = stringsFile(language).reader("UTF-8");
		try {
			strings.load(reader);
		} catch (IOException e) {
			throw new GdxRuntimeException("Cannot read the texts of language " + language, e);
		} finally {
			StreamUtils.closeQuietly(reader);
		}
	}

	private static FileHandle stringsFile(String language) {
		return Gdx.files.internal("data/strings_" + language + ".properties");
	}

	public static void setPlatformResolver(PlatformResolver resolver) {
		platformResolver = resolver;
	}

	public static LanguagesManager getInstance() {
		if (instance == null)
			instance = new LanguagesManager();
		return instance;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * A key with no text stands for itself: the level buttons ask for their numbers.
	 */
	public String getString(String key) {
		return strings.getProperty(key, key);
	}
}
