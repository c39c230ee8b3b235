package org.cyronor.racing.carRacing.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * Base of the game's screens: the game, a scene2d stage for the menus and the screen's running
 * time.
 */
public abstract class AbstractScreen implements Screen {
	/**
	 * Seconds the screen has been rendered through render(delta).
	 */
	protected float SECONDS_TIME;

	private Game game;
	private Stage stage;

	public AbstractScreen(Game game, String screenName) {
		this.game = game;
		this.stage = new Stage();
	}

	public Game getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	@Override
	public void render(float delta) {
		SECONDS_TIME += delta;
		stage.act(delta);
		stage.draw();
	}

	public String getScreenTimeMMSS() {
		return getScreenTimeMMSS(SECONDS_TIME);
	}

	public static String getScreenTimeMMSS(float seconds) {
		int wholeSeconds = (int) seconds;
		return String.format("%02d:%02d", wholeSeconds / 60, wholeSeconds % 60);
	}

	/**
	 * Draws the sprite centred on the body and turned to its angle.
	 */
	public void drawSprite(SpriteBatch batch, Sprite sprite, Body body) {
		float x = body.getPosition().x * AppSettings.PIXELS_PER_METER;
		float y = body.getPosition().y * AppSettings.PIXELS_PER_METER;
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
		sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		sprite.draw(batch);
	}

	/**
	 * Draws the sprite only while the body's y in pixels lies between the two limits, and tells
	 * whether it did.
	 */
	public boolean cameraCheckAndDrawSprite(SpriteBatch batch, Sprite sprite, Body body, float upLimitY,
			float downLimitY) {
		float y = body.getPosition().y * AppSettings.PIXELS_PER_METER;
		if (y > upLimitY || y < downLimitY)
			return false;
		drawSprite(batch, sprite, body);
		return true;
	}
}
