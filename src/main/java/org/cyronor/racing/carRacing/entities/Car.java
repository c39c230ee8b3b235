/*
 * Models a top-down car as a Box2D body with four wheel bodies, and also acts as the world's
 * contact filter and listener. Each update call adjusts the wheels, turns steer into a wheel angle
 * and accelerate into forces on the powered wheels, applies a corrective torque, and drives the
 * player's engine sound. A contact between the player car and another car marks the other car as
 * crashed and records it in crashedCars, which exists only after setCarType(PLAYER_CAR).
 * addCrashMovements then slows crashed normal cars. Coins never collide, but they are flagged as
 * touched when the player car overlaps them.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * 
 * Car entity. Provides methods to update the car states (update,
 * updateCrashMovement, playSound).
 * 
 * ContactFilter, ContactListener methods handle the crash situation of the
 * car.
 * 
 */
public class Car implements ContactFilter, ContactListener {

	/**
	 * Values for steer, read by update to turn the wheels; any other value straightens them.
	 */
	public static final int STEER_NONE = 0;
	public static final int STEER_RIGHT = 1;
	public static final int STEER_LEFT = 2;

	/**
	 * Values for accelerate, read by update and updateCrashMovement.
	 */
	public static final int ACC_NONE = 0;
	public static final int ACC_ACCELERATE = 1;
	public static final int ACC_BRAKE = 2;

	public enum CarType {
		NORMAL_CAR, PLAYER_CAR, ENEMY_CAR
	};

	public enum Movements {
		ONE_LANE_MOVEMENT, SPEED
	}

	private CarType carType = CarType.NORMAL_CAR;
	private World world;
	private Lane lane;

	private boolean isCrashed;
	private boolean isSelfMovementEnabled;

	private Sprite sprite;

	private Texture upTexture;
	private Texture downTexture;

	public int steer, accelerate;
	float width, length, angle, maxSteerAngle, maxSpeed, power;
	public Vector2 position;
	float wheelAngle;
	private float density;
	public Body body;
	private float leftDesiredAngle;
	private float rightDesiredAngle;

	private final float angleDif = 0.1f;
	
	public List<Wheel> wheels;
	public List<Movement> movements = new ArrayList<Movement>();
	public List<Car> crashedCars;

	boolean startEngineSound = true;
	/**
	 * The previous frame's accelerometer X, used to detect a change in the sign of the tilt.
	 */
	private float previousAccelerometerX;

	public Car(World world, float width, float length, Vector2 position, float angle, float power,
			float maxSteerAngle, float maxSpeed, Lane lane, Texture up, Texture down, float density) {

		this.world = world;
		this.lane = lane;
		this.upTexture = up;
		this.downTexture = down;
		this.steer = STEER_NONE;
		this.accelerate = ACC_NONE;
		this.width = width;
		this.length = length;
		this.angle = angle;
		this.maxSteerAngle = maxSteerAngle;
		this.maxSpeed = maxSpeed;
		this.power = power;
		this.position = position;

		// The caller's vector is changed in place: x snaps to the lane, so every car starts
		// centred on its lane whatever x was passed.
		this.position.x = lane.getX();

		this.wheelAngle = 0;

		this.density = density;
		// Bounds used by desiredAngle: when the body angle leaves this range, torque pushes it
		// back to the nearer bound.
		leftDesiredAngle = 3.143338f;
		rightDesiredAngle = 3.1398473f;

		// Car Body
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(position);
		bodyDef.angle = angle;
		this.body = world.createBody(bodyDef);
		this.body.setFixedRotation(true);

		// Load The Sprite
		updateSprite(up, down);

		// Contact callbacks recover the Car from its body through this user data.
		body.setUserData(this);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = this.density;
		fixtureDef.friction = 0.6f;
		fixtureDef.restitution = 0.3f; // make things bounce

		PolygonShape carShape = new PolygonShape();
		// setAsBox takes half extents, so the box measures width by length in metres.
		carShape.setAsBox(width / 2, length / 2);
		fixtureDef.shape = carShape;

		this.body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape can be freed here.
		carShape.dispose();

		// Add Wheels
		wheels = new ArrayList<Wheel>();
		// For width 2 and length 4, the wheels sit at x ±1 and y ±1.2 and measure 0.4 by 0.8. The
		// pair at negative y, the side that forward force points to, gets true for both flags.
		wheels.add(new Wheel(world, this, -width * 0.5f, -length * 0.3f, width * 0.2f, length * 0.2f, true, true));
		wheels.add(new Wheel(world, this, width * 0.5f, -length * 0.3f, width * 0.2f, length * 0.2f, true, true));
		wheels.add(new Wheel(world, this, -width * 0.5f, length * 0.3f, width * 0.2f, length * 0.2f, false, false));
		wheels.add(new Wheel(world, this, width * 0.5f, length * 0.3f, width * 0.2f, length * 0.2f, false, false));
	}

	public List<Wheel> getPoweredWheels() {
		List<Wheel> poweredWheels = new ArrayList<Wheel>();
		for (Wheel wheel : wheels) {
			if (wheel.powered)
				poweredWheels.add(wheel);
		}
		return poweredWheels;
	}

	/**
	 * The velocity at the body's origin, expressed in the car's frame; update treats negative y as
	 * moving forward and positive y as reversing.
	 */
	public Vector2 getLocalVelocity() {
		Vector2 localPoint = new Vector2(0, 0);
		Vector2 velocity = this.body.getLinearVelocityFromLocalPoint(localPoint);
		Vector2 localVelocity = this.body.getLocalVector(velocity);
		return localVelocity;
	}

	public List<Wheel> getRevolvingWheels() {
		List<Wheel> revolvingWheels = new ArrayList<Wheel>();
		for (Wheel wheel : wheels) {
			if (wheel.revolving)
				revolvingWheels.add(wheel);
		}
		return revolvingWheels;
	}

	public float getSpeedKMH() {
		Vector2 velocity = this.body.getLinearVelocity();
		// Example: 10 m/s gives 10 / 1000 × 3600 = 36 km/h.
		float speed = velocity.len(); // m/s
		return (speed / 1000) * 3600; // convert to km/h;
	}

	public void setSpeed(float speed) {
		Vector2 velocity = this.body.getLinearVelocity();
		// Keeps the current direction and rescales it, so a car at rest stays at rest because
		// normalising a zero vector leaves it zero. For 36 km/h the new length is 10 m/s.
		velocity = velocity.nor();
		velocity = new Vector2(velocity.x * ((speed * 1000) / 3600), velocity.y * ((speed * 1000) / 3600));

		this.body.setLinearVelocity(velocity);
	}

	public void setLinearVelocity(float vX, float vY) {
		// For DOWN lanes vY is negated, so the same vY gives opposite vertical motion on UP and
		// DOWN lanes.
		if (lane.getDirection() == Lane.Direction.UP)
			this.body.setLinearVelocity(vX, vY);
		else
			this.body.setLinearVelocity(vX, -vY);
	}

	/**
	 * Updates the physical position of the car
	 *
	 * @param deltaTime
	 *            the time step
	 */
	public void update(float deltaTime) {
		
		for (Wheel wheel : wheels) {
			wheel.killSidewaysVelocity();
		}

		// incr is how far the wheels may turn this frame; off mobile it is maxSteerAngle × 5 ×
		// deltaTime, which reaches full lock in 0.2 s.
		float incr = 0;

		Application.ApplicationType appType = Gdx.app.getType();

		// On phones the steering speed follows the tilt, and when the tilt changes sign the size
		// of the previous tilt is added as a boost. Example: maxSteerAngle 0.5, tilt going from -2
		// to 3, deltaTime 1/60 gives boost 2 and incr = 0.5 × 5 / 60 ≈ 0.042.
		if (appType == Application.ApplicationType.Android || appType == Application.ApplicationType.iOS) {
			float acceX = Gdx.input.getAccelerometerX();
			float boost = 0;
			if (previousAccelerometerX < 0 && acceX > 0)
				boost = Math.abs(previousAccelerometerX);
			else if (acceX < 0 && previousAccelerometerX > 0)
				boost = previousAccelerometerX;

			incr = maxSteerAngle * (Math.abs(acceX) + boost) * deltaTime;

			previousAccelerometerX = acceX;
		} else
			incr = maxSteerAngle * deltaTime * 5;

		// If the wheels pointed the other way, turning starts from zero, and the angle is capped
		// at ±maxSteerAngle; with no steer the wheels snap straight.
		if (steer == STEER_LEFT)
			wheelAngle = Math.min(Math.max(wheelAngle, 0) + incr, maxSteerAngle);

		else if (steer == STEER_RIGHT)
			wheelAngle = Math.max(Math.min(wheelAngle, 0) - incr, -maxSteerAngle);

		else
			wheelAngle = 0;

		// Update the revolving wheels
		for (Wheel wheel : getRevolvingWheels()) {
			wheel.setAngle(wheelAngle);
		}

		// Forces are built in the car's local frame, where -y is forward. Accelerating at or above
		// maxSpeed falls through to the last branch and adds no force.
		Vector2 baseVector; // direction of the power
		if (accelerate == ACC_ACCELERATE && (getSpeedKMH() < maxSpeed))
			baseVector = new Vector2(0, -1); // move forward

		else if (accelerate == ACC_BRAKE) {
			// Braking pushes against forward motion with 1.3 times power, but it never drives the
			// car backwards.
			if (getLocalVelocity().y < 0) // Braking while car is moving forward
				baseVector = new Vector2(0, 1.3f);

			else // car is in reverse and user wants to go backwards
				baseVector = new Vector2(0, 0);
		}

		else if (accelerate == ACC_NONE) {
			baseVector = new Vector2(0, 0);
			// When coasting below 7 km/h the car is stopped outright; otherwise a drag of 0.35
			// times power opposes its local motion.
			if (getSpeedKMH() < 7)
				setSpeed(0);
			else if (getLocalVelocity().y < 0)
				baseVector = new Vector2(0, 0.35f);
			else if (getLocalVelocity().y > 0)
				baseVector = new Vector2(0, -0.35f);
		}

		else {
			baseVector = new Vector2(0, 0);
		}

		Vector2 forceVector = new Vector2(power * baseVector.x, power * baseVector.y);
		for (Wheel wheel : getPoweredWheels()) {
			Vector2 position = wheel.body.getWorldCenter();
			// The local force is turned into world coordinates using each wheel's own orientation
			// and applied at that wheel's centre.
			wheel.body.applyForce(wheel.body.getWorldVector(new Vector2(forceVector.x, forceVector.y)), position, true);
		}

		desiredAngle(deltaTime);
		playSound();
	}

	private void desiredAngle(float deltaTime) {
		// The target is the current angle clamped into [rightDesiredAngle, leftDesiredAngle];
		// inside that range the torque only cancels angular velocity.
		float desiredAngle = body.getAngle();
		if (body.getAngle() > leftDesiredAngle) {
			desiredAngle = leftDesiredAngle;
		} else if (body.getAngle() < rightDesiredAngle) {
			desiredAngle = rightDesiredAngle;
		}
		// Predicts the angle one 1/60 s step ahead and wraps the error into -180° to 180° so the
		// shorter way round is taken. It then applies the torque that would remove the error in
		// one step: inertia × error × 60 × 60.
		float nextAngle = body.getAngle() + body.getAngularVelocity() / 60.0f;
		float totalRotation = desiredAngle - nextAngle;
		while (totalRotation < -180 * MathUtils.degreesToRadians) {
			totalRotation += 360 * MathUtils.degreesToRadians;
		}
		while (totalRotation > 180 * MathUtils.degreesToRadians) {
			totalRotation -= 360 * MathUtils.degreesToRadians;
		}
		float desiredAngularVelocity = totalRotation * 60f;
		float torque = body.getInertia() * desiredAngularVelocity / (1 / 60.0f);
		body.applyTorque(torque, true);
	}

	/**
	 * Update the velocity the car.
	 *
	 * @param deltaTime
	 *            the time step in seconds
	 */
	public void updateCrashMovement(float deltaTime) {

		// Only coasting cars are slowed; with any other accelerate value nothing changes.
		if (accelerate == ACC_NONE) {
			float velY = body.getLinearVelocity().y;
			// At 60 calls per second, the vertical speed falls by 3 × 1/60 = 0.05 m/s per call.
			float slowAmount = 3 * deltaTime;

			if (getSpeedKMH() < 1) {
				setSpeed(0);
				body.setAngularVelocity(0);
			}

			else {
				float maxSpeedLimit = this.maxSpeed / 2;
				if (velY < 0)
					velY += slowAmount;
				else if (velY > 0)
					velY -= slowAmount;

				// x velocity is zeroed, so the crashed car moves only vertically, and its speed is
				// then capped at half of maxSpeed.
				body.setLinearVelocity(0, velY);

				if (getSpeedKMH() > maxSpeedLimit)
					setSpeed(maxSpeedLimit);
			}
		}
	}

	/**
	 * Plays a car sound based on the current speed
	 */
	private void playSound() {

		// Only the player car has an engine sound.
		if (this.carType == CarType.PLAYER_CAR) {

			// startEngineSound makes the engine loop start once when crossing 7 km/h, not every
			// frame. Dropping below 7 km/h stops it and re-arms it.
			if (getSpeedKMH() < 7) {
				Assets.soundsRunningEngine.stop();
				startEngineSound = true;
			} else {
				if (startEngineSound) {
					startEngineSound = false;
					Assets.playSoundLoop(Assets.soundsRunningEngine, 1f);
				}
			}

		}
	}

	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.length;
	}

	/**
	 * Called for every car, but only crashed normal cars are affected, so player and enemy cars
	 * keep their own movement.
	 */
	public void addCrashMovements(float deltaTime) {
		if (isCrashed && this.carType == CarType.NORMAL_CAR)
			updateCrashMovement(deltaTime);
	}

	@Override
	public void beginContact(Contact contact) {
		Object dataA = contact.getFixtureA().getBody().getUserData();
		Object dataB = contact.getFixtureB().getBody().getUserData();

		if (dataA != null && dataB != null)
			if (dataA instanceof Car && dataB instanceof Car) {
				beginContact((Car) dataA, (Car) dataB);
			}

	}

	private void beginContact(Car dataA, Car dataB) {
		Car playerCar = null;
		Car normalCar = null;

		// A contact between two non-player cars changes nothing. If both cars are player cars,
		// dataB is the one marked as crashed. Each new contact appends the car, so a car hit twice
		// is listed twice.
		if (dataA.carType == CarType.PLAYER_CAR) {
			playerCar = dataA;
			normalCar = dataB;
		}

		else if (dataB.carType == CarType.PLAYER_CAR) {
			playerCar = dataB;
			normalCar = dataA;
		}

		if (playerCar != null) {
			normalCar.setCrashed(true);
			playerCar.crashedCars.add(normalCar);
		}
	}

	@Override
	public void endContact(Contact contact) {
		Object dataA = contact.getFixtureA().getBody().getUserData();
		Object dataB = contact.getFixtureB().getBody().getUserData();

		if (dataA != null && dataB != null)
			if (dataA instanceof Car && dataB instanceof Car) {
				endContact((Car) dataA, (Car) dataB);
			}
	}

	private void endContact(Car dataA, Car dataB) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
		return;
	}

	/**
	 * Coins never collide physically; touching one with the player car marks
	 * it as touched.
	 */
	@Override
	public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {

		// Returns false, meaning no collision, whenever either fixture's body holds a Coin, with A
		// checked before B. A coin is flagged as touched only when its partner is the player car;
		// every other pair collides.
		Object dataA = fixtureA.getBody().getUserData();
		Coin coin = null;
		Car playerCar = null;
		boolean shouldCollide = false;

		if (dataA != null && dataA instanceof Coin) {
			shouldCollide = true;
			coin = (Coin) dataA;
			Object dataB = fixtureB.getBody().getUserData();
			if (dataB != null && dataB instanceof Car) {
				playerCar = (Car) dataB;
				if (playerCar.carType == CarType.PLAYER_CAR) {
					coin.isTouched = true;
				}
			}
		}

		else {
			dataA = fixtureB.getBody().getUserData();
			if (dataA != null && dataA instanceof Coin) {
				shouldCollide = true;
				coin = (Coin) dataA;
				Object dataB = fixtureA.getBody().getUserData();
				if (dataB != null && dataB instanceof Car) {
					playerCar = (Car) dataB;
					if (playerCar.carType == CarType.PLAYER_CAR) {
						coin.isTouched = true;
					}
				}
			}

		}

		return !shouldCollide;
	}

	public CarType getCarType() {
		return carType;
	}

	public void setCarType(CarType carType) {
		this.carType = carType;

		// crashedCars is created only here, and each call with PLAYER_CAR starts a new empty list;
		// other types leave it untouched.
		if (carType == CarType.PLAYER_CAR) {
			crashedCars = new ArrayList<Car>();
		}
	}

	public Sprite getSprite() {
		return sprite;
	}

	public boolean isCrashed() {
		return isCrashed;
	}

	public void setCrashed(boolean isCrashed) {
		this.isCrashed = isCrashed;
	}

	public void updateSprite(Texture up, Texture down) {

		Texture texture;
		// The texture follows the lane direction, and the sprite is sized from metres to pixels
		// with its origin centred so it rotates about the middle of the car.
		if (lane.getDirection() == Lane.Direction.UP) {
			texture = up;
		}

		else {
			texture = down;
		}

		sprite = new Sprite(texture);
		sprite.setSize(width * AppSettings.PIXELS_PER_METER, length * AppSettings.PIXELS_PER_METER);
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

	}

	public Lane.Direction getDirection() {
		return lane.getDirection();
	}

	public Lane getLane() {
		return lane;
	}

	public void removeBodies() {
		// Must not run during a world step, because Box2D forbids destroying bodies while the
		// world is locked. Afterwards the body and every wheel body are null, so update and the
		// speed methods can no longer be called.
		this.body.setUserData(null);
		this.world.destroyBody(this.body);
		this.body = null;

		for (Wheel wheel : wheels) {
			this.world.destroyBody(wheel.body);
			wheel.body = null;
		}
	}

	public boolean isSelfMovementEnabled() {
		return isSelfMovementEnabled;
	}

	public void setSelfMovementEnabled(boolean isSelfMovementEnabled) {
		this.isSelfMovementEnabled = isSelfMovementEnabled;
	}

}
