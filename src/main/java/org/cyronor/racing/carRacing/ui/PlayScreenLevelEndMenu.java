/*
 * Shows the end-of-level results panel over the play screen and handles its two buttons. setUpMenu
 * must run first: it builds a table of result labels plus main-menu and continue buttons, parked
 * just off the left edge, and adds three star markers and one no-star marker to the stage, also
 * off-screen. Each sendInMenu call fills the labels from PlayScreen's static results and slides
 * the table to the horizontal center. It then slides in either starCount stars or the no-star
 * marker. sendAwayMenu slides everything back off the left, and a touch on a button replaces the
 * current screen.
 */
package org.cyronor.racing.carRacing.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LevelData;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Label;
import org.cyronor.racing.carRacing.generators.LevelGenerator;
import org.cyronor.racing.carRacing.screens.AbstractScreen;
import org.cyronor.racing.carRacing.screens.MainMenuScreen;
import org.cyronor.racing.carRacing.screens.PlayScreen;
import org.cyronor.racing.carRacing.settings.AppSettings;
import org.cyronor.racing.carRacing.utility.MathUtility;

public class PlayScreenLevelEndMenu extends GameScreenAbstractMenu {
    private TableModel menuTable;

    private Label levelLabel;
    private Label starLabel;
    private Label scoreLabel;
    private Label distanceLabel;
    private Label timeLabel;
    private Label coinLabel;
    private Label crashLabel;
    private Button mainMenuButton;
    private Button continueButton;
    
    /**
     * Only the first PlayScreen.starCount entries are moved on screen; the rest stay parked at x =
     * -starSize.
     */
    private Button[] starButtons;
    private Button noStarButton;
    
    private Color blueColor = Color.valueOf("89CFF0FF");
    private Color yellowColor = Color.YELLOW.cpy();
    private Color redColor = Color.RED.cpy();

    /**
     * Kept across sendInMenu calls on this instance and stepped once per call toward
     * PlayScreen.score.
     */
    private int animatedScore = 0;

    @Override
    public void setUpMenu(final AbstractScreen screen) {
	// The width and height of the table are calculated
	int width = AppSettings.PIXELS_PER_METER * 16;
	int height = AppSettings.PIXELS_PER_METER * 15;
	
	final PlayScreen playScreen = (PlayScreen) screen;
	// The table is placed relative to the camera, six meters below its center, so it appears in
	// view wherever the camera has scrolled.
	float posY = playScreen.getCamera().position.y - AppSettings.PIXELS_PER_METER * 6;

	// The level end menu table is placed on the stage to the left of the
	// screen
	menuTable = new TableModel(new TextureRegion(Assets.tableMenu), -width,
		posY, width, height);
	screen.getStage().addActor(menuTable);
	
	// Two buttons share one row, so the table width minus 4.5 meters of margin is halved: 16 m
	// gives (16 - 4.5) / 2 = 5.75 m per button.
	float buttonWidth = ((menuTable.getWidth() - 4.5f * AppSettings.PIXELS_PER_METER) / 2);
	float buttonHeight = 1.5f * AppSettings.PIXELS_PER_METER;
	
	float margin = 0.25f * AppSettings.PIXELS_PER_METER;
	// With margin at 0.25 m, labels are indented 1.5 m and vertical padding (marginY) is 0.5 m.
	float marginLeft = 6 * margin;
	
	continueButton = new Button(0, 0, buttonWidth, buttonHeight,
	    Assets.buttonNormal, Assets.buttonNormalPressed,
            languageManager.getString("continue"), Assets.font);
	mainMenuButton = new Button(0, 0, buttonWidth, buttonHeight,
            Assets.buttonNormal, Assets.buttonNormalPressed,
            languageManager.getString("mainmenu"), Assets.font);
	
	float marginY =  2 * margin;
	
	levelLabel = new Label(0, 0, "", Assets.font);
	levelLabel.setColor(blueColor);
	menuTable
		.add(levelLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY * 2)
        	.padTop(marginY);
	
	menuTable.row();
	
	
	starLabel = new Label(0, 0, "", Assets.font);
	menuTable
		.add(starLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY * 2)
        	.padTop(marginY);
	
	menuTable.row();
	scoreLabel = new Label(0, 0, "", Assets.font);
	scoreLabel.setColor(yellowColor);
	menuTable
		.add(scoreLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY * 2)
        	.padTop(marginY);
	
	menuTable.row();
	distanceLabel = new Label(0, 0, "", Assets.font);
	menuTable
		.add(distanceLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY)
        	.padTop(marginY);
	
	menuTable.row();
	timeLabel = new Label(0, 0, "", Assets.font);
	menuTable
		.add(timeLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY)
        	.padTop(marginY);
	
	menuTable.row();
	coinLabel = new Label(0, 0, "", Assets.font);
	coinLabel.setColor(yellowColor);
	menuTable
		.add(coinLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY)
        	.padTop(marginY);
	
	menuTable.row();
	crashLabel = new Label(0, 0, "", Assets.font);
	crashLabel.setColor(redColor);
	menuTable
		.add(crashLabel)
		.left()
		.padLeft(marginLeft)
		.padBottom(marginY * 3)
        	.padTop(marginY);
	
	
	menuTable.row();
	menuTable.add(mainMenuButton).pad(margin);
	menuTable.add(continueButton).pad(margin);
	
	menuTable.row();

	float starSize = 1.5f * AppSettings.PIXELS_PER_METER;
	
	starButtons = new Button[3];
	for (int i = 0; i < starButtons.length; i++) {
	    // The markers are separate stage actors rather than table cells so they can animate on
	    // their own paths; z-index 100 is meant to draw them above the table.
	    starButtons[i] = new Button(-starSize, 0, starSize, starSize, Assets.levelStar, Assets.levelStar, "", Assets.font);
	    starButtons[i].setZIndex(100);
	    screen.getStage().addActor(starButtons[i]);
	}
	
        noStarButton = new Button(-starSize, 0, starSize, starSize, Assets.noStar, Assets.noStar, "", Assets.font);
        noStarButton.setZIndex(100);
        screen.getStage().addActor(noStarButton);
    }

    @Override
    public void sendInMenu(AbstractScreen screen) {
	final PlayScreen playScreen = (PlayScreen) screen;

	// If the menu table is not on the stage, it is added on the stage
	if (!playScreen.getStage().getActors().contains(menuTable, true)) {
	    playScreen.getStage().addActor(menuTable);
	}
	
	levelLabel.setText(languageManager.getString("level") + PlayScreen.currentLevelData.levelID + languageManager.getString("completed"));
	// The label shows the value from before this call's animateScore step, so the first showing
	// reads 0.
	scoreLabel.setText(languageManager.getString("score") + animatedScore);
	distanceLabel.setText(languageManager.getString("distance") + PlayScreen.distanceMeter + languageManager.getString("distanceType"));
	timeLabel.setText(languageManager.getString("time") + AbstractScreen.getScreenTimeMMSS(PlayScreen.time));
	coinLabel.setText(languageManager.getString("coin") + PlayScreen.coinCollected);
	crashLabel.setText(languageManager.getString("crash") + PlayScreen.crashCount);
	

	float posY = playScreen.getCamera().position.y - AppSettings.PIXELS_PER_METER * 6;

	// The menu table is moved from its current position to the center of
	// the screen
	menuTable.setY(posY);
	Action action = Actions.moveTo(
		(AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2,
		menuTable.getY(), 0.5f);
	menuTable.addAction(action);
	
	float starY = posY + 10.2f * AppSettings.PIXELS_PER_METER;
	// Three stars with two 5-unit gaps span 3 * starWidth + 10 * viewportRatio, so halving what
	// remains of the world width centers the row.
	float startX = (AppSettings.WORLD_WIDTH - 3.0f *  starButtons[0].getWidth() - 10.0f * AppSettings.viewportRatio) / 2;
	
	int numberOfStars = PlayScreen.starCount;
	if(numberOfStars > 0) {
	    for (int i = 0; i < numberOfStars; i++) {
		starButtons[i].setY(starY);
		
		SequenceAction actions = new SequenceAction();
		
		// Staggered delays of 0.7 s, 1.1 s and 1.5 s make the stars arrive one after another after
		// the table's 0.5 s slide has finished.
		Action delay = Actions.delay(0.7f + 0.4f * i);
		Action starAction = Actions.moveTo(
			startX + i * (starButtons[i].getWidth() + 5 * AppSettings.viewportRatio),
			starButtons[i].getY(),
			0.75f);	
		
		actions.addAction(delay);
		actions.addAction(starAction);
		
		starButtons[i].addAction(actions);
	    }
	} else {
	    // Shifting by one star width plus one gap places the single no-star marker in the middle
	    // slot of the three-star row.
	    startX += noStarButton.getWidth() + 5 * AppSettings.viewportRatio;
	    noStarButton.setY(starY);
	    
	    SequenceAction actions = new SequenceAction();
	    
	    Action delay = Actions.delay(0.7f);
	    Action starAction = Actions.moveTo(
		    startX, 
		    noStarButton.getY(),
		    0.75f);	
	
	    actions.addAction(delay);
	    actions.addAction(starAction);
		
	    noStarButton.addAction(actions);
	}
	
	animateScore();
    }

    @Override
    public void sendAwayMenu(AbstractScreen screen) {
	// The menu table is moved from its current position to the left hand
	// side of the screen
	Action action = Actions.moveTo(-menuTable.getWidth(),
		menuTable.getY(), 0.5f);

	menuTable.addAction(action);
	for (Button star : starButtons) {
	    star.addAction(Actions.moveTo(-star.getWidth(), star.getY(), 0.5f));
	}
	noStarButton.addAction(Actions.moveTo(-noStarButton.getWidth(), noStarButton.getY(), 0.5f));
    }

    @Override
    public void informTouchPoint(Touch touch, Vector3 touchWorldPoint,
	    AbstractScreen screen) {
	// Continue is tested before main menu; a press switches screens immediately on touch down
	// rather than on release.
	if (touch == Touch.DOWN) {
	    if (continueButton.contains(touchWorldPoint.x, touchWorldPoint.y)) {
	        continueButton.setPressed(true);
	        // The level is advanced before the new PlayScreen is built, so that screen finds the
	        // updated static level fields.
	        setNextLevel();
	        screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen"));
	    } else if(mainMenuButton.contains(touchWorldPoint.x, touchWorldPoint.y)) {
	        mainMenuButton.setPressed(true);
	        screen.getGame().setScreen(new MainMenuScreen(screen.getGame(), "MainMenu Screen"));
	    }
	} else {
	    // Both buttons are unpressed
	    continueButton.setPressed(false);
	    mainMenuButton.setPressed(false);
	}
    }
    
    private boolean setNextLevel() {
	LevelData levelData = PlayScreen.currentLevelData;
	
	boolean levelUp = false;
	
	// Advancing reads GameData.levelData at index levelID + 1. When levelID has reached
	// NUMBER_OF_LEVELS, both static fields are left unchanged and false is returned.
	if(levelData.levelID < GameData.NUMBER_OF_LEVELS) {
	    levelUp = true;
	    PlayScreen.currentLevelData = GameData.levelData[levelData.levelID + 1];
	    PlayScreen.currentLevel = LevelGenerator.getLevel(PlayScreen.currentLevelData.levelID);
	}
	
	return levelUp;
    }
    
    /**
     * The step grows with the number of decimal digits. A one-digit score rises by 1; longer
     * scores add half the square of MathUtility.factorial of the digit count. The result is then
     * clamped so it never passes PlayScreen.score.
     */
    private void animateScore() {
	String txt = String.valueOf(animatedScore);
	int length = txt.length();
	
	int digitFactorial = MathUtility.factorial(length);
	
	if(length == 1) {
	    animatedScore += 1;
	} else {
	    animatedScore += digitFactorial * digitFactorial / 2;
	}
	
	if(animatedScore > PlayScreen.score) {
	    animatedScore = PlayScreen.score;
	}
    }
}
