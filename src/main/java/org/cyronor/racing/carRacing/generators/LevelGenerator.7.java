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

public class LevelGenerator {

    /**
     * Car size in terms of meters
     */
    private float carWidth = 1.35f;
    private float carHeight = 2.7f;

    private World world;
    private Car car;
    private Lane[] lanes;

    private int upLimit;

    private void createLevel14() {
        Level level = PlayScreen.currentLevel;

        int carDistance = 19;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 11;
        // Entries must be strictly increasing: the cursor only advances when i matches, so an
        // entry at or below an earlier one stalls every later entry. Only the first 26 entries are
        // ever read.
        int[] thirdLaneIndex = new int[]{2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneMovements = new int[]{2, 4, 6, 8, 10, 13, 16, 17, 22, 24, 27, 29, 32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        int[] speedMovements =   new int[]{2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        // Same ascending rule as thirdLaneIndex.
        int[] oneLaneBeforeCars = new int[]{4, 7, 13, 16, 22, 24, 29, 41, 44, 46, 50, 53, 55, 58, 60};
        int[] twoCarsBefore = new int[]{2, 8, 14, 27, 35, 38};

        float initY = 20;
        TexturePair randomPair;
        int random;
        int randomLane;
        int randomDist;
        int maxDistance;
        float coinRandomDist;
        boolean isSecondCar = false;
        int second, third;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();

        int thirdCarCreated = 0;

        int i = 0;

        // Rows stop 14 m short of the level distance; every break below compares against this
        // bound so nothing spawns past it.
        maxDistance = level.distance - 14;
        int oneLaneMovementIndex = 0;
        int speedMovementIndex = 0;
        int oneLaneBeforeCarsIndex = 0;
        int twoCarsBeforeIndex = 0;

        while (initY < maxDistance) {
            System.out.println(i);

            // MathUtils.random(int, int) includes both ends, so upLimit must be a valid index into
            // nonPlayerCars.
            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            randomLane = MathUtils.random(0, 3);
            second = remainingThreeLanes(randomLane)[MathUtils.random(0, 2)];

            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                coinRandomDist = MathUtils.random(7.5f, 9.f);
                // Extra car 7.5 to 9 m ahead in the row's first lane.
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + coinRandomDist), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;

                oneLaneBeforeCarsIndex++;
            } else if (twoCarsBeforeIndex < twoCarsBefore.length && i == twoCarsBefore[twoCarsBeforeIndex]) {
                coinRandomDist = MathUtils.random(8.5f, 9.f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + coinRandomDist), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;

                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY - coinRandomDist), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                car.setSelfMovementEnabled(true);
                // Lane ids run 0 to 3. Lanes 0 and 1 step up and lanes 2 and 3 step down, so the
                // target stays in range (0→1, 3→2).
                int lane = car.getLane().getId();
                if (lane == 0 || lane == 1) {
                    lane++;
                } else {
                    lane--;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, lane));
                twoCarsBeforeIndex++;
            }

            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);

            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);
                // A roll of 2 leaves self movement enabled with no movement queued.
                int randomMovement = MathUtils.random(0, 2);
                if (randomMovement == 0) {
                    int lane = car.getLane().getId();
                    if (lane == 0 || lane == 1) {
                        lane++;
                    } else {
                        lane--;
                    }
                    car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, lane));
                } else if (randomMovement == 1) {
                    // Speed is 1.25 to 2.25 times normalLinear.
                    car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
                }
                oneLaneMovementIndex++;
            }

            // Lets the body rotate when hit instead of staying locked upright.
            car.body.setFixedRotation(false);
            random = MathUtils.random(18, 20);
            // Coin for a two-car row goes 18 to 20 m ahead of the first car, in its lane.
            coinRandomDist = initY + random;
            initY += carDistance;

            if (initY > maxDistance) {
                break;
            }

            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[second].getX(), initY), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[second], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            // thirdCarCreated stops at 25, so the read index stays within the 40-entry table.
            if (i == thirdLaneIndex[thirdCarCreated] && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                // Third lane is drawn from two candidates given the first two lanes.
                third = remainingTwoLanes(randomLane, second)[MathUtils.random(0, 1)];
                // Third car is offset up to 4 m either way from the second car.
                randomDist = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                int betweenLane = Math.min(second, third) + 1;
                int coinLane;
                // coins go behind the third car, or behind the second car when the third one is placed lower
                if (randomDist >= 0) {
                    // With initY = 100 and randomDist = 3, the third car sits at 103 and the coins
                    // at 117 or 118 and 2 m further.
                    coinRandomDist = randomDist + initY + MathUtils.random(14, 15);
                    coinLane = third;
                } else {
                    coinRandomDist = initY + MathUtils.random(13, 15);
                    coinLane = second;
                    isSecondCar = true;
                }

                if (coinRandomDist > maxDistance) {
                    break;
                }

                // Two coins 2 m apart in the same lane.
                for (int k = 0; k < 2; k++) {
                    coinLanes.add(new LaneDistance(coinLane, coinRandomDist + k * 2));
                }

                if (randomDist + initY > maxDistance) {
                    break;
                }

                // Speed movement goes to the second car by default, or to the third car unless
                // isSecondCar is set.
                Car speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[third].getX(), randomDist + initY), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[third], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                if (!isSecondCar) {
                    speedCar = car;
                }

                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                // A three-car row adds 11 m more spacing before the next row.
                initY += additionalThirdLaneDist;
            } else {
                coinLanes.add(new LaneDistance(randomLane, coinRandomDist));
            }

            level.carCreatedCount += 2;

            initY += carDistance;
            i++;
        }

        // Matches the number of Coin objects created below.
        level.coinCreatedCount = coinLanes.size();

        LaneDistance lane;
        for (int j = 0; j < coinLanes.size(); j++) {
            lane = coinLanes.get(j);
            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

}
