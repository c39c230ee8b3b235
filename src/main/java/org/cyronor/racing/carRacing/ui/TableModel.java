package org.cyronor.racing.carRacing.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A menu panel: a table with a background and fixed bounds.
 */
public class TableModel extends Table {
	public TableModel(TextureRegion background, float x, float y, float width, float height) {
		setBackground(new TextureRegionDrawable(background));
		setBounds(x, y, width, height);
	}
}
