/*
 * Draws a line of text with a shared BitmapFont as a scene2d actor, with an optional square icon
 * one line height wide at the same spot and an optional tint. draw sets the tint only for its own
 * call and then puts the font colour back.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
    Texture texture;
    String text;
    BitmapFont font;
    Color oldColor;
    Color color;
    public Label(float x,float y,String text, BitmapFont font){
        setPosition(x,y);
        // With empty text the bounds are never measured, so width and height stay at the actor's
        // defaults.
        if(!text.isEmpty()) {
            BitmapFont.TextBounds textBounds = font.getBounds(text);
            setWidth(textBounds.width);
            setHeight(textBounds.height);
        }
        this.text=text;
        this.font = font;
        this.oldColor=font.getColor().cpy();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch,parentAlpha);
        if(texture!=null) {
            batch.draw(texture, getX(), getY(), font.getLineHeight(), font.getLineHeight());
        }

        if(color!=null) {
            font.setColor(color);
        }
        font.draw(batch, text, getX(), getY());
        // Restores the colour copied in the constructor, not the one set just before this call, so
        // later changes to the font colour are undone by every draw.
        font.setColor(oldColor);
    }

    public void setText(String text) {
        // An empty string is ignored, leaving the old text and size in place.
        if(!text.isEmpty()) {
            this.text = text;
            BitmapFont.TextBounds textBounds = font.getBounds(text);
            setWidth(textBounds.width);
            setHeight(textBounds.height);
        }
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }
}
