package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * One tile of a scrolling strip made of two tiles, the second on top of the first, in pixels.
 */
public class Road extends SideItem {
    public Road(Texture background, float width, float height, float x, float y) {
        super(background, width, height, x, y);
    }

    /**
     * A tile whose top has fallen below the bottom of the view moves up above the other tile.
     */
    public void updateCameraPositionAndDraw(SpriteBatch batch, Vector3 cameraPosition) {
        if (y + height < cameraPosition.y - AppSettings.WORLD_HEIGHT / 2f)
            y += 2 * height;
        batch.draw(texture, x, y, width, height);
    }
}
