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

    private float carWidth = 1.35f, carHeight = 2.7f;
    private World world;
    private Car car;
    private Lane[] lanes;
    private int upLimit;

    private void createLevel13() {
        Level level = PlayScreen.currentLevel;
        final int carDistance = 19;
        final int maxThirdLaneCount = 25;
        final int distanceForNextThirdCar = 7;
        int[] threeLaneCarIndices = {2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22,
                24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54,
                56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneMovementIndices = {2, 4, 6, 8, 10, 13, 16, 17, 22, 24, 27, 29,
                32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        int[] selfMovementEnabledSpeedIndices = {2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17,
                19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47,
                49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneBeforeCarIndices = {4, 7, 13, 16, 22, 24, 26, 29, 35, 41, 44, 46, 50, 53, 55, 58, 60 };

        int thirdCarCreated = 0, iteration = 0, coinArrangementIteration = 0,
                selfMovementIteration = 0, speedMovementIteration = 0, randomPosY;
        float distance = 20f, posYMeter, distanceBetweenCoin, oneCarDistance;
        // Rows start at 20 m and stop 14 m short of the level distance.
        int carDist = level.distance - 14;
        List<LaneDistance> coinLanesAndPos = new ArrayList<>();
        Car carTemp;
        int carID;
        TexturePair carTexture;
        while (distance < carDist) {
            System.out.println(iteration);
            carID = MathUtils.random(0, upLimit);
            carTexture = Assets.nonPlayerCars.get(carID);
            int laneID = MathUtils.random(0, 3);
            int[] oneLanes = remainingThreeLanes(laneID);
            int laneID1 = oneLanes[MathUtils.random(0, 2)];
            // Each index array is read through its own counter, which advances only on a match, so
            // its entries must be ascending or later ones never match.
            if(coinArrangementIteration < oneLaneBeforeCarIndices.length &&
                    iteration == oneLaneBeforeCarIndices[coinArrangementIteration]) {
                // The extra car goes 7.5 to 9 m ahead of the first car in the same lane.
                oneCarDistance = MathUtils.random(7.5f, 9f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneID].getX(),
                        (distance + oneCarDistance)), (float) Math.PI, level.normalPower, 30f,
                        level.normalMaxSpeed, lanes[laneID], carTexture.getUpTexture(),
                        carTexture.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                coinArrangementIteration++;
            }

            carID = MathUtils.random(0, upLimit);
            carTexture = Assets.nonPlayerCars.get(carID);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneID].getX(),
                    distance), (float) Math.PI, level.normalPower, 30f, level.normalMaxSpeed,
                    lanes[laneID], carTexture.getUpTexture(), carTexture.getDownTexture(),
                    level.normalDensity);
            if(selfMovementIteration < oneLaneMovementIndices.length &&
                    oneLaneMovementIndices[selfMovementIteration] == iteration) {
                car.setSelfMovementEnabled(true);
                int laneIDM = car.getLane().getId();
                // Ids 0 and 1 move one id up and the rest one id down, so the target stays among
                // 0..3.
                if (laneIDM == 0 || laneIDM == 1) {
                    laneIDM += 1;
                } else {
                    laneIDM -= 1;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, laneIDM));
                selfMovementIteration++;
            }
            car.body.setFixedRotation(false);
            // Coin spot 18 to 20 m past the first car in its lane, used only for rows without a
            // third car.
            randomPosY = MathUtils.random(18, 20);
            posYMeter = distance + randomPosY;
            distance += carDistance;
            if (distance > carDist) break;

            carID = MathUtils.random(0, upLimit);
            carTexture = Assets.nonPlayerCars.get(carID);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneID1].getX(), distance),
                    (float) Math.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[laneID1],
                    carTexture.getUpTexture(), carTexture.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);
            // Whether the coins (and the speed movement) follow the second car instead of the third one
            boolean isOnLane = false;
            // The array holds 40 entries and thirdCarCreated stops at maxThirdLaneCount (25), so
            // the index read first stays in range.
            if (iteration == threeLaneCarIndices[thirdCarCreated] &&
                    thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                int coinPos;
                level.carCreatedCount++;
                int[] potentialLanes = remainingTwoLanes(laneID, laneID1);
                laneID = potentialLanes[MathUtils.random(0, 1)];
                int random = MathUtils.random(-4, 4);
                carID = MathUtils.random(0, upLimit);
                carTexture = Assets.nonPlayerCars.get(carID);
                coinPos = Math.min(laneID1, laneID) + 1;

                //Coin layout
                if (random >= 0) {
                    // For example, random = 2, distance = 100 and a draw of 14 give 116, with
                    // coins at 116 and 118.
                    distanceBetweenCoin = (float) (random + distance + MathUtils.random(14, 15));
                    coinPos = laneID;
                } else {
                    distanceBetweenCoin = (float) (distance + MathUtils.random(13, 15));
                    coinPos = laneID1;
                    isOnLane = true;
                }

                // This break leaves the whole generation loop, so the closing count and distance
                // updates for this row are skipped.
                if (distanceBetweenCoin > carDist) break;
                for (int k = 0; k < 2; k++) {
                    coinLanesAndPos.add(new LaneDistance(coinPos, k * 2 + distanceBetweenCoin));
                }

                if (random + distance > carDist) break;
                carTemp = car;
                // The third car sits within 4 m behind or ahead of the second, in a lane from
                // remainingTwoLanes(laneID, laneID1).
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneID].getX(),
                        (random + distance)), (float) Math.PI, level.normalPower, 30f,
                        level.normalMaxSpeed, lanes[laneID], carTexture.getUpTexture(),
                        carTexture.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);
                // A negative offset sends the coins to laneID1, so the speed boost then goes to
                // the second car; otherwise it goes to the third car.
                if (!isOnLane) {
                    carTemp = car;
                }
                if (speedMovementIteration < selfMovementEnabledSpeedIndices.length
                        && iteration == selfMovementEnabledSpeedIndices[speedMovementIteration]) {
                    speedMovementIteration++;
                    carTemp.setSelfMovementEnabled(true);
                    // The boost is 1.75 to 2.25 times level.normalLinear.
                    carTemp.movements.add(new Movement(Car.Movements.SPEED,
                            level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                }
                // Together with carDistance, a row with a third car leaves 26 m before the next
                // row.
                distance += distanceForNextThirdCar;
            } else {
                coinLanesAndPos.add(new LaneDistance(laneID, posYMeter));
            }
            // This covers the first and second cars; the extra and third cars are counted where
            // they are added.
            level.carCreatedCount += 2;
            distance += carDistance;
            iteration++;
        }
        // Coins are built only after every car has been placed.
        level.coinCreatedCount = coinLanesAndPos.size();
        for (int k = 0; k < coinLanesAndPos.size(); k++) {
            LaneDistance carLanes = coinLanesAndPos.get(k);
            new Coin(world, 1f, 1f, new Vector2(lanes[carLanes.lane].getX(), carLanes.posYMeter),
                    Assets.coin, lanes[carLanes.lane]);
        }
    }

}
