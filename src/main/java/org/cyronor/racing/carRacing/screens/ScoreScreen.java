/*
 * Shows a per-level score table over a road where background traffic drifts past, simulated in a
 * Box2D world. The constructor picks the font by language, measures the column headers and sizes a
 * translucent panel and a main-menu button from them. show must run before render, because it
 * builds the world, camera, batch, lanes and input handling that render uses. Each frame, update
 * refills empty lane slots with new cars, then draw steps physics, draws the backdrop and cars,
 * retires cars that have left the screen, and draws the table and button; hide releases the
 * resources that show created.
 */
package org.cyronor.racing.carRacing.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LanguagesManager;
import org.cyronor.racing.carRacing.data.LevelData;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.TexturePair;
import org.cyronor.racing.carRacing.generators.LevelGenerator;
import org.cyronor.racing.carRacing.settings.AppSettings;

public class ScoreScreen extends AbstractScreen implements Screen {
	private SpriteBatch batch;
	private OrthographicCamera camera;
	/**
	 * Indexed by lane id; a null entry marks a free lane that createCars fills on the next update.
	 */
	Car[] cars;
	private Box2DDebugRenderer debugRenderer;
	private Lane[] lanes;
	private World world;
	/**
	 * Copied so that changing this color never alters the shared Color.WHITE constant.
	 */
	private Color firstColor = Color.WHITE.cpy();
	private Game game;
	private BitmapFont scoreFont;
	private Color secondColor;
	/**
	 * Reused for every touch so that unprojecting does not allocate a new vector.
	 */
	Vector3 touchPoint;
	private LanguagesManager languageManager;
	private float btnWidth;
	private float btnHeight;
	private String levelStr;
	private String starStr;
	private String scoreStr;
	private String timeStr;
	private String coinStr;
	private String crashStr;
	private float textHeight;
	private float levelWidth;
	private float starWidth;
	private float scoreWidth;
	private float timeWidth;
	private float coinWidth;
	private float crashWidth;
	private float paddingX;
	private float paddingY;
	private Rectangle transparentRec;
	private Button mainMenuBtn;
	
	public ScoreScreen(Game game, String screenName) {
		super(game, screenName);
		
		this.game = game;
		
		// Only the "ru" language selects the Russian font. Every width and height measured below
		// depends on this choice, so it must come first.
		if (LanguagesManager.getInstance().getLanguage().equals("ru")) {
			scoreFont = Assets.fontRu;
		} else {
			scoreFont = Assets.font;
		}
		
		this.secondColor = Color.valueOf("89CFF0FF");
		touchPoint = new Vector3();
		
		this.languageManager = LanguagesManager.getInstance();
		
		btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
		btnHeight = AppSettings.PIXELS_PER_METER * 1.75f;
		
		this.levelStr = languageManager.getString("scoreLevel");
		this.starStr = languageManager.getString("scoreStar");
		// The two trailing spaces widen the score and time columns, because column widths are
		// measured from these exact strings.
		this.scoreStr = languageManager.getString("scoreScore") + "  ";
		this.timeStr = languageManager.getString("scoreTime") + "  ";
		this.coinStr = languageManager.getString("scoreCoin");
		this.crashStr = languageManager.getString("scoreCrash");
		// Measured from the level header alone, yet used as the row height for every row and as
		// the size of the star icons.
		this.textHeight = scoreFont.getBounds(levelStr).height;
		this.levelWidth = scoreFont.getBounds(levelStr).width;
		this.starWidth = scoreFont.getBounds(starStr).width;
		this.scoreWidth = scoreFont.getBounds(scoreStr).width;
		this.timeWidth = scoreFont.getBounds(timeStr).width;
		this.coinWidth = scoreFont.getBounds(coinStr).width;
		this.crashWidth = scoreFont.getBounds(crashStr).width;
		
		this.paddingX = 7.5f * AppSettings.viewportRatio;
		this.paddingY = 4f * AppSettings.viewportRatio;
		
		// Six column widths plus seven gaps, one before each column and one after the last. For
		// example, six 50-pixel headers with paddingX 7.5 give 300 + 52.5 = 352.5.
		float transparentWidth = levelWidth + starWidth + timeWidth + scoreWidth +
				coinWidth + crashWidth + paddingX * 7;
		// Reserves room for 19 text rows, their padding and the button below. The panel is
		// centered horizontally and raised one meter's worth of pixels above vertical center.
		float transparentHeight = textHeight * 19 +
				paddingY * 22 + btnHeight + 4 * paddingY;
		float transparentX = (AppSettings.WORLD_WIDTH - transparentWidth) / 2;
		float transparentY = (AppSettings.WORLD_HEIGHT - transparentHeight) / 2 + AppSettings.PIXELS_PER_METER;
		
		transparentRec = new Rectangle(transparentX, transparentY, transparentWidth, transparentHeight);
		
		Rectangle btnBounds = new Rectangle();
		btnBounds.x = (AppSettings.WORLD_WIDTH - btnWidth) / 2;
		// Only a starting value: draw resets the button's y every frame to sit under the last
		// table row.
		btnBounds.y = AppSettings.WORLD_HEIGHT / 2f + 2 * btnHeight;
		btnBounds.width = btnWidth;
		btnBounds.height = btnHeight;
		
		mainMenuBtn = new Button(btnBounds.x, btnBounds.y, btnBounds.width, btnBounds.height, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("mainmenu"), null);
	}
	
	
	@Override
	public void show() {
		// Back and Escape both return to the main menu. keyDown returns true, so every key is
		// consumed here.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				switch(keycode) {
				case Keys.BACK:
					game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
					break;
				case Keys.ESCAPE:
					game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
					break;
				}
				return true;
			}
			@Override
			public boolean keyUp(int keycode) {
				return true;
			}
	
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// Reads the pointer position from Gdx.input rather than from the parameters. It
				// converts it from screen pixels to the world coordinates in which the button
				// bounds are stored.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if (mainMenuBtn.contains(touchPoint.x, touchPoint.y)) {
					mainMenuBtn.setPressed(true);
					game.setScreen(new MainMenuScreen(game, "Main menu Screen"));
				}
				
				return super.touchDown(screenX, screenY, pointer, button);
			}
			
			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				// Any release clears the pressed look, whichever pointer lifts.
				mainMenuBtn.setPressed(false);
				return super.touchUp(screenX, screenY, pointer, button);
			}
	
		});

		// Zero gravity, so cars move only by the velocities set in createCars.
		world = new World(new Vector2(0, 0), true);
		camera = new OrthographicCamera();
		this.getStage().setCamera(camera);
		camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		batch = new SpriteBatch();
		debugRenderer = new Box2DDebugRenderer();
		
		float carWidth = 1.5f;
		float totalLaneMeter = AppSettings.WORLD_WIDTH_METER / 2f;
		// Lanes span half the world width in meters, matching the road drawn across the middle
		// half of the screen; one car slot exists per lane.
		lanes = LevelGenerator.createLanes(totalLaneMeter, carWidth);
		cars = new Car[lanes.length];

	}

	/**
	 * For each empty slot, picks a random texture and places the car one car height beyond the
	 * screen edge: below it for UP lanes, above it otherwise. It then gives the car a random
	 * upward speed of 1 to 7.
	 */
	private void createCars() {
		float carWidth = 1.5f;
		float carHeight = 3.0f;

		for (int i = 0; i < cars.length; i++) {
			if (cars[i] == null) {
				int randomTexture = MathUtils.random(0, (Assets.nonPlayerCars.size() - 1));
				TexturePair randomPair = Assets.nonPlayerCars.get(randomTexture);
				
				float posY;
				if (lanes[i].getDirection() == Lane.Direction.UP) {
					posY = -carHeight;
				} else {
					posY = AppSettings.WORLD_HEIGHT_METER + carHeight;
				}
				
				Car car = new Car(world, carWidth, carHeight,
						new Vector2(4, posY), MathUtils.PI, 40, 30, 100,
						lanes[i], randomPair.getUpTexture(),
						randomPair.getDownTexture(), 1f);
				// Keeps the car body from spinning under contacts.
				car.body.setFixedRotation(true);
				int randomVy = MathUtils.random(1, 7);
				car.setLinearVelocity(0, randomVy);
				cars[i] = car;
			}
		}
	}

	public void update(float deltaTime) {
		createCars();

	}

	public void draw(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// A fixed 1/30 s step regardless of delta, with one velocity and one position iteration.
		world.step(1f / 30f, 1, 1);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		// The sand and road are opaque, so blending is off while drawing them. It is turned back
		// on before the car sprites and panel, which need alpha.
		batch.disableBlending();
		batch.draw(Assets.sand, 0, 0, AppSettings.WORLD_WIDTH / 4f, AppSettings.WORLD_HEIGHT);
		batch.draw(Assets.sand, 3f * AppSettings.WORLD_WIDTH / 4f, 0, AppSettings.WORLD_WIDTH / 4f,
				AppSettings.WORLD_HEIGHT);
		batch.draw(Assets.road, AppSettings.WORLD_WIDTH / 4f, 0,
				AppSettings.WORLD_WIDTH / 2f, AppSettings.WORLD_HEIGHT * 2f);
		batch.enableBlending();
		
		// Cars are found through each body's user data. A car that moves past the far edge by more
		// than its own height is removed and its lane slot set to null, so the next update spawns
		// a replacement. For example, a DOWN car of height 3 is removed once its y drops below -3.
		Array<Body> bodyArray = new Array<Body>();
		world.getBodies(bodyArray);
		Iterator<Body> bodies = bodyArray.iterator();
		while (bodies.hasNext()) {
			Body body = bodies.next();
			if (body != null && body.getUserData() != null) {
				if (body.getUserData() instanceof Car) {
					Car car = (Car) body.getUserData();
					drawSprite(batch, car.getSprite(), body);
					if (car.getDirection() == Lane.Direction.DOWN) {
						if (body.getPosition().y < -car.getHeight()) {
							car.removeBodies();
							cars[car.getLane().getId()] = null;
						}
					} else {
						if (body.getPosition().y > AppSettings.WORLD_HEIGHT_METER
								+ car.getHeight()) {
							car.removeBodies();
							cars[car.getLane().getId()] = null;
						}
					}
				}
			}
		}
		
		batch.draw(Assets.transparent, transparentRec.x, transparentRec.y, transparentRec.width, transparentRec.height);
		
		// getColor() returns the font's own instance, so keep a copy to restore later
		Color oldColor = scoreFont.getColor().cpy();
		scoreFont.setColor(firstColor);
		
		// Starts the header row one paddingY under the panel top, with text hanging down from y.
		float initY = transparentRec.y + transparentRec.height - 1 * paddingY;
		float initX = transparentRec.x + paddingX;
		
		scoreFont.draw(batch, levelStr, initX, initY);
		// Each column advances by its header width plus padding; the data rows reuse the same
		// steps, so the values line up under their headers.
		initX += levelWidth + paddingX;
		scoreFont.draw(batch, starStr, initX, initY);
		initX += starWidth + paddingX;
		scoreFont.draw(batch, scoreStr, initX, initY);
		initX += scoreWidth + paddingX;
		scoreFont.draw(batch, timeStr, initX, initY);
		initX += timeWidth + paddingX;
		scoreFont.draw(batch, coinStr, initX, initY);
		initX += coinWidth + paddingX;
		scoreFont.draw(batch, crashStr, initX, initY);
		
		LevelData[] lvlData = GameData.levelData;
		// The header gets three paddings below it, where data rows get only one.
		initY -= textHeight + 3 * paddingY;
		
		// Reads levelData from index 1 through NUMBER_OF_LEVELS, so index 0 is never shown. Odd
		// rows use the light blue color and even rows use white.
		for (int i = 1; i <= GameData.NUMBER_OF_LEVELS; i++) {
			if (i % 2 == 1) {
				scoreFont.setColor(secondColor);
			} else {
				scoreFont.setColor(firstColor);
			}
			LevelData data = lvlData[i];
			String id = String.valueOf(data.levelID);
			String time = "--:--";
			String score = "-";
			String coin = "-";
			String crash = "-";
			
			// A level that is not completed shows dashes and zero stars.
			int star = 0;
			if (data.isCompleted) {
				score = String.valueOf(data.score);
				time = data.time;
				coin = String.valueOf(data.coin);
				crash = String.valueOf(data.crash);
				star = data.starEarned;
			}
			
			float initX1 = transparentRec.x + paddingX;
			scoreFont.draw(batch, id, initX1, initY);
			initX1 += levelWidth + paddingX;
			
			float starImageX = initX1;
			// Stars are square icons one text height wide, spaced by viewportRatio. The next
			// column still starts after the header's width, whatever the star count.
			for (int j = 0; j < star; j++) {
				batch.draw(Assets.levelStar, starImageX, initY - textHeight, textHeight, textHeight);
				starImageX += textHeight + AppSettings.viewportRatio;
			}
			initX1 += starWidth + paddingX;
			
			scoreFont.draw(batch, score, initX1, initY);
			initX1 += scoreWidth + paddingX;
			scoreFont.draw(batch, time, initX1, initY);
			initX1 += timeWidth + paddingX;
			scoreFont.draw(batch, coin, initX1, initY);
			initX1 += coinWidth + paddingX;
			scoreFont.draw(batch, crash, initX1, initY);
			
			// Each data row moves down by one text height plus one padding.
			initY -= textHeight + paddingY;
		}
		
		// Restores the font's previous color so the button label and other users of the shared
		// font are unaffected.
		scoreFont.setColor(oldColor);
		
		// Places the button two paddings below the last row, so it follows the table's length.
		mainMenuBtn.setY(initY - 2 * paddingY - mainMenuBtn.getHeight());
		mainMenuBtn.draw(batch, scoreFont);
		
		batch.end();
		world.clearForces();

		// In test mode, the meter-based bodies are overlaid by scaling the pixel camera matrix by
		// PIXELS_PER_METER.
		if (AppSettings.getTestMode()) {
			debugRenderer.render(world,
					camera.combined.scale(AppSettings.PIXELS_PER_METER,
							AppSettings.PIXELS_PER_METER,
							AppSettings.PIXELS_PER_METER));
		}
	}

	@Override
	public void render(float delta) {
		// New cars are created before draw steps the world, so they move in the same frame.
		update(delta);
		draw(delta);

	}

	@Override
	public void resize(int width, int height) {
		// The viewport stays at the fixed world size whatever the window size, so the scene
		// stretches to fit.
		camera.viewportWidth = AppSettings.WORLD_WIDTH;
		camera.viewportHeight = AppSettings.WORLD_HEIGHT;
		
	}

	@Override
	public void hide() {
		// Frees the batch, world and debug renderer on leaving; show builds fresh ones if the
		// screen is shown again.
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

}
