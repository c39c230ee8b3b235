/*
 * Scatters random, randomly scaled trees along both road edges ahead of the given position and
 * draws them on every call. When the position passes the next threshold a new batch is added to
 * each side, and every 20 batches each side is cut to its 10 newest items. Three tree templates
 * built in the constructor supply each item's texture and largest size.
 */
package org.cyronor.racing.carRacing.generators;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.entities.SideItem;
import org.cyronor.racing.carRacing.entities.Tree;
import org.cyronor.racing.carRacing.settings.AppSettings;

public class RoadSideGenerator {
    private float incrementalLenght;
    private int heightCount = 0;
    private float sideSize;
    private float leftSidePos;
    private float rightSidePos;
    private SideItem[] sideItems;
    private float lenght;
    private List<SideItem> leftSideItems;
    private List<SideItem> rightSideItems;

    public RoadSideGenerator(float sideSize) {
        this.sideSize = sideSize;
        this.leftSidePos = 0;
        this.rightSidePos = AppSettings.WORLD_WIDTH - sideSize;
        sideItems = new SideItem[3];
        sideItems[0] = new Tree(Assets.smallGreenTree, 2 * AppSettings.PIXELS_PER_METER, 2 * AppSettings.PIXELS_PER_METER);
        sideItems[1] = new Tree(Assets.palmTree, 3 * AppSettings.PIXELS_PER_METER, 3 * AppSettings.PIXELS_PER_METER);
        sideItems[2] = new Tree(Assets.bigGreenTree, 4 * AppSettings.PIXELS_PER_METER, 4 * AppSettings.PIXELS_PER_METER);
        this.lenght = AppSettings.WORLD_HEIGHT;
        this.leftSideItems = new ArrayList<SideItem>();
        this.rightSideItems = new ArrayList<SideItem>();

    }

    public void generateRoadSides(SpriteBatch batch, Vector3 position) {
        // At most one batch per call: the threshold rises by one WORLD_HEIGHT, so a large jump in
        // position catches up over the following calls.
        if (position.y > incrementalLenght + (AppSettings.CAMERA_Y_DISTANCE * AppSettings.PIXELS_PER_METER)) {
            incrementalLenght += lenght;
            heightCount++;
            generateRoadSide(position, leftSidePos, leftSideItems);
            generateRoadSide(position, rightSidePos, rightSideItems);
        }

        // Each batch adds 1 to 5 items per side, so 20 batches leave at least 20 and the trim
        // always has 10 to keep.
        if (heightCount == 20) {
            removeSideItems(leftSideItems, 10);
            removeSideItems(rightSideItems, 10);
            heightCount = 0;
        }

        drawSideItems(batch, leftSideItems);
        drawSideItems(batch, rightSideItems);
    }

    private void removeSideItems(List<SideItem> items, int count) {
        List<SideItem> newItems = new ArrayList<SideItem>();
        // Walks down from the last index, keeping the newest count items in reverse order; the
        // list must hold at least count items.
        for (int i = items.size() - 1; i > items.size() - count - 1; i--) {
            newItems.add(items.get(i));
        }
        items.clear();
        items.addAll(newItems);
    }

    private void drawSideItems(SpriteBatch batch, List<SideItem> sideItems) {
        for (SideItem item : sideItems) {
            batch.draw(item.getTexture(), item.getX(), item.getY(), item.getWidth(), item.getHeight());
        }
    }

    private void generateRoadSide(Vector3 position, float x, List<SideItem> items) {
        int sideItemCount = MathUtils.random(1, 5);
        for (int i = 0; i < sideItemCount; i++) {
            int randomItem = MathUtils.random(0, sideItems.length - 1);
            SideItem item = sideItems[randomItem];
            // A scale of 0.5 to 1 makes the 4-meter template 2 to 4 meters' worth of pixels.
            float scaleFactor = MathUtils.random(.5f, 1f);
            float width = item.getWidth() * scaleFactor;
            float height = item.getHeight() * scaleFactor;
            // Keeps the item inside its side strip, 2 pixels in from the strip's left edge and no
            // further right than its right edge.
            float randomX = MathUtils.random(2 + x, sideSize + x - width);
            // Items land in a band one world height tall that starts half a world height above the
            // given position.
            float beginY = position.y + (AppSettings.WORLD_HEIGHT / 2f);
            float endY = AppSettings.WORLD_HEIGHT + beginY - height;
            float randomY = MathUtils.random(beginY, endY);
            SideItem newItem = new SideItem(item.getTexture(), width, height, randomX, randomY);
            items.add(newItem);
        }
    }
}
