/*
 * Holds a texture with its width, height and position in pixels. The fields are protected so
 * subclasses such as Road can move y themselves, and the three-argument constructor places the
 * item at the origin.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;

/**
 * An item drawn beside the road, sizes and position in pixels.
 */
public class SideItem {
    protected Texture texture;
    protected float width, height, x, y;

    public SideItem(Texture texture, float width, float height) {
        this(texture, width, height, 0, 0);
    }

    public SideItem(Texture texture, float width, float height, float x, float y) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public Texture getTexture() {
        return texture;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
