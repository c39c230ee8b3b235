package org.cyronor.racing.carRacing.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import java.util.Locale;

import org.cyronor.racing.carRacing.data.PlatformResolver;

/**
 * Fonts from TrueType files through FreeType, and the language of the JVM.
 */
public class DesktopPlatformResolver implements PlatformResolver {
	@Override
	public BitmapFont loadFont(String fontPath, int size) {
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontPath));
		BitmapFont font = generator.generateFont(size);
		generator.dispose();
		// Whole-pixel positions keep the glyphs sharp.
		font.setUseIntegerPositions(true);
		return font;
	}

	@Override
	public String getDefaultLanguage() {
		return Locale.getDefault().getLanguage();
	}

	@Override
	public String format(String language, Object... parameters) {
		return String.format(language, parameters);
	}
}
