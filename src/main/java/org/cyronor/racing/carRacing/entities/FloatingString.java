/*
 * Draws a text that stays in place until start is called, then rises by RISE_SPEED times
 * viewportRatio pixels per second. isFinished becomes true after one second of drawn time.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * A text that stands still until start(), then rises for a moment and is finished.
 */
public class FloatingString {
    private static final float LIFE_TIME = 1f;
    private static final float RISE_SPEED = 40f;

    private BitmapFont font;
    private String text;
    private float x, y;
    private boolean started;
    private float time;

    public FloatingString(BitmapFont font, String text, float x, float y) {
        this.font = font;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public void start() {
        started = true;
    }

    public boolean isFinished() {
        return time >= LIFE_TIME;
    }

    public void draw(SpriteBatch batch) {
        // Time only grows inside draw, so a text that is not drawn neither rises nor finishes.
        if (started)
            time += Gdx.graphics.getDeltaTime();
        // With a ratio of 1.5, half a second after start the text sits 30 pixels above y.
        font.draw(batch, text, x, y + time * RISE_SPEED * AppSettings.viewportRatio);
    }
}
