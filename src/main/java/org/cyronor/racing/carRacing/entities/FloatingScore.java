package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Points won or lost, shown with their sign, rising from where they were made.
 */
public class FloatingScore extends FloatingString {
    public FloatingScore(BitmapFont font, int points, float x, float y) {
        super(font, (points > 0 ? "+" : "") + points, x, y);
        start();
    }
}
