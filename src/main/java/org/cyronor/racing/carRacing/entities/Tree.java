/*
 * A SideItem that adds nothing; it forwards texture and size unchanged.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.graphics.Texture;

public class Tree extends SideItem {

    public Tree(Texture texture, float width, float height) {
        super(texture, width, height);
    }
}
