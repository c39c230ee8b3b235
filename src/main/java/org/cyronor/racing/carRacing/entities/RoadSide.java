/*
 * A Road with no behaviour of its own; the constructor only passes its arguments on.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;

public class RoadSide extends Road {
    public RoadSide(Texture background, float width, float height, float x, float y) {
        super(background, width, height, x, y);
    }
}
