/*
 * The main menu screen with a road scene behind it. The constructor lays out the menu buttons, and
 * show sets up key and touch handling, a Box2D world with no gravity, the camera and the lanes.
 * Each frame, render calls update, which fills empty lanes with new cars, and then draw, which
 * steps the physics, draws the road and cars, removes cars that have left the screen and draws the
 * buttons. Touching a button opens another screen, exits, toggles sound or asks for more apps, and
 * releasing a touch unpresses the listed buttons.
 */
package org.cyronor.racing.carRacing.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyronor.racing.carRacing.CarRacingGame;
import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LanguagesManager;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.Lane.Direction;
import org.cyronor.racing.carRacing.entities.TexturePair;
import org.cyronor.racing.carRacing.generators.LevelGenerator;
import org.cyronor.racing.carRacing.settings.AppSettings;

public class MainMenuScreen extends AbstractScreen implements Screen
{
	private SpriteBatch batch;
	private OrthographicCamera camera;

	private World world;
	private Box2DDebugRenderer debugRenderer;

	private Lane[] lanes;
	/**
	 * One slot per lane, indexed by lane id; a null slot means that lane has no car, so createCars
	 * fills it and draw empties it again.
	 */
	Car[] cars;
	
	Vector3 touchPoint;
	
	private LanguagesManager languageManager;
	
	/**
	 * Holds start, scores, exit and moreGames but not musicBtn, so touchUp never clears the music
	 * button, whose pressed state shows whether sound is on.
	 */
	private List<Button> buttons;
	private Button startBtn, leaderboardBtn, exitBtn, musicBtn, moreGames;
	
	private Game game;


	public MainMenuScreen(final Game game, String screenName)
	{
		super(game, screenName);
		this.game = game;

		touchPoint = new Vector3();
		languageManager = LanguagesManager.getInstance();

		//create buttons
		float btnWidth = 6.4f * AppSettings.PIXELS_PER_METER;
		float btnHeight = 1.75f * AppSettings.PIXELS_PER_METER;

		buttons = new ArrayList<Button>();

		// The first button's bottom edge is at half height plus 2 button heights, and each later
		// one is 1.25 heights lower, leaving a quarter-height gap: start at H/2+2h, scores at
		// H/2+0.75h, exit at H/2-0.5h.
		Rectangle btnBounds = new Rectangle((AppSettings.WORLD_WIDTH-btnWidth)/2, AppSettings.WORLD_HEIGHT/2 + 2*btnHeight, btnWidth, btnHeight);
		startBtn = new Button(btnBounds.x, btnBounds.y, btnBounds.width, btnBounds.height, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("start"), null);
		buttons.add(startBtn);

		btnBounds.setY(btnBounds.y - 1.25f*btnHeight);
		leaderboardBtn = new Button(btnBounds.x, btnBounds.y, btnBounds.width, btnBounds.height, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("scores"), null);
		buttons.add(leaderboardBtn);

		btnBounds.setY(btnBounds.y - 1.25f*btnHeight);
		exitBtn = new Button(btnBounds.x, btnBounds.y, btnBounds.width, btnBounds.height, Assets.buttonNormal, Assets.buttonNormalPressed, languageManager.getString("exit"), null);
		buttons.add(exitBtn);

		//create musicBtn
		btnBounds.setY(btnBounds.y - 1.5f*btnHeight);
		// A square of side btnHeight, centred by offsetting x by (btnWidth-btnHeight)/2, placed
		// 1.5 heights below exit, at H/2-2h.
		musicBtn = new Button(btnBounds.x + (btnWidth - btnHeight)/2, btnBounds.y, btnBounds.height, btnBounds.height, Assets.musicOff, Assets.musicOn, languageManager.getString(""), null);
		// Pressed uses the music-on texture, so the button starts out matching the saved sound
		// setting.
		musicBtn.setPressed(GameData.getSoundEnabled(), false);

		//create moreGames btn
		moreGames = new Button(5f*AppSettings.viewportRatio, 5f*AppSettings.viewportRatio, btnBounds.width, btnBounds.height, Assets.transparent, Assets.transparent, languageManager.getString("moreGames"), null);
		// moreGames sits near the lower-left corner with transparent textures, so only its label
		// shows.
		buttons.add(moreGames);
	}


	@Override
	public void show()
	{
		// BACK and ESCAPE both exit, and every key event is reported as handled.
		Gdx.input.setInputProcessor(new InputAdapter()
		{
			@Override
			public boolean keyDown(int keycode)
			{
				switch (keycode)
				{
					case Keys.BACK:
						Gdx.app.exit();
						break;

						case Keys.ESCAPE:
							Gdx.app.exit();
							break;

					default:
						break;
				}
				return true;
			}

			@Override
			public boolean keyUp(int keycode)
			{
				switch(keycode)
				{
					case Keys.BACK:
						break;

						default:
							break;
				}

				return true;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button)
			{
				// Reads the pointer from Gdx.input rather than screenX/screenY and unprojects it
				// into camera units, reusing touchPoint so no object is created per touch.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				// An else-if chain, so only the first button that contains the point acts.
				if(startBtn.contains(touchPoint.x, touchPoint.y))
				{
					startBtn.setPressed(true);
					// Game.setScreen calls hide on this screen, which disposes its batch and
					// world.
					game.setScreen(new LevelSelectionScreen(game, "LevelSelection Screen"));
				}
				else if(exitBtn.contains(touchPoint.x, touchPoint.y))
				{
					exitBtn.setPressed(true);
					Gdx.app.exit();
				}
				else if(leaderboardBtn.contains(touchPoint.x, touchPoint.y))
				{
					leaderboardBtn.setPressed(true);
					game.setScreen(new ScoreScreen(game, "Score Screen"));
				}
				else if(musicBtn.contains(touchPoint.x, touchPoint.y))
				{
					// Flips the stored sound flag first, then makes the button show the new value.
					GameData.setSoundEnabled(!GameData.getSoundEnabled());						
					musicBtn.setPressed(GameData.getSoundEnabled());
				}
				else if(moreGames.contains(touchPoint.x, touchPoint.y))
				{
					moreGames.setPressed(true);
					if(CarRacingGame.admob != null)
					{
						CarRacingGame.admob.showMoreApps();
					}
					// Released straight away because the request finishes within this touch.
					moreGames.setPressed(false);
				}

				return super.touchDown(screenX, screenY, pointer, button);
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button)
			{
				for(Button btn : buttons)
				{
					btn.setPressed(false);
				}

				return super.touchUp(screenX, screenY, pointer, button);
			}

		});

		// Zero gravity, so cars move only by the velocity they are given.
		world = new World(new Vector2(0, 0), true);

		camera = new OrthographicCamera();
		getStage().setCamera(camera);
		// Y points up and the view spans the world size in pixels.
		camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

		batch = new SpriteBatch();
		debugRenderer = new Box2DDebugRenderer();

		float carWidth = 1.5f;
		// Lanes span half the world width in meters, which matches the road drawn from one quarter
		// to three quarters of the width.
		float totalLaneMeter = AppSettings.WORLD_WIDTH_METER/2;

		lanes = LevelGenerator.createLanes(totalLaneMeter, carWidth);
		cars = new Car[lanes.length];
	}


	private void createCars()
	{
		float carWidth = 1.5f;
		float carHeight = 3.0f;

		for(int i=0; i<cars.length; i++)
		{
			if(cars[i] == null)
			{
				// MathUtils.random includes both ends, so size()-1 is the last valid index.
				int randomTexture = MathUtils.random(0, Assets.nonPlayerCars.size()-1);
				TexturePair randomPair = Assets.nonPlayerCars.get(randomTexture);

				float posY;
				// UP cars start one car height below the bottom and other cars start one height
				// above the top, so each enters from off-screen.
				if(lanes[i].getDirection() == Direction.UP){
					posY = -carHeight;
				}
				else{
					posY = AppSettings.WORLD_HEIGHT_METER + carHeight;
				}

				Car car = new Car(world, carWidth, carHeight, new Vector2(4f, posY), MathUtils.PI, 40f, 30f, 100f, lanes[i], randomPair.getUpTexture(), randomPair.getDownTexture(), 1.0f);
				car.body.setFixedRotation(true);
				
				// A random whole number from 1 to 7 becomes the car's y velocity.
				int randomVy = MathUtils.random(1, 7);
				car.setLinearVelocity(0, randomVy);
				cars[i] = car;
			}
		}
	}


	public void update(float deltaTime)
	{
		createCars();
	}


	public void draw(float delta)
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Uses a fixed 1/30 s step with one velocity and one position iteration instead of delta,
		// so scene speed follows the frame rate.
		world.step(1/30f, 1, 1);

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// Blending is off for the opaque background and turned back on for sprites and buttons.
		batch.disableBlending();
		batch.draw(Assets.sand, 0f, 0f, AppSettings.WORLD_WIDTH/4, AppSettings.WORLD_HEIGHT);
		batch.draw(Assets.sand, 3*AppSettings.WORLD_WIDTH/4, 0f, AppSettings.WORLD_WIDTH/4, AppSettings.WORLD_HEIGHT);

		batch.draw(Assets.road, AppSettings.WORLD_WIDTH/4, 0f, AppSettings.WORLD_WIDTH/2, AppSettings.WORLD_HEIGHT*2);
		batch.enableBlending();

		// A new Array is filled from the world each frame.
		Array<Body> bodyArray = new Array<Body>();
		world.getBodies(bodyArray);
		Iterator<Body> bodies = bodyArray.iterator();
		while (bodies.hasNext())
		{
			Body body = bodies.next();
			if(body != null && body.getUserData() != null && (body.getUserData() instanceof Car))
			{
				Car car = (Car) body.getUserData();
				drawSprite(batch, car.getSprite(), body);

				//remove cars that left the screen at the bottom
				if(car.getDirection() == Direction.DOWN)
				{
					// These limits mirror the spawn offsets, so a car is removed only after it has
					// passed fully beyond the edge opposite its spawn edge.
					if(body.getPosition().y < -car.getHeight())
					{
						car.removeBodies();
						// Clearing the slot at the lane id lets the next update spawn a
						// replacement in that lane.
						cars[car.getLane().getId()] = null;
					}					
				}
				else{
					if(body.getPosition().y > AppSettings.WORLD_HEIGHT_METER + car.getHeight()){
						car.removeBodies();
						cars[car.getLane().getId()] = null;						
					}
				}
			}
		}

		for(Button button : buttons)
		{
			button.draw(batch, Assets.font);
		}

		// Drawn separately because it is not in buttons.
		musicBtn.draw(batch, Assets.font);

		batch.end();

		world.clearForces();

		if(AppSettings.getTestMode())
		{
			// Matrix4.scale changes camera.combined in place, putting the debug view into meters,
			// and camera.update rebuilds the matrix at the start of the next draw.
			debugRenderer.render(world, camera.combined.scale(AppSettings.PIXELS_PER_METER, AppSettings.PIXELS_PER_METER, AppSettings.PIXELS_PER_METER));
		}
	}


	@Override
	public void render(float delta)
	{
		update(delta);
		draw(delta);
	}


	@Override
	public void resize(int width, int height)
	{				
		// width and height are ignored, so the fixed world view stretches to fill any window.
		camera.viewportWidth = AppSettings.WORLD_WIDTH;
		camera.viewportHeight = AppSettings.WORLD_HEIGHT;
	}


	@Override
	public void hide()
	{
		// Disposes the batch, world and renderer, so the screen can only be drawn again after show
		// creates new ones.
		dispose();
	}


	@Override
	public void pause()
	{
		
	}


	@Override
	public void resume()
	{
		
	}


	@Override
	public void dispose()
	{		
		batch.dispose();
		world.dispose();
		debugRenderer.dispose();
	}
}
