/*
 * Shows a confirmation panel for the level picked on the level selection screen. setUpMenu must
 * run first: it builds a table off-screen to the left, with level, distance and timeout labels
 * above cancel and continue buttons. sendInMenu fills the labels from PlayScreen's static level
 * data and slides the panel to the center; sendAwayMenu slides it back out. Touch-down on continue
 * opens a new PlayScreen, and on cancel it clears the selection and hides the panel. Any touch-up
 * releases both buttons.
 */
package org.cyronor.racing.carRacing.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Label;
import org.cyronor.racing.carRacing.screens.AbstractScreen;
import org.cyronor.racing.carRacing.screens.LevelSelectionScreen;
import org.cyronor.racing.carRacing.screens.PlayScreen;
import org.cyronor.racing.carRacing.settings.AppSettings;

public class LevelSelectionConfirmationMenu extends GameScreenAbstractMenu
{
	private Color blueColor = Color.valueOf("89CFF0FF");
	private TableModel menuTable;
	private Button continueButton;
	private Button cancelButton;
	private Label levelLabel;
	private Label distanceLabel;
	private Label timeLabel;

	@Override
	public void setUpMenu(AbstractScreen screen)
	{
		// Sixteen meters matches the world width, so the table is 320x200 at 20 pixels per meter
		// and 640x400 at 40.
		int tableWidth = 16*AppSettings.PIXELS_PER_METER;
		int tableHeight = 10*AppSettings.PIXELS_PER_METER;
		
		LevelSelectionScreen levelSelectionScreen=(LevelSelectionScreen)screen;
		float y = levelSelectionScreen.getCamera().position.y - 9 * AppSettings.PIXELS_PER_METER;
		// A starting x of -tableWidth keeps the panel just past the left edge until sendInMenu
		// moves it.
		menuTable = new TableModel(new TextureRegion(Assets.tableMenu),-tableWidth, y, tableWidth, tableHeight);
		screen.getStage().addActor(menuTable);
		
		
		// At 20 pixels per meter each button is (320 - 90) / 2 = 115 wide and 30 high, with pad 5,
		// a left label inset of 30 and label padding of 10.
		float widthButton = (menuTable.getWidth()-4.5f*AppSettings.PIXELS_PER_METER)/2;
		float heightButton = 1.5f*AppSettings.PIXELS_PER_METER;
		float pad = (1/4f)*AppSettings.PIXELS_PER_METER;
		float smallPadX = 6*pad;
		
		continueButton=new Button ( 0,0, widthButton, heightButton, Assets.buttonNormal,Assets.buttonNormalPressed, languageManager.getString("continue"), Assets.font );
		cancelButton=new Button ( 0,0, widthButton, heightButton, Assets.buttonNormal,Assets.buttonNormalPressed, languageManager.getString("cancel"), Assets.font );
		
		float labelPad = pad*2;
		
		levelLabel = new Label(0, 0, "", Assets.font);
		levelLabel.setColor(blueColor);
		menuTable.add(levelLabel).left().padLeft(smallPadX).padBottom(labelPad*2).padTop(labelPad);
		menuTable.row();

		distanceLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(distanceLabel).left().padLeft(smallPadX).padBottom(labelPad).padTop(labelPad);
		menuTable.row();

		timeLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(timeLabel).left().padLeft(smallPadX).padBottom(labelPad*3).padTop(labelPad);
		menuTable.row();
		
		menuTable.add(cancelButton).pad(pad);
		menuTable.add(continueButton).pad(pad);
	}

	@Override
	public void sendInMenu(AbstractScreen screen)
	{
		LevelSelectionScreen levelSelectionScreen=(LevelSelectionScreen)screen;
		
		// The identity check (true) re-adds the panel only when the stage no longer holds this
		// exact table, so it is not added twice.
		if(!levelSelectionScreen.getStage().getActors().contains(menuTable, true))
			levelSelectionScreen.getStage().addActor(menuTable);
		
		levelLabel.setText(languageManager.getString("level") + PlayScreen.currentLevelData.levelID);
		distanceLabel.setText(languageManager.getString("distance") + PlayScreen.currentLevel.distance+languageManager.getString("distanceType"));
		timeLabel.setText(languageManager.getString("timeout") + AbstractScreen.getScreenTimeMMSS(PlayScreen.currentLevel.timeout));

		// Y jumps at once to 3 meters below the camera center and only x is animated. (WORLD_WIDTH
		// - 320) / 2 gives x = 0 on a 320-wide world, so the panel spans the full width.
		float y = levelSelectionScreen.getCamera().position.y - 3 * AppSettings.PIXELS_PER_METER;
		menuTable.setY(y);
		menuTable.addAction(Actions.moveTo((AppSettings.WORLD_WIDTH-menuTable.getWidth())/2, menuTable.getY(), 0.5f));
	}

	@Override
	public void sendAwayMenu(AbstractScreen screen)
	{
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
	}

	@Override
	public void informTouchPoint(Touch touch, Vector3 touchPoint, AbstractScreen screen)
	{
		LevelSelectionScreen levelSelectionScreen=(LevelSelectionScreen)screen;
		
		if (touch == Touch.DOWN)
		{
			if (continueButton.contains(touchPoint.x, touchPoint.y))
			{
				continueButton.setPressed(true);
				// The new screen starts on touch-down, not on release.
				screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen"));
			}
			else if (cancelButton.contains(touchPoint.x, touchPoint.y))
			{
				cancelButton.setPressed(true);
				// Clears the screen's selection flag before asking it to undo the selection, then
				// slides the panel out.
				levelSelectionScreen.levelSelected=false;
				levelSelectionScreen.cancelSelection();
				sendAwayMenu(screen);
			}
		}
		else
		{
			continueButton.setPressed(false);
			cancelButton.setPressed(false);
		}
	}
}
