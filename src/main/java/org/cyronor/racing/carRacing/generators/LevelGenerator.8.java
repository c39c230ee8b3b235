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

    private int upLimit;
    private World world;
    private Car car;

    private float carWidth = 1.35f;
    private float carHeight = 2.7f;
    private Lane[] lanes;

    private void createLevel15() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 21;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 13;

        int[] thirdLaneIndex = {2, 3, 5, 7, 11 ,12, 15, 17, 21, 22, 24, 26, 30, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneMovements = {2, 4, 6, 8, 10, 13, 16, 17 ,22,24 ,27, 29, 32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        int[] speedMovements = {2, 3, 5, 7, 11 ,12, 15, 17, 21, 22, 24, 26, 30, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneBeforeCars = {4, 7, 13, 16, 22, 24, 29, 41, 44, 46, 50, 53, 55, 58, 60};
        int[] twoCarsBefore = {2, 5, 8, 9, 14 ,19, 23, 26, 27, 30, 35, 38, 44, 48, 52, 55, 58, 60};




        int thirdCarCreated =0;
        float initY = 20f;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();
        int randomMovement;
        int newLane;
        int i = 0;

        int maxDistance = level.distance - 14;
        int oneLaneMovementIndex = 0;
        int speedMovementIndex = 0;
        int oneLaneBeforeCarsIndex = 0;
        int twoCarsBeforeIndex = 0;
        boolean isSecondCar = false;
        while(initY < maxDistance) {
            System.out.println(i);
            // NORMAL
            int random = MathUtils.random(0, upLimit);
            // MathUtils.random(int, int) includes both ends, so upLimit must be a valid index into
            // Assets.nonPlayerCars.
            TexturePair randomPair = Assets.nonPlayerCars.get(random);
            // Lanes 0 to 3 are picked, so lanes needs at least four entries.
            int randomLane = MathUtils.random(0,3);
            int []remainingLane = remainingThreeLanes(randomLane);
            // remainingThreeLanes must return at least three entries, because the index goes up to
            // 2.
            int secondLane = remainingLane[MathUtils.random(0, 2)];
            // Each index array must be ascending. An index only advances on a match, so a value
            // that i has already passed never matches again.
            if(oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                float oneBeforeDistance = MathUtils.random(7.5f, 9f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                oneLaneBeforeCarsIndex++;

            } else if(twoCarsBeforeIndex < twoCarsBefore.length && i == twoCarsBefore[twoCarsBeforeIndex]) {
                float oneBeforeDistance = MathUtils.random(8.5f, 9f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                random = MathUtils.random(0, upLimit);
                TexturePair randomPair1 = Assets.nonPlayerCars.get(random);
                // A second car goes in the same lane, the same distance behind. Only this one gets
                // the lane change, since car now points to it.
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY - oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair1.getUpTexture(), randomPair1.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();
                // Lanes 0 and 1 move up and the others move down, so with lanes 0 to 3 the target
                // always stays between 0 and 3.
                if (laneID == 0 || laneID == 1) {
                    newLane = laneID + 1;
                } else {
                    newLane = laneID - 1;
                }

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                twoCarsBeforeIndex++;
            }
            random = MathUtils.random(0, upLimit);
            TexturePair randomPair1 = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY),
                    MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair1.getUpTexture(), randomPair1.getDownTexture(), level.normalDensity);
            if(oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);
                randomMovement = MathUtils.random(0, 2);
                if(randomMovement == 0) {
                    int laneID = car.getLane().getId();
                    if (laneID == 0 || laneID == 1) {
                        newLane = laneID + 1;
                    } else {
                        newLane = laneID - 1;
                    }
                    car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                } else if(randomMovement == 1) {
                    car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
                }
                oneLaneMovementIndex++;
            }

            // Box2D lets the body rotate, so collisions can spin the car.
            car.body.setFixedRotation(false);
            int randomPosY = MathUtils.random(18, 20);
            // The coin sits 18 to 20 ahead of the normal car, which is before the second car at
            // +21.
            float coinInitY = initY + randomPosY;
            // Each row advances 21 to the second car and 21 after it, plus 13 when a third car is
            // added. Starting at 20, rows begin at 20, 62, 104, and so on, or 117 after a
            // third-car row.
            initY += carDistance;
            if(initY > maxDistance) {
                break;
            }

            // SECOND
            random = MathUtils.random(0, upLimit);
            TexturePair randomPair2 = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY),
                    MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[secondLane], randomPair2.getUpTexture(), randomPair2.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            //THIRD
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // thirdLaneIndex is read before the count check, so it needs more than
            // maxThirdLaneCount entries; with 33 entries and a cap of 25, the read stays in range.
            if(i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                int thirdRandomDistance = MathUtils.random(-4, 4);
                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                float thirdCoinDistance;
                int thirdCoinLane;
                int i1 = Math.min(secondLane, thirdLane) + 1;
                // A third car at or ahead of the row puts coins in its own lane. A car behind the
                // row puts them in the second lane and marks the second car for the speed boost.
                if(thirdRandomDistance >= 0) {
                    thirdCoinDistance = thirdRandomDistance  + initY + MathUtils.random(14, 15);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }
                if(thirdCoinDistance> maxDistance) {
                    break;
                }
                // Two coins are placed 2 apart, at thirdCoinDistance and thirdCoinDistance + 2.
                for (int k = 0; k < 2; k++) {
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + k * 2f));
                }
                if(thirdRandomDistance + initY > maxDistance) {
                    break;
                }
                Car speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(),  thirdRandomDistance + initY),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[thirdLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                // speedCar stays the second-lane car when isSecondCar is set; otherwise it is the
                // new third car.
                if(!isSecondCar) {
                    speedCar = car;
                }

                if(speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }


                initY += additionalThirdLaneDist;
            } else {
                coinLanes.add(new LaneDistance(randomLane ,coinInitY));
            }

            // This counts the normal and second cars of this row.
            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        // Coins are created after the loop, so coinCreatedCount matches every recorded position.
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

}
