/*
 * Runs one race level. The constructor resets the static level statistics and prepares the HUD
 * bounds, particle pools and menus, while show builds the Box2D world, the road tiles, the lanes,
 * the player car and the generated level. On each frame render calls update, which in the running
 * state reads steering and drives the AI cars near the player, and then draw, which steps physics,
 * moves the camera with the player, draws the road, bodies and HUD, and handles collected coins
 * and new crashes. When time runs out or the distance is reached, the state switches to game over
 * or level end, the run is scored and saved, and the matching menu takes the input. The static
 * currentLevel and currentLevelData must be set before show runs.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.assets.Assets.font;
import static org.cyronor.racing.carRacing.settings.AppSettings.CAMERA_Y_DISTANCE;
import static org.cyronor.racing.carRacing.settings.AppSettings.PIXELS_PER_METER;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_HEIGHT;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_HEIGHT_METER;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_WIDTH;
import static org.cyronor.racing.carRacing.settings.AppSettings.WORLD_WIDTH_METER;
import static org.cyronor.racing.carRacing.settings.AppSettings.viewportRatio;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyronor.racing.carRacing.CarRacingGame;
import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.data.LanguagesManager;
import org.cyronor.racing.carRacing.data.LevelData;
import org.cyronor.racing.carRacing.entities.BoxProp;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Car.CarType;
import org.cyronor.racing.carRacing.entities.Coin;
import org.cyronor.racing.carRacing.entities.FloatingScore;
import org.cyronor.racing.carRacing.entities.FloatingString;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.Movement;
import org.cyronor.racing.carRacing.entities.Road;
import org.cyronor.racing.carRacing.entities.RoadSide;
import org.cyronor.racing.carRacing.entities.WorldQueryCallback;
import org.cyronor.racing.carRacing.generators.Level;
import org.cyronor.racing.carRacing.generators.LevelGenerator;
import org.cyronor.racing.carRacing.generators.RoadSideGenerator;
import org.cyronor.racing.carRacing.settings.AppSettings;
import org.cyronor.racing.carRacing.ui.GameScreenAbstractMenu.Touch;
import org.cyronor.racing.carRacing.ui.PlayScreenGameOverMenu;
import org.cyronor.racing.carRacing.ui.PlayScreenLevelEndMenu;

public class PlayScreen extends AbstractScreen implements Screen {
  private World world;
  private OrthographicCamera camera;
  private SpriteBatch batch;
  private Box2DDebugRenderer debugRenderer;
  private Color babyBlueColor = Color.valueOf("89CFF0FF");
  /**
   * Stays true until the first accelerator touch; while it is true the player car is not updated
   * and the stage holding the menus is not rendered.
   */
  private boolean isPreStart = true;

  private Road road1, road2;
  private RoadSide leftRoadSide1, leftRoadSide2, rightRoadSide1, rightRoadSide2;
  private Car car;
  /**
   * Lane table from LevelGenerator.createLanes; the player starts in index 2, and
   * ONE_LANE_MOVEMENT values index into this array.
   */
  private Lane lanes[];

  // Levels
  public static Level currentLevel;
  /**
   * Both are static and read directly in show, the scoring and draw, so they must be assigned
   * before this screen is shown.
   */
  public static LevelData currentLevelData;
  private LevelGenerator levelGenerator;
  private RoadSideGenerator roadSideGenerator;

  // Buttons
  Vector3 touchPoint;
  /**
   * Button rectangles are in world pixel coordinates and are compared against the unprojected
   * touchPoint; presentRunning moves their y each frame to follow the camera.
   */
  Rectangle acceleratorBounds;
  Rectangle roadBounds;
  Rectangle restartBounds;

  // Game states
  static final int GAME_READY = 0;
  static final int GAME_RUNNING = 1;
  static final int GAME_PAUSED = 2;
  static final int GAME_LEVEL_END = 3;
  static final int GAME_OVER = 4;
  /**
   * Current game state; it selects the update branch, the present step in draw and how touches are
   * routed.
   */
  int state;

  // Text
  private LanguagesManager languageManager;
  private FloatingString floatingStrReady;

  private Array<FloatingScore> _floatingScores;

  // Particle
  private ParticleEffect effectCoin;
  private ParticleEffectPool effectPoolCoin;
  private ParticleEffect effectCrash;
  private ParticleEffectPool effectPoolCrash;
  private Array<PooledEffect> _effects;

  /**
   * Distinct cars the player has crashed into; its size is the crash count that is shown and
   * scored.
   */
  private List<Car> crashCars;

  // Checks
  boolean checkGameOver;
  /**
   * One-shot guards, so that the game-over and level-end handling each run once even though their
   * checks repeat on every running frame.
   */
  boolean checkLevelEnd;
  private Game game;

  // Level data
  public static String timeStr;
  /**
   * Per-run statistics kept in static fields; resetData clears them for each new PlayScreen.
   */
  public static float time;
  public static int distanceMeter;
  public static int coinCollected;
  public static int crashCount;
  public static int score;
  public static int starCount;
  public static String failReason;

  // Menus
  private PlayScreenLevelEndMenu levelEndMenu;
  private PlayScreenGameOverMenu gameOverMenu;

  public PlayScreen(final Game game, String screenName) {
    super(game, screenName);
    this.game = game;
    // Counts and requests an ad before anything else is built.
    GameData.increaseAdCount();
    CarRacingGame.showAd();

    resetData();
    // Starts directly in GAME_RUNNING; isPreStart, not the state, holds the car still until the
    // accelerator is first touched.
    state = GAME_RUNNING;
    touchPoint = new Vector3();
    // The accelerator pad is 4 by 8 meters converted to pixels, placed at the right edge with an
    // inset of viewportRatio * 2; presentRunning replaces its y every frame.
    int acceleratorWidth = PIXELS_PER_METER * 4;
    int acceleratorHeight = PIXELS_PER_METER * 8;
    acceleratorBounds =
        new Rectangle(WORLD_WIDTH - acceleratorWidth - viewportRatio * 2, WORLD_HEIGHT
            - acceleratorHeight, acceleratorWidth, acceleratorHeight);
    roadBounds = new Rectangle(80, 0, 160, 480);
    // Restart button: a 2.5 meter square placed three meters in from the right edge.
    restartBounds =
        new Rectangle(WORLD_WIDTH - PIXELS_PER_METER * 3, 0, PIXELS_PER_METER * 2.5f,
            PIXELS_PER_METER * 2.5f);
    languageManager = LanguagesManager.getInstance();
    String preStartStr = languageManager.getString("prestart");

    float preStartWidth = font.getBounds(preStartStr).width;
    // Centred horizontally using the font's measured text width, and placed four meters below
    // mid-screen.
    floatingStrReady =
        new FloatingString(font, preStartStr, (WORLD_WIDTH - preStartWidth) / 2,
            WORLD_HEIGHT / 2f - PIXELS_PER_METER * 4);

    _floatingScores = new Array<FloatingScore>();

    effectCoin = new ParticleEffect();
    effectCoin.load(Gdx.files.internal("data/particleStars"), Gdx.files.internal("data"));
    // Each pool starts with room for 20 effects and keeps at most 100 freed ones; the effects
    // obtained from it are tracked in _effects.
    effectPoolCoin = new ParticleEffectPool(effectCoin, 20, 100);

    effectCrash = new ParticleEffect();
    effectCrash.load(Gdx.files.internal("data/particleCrash"), Gdx.files.internal("data"));
    effectPoolCrash = new ParticleEffectPool(effectCrash, 20, 100);

    _effects = new Array<PooledEffect>();

    crashCars = new ArrayList<Car>();

    // The menus are created here but set up only at the end of show, after the camera exists.
    levelEndMenu = new PlayScreenLevelEndMenu();
    gameOverMenu = new PlayScreenGameOverMenu();
  }

  /**
   * starCount must start at 0, because updateAndSaveLevelData leaves it untouched when no positive
   * coin-and-crash score is earned.
   */
  private void resetData() {
    distanceMeter = 0;
    timeStr = "00:00";
    time = 0;
    coinCollected = 0;
    crashCount = 0;
    failReason = "";
    score = 0;
    starCount = 0;
  }

  @Override
  public void show() {
    final PlayScreen screen = this;
    Gdx.input.setInputProcessor(new InputAdapter() {
      @Override
      public boolean touchDown(int x, int y, int pointer, int button) {
        // Ignores the x and y arguments and reads the current pointer from Gdx.input, then
        // unprojects it into the camera's world pixels so it matches the moving button rectangles.
        camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        if (state == GAME_RUNNING) {
          // The first accelerator touch also starts the ready text animation and ends the
          // pre-start phase.
          if (acceleratorBounds.contains(touchPoint.x, touchPoint.y)) {
            car.accelerate = Car.ACC_ACCELERATE;
            floatingStrReady.start();
            isPreStart = false;
          } else if (restartBounds.contains(touchPoint.x, touchPoint.y)) {
            // Restart stops the engine sound and replaces this screen with a fresh PlayScreen;
            // Game.setScreen calls hide on this screen, which disposes it.
            Assets.soundsRunningEngine.stop();
            game.setScreen(new PlayScreen(game, "PlayScreen"));
          }

        } else if (state == GAME_LEVEL_END) {
          // Check menu buttons
          levelEndMenu.informTouchPoint(Touch.DOWN, touchPoint, screen);

        } else if (state == GAME_OVER) {
          // Check menu buttons
          gameOverMenu.informTouchPoint(Touch.DOWN, touchPoint, screen);
        }

        return super.touchDown(x, y, pointer, button);
      }

      @Override
      public boolean touchUp(int x, int y, int pointer, int button) {
        // Any touch release stops acceleration in every state, and both menus receive the release
        // even when they are not shown.
        car.accelerate = Car.ACC_NONE;
        levelEndMenu.informTouchPoint(Touch.UP, touchPoint, screen);
        gameOverMenu.informTouchPoint(Touch.UP, touchPoint, screen);
        return super.touchUp(x, y, pointer, button);
      }

      @Override
      public boolean keyDown(int keycode) {
        // Back and Escape leave for the main menu; returning true consumes every key, including
        // unhandled ones.
        switch (keycode) {
          case Keys.BACK:
          case Keys.ESCAPE:
            Assets.soundsRunningEngine.stop();
            game.setScreen(new MainMenuScreen(game, "Main Menu Screen"));
            break;

          default:
            break;
        }

        return true;
      }

      @Override
      public boolean keyUp(int keycode) {
        switch (keycode) {
          default:
            break;
        }

        return true;
      }
    });

    // Zero gravity, so bodies move only by the velocities and forces applied to them.
    world = new World(new Vector2(0f, 0f), true);

    // divFactor 4 splits the width into quarters: sand on the two outer quarters and road across
    // the middle half.
    int divFactor = 4;
    // Two very tall BoxProp bodies, centred one eighth of the world width in from the left and
    // right edges, which places them on the sand strips.
    new BoxProp(world, WORLD_WIDTH_METER / divFactor, 50000, new Vector2(WORLD_WIDTH_METER / 8,
        WORLD_HEIGHT_METER / 2f));

    new BoxProp(world, WORLD_WIDTH_METER / divFactor, 50000, new Vector2(WORLD_WIDTH_METER
        - WORLD_WIDTH_METER / 8, 0));

    // Road tile WORLD_WIDTH/2 wide and twice the world height tall, from x = WORLD_WIDTH/4 and
    // starting half a screen below the origin; road2 sits directly above it, so the pair forms a
    // continuous strip.
    road1 = new Road(Assets.road, WORLD_WIDTH / 2f, WORLD_HEIGHT * 2, WORLD_WIDTH / divFactor, -WORLD_HEIGHT / 2f);
    road2 = new Road(Assets.road, road1.getWidth(), road1.getHeight(), road1.getX(), road1.getY() + road1.getHeight());

    // Each sand strip is also two tiles stacked end to end, the left one at x 0 and the right one
    // at three quarters of the width.
    leftRoadSide1 =
        new RoadSide(Assets.sand, WORLD_WIDTH / divFactor, WORLD_HEIGHT * 2, 0, -WORLD_HEIGHT
            / divFactor);

    leftRoadSide2 =
        new RoadSide(Assets.sand, leftRoadSide1.getWidth(), leftRoadSide1.getHeight(),
            leftRoadSide1.getX(), leftRoadSide1.getY() + leftRoadSide1.getHeight());

    rightRoadSide1 =
        new RoadSide(Assets.sand, WORLD_WIDTH / divFactor, WORLD_HEIGHT * 2, 3f * WORLD_WIDTH
            / divFactor, -WORLD_HEIGHT / divFactor);

    rightRoadSide2 =
        new RoadSide(Assets.sand, rightRoadSide1.getWidth(), rightRoadSide1.getHeight(),
            rightRoadSide1.getX(), rightRoadSide1.getY() + rightRoadSide1.getHeight());

    // Creating lanes
    float carWidth = 1.35f;
    // Half the world width in meters, matching the road width, is split into lanes for cars 1.35 m
    // wide.
    float totalLaneMeter = WORLD_WIDTH_METER / divFactor * 2;
    lanes = LevelGenerator.createLanes(totalLaneMeter, carWidth);

    // Player car 1.35 by 2.7 m at the origin with angle PI, taking power and max speed from
    // currentLevel and starting in lanes[2].
    car =
        new Car(world, carWidth, 2.7f, new Vector2(0, 0), (float) Math.PI, currentLevel.power, 55,
            currentLevel.maxSpeed, lanes[2], Assets.blueCarUp, Assets.blueCarDown, 1.0f);
    car.setCarType(CarType.PLAYER_CAR);
    car.body.setFixedRotation(false);

    // The player car is both the contact filter and the contact listener, so every collision in
    // the world goes through it.
    world.setContactFilter(car);
    world.setContactListener(car);

    levelGenerator = new LevelGenerator(world, totalLaneMeter, car, lanes);

    // The side generator gets half the lane span, converted to pixels.
    roadSideGenerator =
        new RoadSideGenerator(totalLaneMeter / 2f * PIXELS_PER_METER);

    // Level content is created once here, after the player car and the lanes it is given.
    levelGenerator.createLevel();

    camera = new OrthographicCamera();
    // The stage uses this same camera, so stage drawing follows the world view.
    getStage().setCamera(camera);

    // Orthographic view with y pointing up, exactly WORLD_WIDTH by WORLD_HEIGHT pixels.
    camera.setToOrtho(false, WORLD_WIDTH, WORLD_HEIGHT);

    batch = new SpriteBatch();
    debugRenderer = new Box2DDebugRenderer();
    // Menus are set up only once the camera exists, since getCamera returns null before show.
    setUpMenu();
  }

  public void update(float deltaTime) {
    // Caps a long frame, for example a 0.5 s hitch, at 0.1 s; draw still gets the raw delta from
    // render.
    if (deltaTime > 0.1f)
      deltaTime = 0.1f;

    switch (state) {
      case GAME_READY:
        break;

      case GAME_RUNNING:
        updateRunning(deltaTime);
        break;

      case GAME_PAUSED:
        break;

      case GAME_LEVEL_END:
        updateLevelEnd();
        break;

      case GAME_OVER:
        updateGameOver();
        break;
    }
  }

  private void updateRunning(float deltaTime) {
    ApplicationType appType = Gdx.app.getType();
    // Phones steer by tilt and other platforms by the arrow keys.
    if (appType == ApplicationType.Android || appType == ApplicationType.iOS) {
      handleInputsForAccelerometer();

    } else {
      handleInputs();
    }

    // Only cars inside a box 8 m to each side of the player, 7 m behind and 17 m ahead, get their
    // scripted movements applied each frame.
    WorldQueryCallback callback = new WorldQueryCallback();
    float lowerX = car.body.getPosition().x - 8;
    float lowerY = car.body.getPosition().y - 7;
    float upperX = car.body.getPosition().x + 8;
    float upperY = car.body.getPosition().y + 17;
    world.QueryAABB(callback, lowerX, lowerY, upperX, upperY);

    updateCarMovements(callback.getCars());
  }

  private void updateCarMovements(List<Car> cars) {
    // Movements are applied in list order, so a later entry overrides an earlier one; crashed cars
    // and cars without self movement keep whatever velocity they have.
    for (Car car : cars) {
      if (car.isSelfMovementEnabled() && !car.isCrashed()) {
        Vector2 newSpeed = new Vector2();
        newSpeed.x = 0; // Don't change x
        // The default is straight ahead at the level's normal speed.
        newSpeed.y = currentLevel.normalLinear;

        float speed = currentLevel.normalLinear;

        for (Movement move : car.movements) {
          if (move.getMove() == Car.Movements.SPEED) {
            newSpeed.y = move.getValue();

          } else if (move.getMove() == Car.Movements.ONE_LANE_MOVEMENT) {
            // While changing lanes x is plus or minus 1 and y is doubled from normalLinear, not
            // from any SPEED value, so normalLinear 5 gives (±1, 10); once the lane is reached x
            // is 0 and y falls back to normalLinear.
            newSpeed.x = calculateOneLaneMovement(car, move);
            if (newSpeed.x == 0) {
              newSpeed.y = speed;
              continue;
            }
            newSpeed.y = speed * 2;
          }
        }

        car.setLinearVelocity(newSpeed.x, newSpeed.y);
      }
    }
  }

  /**
   * Uses lane ids to pick the direction and returns -1 or 1 while the body has not yet reached the
   * target lane's x, setting a fixed angle that differs per side. Once the target x is reached or
   * passed, it snaps the angle back to PI and returns 0. The car's own lane is not changed here.
   */
  private float calculateOneLaneMovement(Car car, Movement move) {
    Lane carLane = car.getLane();
    // The movement value is truncated to an index and must lie within lanes.
    Lane expectedLane = lanes[(int) move.getValue()];

    float direction = 1;

    if (carLane.getId() > expectedLane.getId()) {
      direction = -1;

      // Moving left: the car keeps going while it is still to the right of the target x.
      if (car.body.getPosition().x > expectedLane.getX()) {
        car.body.setTransform(car.body.getPosition().x, car.body.getPosition().y, 3.185226f);
      } else {
        car.body.setTransform(car.body.getPosition().x, car.body.getPosition().y, MathUtils.PI);
        return 0f;
      }
    } else {
      if (car.body.getPosition().x < expectedLane.getX()) {
        car.body.setTransform(car.body.getPosition().x, car.body.getPosition().y, 3.0979593f);
      } else {
        car.body.setTransform(car.body.getPosition().x, car.body.getPosition().y, MathUtils.PI);
        return 0f;
      }
    }

    return direction;
  }

  private void updateLevelEnd() {}

  private void updateGameOver() {}

  /**
   * Steps the physics world once per frame with the fixed AppSettings timestep, whatever delta is,
   * then positions the camera and draws.
   */
  public void draw(float delta) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    // Player car logic is held back until the first accelerator touch.
    if (!isPreStart) {
      car.update(delta);
    }
    world.step(AppSettings.TIMESTEP, AppSettings.VELOCITYITERATIONS,
        AppSettings.POSITIONITERATIONS);

    switch (state) {
      case GAME_RUNNING:
        // The camera centre is kept CAMERA_Y_DISTANCE meters ahead of the player, in pixels; in
        // other states it stays where it stopped.
        camera.position.y = (car.body.getPosition().y + CAMERA_Y_DISTANCE) * PIXELS_PER_METER;
        break;
    }

    camera.update();
    batch.setProjectionMatrix(camera.combined);

    float yDistancePixel = CAMERA_Y_DISTANCE * PIXELS_PER_METER;
    // Vertical band used to draw and wake cars: from twice the look-ahead below the camera centre
    // up to one screen minus the look-ahead above it.
    final float cameraUpLimitY = camera.position.y + WORLD_HEIGHT - yDistancePixel;
    final float cameraDownLimitY = camera.position.y - 2 * yDistancePixel;
    // Bodies are copied into a fresh Array, so coin bodies can be destroyed inside the loop
    // without changing what is being iterated.
    Array<Body> bodyArray = new Array<Body>();
    world.getBodies(bodyArray);
    Iterator<Body> bodies = bodyArray.iterator();

    batch.begin();
    // Background tiles are drawn opaque with blending off; blending is turned back on for the
    // sign, the sprites and the text.
    batch.disableBlending();
    road1.updateCameraPositionAndDraw(batch, camera.position);
    road2.updateCameraPositionAndDraw(batch, camera.position);

    leftRoadSide1.updateCameraPositionAndDraw(batch, camera.position);
    leftRoadSide2.updateCameraPositionAndDraw(batch, camera.position);

    rightRoadSide1.updateCameraPositionAndDraw(batch, camera.position);
    rightRoadSide2.updateCameraPositionAndDraw(batch, camera.position);


    batch.enableBlending();
    // Draw the signs for end of level
    float endSignY = currentLevel.distance * PIXELS_PER_METER;
    // The end sign appears once the player is within one world height of the finish, and is drawn
    // at the finish line's y in pixels.
    if (distanceMeter > currentLevel.distance - WORLD_HEIGHT_METER) {
      batch.draw(Assets.roadEndSign, road1.getX() + 4f * viewportRatio, endSignY,
          Assets.roadEndSign.getWidth() - 8f * viewportRatio,
          Assets.roadEndSign.getHeight());

    }

    while (bodies.hasNext()) {
      Body body = bodies.next();
      if (body == null || body.getUserData() == null)
        continue;

      if (body.getUserData() instanceof Car) {
        Car car = (Car) body.getUserData();
        boolean isVisible = cameraCheckAndDrawSprite(batch, car.getSprite(), body, cameraUpLimitY, cameraDownLimitY);

        // AI cars that are not self-moving start driving at normalLinear once they are on screen;
        // any that are off screen while moving forward are stopped, and crashed cars are left to
        // addCrashMovements.
        if (car.getCarType() != CarType.PLAYER_CAR && !car.isCrashed()) {
          if (isVisible) {
            if (!car.isSelfMovementEnabled()) {
              body.setLinearVelocity(0, currentLevel.normalLinear);
            }
          } else {
            if (body.getLinearVelocity().y > 0) {
              body.setLinearVelocity(0, 0);
            }
          }
        }

        if (car.isCrashed()) {
          car.addCrashMovements(delta);
        }
      } else if (body.getUserData() instanceof Coin) {
        Coin coin = (Coin) body.getUserData();
        cameraCheckAndDrawSprite(batch, coin.getSprite(), body, cameraUpLimitY, cameraDownLimitY);

        // userData is cleared before destroyBody, so no later pass treats the body as a coin; the
        // score and sound still play after the run ends, but only a running game counts the coin.
        if (coin.isTouched) {
          addFloatingScore(body);
          body.setUserData(null);
          world.destroyBody(body);
          Assets.playSoundHalf(Assets.soundCoin);

          if (state == GAME_RUNNING) {
            coinCollected++;
          }
        }
      }
    }

    // presentRunning also runs the game-over and level-end checks, so those checks stop once the
    // state changes.
    switch (state) {
      case GAME_RUNNING:
        presentRunning();
        break;

      case GAME_LEVEL_END:
        presentLevelEnd();
        break;

      case GAME_OVER:
        presentGameOver();
        break;
    }

    // Ended effects are removed before this frame's new crash effects are added.
    removeEndedFloatingScores();
    removeEndedParticles();
    createFloatingScores();
    if (!floatingStrReady.isFinished()) {
      floatingStrReady.draw(batch);
    }

    batch.end();

    // The stage, which holds the menus, is drawn only after the race has started.
    if (!isPreStart) {
      super.render(delta);
    }

    // Forces are cleared after the step, so forces applied this frame do not carry over.
    world.clearForces();

    if (AppSettings.getTestMode()) {
      // Scaling combined converts Box2D's meters to pixels for the debug view; camera.update
      // rebuilds combined on the next frame.
      debugRenderer.render(world, camera.combined.scale(PIXELS_PER_METER, PIXELS_PER_METER,
          PIXELS_PER_METER));
    }
  }

  private void presentRunning() {
    roadSideGenerator.generateRoadSides(batch, camera.position);

    // Draw buttons
    acceleratorBounds.y = camera.position.y - WORLD_HEIGHT / 2f + PIXELS_PER_METER;
    // Both buttons track the camera every frame, the accelerator one meter above the bottom of the
    // view and restart near the top, so touches unprojected into world pixels still land on them.
    restartBounds.y = camera.position.y + PIXELS_PER_METER * 4.5f + restartBounds.height;
    batch.draw(Assets.restart, restartBounds.x, restartBounds.y, restartBounds.width,
        restartBounds.height);


    Texture pedal = Assets.acceleratorPedal;
    // The pressed pedal texture is shown while accelerating.
    if (car.accelerate == Car.ACC_ACCELERATE) {
      pedal = Assets.acceleratorPedalPressed;
    }
    batch.draw(pedal, acceleratorBounds.x, acceleratorBounds.y, acceleratorBounds.width,
        acceleratorBounds.height);


    // Draw transparent box
    float transX = 4 * viewportRatio;
    // HUD panel: a translucent box a quarter of the width wide and 8.5 m tall, placed below the
    // restart button; the text lines then step down from its top by the font's line height.
    float transY = restartBounds.y - 6.15f * PIXELS_PER_METER;

    batch.draw(Assets.transparent, transX, transY, WORLD_WIDTH / 4f, PIXELS_PER_METER * 8.5f);
    transX += 4 * viewportRatio;
    transY += 8.3f * PIXELS_PER_METER - 7f * viewportRatio;

    // Draw level name
    String levelStr = languageManager.getString("level") + currentLevelData.levelID;
    Color oldColor = font.getColor();
    font.setColor(babyBlueColor);
    font.draw(batch, levelStr, transX, transY);
    font.setColor(oldColor);

    // Draw speed
    transY -= font.getLineHeight();
    String speedStr = (int) car.getSpeedKMH() + languageManager.getString("speedType");
    font.draw(batch, speedStr, transX, transY);

    // Draw time
    timeStr = getScreenTimeMMSS();
    transY -= font.getLineHeight();
    font.draw(batch, timeStr, transX, transY);

    // Draw distance
    distanceMeter = (int) (camera.position.y / PIXELS_PER_METER) - (int) CAMERA_Y_DISTANCE;
    // distanceMeter, set just above, is the camera y in whole meters minus the look-ahead; with
    // CAMERA_Y_DISTANCE 5 and the car at 100.6 m, (int)105.6 - 5 gives 100.
    String distanceStr = distanceMeter + languageManager.getString("distanceType");
    transY -= font.getLineHeight();
    font.draw(batch, distanceStr, transX, transY);

    // Draw coins
    transY -= font.getLineHeight() + 4 * viewportRatio;
    batch.draw(Assets.coin, transX, transY - font.getLineHeight() / 2 - 5 * viewportRatio,
        font.getLineHeight(), font.getLineHeight());
    font.draw(batch, String.valueOf(coinCollected), transX + 2 * viewportRatio
        + font.getLineHeight(), transY);
    

    // Draw crashes
    transY -= font.getLineHeight() + 4 * viewportRatio;
    batch.draw(Assets.crashSign, transX, transY - font.getLineHeight() / 2 - 5 * viewportRatio,
    font.getLineHeight(), font.getLineHeight());
    // Shows the number of distinct crashed cars, not the number of collision events.
    font.draw(batch, String.valueOf(crashCars.size()), transX + 2 * viewportRatio
    + font.getLineHeight(), transY);
  

    // Draw floating scores
    int numScore = _floatingScores.size;
    for (int i = 0; i < numScore; i++) {
      _floatingScores.get(i).draw(batch);
    }

    // Draw particles
    int numberEffect = _effects.size;
    for (int i = 0; i < numberEffect; i++) {
      PooledEffect effect = _effects.get(i);
      effect.update(Gdx.graphics.getDeltaTime());
      effect.draw(batch);
    }

    // Check fail states
    checkGameOver(distanceMeter);

    // Check level end
    checkLevelEnd(distanceMeter);
  }

  /**
   * Fires once, when the distance reaches currentLevel.distance: it stops the engine, switches
   * state, records the finishing time as SECONDS_TIME minus one (floored at 0) and the crash
   * count, then scores and saves. presentRunning calls checkGameOver first, so in a frame where
   * the timeout and the finish both hold, the final state is GAME_LEVEL_END.
   */
  private void checkLevelEnd(int cameraYMeter) {
    if (cameraYMeter >= currentLevel.distance) {
      if (!checkLevelEnd) {
        Assets.soundsRunningEngine.stop();
        state = GAME_LEVEL_END;
        checkLevelEnd = true;
        // Change time to time which level finished
        float secTime = SECONDS_TIME - 1f;
        if (secTime < 0)
          secTime = 0;
        time = secTime;
        crashCount = crashCars.size();

        updateAndSaveLevelData();
      }
    }
  }

  /**
   * Score is timeSecondPoint times the whole seconds left, plus coin points minus crash points,
   * floored at 0. With timeout 60, time 45.7 and timeSecondPoint 5, (int)14.3 = 14 gives 70; 12
   * coins at 10 and 2 crashes at 20 add 80, for 150.
   */
  private void updateAndSaveLevelData() {
    float difTime = (int) (currentLevel.timeout - time);
    int coinCrashScore = coinCollected * currentLevel.coinPoint - crashCount * currentLevel.crashPoint;
    score = (int) (currentLevel.timeSecondPoint * difTime) + coinCrashScore;
    if(score < 0) score = 0;

    // Check for star
    if(coinCrashScore > 0) {
      // Stars compare the coin-and-crash score with the points of all created coins; with 20 coins
      // at 10 that total is 200, so above 190 gives 3 stars, above 160 gives 2 and above 130 gives
      // 1.
      int starScore = currentLevel.coinCreatedCount * currentLevel.coinPoint;
      if(coinCrashScore > ((int)(starScore * .95f))) {
        starCount = 3;
      } else if(coinCrashScore > ((int) (starScore * .80f))) {
        starCount = 2;
      } else if(coinCrashScore > ((int) (starScore * .65f))) {
        starCount = 1;
      } else {
        starCount = 0;
      }
    }

    // Save the levelData if entirely new save or some data changed
    if(starCount > currentLevelData.starEarned) {
      currentLevelData.time = getScreenTimeMMSS(time);
      currentLevelData.coin = coinCollected;
      currentLevelData.crash = crashCount;
      currentLevelData.isCompleted = true;
      currentLevelData.score = score;
      currentLevelData.starEarned = starCount;
    } else if(starCount == currentLevelData.starEarned) {
      if(score > currentLevelData.score) {
        currentLevelData.time = getScreenTimeMMSS(time);
        currentLevelData.coin = coinCollected;
        currentLevelData.crash = crashCount;
        currentLevelData.isCompleted = true;
        currentLevelData.score = score;
        currentLevelData.starEarned = starCount;
      }
    }

    // The stored record was replaced above only by more stars, or by the same stars with a higher
    // score; it is saved either way.
    GameData.saveLevelInfo(currentLevelData);

    // Unlock next level
    if(currentLevelData.levelID >= GameData.NUMBER_OF_LEVELS) return; // Don't try unlocking none existent level

    // The next level's entry is marked unlocked and saved as well.
    LevelData nextLevel = GameData.levelData[currentLevelData.levelID + 1];
    nextLevel.isUnlocked = true;
    GameData.saveLevelInfo(nextLevel);
  }

  /**
   * Fires once, when SECONDS_TIME exceeds currentLevel.timeout: it stops the engine and records
   * the time, the crash count and the time-up reason; nothing is saved on this path.
   */
  private void checkGameOver(int cameraYMeter) {
    if (SECONDS_TIME > currentLevel.timeout)
    {
      if (!checkGameOver) {
        Assets.soundsRunningEngine.stop();
        state = GAME_OVER;
        checkGameOver = true;
        time = SECONDS_TIME - 1;
        crashCount = crashCars.size();

        failReason = languageManager.getString("failtimeup");
      }
    }

  }

  private void presentLevelEnd() {
    levelEndMenu.sendInMenu(this);
  }

  private void presentGameOver() {
    gameOverMenu.sendInMenu(this);
  }

  @Override
  public void render(float delta) {
    // Runs the logic first, then draw, which also steps physics.
    update(delta);
    draw(delta);
  }

  private void handleInputsForAccelerometer() {
    float valueX = Gdx.input.getAccelerometerX();
    // Accelerometer x has a ±0.2 dead zone: a positive tilt steers left and a negative tilt steers
    // right.
    if (valueX > .2) {
      // Left
      car.steer = Car.STEER_LEFT;
    } else if (valueX < -.2) {
      // Right
      car.steer = Car.STEER_RIGHT;
    } else {
      car.steer = Car.STEER_NONE;
    }
  }

  /**
   * Left wins when both arrow keys are held.
   */
  private void handleInputs() {
    // Key input
    if (Gdx.input.isKeyPressed(Keys.LEFT)) {
      car.steer = Car.STEER_LEFT;
    } else if (Gdx.input.isKeyPressed(Keys.RIGHT)) {
      car.steer = Car.STEER_RIGHT;
    } else {
      car.steer = Car.STEER_NONE;
    }
  }

  @Override
  public void resize(int width, int height) {
    // The viewport stays at the fixed world size whatever the window size.
    camera.viewportWidth = WORLD_WIDTH;
    camera.viewportHeight = WORLD_HEIGHT;
  }

  @Override
  public void hide() {
    // Hiding releases the batch, world, debug renderer and particle effects at once, which is what
    // happens on restart or on leaving to the menu.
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

    // Joints and bodies are removed before the world itself is disposed.
    clearWorld();

    world.dispose();
    debugRenderer.dispose();
    effectCoin.dispose();
    effectCrash.dispose();
  }

  /**
   * Destroys every joint before any body, and clears each body's user data before destroying it;
   * the contact listener is detached first.
   */
  public void clearWorld() {
    world.clearForces();
    // libGDX 0.9.9 reports the ending contacts of a destroyed body without its fixtures.
    world.setContactListener(null);
    Array<Joint> jointArray = new Array<Joint>();
    world.getJoints(jointArray);
    Iterator<Joint> joints = jointArray.iterator();
    while (joints.hasNext()) {
      Joint joint = joints.next();
      if (joint != null) {
        world.destroyJoint(joint);
      }
    }

    Array<Body> bodyArray = new Array<Body>();
    world.getBodies(bodyArray);
    Iterator<Body> bodies = bodyArray.iterator();
    while (bodies.hasNext()) {
      Body body = bodies.next();
      if (body != null) {
        body.setUserData(null);
        world.destroyBody(body);
      }
    }
  }

  /**
   * Walks by index and steps both i and the count back after each removal, so the element shifted
   * into slot i is also checked.
   */
  private void removeEndedFloatingScores() {
    int numScore = _floatingScores.size;
    for (int i = 0; i < numScore; i++) {
      if (_floatingScores.get(i).isFinished()) {
        _floatingScores.removeIndex(i);
        i--;
        numScore--;
      }
    }
  }

  /**
   * Uses the same index-adjusting removal for completed particle effects.
   */
  private void removeEndedParticles() {
    int numberEffect = _effects.size;
    for (int i = 0; i < numberEffect; i++) {
      PooledEffect effect = _effects.get(i);
      if (effect.isComplete()) {
        _effects.removeIndex(i);
        i--;
        numberEffect--;
      }
    }
  }

  /**
   * Coin pickup: adds a +coinPoint floating score at the coin's position in pixels, shifted left
   * by a quarter of its text width, plus a star particle from the coin pool.
   */
  private void addFloatingScore(Body body) {
    // Add floating score
    int levelCoinPoint = currentLevel.coinPoint;
    float shiftX = Assets.numberScoreFont.getBounds(String.valueOf(levelCoinPoint)).width / 4;
    float posX = body.getPosition().x * PIXELS_PER_METER;
    float posY = body.getPosition().y * PIXELS_PER_METER;
    _floatingScores.add(new FloatingScore(Assets.numberScoreFont, levelCoinPoint, posX - shiftX,
        posY));

    // Add particle
    PooledEffect newEffect = effectPoolCoin.obtain();
    newEffect.setPosition(posX, posY);
    newEffect.start();

    _effects.add(newEffect);
  }

  /**
   * Walks the player's crashedCars list. A car seen for the first time is added to crashCars, with
   * a sound, a -crashPoint floating score centred on it and a crash particle. A car already
   * recorded only plays the sound and is removed from the player's list, with i stepped back so
   * the next entry is not skipped.
   */
  private void createFloatingScores() {
    for (int i = 0; i < car.crashedCars.size(); i++) {
      Car crashCar = car.crashedCars.get(i);
      if (crashCars.contains(crashCar)) {
        Assets.playSound(Assets.soundCarCrash, .5f);
        car.crashedCars.remove(crashCar); // This may mess the loop, calculate new value for loop
                                          // item
        i--;
      } else {
        crashCars.add(crashCar);
        Assets.playSound(Assets.soundCarCrash, .5f);

        // Add floating score
        int crashPoint = -currentLevel.crashPoint;
        float shiftX = Assets.numberScoreFont.getBounds(String.valueOf(crashPoint)).width / 2;
        float posX = crashCar.body.getPosition().x * PIXELS_PER_METER;
        float posY = crashCar.body.getPosition().y * PIXELS_PER_METER;
        _floatingScores.add(new FloatingScore(Assets.numberScoreFont, crashPoint, posX - shiftX,
            posY));

        // Add particle
        PooledEffect newEffect = effectPoolCrash.obtain();
        newEffect.setPosition(posX, posY);
        newEffect.start();

        _effects.add(newEffect);
      }
    }
  }


  /**
   * Gives both menus this screen; show calls it once the camera exists.
   */
  public void setUpMenu() {
    levelEndMenu.setUpMenu(this);
    gameOverMenu.setUpMenu(this);
  }

  /**
   * Null until show has run.
   */
  public OrthographicCamera getCamera() {
    return camera;
  }
}
