/*
 * Draws a textured scene2d button with centred text and tracks its hit area. The rectangle mirrors
 * the actor's bounds: setX and setY keep it in step, while contains rebuilds it with the parent's
 * offset before testing a point. setPressed swaps which texture is active, both draw methods
 * render that texture, and setPressed can play a click sound.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.cyronor.racing.carRacing.assets.Assets;

public class Button extends Actor {

	BitmapFont font;
	/**
	 * Starts in the actor's own coordinates; after contains runs with a parent, it holds
	 * parent-offset coordinates, which the two-argument draw then uses.
	 */
	Rectangle rectangle;
	Texture normal;
	Texture pressed;
	Texture active;
	String text;
	float paddingY;

	public Button(float x, float y, float width, float height, Texture normal, Texture pressed, String text,
			BitmapFont font) {

		super.setPosition(x, y);
		super.setWidth(width);
		super.setHeight(height);
		this.text = text;
		this.font = font;
		this.rectangle = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
		this.normal = normal;
		this.active = normal;
		this.pressed = pressed;

	}

	public boolean contains(float x, float y) {
		// Only the direct parent's position is added, so x and y must be given in the coordinate
		// space that contains that parent.
		if (this.getParent() != null)
			rectangle = new Rectangle(this.getX() + this.getParent().getX(), this.getY() + this.getParent().getY(),
					this.getWidth(), this.getHeight());
		else
			rectangle = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
		return rectangle.contains(x, y);
	}

	@Override
	public void setX(float x) {
		super.setX(x);

		// rectangle is null until the constructor builds it, so position changes made before then
		// skip the sync.
		if (this.rectangle != null)
			this.rectangle.x = x;
	}

	@Override
	public void setY(float y) {
		super.setY(y);

		if (this.rectangle != null)
			this.rectangle.y = y;
	}

	public void setPressed(boolean isPressed) {
		if (isPressed) {
			active = pressed;
			Assets.playSound(Assets.soundButtonClick, 0.2f);
		}

		else
			active = normal;
	}

	public void setPressed(boolean isPressed, boolean playSound) {
		if (isPressed) {
			active = pressed;
			if (playSound)
				Assets.playSound(Assets.soundButtonClick, 0.2f);
		}

		else
			active = normal;
	}
	
	public Texture getActive(){
		return active;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(active, this.getX(), this.getY(), this.getWidth(), this.getHeight());

		float x = this.getX();
		float y = this.getY();

		BitmapFont.TextBounds bounds = font.getBounds(text);

		float strWidth = bounds.width;
		float strHeight = bounds.height;

		// Centring example: a 200-wide button with 80-wide text gets marginX (200 - 80) / 2 = 60.
		float marginX = (rectangle.width - strWidth) / 2;
		float marginY = (rectangle.height - strHeight) / 2;

		float xText = x + marginX;
		// BitmapFont draws downward from y, so adding the text height puts the top of the text
		// there and centres the text block vertically, shifted by paddingY.
		float yText = y + bounds.height + marginY + paddingY;
		font.draw(batch, text, xText, yText);
	}

	public void draw(SpriteBatch batch, BitmapFont font) {
		batch.draw(active, rectangle.x, rectangle.y, rectangle.width, rectangle.height);

		BitmapFont.TextBounds bounds = font.getBounds(text);

		float strWidth = bounds.width;
		float strHeight = bounds.height;

		float marginX = (rectangle.width - strWidth) / 2;
		float marginY = (rectangle.height - strHeight) / 2;

		float x = rectangle.x + marginX;
		float y = rectangle.y + bounds.height + marginY + paddingY;
		font.draw(batch, text, x, y);
	}

	public float getPaddingY() {
		return paddingY;
	}

	public void setPaddingY(float paddingY) {
		this.paddingY = paddingY;
	}
}
