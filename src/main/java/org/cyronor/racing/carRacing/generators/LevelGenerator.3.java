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
 * Level generator: places the cars and coins along the track.
 */
public class LevelGenerator {

    /**
     * The most recently created car.
     */
    private Car car;
    private World world;
    private Lane[] lanes;

    private int upLimit;
    private float carWidth = 1.35f;
    private float carHeight = 2.7f;

    /*
       ===========================================================
                  METHODS TO GENERATE THE EIGHT LEVEL.
       ===========================================================

    */

    private void createLevel8() {
        Level level = PlayScreen.currentLevel;

        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7;

        // car pair indices at which a third car is added; below, the car pair indices at which
        // a car moves one lane (left/right), then those at which a car speeds up
        int[] thirdLaneIndex = new int[] {2, 4, 6, 8, 10, 13, 15, 18, 20, 22, 24, 26, 30,
                                          32, 34, 36, 38, 41, 43, 45, 47, 49, 51, 53, 190};

        int[] oneLaneMovements = new int[] {3, 5, 11, 13, 17, 21, 24, 26, 31, 34, 38, 43, 47,
                                            51, 55, 61, 64, 66, 70, 75, 76, 78, 80, 82, 85};

        int[] speedMovements = new int[] {4, 6, 8, 13, 15, 18, 22, 24, 26, 30, 32, 36, 43, 47, 51};

        int thirdCarCreated = 0;
        float initY = 20;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();

        int i = 0;
        // Generation stops 14 short of level.distance. Without third cars, pairs fall at 20/36,
        // 52/68, 84/100, and so on.
        int maxDistance = level.distance - 14;
        int oneLaneMovementIndex = 0, speedMovementIndex = 0;
        boolean isSecondCar = false;
        while (initY < maxDistance) {
            // create car on random lane
            int random = MathUtils.random(0, upLimit);
            TexturePair randomPair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), (float) Math.PI, level.normalPower,
                    30, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);

            // set random movements
            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);

                // choose that either to forward it to the left of the lane, or to the right
                int laneID = car.getLane().getId();
                int newLane;
                // Lanes run 0..3. Lanes 0 and 1 shift up by one and 2 and 3 shift down by one, so
                // the target is always 1 or 2 and never leaves the range.
                if (laneID == 0 || laneID == 1) {
                    newLane = laneID + 1;
                } else {
                    newLane = laneID - 1;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                oneLaneMovementIndex++;
            }

            // This lets the body turn, for example when it is pushed in a collision.
            car.body.setFixedRotation(false);

            // create coin between the two cars
            int randomPosY = MathUtils.random(13, 15); // distance from the most prev car
            float coinInitY = initY + randomPosY;

            initY += carDistance;
            // Leaving here keeps the pair's first car in the world without a coin and before the
            // pair is counted below.
            if (initY > maxDistance) break;

            // create second car
            random = MathUtils.random(0, upLimit);
            TexturePair secondPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), (float) Math.PI, level.normalPower,
                    30, level.normalMaxSpeed, lanes[secondLane], secondPair.getUpTexture(), secondPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            // sometimes it is time to create third car
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // thirdIndex is read before the count check, so thirdCarCreated must stay below
            // thirdLaneIndex.length. Entries must ascend, because only the next pending entry is
            // compared with i, and a value already passed blocks every later one.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;

                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];

                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair thirdPair = Assets.nonPlayerCars.get(random);

                int diff = Math.min(secondLane, thirdLane) + 1;

                float thirdCoinDistance;
                int thirdCoinLane;
                // The third car sits within 4 of the second car's Y. When it is level or ahead,
                // its coins go on its own lane 14–15 past it. When it is behind, they go on the
                // second car's lane 13–15 past initY. Example: initY 100 and offset 3 give coins
                // at 117 or 118, then 2 further on.
                if (thirdRandomDistance >= 0) {
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15); // between third and second car
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15); // between third and two car
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }
                // This break ends the whole level, not just the third car. Coins already listed
                // are still placed after the loop.
                if (thirdCoinDistance > maxDistance) break;

                // add two coins to the list
                for (int k = 0; k < 2; k++)
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + (k * 2)));

                // When this break is taken, the two coins are already listed but the third car is
                // never created.
                if ((thirdRandomDistance + initY) > maxDistance) break;
                Car speedCar = car; // car that is selected for speed movement (has to increase speed)
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), (thirdRandomDistance + initY)),
                              (float) Math.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane],
                              thirdPair.getUpTexture(), thirdPair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                // isSecondCar is never reset. After the first third car that lands behind its
                // pair, every later speed movement goes to the second car instead of the third.
                if (!isSecondCar) speedCar = car; // otherwise the third car will have speed increase

                // set speed movement for a car, sometimes
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED,
                                                        level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                // A pair with a third car spans 16 + 7 + 16 = 39 instead of 32, which leaves room
                // for the offset car and its coins.
                initY += additionalThirdLaneDist;
            }
            else {
                // in this case - add one coin
                coinLanes.add(new LaneDistance(randomLane, coinInitY));
            }

            level.carCreatedCount += 2;
            initY += carDistance; // add more space to the next track
            i++;
        }

        // Coins are created only here, after all cars, so every entry listed before a break is
        // still placed.
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    private void createLevel9() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7;

        // car pair indices at which a third car is added; below, the car pair indices at which
        // a car moves one lane (left/right), then those at which a car speeds up
        int[] thirdLaneIndex = new int[] {2, 4, 6, 8, 10, 13, 15, 18, 20, 22, 24, 26, 30,
                                          32, 34, 36, 38, 41, 43, 45, 47, 49, 51, 53, 190};

        int[] oneLaneMovements = new int[] {3, 5, 11, 13, 17, 21, 24, 26, 31, 34, 38, 43, 47,
                                            51, 55, 61, 64, 66, 70, 75, 76, 78, 80, 82, 85};
        // Unlike level 8, this list equals thirdLaneIndex, so every pair that gets a third car is
        // also a speed candidate.
        int[] speedMovements = new int[] {2, 4, 6, 8, 10, 13, 15, 18, 20, 22, 24, 26, 30,
                                          32, 34, 36, 38, 41, 43, 45, 47, 49, 51, 53, 190};

        int thirdCarCreated = 0;
        float initY = 20;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();

        int i = 0;
        int maxDistance = level.distance - 14;
        int oneLaneMovementIndex = 0, speedMovementIndex = 0;
        boolean isSecondCar = false;
        while (initY < maxDistance) {
            // create car on random lane
            int random = MathUtils.random(0, upLimit);
            TexturePair randomPair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), (float) Math.PI, level.normalPower,
                    30, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);

            // set random movements
            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);

                // choose that either to forward it to the left of the lane, or to the right
                int laneID = car.getLane().getId();
                int newLane;
                if (laneID == 0 || laneID == 1) {
                    newLane = laneID + 1;
                } else {
                    newLane = laneID - 1;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                oneLaneMovementIndex++;
            }

            car.body.setFixedRotation(false);

            // create coin between the two cars
            int randomPosY = MathUtils.random(13, 15); // distance from the most prev car
            float coinInitY = initY + randomPosY;

            initY += carDistance;
            // Leaving here keeps the first car without a coin and before the pair is counted.
            if (initY > maxDistance) break;

            // create second car
            random = MathUtils.random(0, upLimit);
            TexturePair secondPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), (float) Math.PI, level.normalPower,
                    30, level.normalMaxSpeed, lanes[secondLane], secondPair.getUpTexture(), secondPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            // sometimes it is time to create third car
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // The same rules as level 8 apply: the array is read before the count check, and
            // entries must ascend.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;

                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];

                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair thirdPair = Assets.nonPlayerCars.get(random);

                int diff = Math.min(secondLane, thirdLane) + 1;

                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15); // between third and second car
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15); // between third and two car
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }
                // This break ends the whole level, and the coins already listed are still placed.
                if (thirdCoinDistance > maxDistance) break;

                // add two coins to the list
                for (int k = 0; k < 2; k++)
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + (k * 2)));

                if ((thirdRandomDistance + initY) > maxDistance) break;
                Car speedCar = car; // car that is selected for speed movement (has to increase speed)
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), (thirdRandomDistance + initY)),
                        (float) Math.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane],
                        thirdPair.getUpTexture(), thirdPair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                // As in level 8, isSecondCar is never reset, so later speed movements go to the
                // second car once it is set.
                if (!isSecondCar) speedCar = car; // otherwise the third car will have speed increase

                // set speed movement for a car, sometimes
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED,
                            level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                initY += additionalThirdLaneDist;
            }
            else {
                // in this case - add one coin
                coinLanes.add(new LaneDistance(randomLane, coinInitY));
            }

            level.carCreatedCount += 2;
            initY += carDistance; // add more space to the next track
            i++;
        }

        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }
}
