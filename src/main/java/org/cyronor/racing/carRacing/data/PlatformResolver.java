/*
 * Lets each platform supply font loading, its default language and string formatting to shared
 * code.
 */
package org.cyronor.racing.carRacing.data;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface PlatformResolver {
	public abstract BitmapFont loadFont(String fontPath, int size);

	public abstract String getDefaultLanguage();

	public abstract String format(String language, final Object... parameters);
}
