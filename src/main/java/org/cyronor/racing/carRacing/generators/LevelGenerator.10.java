package org.cyronor.racing.carRacing.generators;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Coin;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.Movement;
import org.cyronor.racing.carRacing.entities.TexturePair;
import org.cyronor.racing.carRacing.screens.PlayScreen;

/*
 * This class is used for generating game levels. You can also check Level class for configuration
 */
public class LevelGenerator {
	// Array that represent all of game levels
	private static Level[] levels;

	// Temp variables for creating cars or other objects
	private float carWidth = 1.35f, carHeight = 2.7f;
	private World world;
	private Car car;

	private Lane[] lanes;
	private int upLimit;

	/*
	 * This function is for level 18.
	 */
	public void createLevel18() {
		// world, lanes and upLimit must be set beforehand. upLimit is an inclusive bound, so it
		// must be a valid index into Assets.nonPlayerCars.
		Level level = PlayScreen.currentLevel;
		int carDistance = 20, i, rand, thirdCarMax = 35, thirdLaneDist = 12, thirdCarCreateCount = 0, thirdCarIndex = 0;

		int[] thirdCarIndexes = { 1, 2, 4, 5, 7, 9, 10, 11, 12, 13, 14, 16, 18, 19, 21, 22, 24, 26, 28, 30, 32, 34, 36, 37,
				38, 40, 42, 44, 45, 47, 49, 51, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190 };
		int[] speedMovements = { 1, 2, 4, 5, 7, 9, 10, 11, 12, 13, 14, 16, 18, 19, 21, 22, 24, 26, 28, 30, 32, 34, 36, 37,
				38, 40, 42, 44, 45, 47, 49, 51, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190 };

		int[] useOneLaneBeforeWall = { 100 };

		int[] twoCarBeforeWall = new int[100];
		for (i = 0; i < twoCarBeforeWall.length; i++)
			twoCarBeforeWall[i] = 2 + i;

		float distance = 20f;
		List<LaneDistance> coins = new ArrayList<LaneDistance>();
		i = 0;
		// Generation stops 14 units short of the level distance.
		int maxDistance = level.distance - 14, speedIndex = 0, useUnBlockIndex = 0, twoCarBeforeIndex = 0;
		boolean isTwoCars = false;
		while (distance < maxDistance) {
			System.out.println(i);
			// Choose a texture randomly
			rand = MathUtils.random(0, upLimit);
			TexturePair tPair = Assets.nonPlayerCars.get(rand);

			// Select a random region for car to create
			int reg1 = MathUtils.random(0, 3), reg2 = remainingThreeLanes(reg1)[MathUtils.random(0, 2)], laneSpeedSelect = 0;

			// Both lists hold pass numbers consumed in order through their index. They must stay
			// ascending, because an entry that gets passed over is never matched again and blocks
			// every later one.
			if (useUnBlockIndex < useOneLaneBeforeWall.length && i == useOneLaneBeforeWall[useUnBlockIndex]) {
				float rand2 = MathUtils.random(6f, 7f);
				car = new Car(world, carWidth, carHeight, new Vector2(lanes[reg1].getX(), distance + rand2), MathUtils.PI,
						level.normalPower, 30f, level.normalMaxSpeed, lanes[reg1], tPair.getUpTexture(),
						tPair.getDownTexture(), level.normalDensity);
				level.carCreatedCount++;
				useUnBlockIndex++;
			} else if (twoCarBeforeIndex < twoCarBeforeWall.length && i == twoCarBeforeWall[twoCarBeforeIndex]) {
				float rand2 = MathUtils.random(7f, 8f);
				car = new Car(world, carWidth, carHeight, new Vector2(lanes[reg1].getX(), distance + rand2), MathUtils.PI,
						level.normalPower, 30f, level.normalMaxSpeed, lanes[reg1], tPair.getUpTexture(),
						tPair.getDownTexture(), level.normalDensity);
				level.carCreatedCount++;

				// Create another car
				rand = MathUtils.random(0, upLimit);
				tPair = Assets.nonPlayerCars.get(rand);

				// The lane id is used as an index into lanes, so ids must match array positions.
				int useThisLane = car.getLane().getId();
				if (useThisLane == 0 || useThisLane == 1)
					useThisLane++;
				else
					useThisLane--;

				car = new Car(world, carWidth, carHeight, new Vector2(lanes[useThisLane].getX(), distance + rand2 - 1),
						MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[useThisLane],
						tPair.getUpTexture(), tPair.getDownTexture(), level.normalDensity);
				level.carCreatedCount++;
				car.setSelfMovementEnabled(true);
				car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));

				rand = MathUtils.random(0, upLimit);
				tPair = Assets.nonPlayerCars.get(rand);

				// This car sits rand2 behind in reg1. Its target lane comes from reg1 by the same
				// rule as useThisLane, so it merges into the second car's lane.
				car = new Car(world, carWidth, carHeight, new Vector2(lanes[reg1].getX(), distance - rand2), MathUtils.PI,
						level.normalPower, 30f, level.normalMaxSpeed, lanes[reg1], tPair.getUpTexture(),
						tPair.getDownTexture(), level.normalDensity);

				level.carCreatedCount++;
				car.setSelfMovementEnabled(true);
				int newLane = car.getLane().getId();
				if (newLane == 0 || newLane == 1)
					newLane++;
				else
					newLane--;
				car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));

				twoCarBeforeIndex++;

			}

			// Create first car
			rand = MathUtils.random(0, upLimit);
			tPair = Assets.nonPlayerCars.get(rand);
			car = new Car(world, carWidth, carHeight, new Vector2(lanes[reg1].getX(), distance), MathUtils.PI,
					level.normalPower, 30f, level.normalMaxSpeed, lanes[reg1], tPair.getUpTexture(), tPair.getDownTexture(),
					level.normalDensity);

			// Create random car movements
			laneSpeedSelect = MathUtils.random(0, 2);
			if (laneSpeedSelect == 0) {
				car.setSelfMovementEnabled(true);
				int newLane = car.getLane().getId();
				// Lanes 0 and 1 shift up and 2 and 3 shift down, so the target is always an
				// adjacent lane inside 0–3: 0→1, 1→2, 2→1, 3→2.
				if (newLane == 0 || newLane == 1)
					newLane++;
				else
					newLane--;
				car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
			} else if (laneSpeedSelect == 1) {
				car.setSelfMovementEnabled(true);
				car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
			}

			// Lets collisions turn the car's body.
			car.body.setFixedRotation(false);

			// Each pass advances at least 40, one carDistance after each car. A third-car pass
			// adds a further 3–5 and 12.
			distance += carDistance;

			if (distance > maxDistance)
				break;

			// Create second car
			rand = MathUtils.random(0, upLimit);
			tPair = Assets.nonPlayerCars.get(rand);

			// Adds a gap of 3–5 before the second car when a third car is due. thirdCarIndex here
			// still holds the value stored on the previous pass.
			if (i == thirdCarIndex && thirdCarCreateCount < thirdCarMax)
				distance += MathUtils.random(3, 5);

			car = new Car(world, carWidth, carHeight, new Vector2(lanes[reg2].getX(), distance), MathUtils.PI,
					level.normalPower, 30f, level.normalMaxSpeed, lanes[reg2], tPair.getUpTexture(),
					tPair.getDownTexture(), level.normalDensity);

			car.body.setFixedRotation(false);

			// thirdCarCreateCount stops at thirdCarMax (35), below the 43 entries, so this index
			// stays in range.
			thirdCarIndex = thirdCarIndexes[thirdCarCreateCount];

			// Create threeCar
			if (i == thirdCarIndex && thirdCarCreateCount < thirdCarMax) {
				thirdCarCreateCount++;

				level.carCreatedCount++;
				int[] remainigRegions = remainingTwoLanes(reg1, reg2);
				int thirdReg = remainigRegions[MathUtils.random(0, 1)];
				int rand2 = MathUtils.random(-4, 4);
				rand = MathUtils.random(0, upLimit);
				tPair = Assets.nonPlayerCars.get(rand);
				int minLane = Math.min(reg2, thirdReg) + 1;
				// If rand2 >= 0, the third car is level with or ahead of the second, and the coins
				// go in its lane 14–15 past it. Otherwise they go in the second car's lane 13–15
				// ahead.
				float selectedCoinDist = rand2 >= 0 ? distance + rand2 + MathUtils.random(14, 15) : distance
						+ MathUtils.random(13, 15);
				int coinLane = rand2 >= 0 ? thirdReg : reg2;

				// A third car behind the second one makes the second car the speeding one
				if (rand2 < 0)
					isTwoCars = true;

				// A break here ends the whole generation, not just this group.
				if (selectedCoinDist > maxDistance)
					break;

				// Three coins 1.7 apart. For example, starting at 100 gives 100, 101.7 and 103.4.
				for (int k = 0; k < 3; k++)
					coins.add(new LaneDistance(coinLane, selectedCoinDist + k * 1.7f));
				if (rand2 + distance > maxDistance)
					break;
				
				// carSpeed starts as the second car and becomes the third car only while isTwoCars
				// is false. isTwoCars is never reset, so after the first rand2 < 0 every later
				// speed-up goes to the second car.
				Car carSpeed = car;

				car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdReg].getX(), rand2 + distance),
						MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[thirdReg], tPair.getUpTexture(),
						tPair.getDownTexture(), level.normalDensity);
				car.body.setFixedRotation(false);
				
				if (!isTwoCars)
					carSpeed = car;
				
				// A speed-up happens only on passes that are listed in speedMovements and also get
				// a third car.
				if (speedIndex < speedMovements.length && i == speedMovements[speedIndex]) {
					carSpeed.setSelfMovementEnabled(true);
					carSpeed.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
					speedIndex++;
				}

				distance += thirdLaneDist;
			}

			// Counts the first and second car of this pass.
			level.carCreatedCount += 2;

			distance += carDistance;

			i++;
		}

		level.coinCreatedCount = coins.size();
		for (int j = 0; j < coins.size(); j++) {
			LaneDistance lane = coins.get(j);
			new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin,
					lanes[lane.lane]);
		}
	}

	public static Level getLevel(int id) {
		// levels is filled only by createLevelMetaData. Slot 0 stays null, so a level's id equals
		// its index, from 1 to NUMBER_OF_LEVELS.
		return levels[id];
	}

	/*
	 * Create information about all levels.
	 */
	private static void createLevelMetaData() {
		levels = new Level[GameData.NUMBER_OF_LEVELS + 1];

		for (int i = 1; i < levels.length; i++) {
			levels[i] = new Level();
			levels[i].id = i;
		}

		levels[1].distance = 1250;
		levels[1].maxSpeed = 60;
		levels[1].power = 85;
		levels[1].normalDensity = 2f;
		levels[1].normalLinear = 2.0f;
		levels[1].calculateTimeout();
		levels[2].distance = 1300;
		levels[2].maxSpeed = 60;
		levels[2].power = 85;
		levels[2].calculateTimeout();

		levels[3].distance = 1400;
		levels[3].maxSpeed = 60;
		levels[3].power = 85;
		levels[3].calculateTimeout();

		levels[4].distance = 1550;
		levels[4].maxSpeed = 65;
		levels[4].power = 90;
		levels[4].calculateTimeout();

		levels[5].distance = 1600;
		levels[5].maxSpeed = 70;
		levels[5].power = 95;
		levels[5].calculateTimeout();

		levels[6].distance = 1650;
		levels[6].maxSpeed = 75;
		levels[6].power = 100;
		levels[6].calculateTimeout();

		levels[7].distance = 1700;
		levels[7].maxSpeed = 75;
		levels[7].power = 100;
		levels[7].crashPoint = 12;
		levels[7].normalDensity = 3f;
		levels[7].timeoutFactor = 1.3f;
		levels[7].calculateTimeout();

		levels[8].distance = 1750;
		levels[8].maxSpeed = 75;
		levels[8].power = 100;
		levels[8].crashPoint = 12;
		levels[8].normalDensity = 3f;
		levels[8].timeoutFactor = 1.3f;
		levels[8].calculateTimeout();

		levels[9].distance = 1800;
		levels[9].maxSpeed = 75;
		levels[9].power = 100;
		levels[9].crashPoint = 12;
		levels[9].normalDensity = 3f;
		levels[9].timeoutFactor = 1.3f;
		levels[9].calculateTimeout();

		levels[10].distance = 1850;
		levels[10].maxSpeed = 75;
		levels[10].power = 100;
		levels[10].crashPoint = 12;
		levels[10].normalDensity = 3f;
		levels[10].timeoutFactor = 1.3f;
		levels[10].calculateTimeout();

		levels[11].distance = 1900;
		levels[11].maxSpeed = 75;
		levels[11].power = 100;
		levels[11].crashPoint = 12;
		levels[11].normalDensity = 3f;
		levels[11].timeoutFactor = 1.3f;
		levels[11].calculateTimeout();

		levels[12].distance = 1950;
		levels[12].maxSpeed = 75;
		levels[12].power = 100;
		levels[12].crashPoint = 12;
		levels[12].normalDensity = 3f;
		levels[12].timeoutFactor = 1.3f;
		levels[12].calculateTimeout();

		levels[13].distance = 2000;
		levels[13].maxSpeed = 80;
		levels[13].power = 105;
		levels[13].crashPoint = 15;
		levels[13].normalDensity = 3f;
		levels[13].normalLinear = 3f;
		levels[13].timeoutFactor = 1.2f;
		levels[13].calculateTimeout();

		levels[14].distance = 2100;
		levels[14].maxSpeed = 80;
		levels[14].power = 105;
		levels[14].crashPoint = 15;
		levels[14].normalDensity = 3f;
		levels[14].normalLinear = 3f;
		levels[14].timeoutFactor = 1.2f;
		levels[14].calculateTimeout();

		levels[15].distance = 2200;
		levels[15].maxSpeed = 80;
		levels[15].power = 105;
		levels[15].crashPoint = 15;
		levels[15].normalDensity = 3f;
		levels[15].normalLinear = 3f;
		levels[15].timeoutFactor = 1.2f;
		levels[15].calculateTimeout();

		levels[16].distance = 2300;
		levels[16].maxSpeed = 80;
		levels[16].power = 105;
		levels[16].crashPoint = 15;
		levels[16].normalDensity = 3f;
		levels[16].normalLinear = 3f;
		levels[16].timeoutFactor = 1.2f;
		levels[16].calculateTimeout();

		levels[17].distance = 2400;
		levels[17].maxSpeed = 80;
		levels[17].power = 105;
		levels[17].crashPoint = 15;
		levels[17].normalDensity = 3f;
		levels[17].normalLinear = 3f;
		levels[17].timeoutFactor = 1.22f;
		levels[17].calculateTimeout();

		levels[18].distance = 2500;
		levels[18].maxSpeed = 80;
		levels[18].power = 105;
		levels[18].crashPoint = 15;
		levels[18].normalDensity = 3f;
		levels[18].normalLinear = 3f;
		levels[18].timeoutFactor = 1.22f;
		levels[18].calculateTimeout();
	}

	/*
	 * Find 3 remaining lanes
	 */
	private int[] remainingThreeLanes(int reg1) {
		// remain holds three entries, so lanes must have exactly four lanes and reg1 must be one
		// of them.
		int[] remain = new int[3];
		int k = 0;
		for (int j = 0; j < lanes.length; j++)
			if (j != reg1)
				remain[k++] = j;

		return remain;
	}

	/*
	 * Find two remaining lane
	 */
	private int[] remainingTwoLanes(int reg1, int reg2) {
		// reg1 and reg2 must be two different lanes out of four. Equal values leave three matches
		// and overflow the array.
		int[] remain = new int[2];
		int k = 0;
		for (int j = 0; j < lanes.length; j++)
			if (j != reg1 && j != reg2)
				remain[k++] = j;

		return remain;
	}
}
