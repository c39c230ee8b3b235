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

    private float carWidth = 1.35F, carHeight = 2.7F;
    private World world;
    private Lane lanes[];
    private Car car;
    private int upLimit;

    private void createLevel12() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 16, maxThirdLaneCount = 25, additionalThirdLaneDist = 7;
        int thirdLaneIndex[] = new int[] { 2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int oneLaneMovements[] = new int[] { 2, 4, 6, 8, 10, 13, 16, 17, 22, 24, 27, 29, 32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        int speedMovements[] = thirdLaneIndex.clone();
        int oneLaneBeforeCars[] = new int[] { 4, 7, 13, 16, 22, 24, 26, 29, 35, 41, 44, 46, 50, 53, 55, 58, 60};
        int i = 0, thirdCarCreated = 0, coinLaneX;
        float coinInitY, initY = 20;
        int maxDistance = level.distance - 14, randomPosY, random, laneID, newLane, oneLaneMovementIndex = 0, speedMovementIndex = 0, oneLaneBeforeCarsIndex = 0;
        float oneBeforeDistance;
        boolean isSecondCar = false;
        TexturePair randomPair;
        Car speedCar;
        List<LaneDistance> coinLanes = new ArrayList<>();
        // Rows advance along Y from 20 until they would reach 14 m short of the level end; each
        // pass places a car in a random lane, a second one 16 further on in a different lane, and
        // sometimes a third.
        while (initY < maxDistance) {
            System.out.println(i);
            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            int remainingLane[] = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];
            // On listed passes an extra car goes 5.8 to 7 m ahead of the first car, in the same
            // lane.
            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                oneBeforeDistance = MathUtils.random(5.8f, 7f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane],
                        randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                oneLaneBeforeCarsIndex++;
            }
            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY),
                    MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[randomLane],
                    randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);
                laneID = car.getLane().getId();
                // Lanes 0 and 1 shift right and lanes 2 and 3 shift left, so the target always
                // stays within lanes 0 to 3.
                newLane = laneID == 0 || laneID == 1 ? laneID + 1 : laneID - 1;
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                oneLaneMovementIndex++;
            }
            car.body.setFixedRotation(false);
            randomPosY = MathUtils.random(13, 15);
            // The coin Y is taken before initY advances: at initY 20 the coin lands at 33 to 35,
            // just short of the second car at 36.
            coinInitY = (float) initY + randomPosY;
            initY += carDistance;
            if (initY > maxDistance) break;
            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY),
                    MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[secondLane],
                    randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);
            // The index is read before the cap is checked; thirdCarCreated stops at 25 and the
            // array holds 40 entries, so it stays in bounds.
            int thirdCarMustCreatedIndex = thirdLaneIndex[thirdCarCreated];
            if (i == thirdCarMustCreatedIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                int remainingLanes[] = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingLanes[MathUtils.random(0, 1)];
                // The third car sits up to 4 m behind or ahead of the second; its sign picks the
                // coin lane and which car gets the speed boost.
                int thirdRandomDistance = MathUtils.random(-4, 4);
                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                coinLaneX = Math.min(secondLane, thirdLane) + 1;
                float thirdCoinDistance;
                if (thirdRandomDistance >= 0) {
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15);
                    coinLaneX = thirdLane;
                }
                else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    coinLaneX = secondLane;
                    isSecondCar = true;
                }
                if (thirdCoinDistance > maxDistance) break;
                // Two coins 2 m apart, for example at 100 and 102.
                for (int k = 0; k < 2; k++)
                    coinLanes.add(new LaneDistance(coinLaneX, k * 2 + thirdCoinDistance));
                if (thirdRandomDistance + initY > maxDistance) break;
                speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY),
                        MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane],
                        randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);
                // speedCar starts as the second car and switches to the third only while
                // isSecondCar is false; once set, that flag stays set for the rest of the loop.
                if (!isSecondCar) speedCar = car;
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    // The boosted speed is 1.75 to 2.25 times the level's normal linear speed.
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }
                initY += additionalThirdLaneDist;
            }
            else {
                coinLaneX = randomLane;
                coinLanes.add(new LaneDistance(coinLaneX, coinInitY));
            }
            // This counts the first and second cars; the extra and third cars are counted where
            // they are made.
            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }
        Coin coin;
        LaneDistance laneDistance;
        // Coins are built only after the loop, so this count matches what is spawned.
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            laneDistance = coinLanes.get(j);
            coin = new Coin(world, 1.0F, 1.0F,
                    new Vector2(lanes[laneDistance.lane].getX(), (float) laneDistance.posYMeter), Assets.coin,
                    lanes[laneDistance.lane]);
        }
    }

}
