/*
 * Shows a level-selection screen: an 18-button grid of numbered level buttons over a sand-and-road
 * backdrop, decorative car sprites and a tooltip message. The constructor builds the buttons,
 * sprites and tooltip box, while show() installs the input handler and creates the camera, batch,
 * physics world, lanes and confirmation menu, so show() must run before any render or touch.
 * Touching an unlocked level writes it into PlayScreen's static fields and sets levelSelected,
 * after which touches go to the confirmation menu, which is drawn each frame. hide() disposes the
 * batch, world and debug renderer.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.settings.AppSettings.PIXELS_PER_METER;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_HEIGHT;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_WIDTH;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_WIDTH_METER;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LanguagesManager;
import org.cyronor.racing.carRacing.data.LevelData;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.LevelButton;
import org.cyronor.racing.carRacing.generators.LevelGenerator;
import org.cyronor.racing.carRacing.settings.AppSettings;
import org.cyronor.racing.carRacing.ui.GameScreenAbstractMenu;
import org.cyronor.racing.carRacing.ui.LevelSelectionConfirmationMenu;

public class LevelSelectionScreen extends AbstractScreen implements Screen{
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private World world;

	Car[] cars;
	private Lane[] lanes;
	private Box2DDebugRenderer debugRenderer;

	public boolean levelSelected;
	private List<Button> buttons;

	private Game game;

	Vector3 touchPoint;
	private String levelSelectionMsg;
	
	private LanguagesManager languageManager;
	
	private Rectangle textRectangle;
	private Sprite playerCarSprite;
	private List<Sprite> carSprites;
	
	private LevelSelectionConfirmationMenu levelSelectionMenu;

	public LevelSelectionScreen(Game game, String screenName) {
		super(game, screenName);
		this.game = game;
		touchPoint = new Vector3();

		languageManager = LanguagesManager.getInstance();

		// Buttons are 1.6 m squares, converted to pixels through PIXELS_PER_METER.
		float btnWidth = 1.6f * PIXELS_PER_METER;
		float btnHeight = 1.6f * PIXELS_PER_METER;

		buttons = new ArrayList<Button>();
		Rectangle btnBounds = new Rectangle(PIXELS_PER_METER * 2.575f, PIXELS_PER_METER * 20, btnWidth, btnHeight);
		
		// Init Button
		int number = 0;
		float beginX = btnBounds.x;
		// Three rows of six make 18 buttons numbered 1 to 18; each row restarts at beginX and
		// steps right by the width plus a 0.25 m gap, and each new row steps down by the height
		// plus 0.25 m.
		for (int j = 0; j < 3; j++) {
			btnBounds.setX(beginX);
			for (int i = 0; i < 6; i++) {
				// The pre-increment makes the first button's label key "1", and number then
				// indexes GameData.levelData from 1 up to 18, so entry 0 is never read here.
				LevelButton levelBtn = new LevelButton(btnBounds.x, btnBounds.y, btnBounds.width, btnBounds.height, Assets.buttonLevel, Assets.buttonLevelPressed, languageManager.getString(String.valueOf(++number)));
				levelBtn.setPaddingY(0 * PIXELS_PER_METER);
				// Lock state and stars are read once at construction, so unlocking a level later
				// is only reflected by a new screen instance.
				levelBtn.setLocked(!GameData.levelData[number].isUnlocked);
				levelBtn.setStarCount(GameData.levelData[number].starEarned);
				buttons.add(levelBtn);
				btnBounds.setX(btnBounds.x + btnWidth + (0.25f * PIXELS_PER_METER));
			}
			btnBounds.setY(btnBounds.y - btnHeight - (0.25f * PIXELS_PER_METER));
		}

		// Initiate player sprite
		playerCarSprite = new Sprite(Assets.blueCarDown);
		// The player car is 1.5 m by 3 m, rotated 45 degrees around its centre.
		playerCarSprite.setSize(1.5f * PIXELS_PER_METER, 1 * PIXELS_PER_METER * 3);
		playerCarSprite.setOrigin(playerCarSprite.getWidth() / 2, playerCarSprite.getHeight() / 2);
		playerCarSprite.setRotation(45);
		playerCarSprite.setPosition(beginX - 0.5f * PIXELS_PER_METER, 1 * PIXELS_PER_METER * 2);

		levelSelectionMsg = languageManager.getString("levelSelection");
		
		// The tooltip box is the text size padded by 1 m in width and 1.2 m in height, anchored at
		// 45% of the car's width and 75% of its height.
		BitmapFont.TextBounds textBounds = Assets.font.getBounds(levelSelectionMsg);
		float ttPosX = playerCarSprite.getX() + playerCarSprite.getWidth() * 0.45f;
		float ttPosY = playerCarSprite.getY() + playerCarSprite.getHeight() * 0.75f;
		float ttWidth = textBounds.width + PIXELS_PER_METER;
		float ttHeight = textBounds.height + 1.2f * PIXELS_PER_METER;
		
		textRectangle = new Rectangle(ttPosX, ttPosY, ttWidth, ttHeight);
		
		carSprites = new ArrayList<Sprite>();
		
		float carWidth = 1.5f * PIXELS_PER_METER;
		float carHeight = 3 * PIXELS_PER_METER;
		
		float beginLeftCarX = beginX;
		// This reduces to WORLD_WIDTH - beginX - carWidth, mirroring the left margin: with beginX
		// at 2.575 m, the right cars' right edges sit 2.575 m from the screen's right edge.
		float beginRightCarX = (WORLD_WIDTH - (2 *beginLeftCarX)) + beginLeftCarX - carWidth;
		// btnBounds.y has been lowered once per row, so it now lies below the third row, and the
		// first cars start half a car height under it.
		float beginCarY = btnBounds.y - (carHeight / 2);
		
		// The loop below reads indices 0 to 7 of this list.
		List<Texture> carTextures = Assets.shuffleCarTexture(8); 
		
		Sprite leftCarSprite, rightCarSprite;
		// Four mirrored pairs: left cars use textures 0 to 3 tilted -45 degrees, and right cars
		// use textures 4 to 7 tilted +45 degrees.
		for (int i = 0; i < 4; i++) {
			leftCarSprite = new Sprite(carTextures.get(i));
			leftCarSprite.setSize(carWidth, carHeight);
			leftCarSprite.setOrigin(leftCarSprite.getWidth() / 2, leftCarSprite.getHeight() / 2);
			leftCarSprite.setRotation(-45);
			leftCarSprite.setPosition(beginLeftCarX, beginCarY);
			
			carSprites.add(leftCarSprite);
			
			rightCarSprite = new Sprite(carTextures.get(i + 4));
			rightCarSprite.setSize(carWidth, carHeight);
			rightCarSprite.setOrigin(rightCarSprite.getWidth() / 2, rightCarSprite.getHeight() / 2);
			rightCarSprite.setRotation(45);
			rightCarSprite.setPosition(beginRightCarX, beginCarY);
			
			carSprites.add(rightCarSprite);
			
			// Each pair is lowered by 0.75 of a car height, so consecutive cars overlap by a
			// quarter.
			beginCarY = (float) (beginCarY - (carHeight * 0.75));
		}
		
		levelSelectionMenu = new LevelSelectionConfirmationMenu();
	}

	@Override
	public void show() {
		// The anonymous adapter's own this is the adapter, so the screen is captured for the menu
		// calls.
		final LevelSelectionScreen screen = this;
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				switch (keycode) {
				case Keys.BACK:
				case Keys.ESCAPE:
					// Game.setScreen calls hide() on this screen, which disposes its resources.
					game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
					break;
				}
				// Every key event is reported as handled.
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				switch (keycode) {

				}
				return true;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// The pointer position is unprojected into world pixels and kept in touchPoint,
				// which touchUp reuses without recomputing.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if (!levelSelected) {
					// List position i matches level i + 1 because buttons were added in number
					// order.
					for (int i = 0; i < buttons.size(); i++) {
						Button btn = buttons.get(i);
						if (btn instanceof LevelButton && btn.contains(touchPoint.x, touchPoint.y)) {
							btn.setPressed(true);
							LevelData levelData = GameData.levelData[i + 1];
							// A locked level only changes the message, and levelSelected stays
							// false, so the grid remains active.
							if (levelData.isUnlocked){
								PlayScreen.currentLevelData = GameData.levelData[i + 1];
								PlayScreen.currentLevel = LevelGenerator.getLevel(PlayScreen.currentLevelData.levelID);
								levelSelected = true;
								levelSelectionMsg = languageManager.getString("level") + levelData.levelID + languageManager.getString("levelSelected");
							} else 
								levelSelectionMsg = languageManager.getString("level") + levelData.levelID + languageManager.getString("levelLocked");
							// Only the first button hit is handled.
							break;
						}
					}
				} else {
					// Once a level is selected, the grid ignores touches and the menu receives
					// them.
					levelSelectionMenu.informTouchPoint(GameScreenAbstractMenu.Touch.DOWN, touchPoint, screen);
				}
				return super.touchDown(screenX, screenY, pointer, button);
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				if (levelSelected)
					levelSelectionMenu.informTouchPoint(GameScreenAbstractMenu.Touch.UP, touchPoint, screen);
				// Every button is released on any touch up, whether or not it was pressed.
				for (Button btn : buttons) {
					btn.setPressed(false);
				}
				return super.touchUp(screenX, screenY, pointer, button);
			}
		});

		// Zero gravity, because the world only serves the physics step and the debug view.
		world = new World(new Vector2(0, 0), true);
		camera = new OrthographicCamera();
		getStage().setCamera(camera);
		camera.setToOrtho(false, WORLD_WIDTH, WORLD_HEIGHT);
		batch = new SpriteBatch();

		debugRenderer = new Box2DDebugRenderer();

		float carWidth = 1.5f;
		// Lanes span a third of the world width in metres, matching the central road strip drawn
		// in draw.
		float totalLaneMeter = (WORLD_WIDTH_METER / 3);
		lanes = LevelGenerator.createLanes(totalLaneMeter, carWidth);

		// One car slot per lane.
		cars = new Car[lanes.length];

		setUpMenu();
	}

	public void update(float deltaTime) {

	}

	public void draw(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The world is stepped with fixed settings each frame, regardless of delta.
		world.step(AppSettings.TIMESTEP, AppSettings.VELOCITYITERATIONS, AppSettings.POSITIONITERATIONS);
		camera.update();

		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		// The backdrop is opaque, so blending is off for it: sand on the outer thirds and road in
		// the middle third.
		batch.disableBlending();
		batch.draw(Assets.sand, 0, 0, WORLD_WIDTH / 3, WORLD_HEIGHT);
		batch.draw(Assets.sand, 2f * WORLD_WIDTH / 3, 0, WORLD_WIDTH / 3, WORLD_HEIGHT);
		batch.draw(Assets.road, (WORLD_WIDTH / 3), 0, WORLD_WIDTH / 3, WORLD_HEIGHT);

		batch.enableBlending();
		
		for (Button button : buttons) {
			if (button instanceof LevelButton)
				button.draw(batch, Assets.numberLevelFont);
			else
				button.draw(batch, Assets.font);
		}
		
		playerCarSprite.draw(batch);
		for (Sprite carSprite : carSprites){
			carSprite.draw(batch);
		}
		
		batch.draw(Assets.tooltip, textRectangle.x, textRectangle.y, textRectangle.width, textRectangle.height);
		// The text is inset 0.4 m from the tooltip's left and top edges.
		Assets.font.draw(batch, levelSelectionMsg, textRectangle.x + PIXELS_PER_METER * 0.4f, textRectangle.y + textRectangle.height - PIXELS_PER_METER * 0.4f);
		
		// The menu draws inside the same batch begin/end as the screen.
		if (levelSelected)
			levelSelectionMenu.sendInMenu(this);
		
		batch.end();
		
		// The stage is rendered after the batch ends, so its actors appear on top.
		super.render(delta);
		
		world.clearForces();
		
		if (AppSettings.getTestMode()) {
			// scale changes camera.combined in place; the next frame's camera.update rebuilds it,
			// so only this debug pass sees metre units.
			debugRenderer.render(world, camera.combined.scale(PIXELS_PER_METER, PIXELS_PER_METER, PIXELS_PER_METER));
		}
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void resize(int width, int height) {
		// The window size is ignored, so the camera always shows the fixed world area; draw
		// applies this through camera.update.
		camera.viewportWidth = WORLD_WIDTH;
		camera.viewportHeight = WORLD_HEIGHT;
	}

	@Override
	public void hide() {
		// show() recreates the batch, world and debug renderer, so a re-shown instance gets fresh
		// ones.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
		world.dispose();
		debugRenderer.dispose();
	}
	
	public void setUpMenu(){
		levelSelectionMenu.setUpMenu(this);
	}
	
	public OrthographicCamera getCamera(){
		return camera;
	}
	
	/**
	 * Only the prompt text is restored; levelSelected is not changed here.
	 */
	public void cancelSelection(){
		levelSelectionMsg = languageManager.getString("levelSelection");
	}
}
