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

    //Attributes
    private float carWidth = 1.35f;
    private float carHeight = 2.7f;
    private World world;
    private Car car;
    private Lane[] lanes;
    /**
     * Inclusive top index for MathUtils.random(0, upLimit), so it must be at most
     * Assets.nonPlayerCars.size() - 1.
     */
    private int upLimit; //Up bound for nonPlayerCars list

    /**
     * Level-10 function that generates a pair of cars every 16m.
     * Changes order of cars in every level by random index.
     * Supports an additional third lane car for selected rows.
     * Each third car row creates two coins, other rows create one coin.
     */
    private void createLevel10() {

        // Reads the level from PlayScreen.currentLevel, so it must be set before this runs.
        Level level = PlayScreen.currentLevel;
        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7; //Additional distance for every 3rd lane creation

        // Entries must be ascending row numbers. thirdCarCreated advances only on an exact match
        // with i, so once i passes an entry, no later third car is placed.
        int[] thirdLaneIndex = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

        // Ascending row numbers, matched against i one at a time, like thirdLaneIndex.
        int[] oneLaneMovements = {3, 5, 8, 11, 13, 16, 19,
                22, 24, 28, 32, 35, 37, 41, 44, 45, 47,
                50, 55, 57, 60, 63, 65, 68, 70, 73};

        int[] speedMovements = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

        int thirdCarCreated = 0; // if reach max count,program won't call remainingTwoLanes function for it.
        float initY = 20f; //initial y position for new Car
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();
        int i = 0;
        // Rows stop 14m before level.distance. With a distance of 500, cars are placed only while
        // initY stays below 486.
        int carCount = level.distance - 14;
        int oneLaneMovementIndex = 0;
        int speedMovementIndex = 0;
        boolean isSecondCar = false;

        while (initY < carCount) {

            int random = MathUtils.random(0, upLimit);
            TexturePair randomPair = Assets.nonPlayerCars.get(random);

            // Random car and car's lane
            int randomLane = MathUtils.random(0, 3);
            // Only indexes 0..2 of the result are read. randomLane covers 0..3, so lanes needs
            // four entries.
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)]; // randomly select lane
            //Creating first lane's car
            car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[randomLane].getX(),
                    initY), (float) Math.PI, level.normalPower,
                    30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(),
                    randomPair.getDownTexture(), level.normalDensity);
            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();
                int newLane;
                // Keeps the target inside 0..3; lane 3 goes to 2, and lane 1 goes to 2.
                if (laneID == 0 || laneID == 1) { // lanes 0 and 1 move one lane up, others one lane down
                    newLane = laneID + 1;
                } else {
                    newLane = laneID - 1;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                oneLaneMovementIndex++;
            }
            car.body.setFixedRotation(false);

            // Coins
            int randomPosY = MathUtils.random(13, 15);
            // The coin lands 13 to 15m ahead of the first car, before the second car 16m on. With
            // initY 20, it is at 33 to 35.
            float coinInitY = initY + randomPosY;

            // The second car sits 16m after the first, and the next row starts another 16m on: the
            // first row is at 20 and 36, the second at 52 and 68. A third-lane row adds 7m more.
            initY += carDistance;
            if (initY > carCount) { //If out of map
                break;
            }

            random = MathUtils.random(0, upLimit);
            TexturePair randomPair1 = Assets.nonPlayerCars.get(random);
            //Creating second lane's car
            car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[secondLane].getX(),
                    initY), (float) Math.PI, level.normalPower,
                    30f, level.normalMaxSpeed, lanes[secondLane], randomPair1.getUpTexture(),
                    randomPair1.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            // thirdLaneIndex is read here before the cap check below, so the array needs more
            // entries than maxThirdLaneCount; with 33 entries and a cap of 25, the index never
            // goes past 25.
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // If i is third lane creator car number.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++; // Counting 3 lane cretor car count

                // The third car is counted before it is built; the row's other two are added at
                // the end of the row.
                level.carCreatedCount++; //Also count at here

                //Randomly pick one of the two lanes left free
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                // The third car is offset -4 to 4m from the second car's y. For an offset of 0 or
                // more, the coins follow the third car in its lane, 14 or 15m on. Otherwise they
                // go in the second car's lane, 13 to 15m past it.
                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair randomPair2 = Assets.nonPlayerCars.get(random);

                int i1 = Math.min(secondLane, thirdLane) + 1;

                // Third lane coin
                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }

                if (thirdCoinDistance > carCount) { //If out of map
                    break;
                }

                // Two coins for the third car's row
                for (int k = 0; k < 2; k++) {
                    // Coins 2m apart, e.g. at 50 and 52.
                    coinLanes.add(new LaneDistance(thirdCoinLane, k * 2f + thirdCoinDistance));
                }

                if (thirdRandomDistance + initY > carCount) { //If out of map
                    break;
                }

                // speedCar starts as the second-lane car and becomes the third car only while
                // isSecondCar is false.
                Car speedCar = car;
                car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[thirdLane].getX(),
                        thirdRandomDistance + initY), (float) Math.PI, level.normalPower,
                        30f, level.normalMaxSpeed, lanes[thirdLane],
                        randomPair2.getUpTexture(), randomPair2.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                if (!isSecondCar) {
                    speedCar = car;
                }

                // This check only runs on third-lane rows, so speedMovementIndex advances only
                // when i is also in thirdLaneIndex. A value in speedMovements that is missing from
                // thirdLaneIndex would stall every later speed-up.
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    // Speed is 1.75 to 2.25 times level.normalLinear; a normalLinear of 10 gives
                    // 17.5 to 22.5.
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                //Add additional Car distance for 3rd lane creation
                initY += additionalThirdLaneDist;

            } else {
                // First lane coins
                coinLanes.add(new LaneDistance(randomLane, coinInitY));
            }
            level.carCreatedCount += 2; //Normally count two at here
            //Prepare for next loop
            initY += carDistance;
            i++;
        }

        // Set from the list before the Coin objects are built.
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            Coin coin = new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Level-11 function that generates a pair of cars every 16m.
     * Changes order of cars in every level by random index.
     * Supports an additional third lane car for selected rows.
     * Each third car row creates two coins, other rows create one coin.
     * Create One lane front car for some cars.
     */
    private void createLevel11() {
        // Reads the level from PlayScreen.currentLevel, so it must be set before this runs.
        Level level = PlayScreen.currentLevel;
        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7; //Additional distance for every 3rd lane creation

        // Entries must be ascending row numbers. thirdCarCreated advances only on an exact match
        // with i, so once i passes an entry, no later third car is placed.
        int[] thirdLaneIndex = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

        // Ascending row numbers, matched against i one at a time, like thirdLaneIndex.
        int[] oneLaneMovements = {3, 5, 8, 11, 13, 16, 19,
                22, 24, 28, 32, 35, 37, 41, 44, 45, 47,
                50, 55, 57, 60, 63, 65, 68, 70, 73};

        int[] speedMovements = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

        // Every entry is also in oneLaneMovements, so on these rows the first-lane car behind the
        // extra car also gets a one-lane move.
        int[] oneLaneBeforeCars = {5, 8, 13, 16, 22, 24, 28, 37, 41, 44, 50, 55, 60};

        int thirdCarCreated = 0; // if reach max count,program won't call remainingTwoLanes function for it.
        float initY = 20f; //initial y position for new Car
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();
        int i = 0;
        // Rows stop 14m before level.distance. With a distance of 500, cars are placed only while
        // initY stays below 486.
        int carCount = level.distance - 14;
        int oneLaneMovementIndex = 0;
        int speedMovementIndex = 0;
        int oneLaneBeforeCarsIndex = 0;
        boolean isSecondCar = false;

        while (initY < carCount) {

            System.out.println(i);
            int random = MathUtils.random(0, upLimit);
            TexturePair randomPair = Assets.nonPlayerCars.get(random);

            // Random car and car's lane
            int randomLane = MathUtils.random(0, 3);
            // Only indexes 0..2 of the result are read. randomLane covers 0..3, so lanes needs
            // four entries.
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)]; // randomly select lane

            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                float oneBeforeDistance = MathUtils.random(5.8f, 7f); //Distance of the extra car ahead of the first car, same lane
                car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[randomLane].getX(),
                        initY + oneBeforeDistance), (float) Math.PI, level.normalPower,
                        30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(),
                        randomPair.getDownTexture(), level.normalDensity);
                // The extra car counts toward carCreatedCount on its own, besides the two per row.
                level.carCreatedCount++;
                oneLaneBeforeCarsIndex++;
            }


            // A fresh pair is drawn here, so the first car's textures are picked apart from the
            // extra car's.
            random = MathUtils.random(0, upLimit);
            TexturePair randomPair1 = Assets.nonPlayerCars.get(random);
            //Creating first lane's car
            car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[randomLane].getX(),
                    initY), (float) Math.PI, level.normalPower,
                    30f, level.normalMaxSpeed, lanes[randomLane], randomPair1.getUpTexture(),
                    randomPair1.getDownTexture(), level.normalDensity);

            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();
                int newLane;
                // Keeps the target inside 0..3; lane 3 goes to 2, and lane 1 goes to 2.
                if (laneID == 0 || laneID == 1) { // lanes 0 and 1 move one lane up, others one lane down
                    newLane = laneID + 1;
                } else {
                    newLane = laneID - 1;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                oneLaneMovementIndex++;
            }
            car.body.setFixedRotation(false);

            // Coins
            int randomPosY = MathUtils.random(13, 15);
            // The coin lands 13 to 15m ahead of the first car, before the second car 16m on. With
            // initY 20, it is at 33 to 35.
            float coinInitY = initY + randomPosY;

            // The second car sits 16m after the first, and the next row starts another 16m on: the
            // first row is at 20 and 36, the second at 52 and 68. A third-lane row adds 7m more.
            initY += carDistance;
            if (initY > carCount) { //If out of map
                break;
            }

            random = MathUtils.random(0, upLimit);
            TexturePair randomPair2 = Assets.nonPlayerCars.get(random);
            //Creating second lane's car
            car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[secondLane].getX(),
                    initY), (float) Math.PI, level.normalPower,
                    30f, level.normalMaxSpeed, lanes[secondLane], randomPair2.getUpTexture(),
                    randomPair2.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            // thirdLaneIndex is read here before the cap check below, so the array needs more
            // entries than maxThirdLaneCount; with 33 entries and a cap of 25, the index never
            // goes past 25.
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // If i is third lane creator car number.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++; // Counting 3 lane cretor car count

                // The third car is counted before it is built; the row's other two are added at
                // the end of the row.
                level.carCreatedCount++; //Also count at here

                //Randomly pick one of the two lanes left free
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                // The third car is offset -4 to 4m from the second car's y. For an offset of 0 or
                // more, the coins follow the third car in its lane, 14 or 15m on. Otherwise they
                // go in the second car's lane, 13 to 15m past it.
                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair randomPair3 = Assets.nonPlayerCars.get(random);

                int i1 = Math.min(secondLane, thirdLane) + 1;

                // Third lane coin
                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }

                if (thirdCoinDistance > carCount) { //If out of map
                    break;
                }

                // Two coins for the third car's row
                for (int k = 0; k < 2; k++) {
                    // Coins 2m apart, e.g. at 50 and 52.
                    coinLanes.add(new LaneDistance(thirdCoinLane, k * 2f + thirdCoinDistance));
                }

                if (thirdRandomDistance + initY > carCount) { //If out of map
                    break;
                }

                // speedCar starts as the second-lane car and becomes the third car only while
                // isSecondCar is false.
                Car speedCar = car;
                car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[thirdLane].getX(),
                        thirdRandomDistance + initY), (float) Math.PI, level.normalPower,
                        30f, level.normalMaxSpeed, lanes[thirdLane],
                        randomPair3.getUpTexture(), randomPair3.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                if (!isSecondCar) {
                    speedCar = car;
                }

                // This check only runs on third-lane rows, so speedMovementIndex advances only
                // when i is also in thirdLaneIndex. A value in speedMovements that is missing from
                // thirdLaneIndex would stall every later speed-up.
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    // Speed is 1.75 to 2.25 times level.normalLinear; a normalLinear of 10 gives
                    // 17.5 to 22.5.
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                //Add additional Car distance for 3rd lane creation
                initY += additionalThirdLaneDist;

            } else {
                // First lane coins
                coinLanes.add(new LaneDistance(randomLane, coinInitY));
            }
            level.carCreatedCount += 2; //Normally count two at here
            //Prepare for next loop
            initY += carDistance;
            i++;
        }

        // Set from the list before the Coin objects are built.
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            Coin coin = new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

}
