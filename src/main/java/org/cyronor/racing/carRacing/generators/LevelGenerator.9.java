package org.cyronor.racing.carRacing.generators;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Coin;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.Movement;
import org.cyronor.racing.carRacing.entities.TexturePair;
import org.cyronor.racing.carRacing.screens.PlayScreen;

/**
 * Places non-player cars and coins for the level in PlayScreen.currentLevel into the Box2D world.
 * The car field is reused as scratch and ends up holding the last car made.
 */
public class LevelGenerator {

    private float carWidth = 1.35f, carHeight = 2.7f;

    private World world;

    private Car car;
    private Lane lanes[];

    private int upLimit;

    /**
     * Builds rows of two cars from y 20 upward, with an occasional third car, extra cars ahead of
     * and behind the first car, and coin positions that are turned into coins after the loop.
     */
    private void createLevel16() {

        Level level = PlayScreen.currentLevel;

        int carDistance = 19;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 12;

        int[] thirdLaneIndex = {2, 3, 5, 7, 11, 12, 15, 17, 21, 22, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52,
                54, 56, 57, 58, 60, 61, 63, 65, 68, 190};

        // This is the same list as thirdLaneIndex, and the speed check runs only in third-car
        // rows, so both indexes advance together.
        int[] speedMovements = {2, 3, 5, 7, 11, 12, 15, 17, 21, 22, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52,
                54, 56, 57, 58, 60, 61, 63, 65, 68, 190};

        int[] oneLaneBeforeCars = {100};
        // Rows 2 to 101; each matched row gets one car ahead of the first car and one behind it.
        int twoCarsBefore[] = new int[100];
        for (int i=0; i<twoCarsBefore.length; i++) {
            twoCarsBefore[i] = i + 2;
        }

        TexturePair pair;

        int i = 0;

        int randomPosY;
        float coinInitY = 0;
        int random;

        int thirdCarCreated = 0;

        // first car
        float initY = 20;

        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();;

        // Rows stop 14 m short of the level distance; a distance of 500 lets rows start only below
        // 486.
        int maxDistance = (level.distance - 14);

        int speedMovementIndex = 0;
        int oneLaneBeforeCarsIndex = 0;
        int twoCarsBeforeIndex = 0;

        boolean isSecondCar = false;

        int randomLane;

        // nonPlayerCars
        while (initY < maxDistance) {
            System.out.println(i);

            // MathUtils.random(int, int) includes both ends, so Assets.nonPlayerCars needs at
            // least upLimit + 1 entries.
            random = MathUtils.random(0, upLimit);
            pair = Assets.nonPlayerCars.get(random);
            // Lanes are drawn from 0 to 3 inclusive, so lanes must hold at least four entries.
            randomLane = MathUtils.random(0, 3);

            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            // This list is tested first, so at i == 100 this branch wins and twoCarsBeforeIndex
            // stays on its entry 100. Later rows then never match twoCarsBefore.
            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {

                float oneBeforeDistance = MathUtils.random(6f, 7f);

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                oneLaneBeforeCarsIndex++;
            } else if (twoCarsBeforeIndex < twoCarsBefore.length && i == twoCarsBefore[twoCarsBeforeIndex]) {
                // create one car before

                float oneBeforeDistance = MathUtils.random(7f, 8f);

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                random = MathUtils.random(0, upLimit);
                TexturePair pair1 = Assets.nonPlayerCars.get(random);

                // This car mirrors the one ahead, at the same distance behind in the same lane,
                // and is set to change lane.
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY - oneBeforeDistance), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair1.getUpTexture(), pair1.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();

                int newLane;
                // For ids 0 to 3 the target is always 1 or 2: 0 to 1, 1 to 2, 2 to 1, 3 to 2.
                if (laneID == 0 || laneID == 1)
                    newLane = laneID + 1;
                else
                    newLane = laneID - 1;

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));

                twoCarsBeforeIndex++;
            }

            random = MathUtils.random(0, upLimit);
            TexturePair pair1 = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI,
                    level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair1.getUpTexture(), pair1.getDownTexture(), level.normalDensity);

            // Each outcome has equal odds. 0 shifts one lane, 1 sets a speed of 1.25 to 2.25 times
            // normalLinear, and 2 adds no movement.
            int randomMovement = MathUtils.random(0, 2);

            if (randomMovement == 0) {
                car.setSelfMovementEnabled(true);

                int laneID = car.getLane().getId();

                int newLane;
                if (laneID == 0 || laneID == 1)
                    newLane = laneID + 1;
                else
                    newLane = laneID - 1;

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));

            } else if (randomMovement == 1) {
                car.setSelfMovementEnabled(true);
                car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
            }

            // Lets the Box2D body turn on contact; cars placed in the branches above don't get
            // this call.
            car.body.setFixedRotation(false);

            // coin placed 18 to 20 meters after the car
            randomPosY = MathUtils.random(18, 20);
            // Recorded before initY advances, so it is measured from this row's first car. It is
            // used only when the row gets no third car.
            coinInitY = initY + randomPosY;

            // With carDistance 19, a plain row spans 38 m from its first car to the next row. A
            // row with a third car adds additionalThirdLaneDist, for 50 m.
            initY += carDistance;
            if (initY > maxDistance)
                break;

            random = MathUtils.random(0, upLimit);
            TexturePair pair2 = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI,
                    level.normalPower, 30, level.normalMaxSpeed, lanes[secondLane], pair2.getUpTexture(), pair2.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);


            // The entry is read before the count check, so thirdLaneIndex needs more than
            // maxThirdLaneCount entries; with 25 allowed, index 25 is the highest read.
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {

                // create another car

                thirdCarCreated++; // just when thirdCarLane created

                level.carCreatedCount++;

                int[] remainingLans = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingLans[MathUtils.random(0, 1)];

                int thirdRandomDistance = MathUtils.random(-4, 4);
                float thirdDistance = initY;

                random = MathUtils.random(0, upLimit);
                pair = Assets.nonPlayerCars.get(random);

                int coinLane;
                if (secondLane <= thirdLane)
                    coinLane = secondLane + 1;
                else
                    coinLane = thirdLane + 1;


                // A non-negative offset puts the third car at or beyond the second car's y, and
                // its coins 14 to 15 m further in the third lane. For example, initY 77 and offset
                // 2 give coins at 93 and 95.
                if (thirdRandomDistance >= 0) {
                    thirdDistance = initY + thirdRandomDistance;
                    thirdDistance += isSecondCar ? MathUtils.random(14, 15) : MathUtils.random(14, 15);
                    coinLane = thirdLane;

                    // break only leaves the row loop; coins already listed are still built after
                    // it.
                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    // Two coins, 2 m apart.
                    for (int j = 0; j < 2; j++) {
                        coinLanes.add(new LaneDistance(coinLane, thirdDistance + j * 2));
                    }
                } else {
                    // A negative offset leaves thirdDistance at initY, so the coins go 13 to 15 m
                    // past the second car, in its own lane.
                    thirdDistance += isSecondCar ? MathUtils.random(13, 15) : MathUtils.random(13, 15);
                    coinLane = secondLane;

                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    isSecondCar = true;

                    for (int j = 0; j < 2; j++) {
                        coinLanes.add(new LaneDistance(coinLane, thirdDistance + j * 2));
                    }
                }

                if (thirdRandomDistance + initY > maxDistance) {
                    break;
                }

                // car still refers to the second-lane car here; it is kept before car is
                // overwritten, so the speed change can go to either car.
                Car speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                // Once a negative offset has set isSecondCar, it stays true for the rest of the
                // level, so from then on the speed change always goes to the second-lane car.
                if (!isSecondCar)
                    speedCar = car;

                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {

                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                initY += additionalThirdLaneDist;

            } else
                coinLanes.add(new LaneDistance(randomLane, coinInitY));


            // Counts the row's first and second cars; the extra cars above are counted where they
            // are made.
            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        // Set from the recorded positions before the coins are built, so it equals the number of
        // Coin objects made below.
        level.coinCreatedCount = coinLanes.size();

        for (int j = 0; j < coinLanes.size(); j++) {

            LaneDistance lane = coinLanes.get(j);

            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(), lane.posYMeter),
                    Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Same row layout as createLevel16, with a 20 m gap, a 3 m push on third-car rows, and three
     * coins per third-car row.
     */
    public void createLevel17() {

        Level level = PlayScreen.currentLevel;

        int carDistance = 20;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 12;

        int[] thirdLaneIndex = {2, 4, 5, 8, 10, 12, 14, 16, 19, 22, 26, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52,
                54, 56, 57, 58, 60, 61, 63, 65, 68, 190};

        int[] speedMovements = {2, 4, 5, 8, 10, 12, 14, 16, 19, 22, 26, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52,
                54, 56, 57, 58, 60, 61, 63, 65, 68, 190};

        int[] oneLaneBeforeCars = {100};
        int twoCarsBefore[] = new int[100];
        for (int i=0; i<twoCarsBefore.length; i++) {
            twoCarsBefore[i] = i + 2;
        }

        TexturePair pair;

        int i = 0;

        int random;

        int thirdCarCreated = 0;
        int index = 0;

        // first car
        float initY = 20;

        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();;

        int maxDistance = (level.distance - 14);

        int speedMovementIndex = 0;
        int oneLaneBeforeCarsIndex = 0;
        int twoCarsBeforeIndex = 0;

        boolean isSecondCar = false;

        int randomLane;

        // nonPlayerCars
        while (initY < maxDistance) {
            System.out.println(i);

            random = MathUtils.random(0, upLimit);
            pair = Assets.nonPlayerCars.get(random);
            randomLane = MathUtils.random(0, 3);

            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {

                float oneBeforeDistance = MathUtils.random(6f, 7f);

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                oneLaneBeforeCarsIndex++;
            } else if (twoCarsBeforeIndex < twoCarsBefore.length && i == twoCarsBefore[twoCarsBeforeIndex]) {
                // create one car before

                float oneBeforeDistance = MathUtils.random(7f, 8f);

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                random = MathUtils.random(0, upLimit);
                TexturePair pair1 = Assets.nonPlayerCars.get(random);

                int laneID2 = car.getLane().getId();

                int newLane2;
                if (laneID2 == 0 || laneID2 == 1)
                    newLane2 = laneID2 + 1;
                else
                    newLane2 = laneID2 - 1;

                // The second car ahead sits 1 m closer than the first, in the lane the shift rule
                // gives for randomLane, and gets a speed change.
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[newLane2].getX(), initY + oneBeforeDistance - 1), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[newLane2], pair1.getUpTexture(), pair1.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                car.setSelfMovementEnabled(true);
                car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));

                random = MathUtils.random(0, upLimit);
                pair1 = Assets.nonPlayerCars.get(random);

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY - oneBeforeDistance), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair1.getUpTexture(), pair1.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();

                int newLane;
                if (laneID == 0 || laneID == 1)
                    newLane = laneID + 1;
                else
                    newLane = laneID - 1;

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));

                twoCarsBeforeIndex++;
            }

            random = MathUtils.random(0, upLimit);
            TexturePair pair1 = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI,
                    level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane], pair1.getUpTexture(), pair1.getDownTexture(), level.normalDensity);

            int randomMovement = MathUtils.random(0, 2);

            if (randomMovement == 0) {
                car.setSelfMovementEnabled(true);

                int laneID = car.getLane().getId();

                int newLane;
                if (laneID == 0 || laneID == 1)
                    newLane = laneID + 1;
                else
                    newLane = laneID - 1;

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));

            } else if (randomMovement == 1) {
                car.setSelfMovementEnabled(true);
                car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
            }

            car.body.setFixedRotation(false);

            initY += carDistance;
            if (initY > maxDistance)
                break;

            random = MathUtils.random(0, upLimit);
            TexturePair pair2 = Assets.nonPlayerCars.get(random);


            // index still holds the entry read at the end of the previous row. Unless that row got
            // a third car, it equals the entry read just below, so the extra 3 m goes to rows that
            // will get one. On the first row the starting 0 matches i == 0.
            if (i == index && thirdCarCreated < maxThirdLaneCount) {
                initY += 3;
            }

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI,
                    level.normalPower, 30, level.normalMaxSpeed, lanes[secondLane], pair2.getUpTexture(), pair2.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);


            // Read before the count check, so thirdLaneIndex must hold more than maxThirdLaneCount
            // entries.
            index = thirdLaneIndex[thirdCarCreated];
            // Unlike createLevel16, rows without a third car record no coin.
            if (i == index && thirdCarCreated < maxThirdLaneCount) {

                // create another car

                thirdCarCreated++; // just when thirdCarLane created

                level.carCreatedCount++;

                int[] remainingLans = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingLans[MathUtils.random(0, 1)];

                int thirdRandomDistance = MathUtils.random(-4, 4);
                float thirdDistance = initY;

                random = MathUtils.random(0, upLimit);
                pair = Assets.nonPlayerCars.get(random);

                int coinLane;
                if (secondLane <= thirdLane)
                    coinLane = secondLane + 1;
                else
                    coinLane = thirdLane + 1;

                if (thirdRandomDistance >= 0) {
                    thirdDistance = initY + thirdRandomDistance;
                    thirdDistance += isSecondCar ? MathUtils.random(14, 15) : MathUtils.random(14, 15);
                    coinLane = thirdLane;

                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    // Three coins 1.7 m apart, for example at 93, 94.7 and 96.4.
                    for (int j = 0; j < 3; j++) {
                        coinLanes.add(new LaneDistance(coinLane, thirdDistance + j * 1.7f));
                    }
                } else {
                    thirdDistance += isSecondCar ? MathUtils.random(13, 15) : MathUtils.random(13, 15);
                    coinLane = secondLane;

                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    isSecondCar = true;

                    for (int j = 0; j < 3; j++) {
                        coinLanes.add(new LaneDistance(coinLane, thirdDistance + j * 1.7f));
                    }
                }

                if (thirdRandomDistance + initY > maxDistance) {
                    break;
                }

                Car speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                if (!isSecondCar)
                    speedCar = car;

                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {

                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                initY += additionalThirdLaneDist;
            }

            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        level.coinCreatedCount = coinLanes.size();

        for (int j = 0; j < coinLanes.size(); j++) {

            LaneDistance lane = coinLanes.get(j);

            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(), lane.posYMeter),
                    Assets.coin, lanes[lane.lane]);
        }
    }


}
