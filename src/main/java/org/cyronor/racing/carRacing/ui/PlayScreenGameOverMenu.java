/*
 * Shows the end-of-run summary over the play screen. setUpMenu builds an off-screen table with six
 * labels (level with game-over text, failure reason, distance, time, coins and crashes) above
 * main-menu and continue buttons. sendInMenu copies the current values from PlayScreen's static
 * fields into the labels and slides the table to the middle; sendAwayMenu slides it back to the
 * left. On touch-down, continue starts a fresh PlayScreen and main menu opens MainMenuScreen;
 * touch-up releases both buttons.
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
import org.cyronor.racing.carRacing.screens.MainMenuScreen;
import org.cyronor.racing.carRacing.screens.PlayScreen;
import org.cyronor.racing.carRacing.settings.AppSettings;

public class PlayScreenGameOverMenu extends GameScreenAbstractMenu
{
	/**
	 * Copies of the library constants, so the labels get their own Color objects.
	 */
	private Color yellowColor = Color.YELLOW.cpy();
	private Color redColor = Color.RED.cpy();
	private TableModel menuTable;
	private Button mainMenuButton;
	private Button continueButton;
	private Label levelLabel;
	private Label failLabel;
	private Label distanceLabel;
	private Label coinLabel;
	private Label crashLabel;
	private Label timeLabel;

	@Override
	public void setUpMenu(AbstractScreen screen)
	{
		int tableWidth = 16*AppSettings.PIXELS_PER_METER;
		// Tall enough for six label rows: 320x260 at 20 pixels per meter, 640x520 at 40.
		int tableHeight = 13*AppSettings.PIXELS_PER_METER;
		
		PlayScreen playScreen=(PlayScreen)screen;
		// The table waits 9 meters below the camera center at x = -tableWidth, just past the left
		// edge.
		float y = playScreen.getCamera().position.y - 9 * AppSettings.PIXELS_PER_METER;
		menuTable = new TableModel(new TextureRegion(Assets.tableMenu),-tableWidth, y, tableWidth, tableHeight);
		screen.getStage().addActor(menuTable);
		
		
		// At 20 pixels per meter each button is 115x30, with pad 5, a left label inset of 30 and
		// label padding of 10.
		float widthButton = (menuTable.getWidth()-4.5f*AppSettings.PIXELS_PER_METER)/2;
		float heightButton = 1.5f*AppSettings.PIXELS_PER_METER;
		float pad = (1/4f)*AppSettings.PIXELS_PER_METER;
		float smallPadX = 6*pad;
		
		continueButton=new Button ( 0,0, widthButton, heightButton, Assets.buttonNormal,Assets.buttonNormalPressed, languageManager.getString("continue"), Assets.font );
		mainMenuButton=new Button ( 0,0, widthButton, heightButton, Assets.buttonNormal,Assets.buttonNormalPressed, languageManager.getString("mainmenu"), Assets.font );
		
		float labelPad = pad*2;
		
		levelLabel = new Label(0, 0, "", Assets.font);
		levelLabel.setColor(redColor);
		menuTable.add(levelLabel).left().padLeft(smallPadX).padBottom(labelPad*2).padTop(labelPad);
		menuTable.row();

		failLabel = new Label(0, 0, "", Assets.font);
		failLabel.setColor(redColor);
		menuTable.add(failLabel).left().padLeft(smallPadX).padBottom(labelPad*2).padTop(labelPad);
		menuTable.row();

		distanceLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(distanceLabel).left().padLeft(smallPadX).padBottom(labelPad).padTop(labelPad);
		menuTable.row();

		timeLabel = new Label(0, 0, "", Assets.font);
		menuTable.add(timeLabel).left().padLeft(smallPadX).padBottom(labelPad).padTop(labelPad);
		menuTable.row();

		coinLabel = new Label(0, 0, "", Assets.font);
		coinLabel.setColor(yellowColor);
		menuTable.add(coinLabel).left().padLeft(smallPadX).padBottom(labelPad).padTop(labelPad);
		menuTable.row();

		crashLabel = new Label(0, 0, "", Assets.font);
		crashLabel.setColor(redColor);
		menuTable.add(crashLabel).left().padLeft(smallPadX).padBottom(labelPad*3).padTop(labelPad);
		menuTable.row();

		menuTable.add(mainMenuButton).pad(pad);
		menuTable.add(continueButton).pad(pad);
		menuTable.row();
	}

	@Override
	public void sendInMenu(AbstractScreen screen)
	{
		PlayScreen playScreen=(PlayScreen)screen;
		
		// Re-adds the table by identity only if it has left the stage, so it is not added twice.
		if(!playScreen.getStage().getActors().contains(menuTable, true))
			playScreen.getStage().addActor(menuTable);
		
		levelLabel.setText(languageManager.getString("level") + PlayScreen.currentLevelData.levelID
				+ languageManager.getString("gameover"));
		
		// The failure reason is shown as is, with no translated prefix.
		failLabel.setText(PlayScreen.failReason);
		distanceLabel.setText(languageManager.getString("distance") + PlayScreen.distanceMeter + languageManager.getString("distanceType"));
		// PlayScreen.time is formatted by AbstractScreen.getScreenTimeMMSS, the same helper the
		// confirmation menu uses for the timeout.
		timeLabel.setText(languageManager.getString("time") + AbstractScreen.getScreenTimeMMSS(PlayScreen.time));
		coinLabel.setText(languageManager.getString("coin") + PlayScreen.coinCollected);
		crashLabel.setText(languageManager.getString("crash") + PlayScreen.crashCount);

		// The table jumps to 3 meters below the camera center, then slides over 0.5 seconds to x =
		// (WORLD_WIDTH - width) / 2, which is 0 when the table is as wide as the world.
		float y = playScreen.getCamera().position.y - 3 * AppSettings.PIXELS_PER_METER;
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
		if (touch == Touch.DOWN)
		{
			if (continueButton.contains(touchPoint.x, touchPoint.y))
			{
				continueButton.setPressed(true);
				// Continue replaces the current screen with a new PlayScreen straight away, on
				// touch-down.
				screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen"));
			}
			else if (mainMenuButton.contains(touchPoint.x, touchPoint.y))
			{
				mainMenuButton.setPressed(true);
				screen.getGame().setScreen(new MainMenuScreen(screen.getGame(), "MainMenu Screen"));
			}
		}
		else
		{
			continueButton.setPressed(false);
			mainMenuButton.setPressed(false);
		}
	}
}
