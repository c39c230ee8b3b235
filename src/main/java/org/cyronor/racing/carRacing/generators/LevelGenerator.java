/*
 * Builds the non-player traffic and coins for each race level inside a Box2D world, and keeps the
 * static table of per-level settings. A static initializer fills that table once, when the class
 * loads, and getLevel hands out its entries. The constructor stores the world, the four-lane array
 * (normally built by createLanes) and the texture bound. createLevel then reads the current level
 * id from PlayScreen and calls the matching createLevelN. Each of those methods walks up the track
 * in Y, placing rows of cars into lanes picked through remainingThreeLanes and remainingTwoLanes,
 * and collects coin positions as it goes. It raises carCreatedCount along the way, then spawns the
 * coins after the loop and records coinCreatedCount on PlayScreen.currentLevel.
 */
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
import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * Instance state (world, lanes, texture bound) is shared by every createLevelN, while the static
 * levels table is shared across instances and filled before any instance exists.
 */
public class LevelGenerator {
    /**
     * Each Car construction below assigns this field, so after a level method runs it refers to
     * the last car that method placed rather than the car passed to the constructor. The
     * scheduling code uses it to attach movements to the car just made.
     */
    private Car car;
    private World world;
    private Lane[] lanes;
    /**
     * Indexed directly by level id: slot 0 is left empty and slots 1 to NUMBER_OF_LEVELS hold one
     * Level each.
     */
    private static Level[] levels;

    static {
        createLevelMetaData();
    }

    /**
     * All generated cars share this 1.35 by 2.7 size; the lane spacing from createLanes has to
     * leave room for it.
     */
    private float carWidth = 1.35f;
    private float carHeight = 2.7f;
    /**
     * Highest valid index into Assets.nonPlayerCars. libGDX MathUtils.random(int, int) includes
     * both ends, so random(0, upLimit) can return any texture index.
     */
    private int upLimit;

    public LevelGenerator(World world, float totalLaneMeter, Car car, Lane[] lanes) {
        this.world = world;
        this.car = car;
        this.lanes = lanes;
        // Worked example: with 6 texture pairs loaded, upLimit is 5 and the draws below pick
        // indices 0 to 5. Assets.nonPlayerCars therefore has to be loaded before this constructor
        // runs.
        upLimit = Assets.nonPlayerCars.size() - 1;
    }

    /**
     * Returns four upward lanes whose X centres start just past half of totalLaneMeter and are
     * spaced by a quarter of it. Worked example with totalLaneMeter 8: laneMeter is 2 and beginX
     * is 4, so the lanes sit at 5.05, 6.95, 9.05 and 10.95. The carWidth argument does not enter
     * the calculation.
     */
    public static Lane[] createLanes(float totalLaneMeter, float carWidth) {
        Lane[] lanes = new Lane[4];
        float laneMeter = totalLaneMeter / 4;

        float beginX = totalLaneMeter / 2;
        // The first centre is 0.75 + beginX + 0.30. After that the gaps alternate between
        // laneMeter - 0.1, laneMeter + 0.1 and laneMeter - 0.1, so the middle gap is 0.2 wider
        // than the outer two.
        lanes[0] = new Lane(0, (1.5f / 2) + beginX + 0.30f, Lane.Direction.UP);
        lanes[1] = new Lane(1, lanes[0].getX() + laneMeter - 0.1f, Lane.Direction.UP);
        lanes[2] = new Lane(2, lanes[1].getX() + laneMeter + 0.1f, Lane.Direction.UP);
        lanes[3] = new Lane(3, lanes[2].getX() + laneMeter - 0.1f, Lane.Direction.UP);
        return lanes;
    }

    public Lane[] getLanes() {
        return lanes;
    }

    /**
     * Reads the id from PlayScreen.currentLevelData, while every createLevelN reads its settings
     * from PlayScreen.currentLevel. Both have to describe the same level before this is called.
     */
    public void createLevel() {
        int levelID = PlayScreen.currentLevelData.levelID;
        // Ids 1 to 18 each have a generator. Any other id falls through the switch and places no
        // cars or coins.
        switch (levelID) {
            case 1:
                createLevel1();
                break;
            case 2:
                createLevel2();
                break;
            case 3:
                createLevel3();
                break;
            case 4:
                createLevel4();
                break;
            case 5:
                createLevel5();
                break;
            case 6:
                createLevel6();
                break;
            case 7:
                createLevel7();
                break;
            case 8:
                createLevel8();
                break;
            case 9:
                createLevel9();
                break;
            case 10:
                createLevel10();
                break;
            case 11:
                createLevel11();
                break;
            case 12:
                createLevel12();
                break;
            case 13:
                createLevel13();
                break;
            case 14:
                createLevel14();
                break;
            case 15:
                createLevel15();
                break;
            case 16:
                createLevel16();
                break;
            case 17:
                createLevel17();
                break;
            case 18:
                createLevel18();
                break;
        }
    }

    /**
     * Places pairs of cars exactly two lanes apart, with one coin per pair in a middle lane. It
     * also adds to carCreatedCount and sets coinCreatedCount on the current level.
     */
    private void createLevel1() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 22;
        // Upper bound on loop passes: the track length minus twice the visible world height,
        // truncated to int, divided by the 22 m step. Each pass actually uses 46 m, so the break
        // below usually ends the loop first.
        int carCount = (level.distance - (int) (AppSettings.WORLD_HEIGHT_METER * 2f)) / carDistance;
        float initY = 24;
        TexturePair texturePair;
        int random;
        List<Integer> coinLanes = new ArrayList<Integer>();
        int i;
        // Each pass places a first car at initY and a second car 22 m further on, then advances
        // another 24 m. Pair k therefore starts at 24 + 46k.
        for (i = 0; i < carCount; i++) {
            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[randomLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            // Adding 2 mod 4 pairs lane 0 with lane 2 and lane 1 with lane 3. Trace of the coin
            // lane: random lane 0 gives second lane 2, min 0, coin lane 1. Random lane 3 gives
            // second lane 1, min 1, coin lane 2. The coin lane is therefore always 1 or 2, between
            // the two cars.
            int secondLane = (randomLane + 2) % 4;
            coinLanes.add(Math.min(randomLane, secondLane) + 1);

            initY += carDistance;

            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[secondLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);
            // Counted once both cars of the pair exist, so every pass that reaches this line adds
            // 2.
            level.carCreatedCount += 2;

            initY += 24;

            // Stops as soon as the next pair would start within one world height of the finish,
            // whatever carCount allows.
            if (initY > level.distance - AppSettings.WORLD_HEIGHT_METER) {
                break;
            }
        }

        // Coins are replayed on the same 46 m grid as the pairs, starting again at 24. Coin k
        // lands at 34 to 38 + 46k, which lies between pair k's cars at 24 + 46k and 46 + 46k.
        initY = 24;
        level.coinCreatedCount = coinLanes.size();
        for (i = 0; i < coinLanes.size(); i++) {
            int randomLane = coinLanes.get(i);
            int randomPosY = MathUtils.random(10, 14);
            new Coin(world, 1, 1, new Vector2(lanes[randomLane].getX(),
                    randomPosY + initY), Assets.coin, lanes[randomLane]);
            initY += 46;
        }
    }

    /**
     * Same paired-lane scheme as level 1 but with an 18 m gap. Some pairs get extra coins stacked
     * above their main coin.
     */
    private void createLevel2() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 18;
        int carCount = (level.distance - (int) (AppSettings.WORLD_HEIGHT_METER * 2f)) / carDistance;
        float initY = 24;
        TexturePair texturePair;
        int random;
        List<Integer> coinLanes = new ArrayList<Integer>();
        int i;
        for (i = 0; i < carCount; i++) {
            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[randomLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            int secondLane = (randomLane + 2) % 4;
            coinLanes.add(Math.min(randomLane, secondLane) + 1);

            initY += carDistance;

            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[secondLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);
            level.carCreatedCount += 2;

            initY += carDistance;

            // Pair k starts at 24 + 36k, because both advances in the body use the 18 m step.
            if (initY > level.distance - AppSettings.WORLD_HEIGHT_METER) {
                break;
            }
        }

        initY = 24;
        // Per-pair count of extra coins. Entries not set stay 0. Indices up to 34 are written, so
        // this relies on at least 35 pairs having been placed.
        int[] randomCoins = new int[coinLanes.size()];
        randomCoins[3] = 1;
        randomCoins[7] = 1;
        randomCoins[12] = 1;
        randomCoins[18] = 2;
        randomCoins[19] = 1;
        randomCoins[23] = 1;
        randomCoins[25] = 1;
        randomCoins[29] = 1;
        randomCoins[32] = 2;
        randomCoins[34] = 1;

        // The extras set above add up to 1+1+1+2+1+1+1+1+2+1 = 12, hence one main coin per pair
        // plus 12.
        level.coinCreatedCount = coinLanes.size() + 12;
        for (i = 0; i < coinLanes.size(); i++) {
            int randomLane = coinLanes.get(i);
            // The main coin lands 9 to 11 m past the pair's first car, before its second car 18 m
            // on.
            int randomPosY = MathUtils.random(9, 11);
            new Coin(world, 1, 1, new Vector2(lanes[randomLane].getX(),
                    randomPosY + initY), Assets.coin, lanes[randomLane]);

            // Extra coins go in the same lane 2 m apart above the main coin. With two extras and a
            // main coin at 33, they land at 35 and 37.
            float innerPosY = initY + randomPosY;
            for (int j = 0; j < randomCoins[i]; j++) {
                new Coin(world, 1, 1, new Vector2(lanes[randomLane].getX(),
                        (j + 1) * 2 + innerPosY), Assets.coin, lanes[randomLane]);
            }
            // Matches the 36 m pair step, keeping coin k aligned with pair k.
            initY += 36;
        }
    }

    /**
     * Places pairs of cars in any two different lanes, adds a third car on the scheduled pair
     * indices, and collects coin positions during the loop instead of replaying a grid afterwards.
     */
    private void createLevel3() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 20;
        int maxThirdLaneCount = 8;
        int additionalThirdLaneDist = 10;
        // Ascending pair indices that receive a third car. The check below advances only on a
        // match and i grows by one per pass, so the entries have to stay in ascending order. The
        // last entry, 90, lies well past the others and is what gets compared after the seventh
        // third car.
        int[] thirdLaneIndex = new int[maxThirdLaneCount];
        thirdLaneIndex[0] = 3;
        thirdLaneIndex[1] = 7;
        thirdLaneIndex[2] = 11;
        thirdLaneIndex[3] = 15;
        thirdLaneIndex[4] = 20;
        thirdLaneIndex[5] = 26;
        thirdLaneIndex[6] = 31;
        thirdLaneIndex[7] = 90;
        int thirdCarCreated = 0;

        float initY = 20;
        TexturePair texturePair;
        int random;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();
        int i = 0;
        // Runs while the next pair's first car would start more than 9 m before the finish. A row
        // without a third car advances 40 m; a row with one advances 50 m.
        while (initY < level.distance - 9) {
            System.out.println("I : " + i);
            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            // The second lane is drawn from the three other lanes, so it always differs from the
            // first and may be next to it.
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[randomLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            // This coin is only used when no third car is added. It sits 14 to 16 m past the first
            // car, before the second car 20 m on.
            int randomPosY = MathUtils.random(14, 16);
            float coinInitY = initY + randomPosY;

            initY += carDistance;

            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[secondLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            // Reads the schedule entry for the next third car; the entry is only consumed when
            // this pair's index equals it.
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                // Offsets the third car -2 to 2 m from the second car's Y, so the three cars sit
                // close to one another in Y.
                int thirdRandomDistance = MathUtils.random(-2, 2);

                random = MathUtils.random(0, upLimit);
                texturePair = Assets.nonPlayerCars.get(random);

                float thirdCoinDistance;
                int thirdCoinLane;
                // For an offset of 0 or more the coins go in the third car's lane, 16 to 17 m past
                // it. For a negative offset they go in the second car's lane, 13 to 15 m past the
                // second car.
                if (thirdRandomDistance >= 0) {//thirdLane coinlar oluştur
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(16, 17);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                }
                // Three coins 1.5 m apart. With initY 60, offset 1 and a draw of 16, they land at
                // 77, 78.5 and 80 in the third lane.
                for (int k = 0; k < 3; k++) {
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + k * 1.5f));

                }

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY), MathUtils.PI, level.normalPower, 30,
                        level.normalMaxSpeed, lanes[thirdLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                        level.normalDensity);
                car.body.setFixedRotation(false);

                // Pushes the next pair 10 m further to leave room after the three-car row.
                initY += additionalThirdLaneDist;
            } else {
                // Lane one above the lower of the two cars. For lanes 1 and 3 that is lane 2,
                // between them. For adjacent lanes such as 0 and 1 it is the upper car's own lane,
                // 1.
                coinLanes.add(new LaneDistance(Math.min(randomLane, secondLane) + 1, coinInitY));
            }

            // The third car, when placed, was already counted above, so a three-car row adds 3 in
            // total.
            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(),
                    lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Level 3's scheme with a 16 m gap, a denser third-car schedule, offsets of -4 to 4 m, and end
     * checks that can stop the layout in the middle of a row.
     */
    private void createLevel4() {
        Level level = PlayScreen.currentLevel;

        // A row with no third car advances 32 m; a row with one advances 39 m.
        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7;
        int[] thirdLaneIndex = new int[maxThirdLaneCount];
        thirdLaneIndex[0] = 2;
        thirdLaneIndex[1] = 4;
        thirdLaneIndex[2] = 6;
        thirdLaneIndex[3] = 8;
        thirdLaneIndex[4] = 10;
        thirdLaneIndex[5] = 13;
        thirdLaneIndex[6] = 15;
        thirdLaneIndex[7] = 18;
        thirdLaneIndex[8] = 20;
        thirdLaneIndex[9] = 22;
        thirdLaneIndex[10] = 24;
        thirdLaneIndex[11] = 26;
        thirdLaneIndex[12] = 30;
        thirdLaneIndex[13] = 32;
        thirdLaneIndex[14] = 34;
        thirdLaneIndex[15] = 36;
        thirdLaneIndex[16] = 38;
        thirdLaneIndex[17] = 41;
        thirdLaneIndex[18] = 43;
        thirdLaneIndex[19] = 45;
        thirdLaneIndex[20] = 47;
        thirdLaneIndex[21] = 49;
        thirdLaneIndex[22] = 51;
        thirdLaneIndex[23] = 53;
        thirdLaneIndex[24] = 190;
        int thirdCarCreated = 0;

        float initY = 20;
        TexturePair texturePair;
        int random;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();
        int i = 0;
        // Cars and coins are kept below the finish minus 14 m.
        int maxDistance = level.distance - 14;
        while (initY < maxDistance) {
            System.out.println("I : " + i);
            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[randomLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            // Fallback coin 9 to 13 m past the first car, before the second car 16 m on.
            int randomPosY = MathUtils.random(9, 13);
            float coinInitY = initY + randomPosY;

            initY += carDistance;
            // Ends the whole layout before the second car if it would pass maxDistance. The first
            // car of this row stays in the world.
            if (initY > maxDistance) {
                break;
            }

            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[secondLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                texturePair = Assets.nonPlayerCars.get(random);

                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {//thirdLane coinlar oluştur
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                }
                // Either break here ends the whole layout, not just the third car. Coins already
                // collected are still spawned after the loop.
                if (thirdCoinDistance > maxDistance) {
                    break;
                }
                // Two coins 2 m apart, for example 80 and 82 when thirdCoinDistance is 80.
                for (int k = 0; k < 2; k++) {
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + k * 2));

                }
                if (thirdRandomDistance + initY > maxDistance) {
                    break;
                }

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY), MathUtils.PI, level.normalPower, 30,
                        level.normalMaxSpeed, lanes[thirdLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                        level.normalDensity);
                car.body.setFixedRotation(false);

                initY += additionalThirdLaneDist;
            } else {
                coinLanes.add(new LaneDistance(Math.min(randomLane, secondLane) + 1, coinInitY));
            }

            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(),
                    lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }


    /**
     * Each row places one car in a random lane every 22 m, with a third-lane car on the scheduled
     * rows, and puts each coin in a lane picked from the cars' lanes rather than one fixed rule.
     */
    private void createLevel5() {
        Level level = PlayScreen.currentLevel;

        int carDistance = 22;

        int currentCarCount = 0;
        // row indices at which an extra car is placed in a third lane
        int[] thirdLane = new int[60];

        {
            thirdLane[0] = 2;
            thirdLane[1] = 4;
            thirdLane[2] = 5;

            thirdLane[3] = 8;
            thirdLane[4] = 9;
            thirdLane[5] = 11;

            thirdLane[6] = 13;
            thirdLane[7] = 15;
            thirdLane[8] = 17;

            thirdLane[9] = 18;
            thirdLane[10] = 19;
            thirdLane[11] = 21;

            thirdLane[12] = 24;
            thirdLane[13] = 25;
            thirdLane[14] = 27;

            thirdLane[15] = 29;
            thirdLane[16] = 30;
            thirdLane[17] = 33;

            thirdLane[18] = 34;
            thirdLane[19] = 36;
            thirdLane[20] = 37;

            thirdLane[21] = 39;
            thirdLane[22] = 40;
            thirdLane[23] = 41;

            thirdLane[24] = 43;
            thirdLane[25] = 45;
            thirdLane[26] = 47;

            thirdLane[27] = 48;
            thirdLane[28] = 50;
            thirdLane[29] = 51;

            thirdLane[30] = 53;
            thirdLane[31] = 55;
            thirdLane[32] = 56;

            thirdLane[33] = 58;
            thirdLane[34] = 59;
            thirdLane[35] = 60;

            thirdLane[36] = 63;
            thirdLane[37] = 65;
            thirdLane[38] = 67;

            thirdLane[39] = 70;
            thirdLane[40] = 71;
            thirdLane[41] = 73;

            thirdLane[42] = 74;
            thirdLane[43] = 75;
            thirdLane[44] = 77;

            thirdLane[45] = 79;
            thirdLane[46] = 81;
            thirdLane[47] = 82;

            thirdLane[48] = 83;
            thirdLane[49] = 84;
            thirdLane[50] = 87;

            thirdLane[51] = 88;
            thirdLane[52] = 89;
            thirdLane[53] = 91;

            thirdLane[54] = 93;
            thirdLane[55] = 95;
            thirdLane[56] = 96;

            thirdLane[57] = 97;
            thirdLane[58] = 99;
            thirdLane[59] = 101;
        }

        float posY = 20;

        List<LaneDistance> coin = new ArrayList<LaneDistance>();

        int i = 0;
        // The loop runs while the row's Y is below the finish minus 8 m. Every row moves up 22 m,
        // with or without the extra car.
        for (int end = level.distance - 8; posY < end; ++i) {

            int laneIndex = MathUtils.random(0, 3);

            car.body.setFixedRotation(false);

            if (i == thirdLane[currentCarCount]) {

                currentCarCount += 1;


                level.carCreatedCount ++;

                // Here the extra car may take any of the three lanes other than the row's main
                // lane, including a neighbour.
                int[] remainingLanes = remainingThreeLanes(laneIndex);

                int lane3 = remainingLanes[MathUtils.random(0, 2)];

                int distanceModifiedRandom = MathUtils.random(-2, 2);

                int allCarTextureRandomIndex = MathUtils.random(0, upLimit);

                TexturePair texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

                float pos = 0;

                // Coin position for a scheduled row. An offset of 0 to 2 gives 11 to 14 m past
                // posY, a negative offset gives 13 to 15 m. Either way the coin falls before the
                // next row, 22 m on.
                if (distanceModifiedRandom >= 0) {
                    pos = posY + distanceModifiedRandom + MathUtils.random(11, 12);
                } else {
                    pos = posY + MathUtils.random(13, 15);
                }

                if (pos > end) {
                    break;
                }

                // Runs once (k is 0), so k * 2 adds nothing. Lane trace: lanes 1 and 2 give coin
                // lane 1 or 2 at random; max 3 with min 1 or 2 gives lane 2; lanes 0 and 1 give
                // lane 2; lane 0 with 2 or 3 gives lane 1. The coin therefore always lands in lane
                // 1 or 2.
                for (int k = 0; k < 1; ++k) {
                    int min = Math.min(laneIndex, lane3);
                    int max = Math.max(laneIndex, lane3);

                    if (min > 0) {

                        if (max < 3) {
                            coin.add(new LaneDistance(MathUtils.random(min, min + 1), k * 2 + pos));
                        } else {
                            coin.add(new LaneDistance(max - 1, k * 2 + pos));
                        }

                    } else {
                        if (min + 1 == max) {
                            coin.add(new LaneDistance(max + 1, k * 2 + pos));
                        } else {
                            coin.add(new LaneDistance(min + 1, k * 2 + pos));
                        }
                    }
                }

                // Stops the layout if the extra car itself would start past the end. Its coin has
                // already been queued at this point.
                if (distanceModifiedRandom + posY > end) {
                    break;
                }

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane3].getX(), distanceModifiedRandom + posY),
                        MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[lane3], texturePair.getUpTexture(), texturePair.getDownTexture(), level.normalDensity);

                car.body.setFixedRotation(false);
            } else {

                // For a row without an extra car, a middle main lane (1 or 2) puts its coin in a
                // random neighbour lane; an edge lane (0 or 3) puts it in lane 1 or 2 at random.
                // The coin sits 11 to 13 m past the row.
                int lane = -1;
                if (laneIndex > 0 && laneIndex < 3) {
                    if (MathUtils.randomBoolean()) {
                        lane = laneIndex - 1;
                    } else {
                        lane = laneIndex + 1;
                    }
                } else {
                    lane = MathUtils.random(1, 2);
                }

                coin.add(new LaneDistance(lane, MathUtils.random(11, 13) + posY));
            }

            // The row's main car is created after any extra car, so it is the one the field holds
            // when the next row begins.
            int randomTexture = MathUtils.random(0, upLimit);
            TexturePair randomTexturePair = Assets.nonPlayerCars.get(randomTexture);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneIndex].getX(), posY), MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[laneIndex], randomTexturePair.getUpTexture(), randomTexturePair.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            level.carCreatedCount ++;

            posY += carDistance;
        }

        level.coinCreatedCount = coin.size();
        System.out.println("Level 5 Coin Count : " + coin.size());

        for (int k = 0; k < coin.size(); ++k) {
            LaneDistance laneDistance = coin.get(k);

            new Coin(world, 1, 1, new Vector2(lanes[laneDistance.lane].getX(), laneDistance.posYMeter), Assets.coin, lanes[laneDistance.lane]);
        }


    }

    /**
     * Same row scheme as level 5, with a longer extra-car schedule. The extra car's Y is drawn
     * separately from the offset that placed its coin.
     */
    private void createLevel6() {
        Level level = PlayScreen.currentLevel;

        int carDistance = 22;

        int currentCarCount = 0;
        // row indices at which an extra car is placed in a third lane
        int[] thirdLane = new int[63];

        {
            thirdLane[0] = 2;
            thirdLane[1] = 3;
            thirdLane[2] = 5;

            thirdLane[3] = 7;
            thirdLane[4] = 9;
            thirdLane[5] = 11;

            thirdLane[6] = 13;
            thirdLane[7] = 14;
            thirdLane[8] = 16;

            thirdLane[9] = 18;
            thirdLane[10] = 19;
            thirdLane[11] = 21;

            thirdLane[12] = 23;
            thirdLane[13] = 25;
            thirdLane[14] = 27;

            thirdLane[15] = 29;
            thirdLane[16] = 30;
            thirdLane[17] = 32;

            thirdLane[18] = 34;
            thirdLane[19] = 36;
            thirdLane[20] = 37;

            thirdLane[21] = 39;
            thirdLane[22] = 40;
            thirdLane[23] = 41;

            thirdLane[24] = 43;
            thirdLane[25] = 45;
            thirdLane[26] = 47;

            thirdLane[27] = 48;
            thirdLane[28] = 49;
            thirdLane[29] = 51;

            thirdLane[30] = 53;
            thirdLane[31] = 55;
            thirdLane[32] = 56;

            thirdLane[33] = 57;
            thirdLane[34] = 59;
            thirdLane[35] = 60;

            thirdLane[36] = 62;
            thirdLane[37] = 64;
            thirdLane[38] = 65;

            thirdLane[39] = 66;
            thirdLane[40] = 68;
            thirdLane[41] = 70;

            thirdLane[42] = 72;
            thirdLane[43] = 73;
            thirdLane[44] = 75;

            thirdLane[45] = 77;
            thirdLane[46] = 79;
            thirdLane[47] = 81;

            thirdLane[48] = 82;
            thirdLane[49] = 83;
            thirdLane[50] = 84;

            thirdLane[51] = 87;
            thirdLane[52] = 88;
            thirdLane[53] = 89;

            thirdLane[54] = 91;
            thirdLane[55] = 93;
            thirdLane[56] = 95;

            thirdLane[57] = 96;
            thirdLane[58] = 97;
            thirdLane[59] = 98;
            thirdLane[60] = 99;
            thirdLane[61] = 100;
            thirdLane[62] = 101;
        }

        float posY = 20;

        List<LaneDistance> coin = new ArrayList<LaneDistance>();

        int i = 0;
        // The finish limit is the same 8 m margin as level 5, and each row moves up 22 m.
        for (int end = level.distance - 8; posY < end; ++i) {

            int laneIndex = MathUtils.random(0, 3);

            car.body.setFixedRotation(false);

            if (i == thirdLane[currentCarCount]) {

                currentCarCount += 1;


                level.carCreatedCount ++;

                int[] remainingLanes = remainingThreeLanes(laneIndex);

                int lane3 = remainingLanes[MathUtils.random(0, 2)];

                int distanceModifiedRandom = MathUtils.random(-2, 2);

                int allCarTextureRandomIndex = MathUtils.random(0, upLimit);

                TexturePair texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

                float pos = 0;

                if (distanceModifiedRandom >= 0) {
                    pos = posY + distanceModifiedRandom + MathUtils.random(11, 12);
                } else {
                    pos = posY + MathUtils.random(13, 15);
                }

                // The coin position and this end check depend on distanceModifiedRandom, not on
                // the randomDist drawn below for the car.
                if (pos > end) {
                    break;
                }

                for (int k = 0; k < 1; ++k) {
                    int min = Math.min(laneIndex, lane3);
                    int max = Math.max(laneIndex, lane3);

                    if (min > 0) {

                        if (max < 3) {
                            coin.add(new LaneDistance(MathUtils.random(min, min + 1), k * 2 + pos));
                        } else {
                            coin.add(new LaneDistance(max - 1, k * 2 + pos));
                        }

                    } else {
                        if (min + 1 == max) {
                            coin.add(new LaneDistance(max + 1, k * 2 + pos));
                        } else {
                            coin.add(new LaneDistance(min + 1, k * 2 + pos));
                        }
                    }
                }

                if (distanceModifiedRandom + posY > end) {
                    break;
                }

                // The extra car is placed -4 to 4 m from the row's Y. This offset is drawn
                // independently of the -2 to 2 m offset used for the coin above.
                int randomDist = MathUtils.random(-4, 4);
                System.out.println(randomDist);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane3].getX(), randomDist + posY),
                        MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[lane3], texturePair.getUpTexture(), texturePair.getDownTexture(), level.normalDensity);

                car.body.setFixedRotation(false);
            } else {

                int lane = -1;
                if (laneIndex > 0 && laneIndex < 3) {
                    if (MathUtils.randomBoolean()) {
                        lane = laneIndex - 1;
                    } else {
                        lane = laneIndex + 1;
                    }
                } else {
                    lane = MathUtils.random(1, 2);
                }

                // Same neighbour-lane rule as level 5: a middle lane picks a random neighbour, an
                // edge lane picks lane 1 or 2.
                coin.add(new LaneDistance(lane, MathUtils.random(11, 13) + posY));
            }

            int randomTexture = MathUtils.random(0, upLimit);
            TexturePair randomTexturePair = Assets.nonPlayerCars.get(randomTexture);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneIndex].getX(), posY), MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[laneIndex], randomTexturePair.getUpTexture(),
                    randomTexturePair.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            level.carCreatedCount ++;

            posY += carDistance;
        }

        level.coinCreatedCount = coin.size();
        System.out.println("Level 6 Coin Count : " + coin.size());

        for (int k = 0; k < coin.size(); ++k) {
            LaneDistance laneDistance = coin.get(k);

            new Coin(world, 1, 1, new Vector2(lanes[laneDistance.lane].getX(), laneDistance.posYMeter), Assets.coin, lanes[laneDistance.lane]);
        }


    }

    /**
     * Returns to pairs of cars (first, second, optional third) as in level 4, and gives selected
     * first cars a scheduled one-lane move.
     */
    private void createLevel7() {
        Level level = PlayScreen.currentLevel;

        // A row with no third car advances 32 m; a row with one advances 39 m.
        int carDistance = 16;

        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7;

        // row indices at which an extra car is placed in a third lane
        int[] thirdLane = new int[maxThirdLaneCount];

        {
            thirdLane[0] = 2;
            thirdLane[1] = 4;
            thirdLane[2] = 6;

            thirdLane[3] = 8;
            thirdLane[4] = 10;
            thirdLane[5] = 13;

            thirdLane[6] = 15;
            thirdLane[7] = 18;
            thirdLane[8] = 20;

            thirdLane[9] = 22;
            thirdLane[10] = 24;
            thirdLane[11] = 26;

            thirdLane[12] = 30;
            thirdLane[13] = 32;
            thirdLane[14] = 34;

            thirdLane[15] = 36;
            thirdLane[16] = 38;
            thirdLane[17] = 41;

            thirdLane[18] = 43;
            thirdLane[19] = 45;
            thirdLane[20] = 47;

            thirdLane[21] = 49;
            thirdLane[22] = 51;
            thirdLane[23] = 53;

            thirdLane[24] = 190;
        }

        // row indices at which the first car moves over by one lane
        int[] oneLaneMovements = new int[23];
        {
            oneLaneMovements[0] = 4;

            oneLaneMovements[1] = 7;
            oneLaneMovements[2] = 11;

            oneLaneMovements[3] = 13;
            oneLaneMovements[4] = 17;
            oneLaneMovements[5] = 22;

            oneLaneMovements[6] = 24;
            oneLaneMovements[7] = 26;
            oneLaneMovements[8] = 31;

            oneLaneMovements[9] = 34;
            oneLaneMovements[10] = 38;
            oneLaneMovements[11] = 43;

            oneLaneMovements[12] = 47;
            oneLaneMovements[13] = 51;
            oneLaneMovements[14] = 55;

            oneLaneMovements[15] = 61;
            oneLaneMovements[16] = 64;
            oneLaneMovements[17] = 66;

            oneLaneMovements[18] = 70;
            oneLaneMovements[19] = 75;
            oneLaneMovements[20] = 76;

            oneLaneMovements[21] = 78;
            oneLaneMovements[22] = 80;
        }

        int currentCarCount = 0;

        float posY = 20;

        List<LaneDistance> coin = new ArrayList<LaneDistance>();

        int i = 0;
        int end = level.distance - 14;
        int oneLaneMovementIndex = 0;
        while (posY < end) {

            int allCarTextureRandomIndex = MathUtils.random(0, upLimit);
            TexturePair texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

            int laneIndex = MathUtils.random(0, 3);
            int[] remainingLanes = remainingThreeLanes(laneIndex);

            int lane2 = remainingLanes[MathUtils.random(0, 2)];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneIndex].getX(), posY), MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[laneIndex], texturePair.getUpTexture(),
                    texturePair.getDownTexture(), level.normalDensity);
            // The length check comes first, so rows after the last entry read nothing past the
            // array.
            if (oneLaneMovementIndex < oneLaneMovements.length &&  oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);

                int laneID = car.getLane().getId();
                int newLaneId = 0;

                // Lanes 0 and 1 move up one and lanes 2 and 3 move down one: 0 to 1, 1 to 2, 2 to
                // 1, 3 to 2. The target therefore stays inside 0 to 3.
                if (laneID == 0 || laneID == 1) {
                    newLaneId = laneID + 1;
                } else {
                    newLaneId = laneID - 1;
                }

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLaneId));

                ++oneLaneMovementIndex;
            }
            car.body.setFixedRotation(false);

            // Fallback coin 13 to 15 m past the first car, just before the second car 16 m on.
            int randomPosY = MathUtils.random(13, 15);

            float coinInitY = posY + randomPosY;

            posY += carDistance;

            if (posY > end) {
                break;
            }

            allCarTextureRandomIndex = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane2].getX(), posY), MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[lane2], texturePair.getUpTexture(),
                    texturePair.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            if (i == thirdLane[currentCarCount] && currentCarCount < maxThirdLaneCount) {

                currentCarCount += 1;

                level.carCreatedCount ++;

                int[] twoLanes = remainingTwoLanes(laneIndex, lane2);

                int lane3 = twoLanes[MathUtils.random(0, 1)];

                int distanceModifiedRandom = MathUtils.random(-4, 4);

                allCarTextureRandomIndex = MathUtils.random(0, upLimit);
                texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

                float pos = 0;
                int lane = 0;

                // An offset of 0 or more puts the coins 14 to 15 m past the third car in its lane.
                // A negative offset puts them 13 to 15 m past the second car in the second car's
                // lane.
                if (distanceModifiedRandom >= 0) {
                    pos = posY + distanceModifiedRandom + MathUtils.random(14, 15);
                    lane = lane3;
                } else {
                    pos = posY + MathUtils.random(13, 15);
                    lane = lane2;
                }

                if (pos > end) {
                    break;
                }

                // Two coins 2 m apart in the chosen lane.
                for (int k = 0; k < 2; ++k) {
                    coin.add(new LaneDistance(lane, k * 2 + pos));
                }

                if (distanceModifiedRandom + posY > end) {
                    break;
                }

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane3].getX(), distanceModifiedRandom + posY),
                        MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[lane3], texturePair.getUpTexture(), texturePair.getDownTexture(), level.normalDensity);

                car.body.setFixedRotation(false);

                posY += additionalThirdLaneDist;
            } else {
                // Unlike levels 3 and 4, the fallback coin goes in the first car's own lane.
                coin.add(new LaneDistance(laneIndex, coinInitY));
            }

            level.carCreatedCount += 2;

            posY += carDistance;
            ++i;

        }

        level.coinCreatedCount = coin.size();

        for (int k = 0; k < coin.size(); ++k) {
            LaneDistance laneDistance = coin.get(k);

            new Coin(world, 1, 1, new Vector2(lanes[laneDistance.lane].getX(), laneDistance.posYMeter), Assets.coin, lanes[laneDistance.lane]);
        }

    }

    /*
       ===========================================================
                  METHODS TO GENERATE THE EIGHT LEVEL.
       ===========================================================

    */

    private void createLevel8() {
        // Level 7's pair and third-car layout with one-lane moves on its own schedule. On
        // scheduled three-car rows, either the second or the third car also gets a speed change.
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

        // The speed check runs only inside the third-car branch, and its index advances only on a
        // match. Every entry therefore has to be a row that also gets a third car; here each one
        // appears in thirdLaneIndex.
        int[] speedMovements = new int[] {4, 6, 8, 13, 15, 18, 22, 24, 26, 30, 32, 36, 43, 47, 51};

        int thirdCarCreated = 0;
        float initY = 20;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();

        int i = 0;
        int maxDistance = level.distance - 14;
        int oneLaneMovementIndex = 0, speedMovementIndex = 0;
        // Set on every third-car row: true when that row's third car has a negative offset, that
        // is a lower Y than the second car.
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
            if (initY > maxDistance) break;

            // create second car
            random = MathUtils.random(0, upLimit);
            TexturePair secondPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), (float) Math.PI, level.normalPower,
                    30, level.normalMaxSpeed, lanes[secondLane], secondPair.getUpTexture(), secondPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            // sometimes it is time to create third car
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;

                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];

                // A negative offset places the third car up to 4 m below the second car, a
                // positive one up to 4 m above it.
                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair thirdPair = Assets.nonPlayerCars.get(random);

                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    isSecondCar = false;
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15); // between third and second car
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15); // between third and two car
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }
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

                if (!isSecondCar) speedCar = car; // otherwise the third car will have speed increase

                // set speed movement for a car, sometimes
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    // The target is the level's normalLinear times 1.75 to 2.25, so with
                    // normalLinear 3 it lies between 5.25 and 6.75.
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED,
                                                        level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                // Adds 7 m after a three-car row, on top of the usual 16 m step.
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

    /**
     * Same layout as level 8 except the speed schedule, which equals the third-car schedule. Every
     * pair index that gets a third car also gets a speed change.
     */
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
        // Identical to thirdLaneIndex, so each speed entry is consumed on the same row as its
        // third car.
        int[] speedMovements = new int[] {2, 4, 6, 8, 10, 13, 15, 18, 20, 22, 24, 26, 30,
                                          32, 34, 36, 38, 41, 43, 45, 47, 49, 51, 53, 190};

        int thirdCarCreated = 0;
        float initY = 20;
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();

        int i = 0;
        // Level 9 reads its own distance but uses the same 14 m finish margin and the same 16 m
        // and 7 m steps.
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
            if (initY > maxDistance) break;

            // create second car
            random = MathUtils.random(0, upLimit);
            TexturePair secondPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), (float) Math.PI, level.normalPower,
                    30, level.normalMaxSpeed, lanes[secondLane], secondPair.getUpTexture(), secondPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            // sometimes it is time to create third car
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // Both this test and the speed test inside use i, the pair index, not a car count.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;

                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];

                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair thirdPair = Assets.nonPlayerCars.get(random);

                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    isSecondCar = false;
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15); // between third and second car
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15); // between third and two car
                    thirdCoinLane = secondLane;
                    isSecondCar = true;
                }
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

    /**
     * Level-10 function that generates a pair of cars every 16m.
     * Changes order of cars in every level by random index.
     * Supports an additional third lane car for selected rows.
     * Each third car row creates two coins, other rows create one coin.
     */
    private void createLevel10() {

        // Level 9's layout with denser schedules: more pairs get third cars, and all of those also
        // get speed changes.
        Level level = PlayScreen.currentLevel;
        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7; //Additional distance for every 3rd lane creation

        // 33 ascending entries, but maxThirdLaneCount caps third cars at 25. The 25th entry, pair
        // 38, is the last pair that can get one, and speed changes stop with it because they
        // depend on this branch.
        int[] thirdLaneIndex = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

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
        // Despite its name, this holds the Y limit (distance minus 14), not a number of cars.
        int carCount = level.distance - 14;
        int oneLaneMovementIndex = 0;
        int speedMovementIndex = 0;
        boolean isSecondCar = false;

        while (initY < carCount) {

            int random = MathUtils.random(0, upLimit);
            TexturePair randomPair = Assets.nonPlayerCars.get(random);

            // Random car and car's lane
            int randomLane = MathUtils.random(0, 3);
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)]; // randomly select lane
            //Creating first lane's car
            car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[randomLane].getX(),
                    initY), (float) Math.PI, level.normalPower,
                    30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(),
                    randomPair.getDownTexture(), level.normalDensity);
            // One-lane moves apply only to the first car of a pair and follow the same 0/1 up, 2/3
            // down rule.
            if (oneLaneMovementIndex < oneLaneMovements.length && oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();
                int newLane;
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
            float coinInitY = initY + randomPosY;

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

            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // If i is third lane creator car number.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++; // Counting 3 lane cretor car count

                level.carCreatedCount++; //Also count at here

                //Randomly pick one of the two lanes left free
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                // The -4 to 4 m offset decides both where the third car sits relative to the
                // second car and which of the two cars gets the coins and any speed change.
                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair randomPair2 = Assets.nonPlayerCars.get(random);

                // Third lane coin
                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    isSecondCar = false;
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
                    coinLanes.add(new LaneDistance(thirdCoinLane, k * 2f + thirdCoinDistance));
                }

                if (thirdRandomDistance + initY > carCount) { //If out of map
                    break;
                }

                Car speedCar = car;
                car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[thirdLane].getX(),
                        thirdRandomDistance + initY), (float) Math.PI, level.normalPower,
                        30f, level.normalMaxSpeed, lanes[thirdLane],
                        randomPair2.getUpTexture(), randomPair2.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                if (!isSecondCar) {
                    speedCar = car;
                }

                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }

                //Add additional Car distance for 3rd lane creation
                initY += additionalThirdLaneDist;

            } else {
                // First lane coins
                coinLanes.add(new LaneDistance(randomLane, coinInitY));
            }
            // A three-car pair was counted once in the branch above, so it adds 3 in total.
            level.carCreatedCount += 2; //Normally count two at here
            //Prepare for next loop
            initY += carDistance;
            i++;
        }

        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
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
        // Level 10's layout plus, on scheduled pairs, an extra car in the first car's lane a
        // little past it.
        Level level = PlayScreen.currentLevel;
        int carDistance = 16;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 7; //Additional distance for every 3rd lane creation

        int[] thirdLaneIndex = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

        int[] oneLaneMovements = {3, 5, 8, 11, 13, 16, 19,
                22, 24, 28, 32, 35, 37, 41, 44, 45, 47,
                50, 55, 57, 60, 63, 65, 68, 70, 73};

        int[] speedMovements = {2, 3, 4, 6, 7, 8, 10, 11, 12, 14, 15, 17, 18,
                20, 22, 24, 25, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44,
                45, 47, 49, 52, 190};

        // Ascending pair indices for the extra same-lane car. Its index moves on only when a pair
        // matches.
        int[] oneLaneBeforeCars = {5, 8, 13, 16, 22, 24, 28, 37, 41, 44, 50, 55, 60};

        int thirdCarCreated = 0; // if reach max count,program won't call remainingTwoLanes function for it.
        float initY = 20f; //initial y position for new Car
        List<LaneDistance> coinLanes = new ArrayList<LaneDistance>();
        int i = 0;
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
            int[] remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)]; // randomly select lane

            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                // The extra car uses the texture drawn at the top of the loop, and the first car
                // below draws a fresh one. It sits 5.8 to 7 m past the first car, well before the
                // second car 16 m on.
                float oneBeforeDistance = MathUtils.random(5.8f, 7f); //Distance of the extra car ahead of the first car, same lane
                car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[randomLane].getX(),
                        initY + oneBeforeDistance), (float) Math.PI, level.normalPower,
                        30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(),
                        randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                oneLaneBeforeCarsIndex++;
            }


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
            float coinInitY = initY + randomPosY;

            initY += carDistance;
            // If the layout ends here, an extra car placed above stays in the world and has
            // already been counted.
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

            // Same 25-car cap as level 10, so pair 38 is the last one that can get a third car.
            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // If i is third lane creator car number.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++; // Counting 3 lane cretor car count

                level.carCreatedCount++; //Also count at here

                //Randomly pick one of the two lanes left free
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                int thirdRandomDistance = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                TexturePair randomPair3 = Assets.nonPlayerCars.get(random);

                // Third lane coin
                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {
                    isSecondCar = false;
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
                    coinLanes.add(new LaneDistance(thirdCoinLane, k * 2f + thirdCoinDistance));
                }

                if (thirdRandomDistance + initY > carCount) { //If out of map
                    break;
                }

                Car speedCar = car;
                car = new Car(world, this.carWidth, this.carHeight, new Vector2(lanes[thirdLane].getX(),
                        thirdRandomDistance + initY), (float) Math.PI, level.normalPower,
                        30f, level.normalMaxSpeed, lanes[thirdLane],
                        randomPair3.getUpTexture(), randomPair3.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                if (!isSecondCar) {
                    speedCar = car;
                }

                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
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

        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Level 11's layout with a longer third-car schedule and more one-lane moves, written with
     * shared locals declared once at the top.
     */
    private void createLevel12() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 16, maxThirdLaneCount = 25, additionalThirdLaneDist = 7;
        // 40 ascending entries under a cap of 25. The 25th entry, pair 42, is the last pair that
        // can get a third car.
        int thirdLaneIndex[] = new int[] { 2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int oneLaneMovements[] = new int[] { 2, 4, 6, 8, 10, 13, 16, 17, 22, 24, 27, 29, 32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        // clone gives speedMovements its own array with the same values, so every third-car pair
        // up to the cap also gets a speed change.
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
        while (initY < maxDistance) {
            System.out.println(i);
            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            int remainingLane[] = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];
            // The extra car ahead in the first lane is 5.8 to 7 m past the first car, as in level
            // 11.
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
                // Same rule in one expression: 0 to 1, 1 to 2, 2 to 1, 3 to 2.
                newLane = laneID == 0 || laneID == 1 ? laneID + 1 : laneID - 1;
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                oneLaneMovementIndex++;
            }
            car.body.setFixedRotation(false);
            randomPosY = MathUtils.random(13, 15);
            coinInitY = initY + randomPosY;
            initY += carDistance;
            if (initY > maxDistance) break;
            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY),
                    MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[secondLane],
                    randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);
            int thirdCarMustCreatedIndex = thirdLaneIndex[thirdCarCreated];
            if (i == thirdCarMustCreatedIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                int remainingLanes[] = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingLanes[MathUtils.random(0, 1)];
                int thirdRandomDistance = MathUtils.random(-4, 4);
                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                // Both branches below assign coinLaneX again, so the coin lane depends only on the
                // sign of the offset.
                coinLaneX = Math.min(secondLane, thirdLane) + 1;
                float thirdCoinDistance;
                if (thirdRandomDistance >= 0) {
                    isSecondCar = false;
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15);
                    coinLaneX = thirdLane;
                }
                else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    coinLaneX = secondLane;
                    isSecondCar = true;
                }
                if (thirdCoinDistance > maxDistance) break;
                for (int k = 0; k < 2; k++)
                    coinLanes.add(new LaneDistance(coinLaneX, k * 2 + thirdCoinDistance));
                if (thirdRandomDistance + initY > maxDistance) break;
                speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY),
                        MathUtils.PI, level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane],
                        randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);
                // speedCar starts as the second car and switches to the third only while
                // isSecondCar is false.
                if (!isSecondCar) speedCar = car;
                if (speedMovementIndex < speedMovements.length && i == speedMovements[speedMovementIndex]) {
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                    speedMovementIndex++;
                }
                // A three-car row takes 16 + 7 + 16 = 39 m before the next pair.
                initY += additionalThirdLaneDist;
            }
            else {
                coinLaneX = randomLane;
                coinLanes.add(new LaneDistance(coinLaneX, coinInitY));
            }
            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }
        LaneDistance laneDistance;
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            laneDistance = coinLanes.get(j);
            new Coin(world, 1.0F, 1.0F,
                    new Vector2(lanes[laneDistance.lane].getX(), laneDistance.posYMeter), Assets.coin,
                    lanes[laneDistance.lane]);
        }
    }

    /**
     * Level 12's schedules with a 19 m gap, a larger lead for the extra car, and fallback coins
     * placed near the second car's Y.
     */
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

        // coinArrangementIteration indexes oneLaneBeforeCarIndices, selfMovementIteration indexes
        // the one-lane schedule, and speedMovementIteration indexes the speed schedule. Each
        // advances only on a matching row.
        int thirdCarCreated = 0, iteration = 0, coinArrangementIteration = 0,
                selfMovementIteration = 0, speedMovementIteration = 0, randomPosY;
        float distance = 20f, posYMeter, distanceBetweenCoin, oneCarDistance;
        int maxDistance = level.distance - 14;
        List<LaneDistance> coinLanesAndPos = new ArrayList<>();
        Car speedCar;
        int carID;
        TexturePair carTexture;
        while (distance < maxDistance) {
            System.out.println(iteration);
            carID = MathUtils.random(0, upLimit);
            carTexture = Assets.nonPlayerCars.get(carID);
            int laneID = MathUtils.random(0, 3);
            int[] oneLanes = remainingThreeLanes(laneID);
            int laneID1 = oneLanes[MathUtils.random(0, 2)];
            if(coinArrangementIteration < oneLaneBeforeCarIndices.length &&
                    iteration == oneLaneBeforeCarIndices[coinArrangementIteration]) {
                // The extra car ahead sits 7.5 to 9 m past the first car in the same lane.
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
                int newLane = car.getLane().getId();
                if (newLane == 0 || newLane == 1) {
                    newLane += 1;
                } else {
                    newLane -= 1;
                }
                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
                selfMovementIteration++;
            }
            car.body.setFixedRotation(false);
            // 18 to 20 m past the first car, so the fallback coin lands within a metre of the
            // second car's Y but in the first car's lane.
            randomPosY = MathUtils.random(18, 20);
            posYMeter = distance + randomPosY;
            distance += carDistance;
            if (distance > maxDistance) break;

            carID = MathUtils.random(0, upLimit);
            carTexture = Assets.nonPlayerCars.get(carID);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneID1].getX(), distance),
                    (float) Math.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[laneID1],
                    carTexture.getUpTexture(), carTexture.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);
            // Whether the coins (and the speed movement) follow the second car instead of the third one
            boolean isOnLane = false;
            if (iteration == threeLaneCarIndices[thirdCarCreated] &&
                    thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                int coinPos;
                level.carCreatedCount++;
                int[] potentialLanes = remainingTwoLanes(laneID, laneID1);
                // laneID is reused from here on as the third car's lane. Rows without a third car
                // keep the first car's lane, which the fallback coin below relies on.
                laneID = potentialLanes[MathUtils.random(0, 1)];
                int random = MathUtils.random(-4, 4);
                carID = MathUtils.random(0, upLimit);
                carTexture = Assets.nonPlayerCars.get(carID);
                // This value is overwritten in both branches below, so the coin lane comes from
                // the offset's sign alone.
                coinPos = Math.min(laneID1, laneID) + 1;

                //Coin layout
                if (random >= 0) {
                    distanceBetweenCoin = random + distance + MathUtils.random(14, 15);
                    coinPos = laneID;
                } else {
                    distanceBetweenCoin = distance + MathUtils.random(13, 15);
                    coinPos = laneID1;
                    isOnLane = true;
                }

                if (distanceBetweenCoin > maxDistance) break;
                for (int k = 0; k < 2; k++) {
                    coinLanesAndPos.add(new LaneDistance(coinPos, k * 2 + distanceBetweenCoin));
                }

                if (random + distance > maxDistance) break;
                speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneID].getX(),
                        (random + distance)), (float) Math.PI, level.normalPower, 30f,
                        level.normalMaxSpeed, lanes[laneID], carTexture.getUpTexture(),
                        carTexture.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);
                if (!isOnLane) {
                    speedCar = car;
                }
                if (speedMovementIteration < selfMovementEnabledSpeedIndices.length
                        && iteration == selfMovementEnabledSpeedIndices[speedMovementIteration]) {
                    speedMovementIteration++;
                    speedCar.setSelfMovementEnabled(true);
                    speedCar.movements.add(new Movement(Car.Movements.SPEED,
                            level.normalLinear * MathUtils.random(1.75f, 2.25f)));
                }
                // Adds 7 m after a three-car row, on top of the 19 m step.
                distance += distanceForNextThirdCar;
            } else {
                coinLanesAndPos.add(new LaneDistance(laneID, posYMeter));
            }
            level.carCreatedCount += 2;
            distance += carDistance;
            iteration++;
        }
        level.coinCreatedCount = coinLanesAndPos.size();
        for (int k = 0; k < coinLanesAndPos.size(); k++) {
            LaneDistance carLanes = coinLanesAndPos.get(k);
            new Coin(world, 1f, 1f, new Vector2(lanes[carLanes.lane].getX(), carLanes.posYMeter),
                    Assets.coin, lanes[carLanes.lane]);
        }
    }

    /**
     * Level 13's layout with random movements on scheduled first cars and, on other scheduled
     * rows, a car ahead and a car behind the first car.
     */
    private void createLevel14() {
        Level level = PlayScreen.currentLevel;

        int carDistance = 19;
        int maxThirdLaneCount = 25;
        // A three-car row advances 19 + 11 + 19 = 49 m; a plain row advances 38 m.
        int additionalThirdLaneDist = 11;
        int[] thirdLaneIndex = new int[]{2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneMovements = new int[]{2, 4, 6, 8, 10, 13, 16, 17, 22, 24, 27, 29, 32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        int[] speedMovements =   new int[]{2, 3, 4, 5, 7, 8, 9, 11, 12, 15, 17, 19, 21, 22, 24, 26, 28, 30, 32, 33, 34, 36, 38, 40, 42, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneBeforeCars = new int[]{4, 7, 13, 16, 22, 24, 29, 41, 44, 46, 50, 53, 55, 58, 60};
        // Ascending rows that get one car ahead and one behind the first car. The else-if means a
        // row listed in oneLaneBeforeCars takes that branch instead.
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

        maxDistance = level.distance - 14;
        int oneLaneMovementIndex = 0;
        int speedMovementIndex = 0;
        int oneLaneBeforeCarsIndex = 0;
        int twoCarsBeforeIndex = 0;

        while (initY < maxDistance) {
            System.out.println(i);

            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            randomLane = MathUtils.random(0, 3);
            second = remainingThreeLanes(randomLane)[MathUtils.random(0, 2)];

            if (oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                // The extra car ahead sits 7.5 to 9 m past the first car. The same variable is
                // later reused for the fallback coin's Y.
                coinRandomDist = MathUtils.random(7.5f, 9.f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + coinRandomDist), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;

                oneLaneBeforeCarsIndex++;
            } else if (twoCarsBeforeIndex < twoCarsBefore.length && i == twoCarsBefore[twoCarsBeforeIndex]) {
                // One draw of 8.5 to 9 m places one car that far ahead and another that far behind
                // the first car, in the same lane. For initY 100 and a draw of 8.7, they sit at
                // 108.7 and 91.3.
                coinRandomDist = MathUtils.random(8.5f, 9.f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + coinRandomDist), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;

                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY - coinRandomDist), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                // Only the car behind gets the lane move, using the 0/1 up, 2/3 down rule.
                car.setSelfMovementEnabled(true);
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
                // 0 adds a one-lane move, 1 adds a speed change of normalLinear times 1.25 to 2.25
                // (3.75 to 6.75 when normalLinear is 3), and 2 enables self movement without
                // adding any movement.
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
                    car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
                }
                oneLaneMovementIndex++;
            }

            car.body.setFixedRotation(false);
            // Reuses random and coinRandomDist: the fallback coin sits 18 to 20 m past the first
            // car.
            random = MathUtils.random(18, 20);
            coinRandomDist = initY + random;
            initY += carDistance;

            if (initY > maxDistance) {
                break;
            }

            random = MathUtils.random(0, upLimit);
            randomPair = Assets.nonPlayerCars.get(random);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[second].getX(), initY), (float) Math.PI, level.normalPower, 30.0f, level.normalMaxSpeed, lanes[second], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
            car.body.setFixedRotation(false);

            // Under the 25-car cap, pair 42 is the last one that can get a third car.
            if (i == thirdLaneIndex[thirdCarCreated] && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                third = remainingTwoLanes(randomLane, second)[MathUtils.random(0, 1)];
                randomDist = MathUtils.random(-4, 4);

                random = MathUtils.random(0, upLimit);
                randomPair = Assets.nonPlayerCars.get(random);
                int coinLane;
                // coins go behind the third car, or behind the second car when the third one is placed lower
                if (randomDist >= 0) {
                    isSecondCar = false;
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

                for (int k = 0; k < 2; k++) {
                    coinLanes.add(new LaneDistance(coinLane, coinRandomDist + k * 2));
                }

                if (randomDist + initY > maxDistance) {
                    break;
                }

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

                initY += additionalThirdLaneDist;
            } else {
                coinLanes.add(new LaneDistance(randomLane, coinRandomDist));
            }

            level.carCreatedCount += 2;

            initY += carDistance;
            i++;
        }

        level.coinCreatedCount = coinLanes.size();

        LaneDistance lane;
        for (int j = 0; j < coinLanes.size(); j++) {
            lane = coinLanes.get(j);
            new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Level 14's scheme stretched to a 21 m gap and a 13 m extra step, with more twin-car rows.
     */
    private void createLevel15() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 21;
        int maxThirdLaneCount = 25;
        // A plain row advances 42 m, and a three-car row 21 + 13 + 21 = 55 m.
        int additionalThirdLaneDist = 13;

        // 33 ascending entries under a cap of 25, so pair 56 is the last one that can get a third
        // car or a speed change.
        int[] thirdLaneIndex = {2, 3, 5, 7, 11 ,12, 15, 17, 21, 22, 24, 26, 30, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneMovements = {2, 4, 6, 8, 10, 13, 16, 17 ,22,24 ,27, 29, 32, 35, 37, 41, 44, 45, 47, 50, 55, 57, 60, 63, 65, 68, 70, 73};
        int[] speedMovements = {2, 3, 5, 7, 11 ,12, 15, 17, 21, 22, 24, 26, 30, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190};
        int[] oneLaneBeforeCars = {4, 7, 13, 16, 22, 24, 29, 41, 44, 46, 50, 53, 55, 58, 60};
        // Ascending rows for the car ahead and car behind. Because of the else-if, a row also
        // listed in oneLaneBeforeCars (44, 55, 58, 60) takes the single extra car instead.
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
            TexturePair randomPair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0,3);
            int []remainingLane = remainingThreeLanes(randomLane);
            int secondLane = remainingLane[MathUtils.random(0, 2)];
            if(oneLaneBeforeCarsIndex < oneLaneBeforeCars.length && i == oneLaneBeforeCars[oneLaneBeforeCarsIndex]) {
                float oneBeforeDistance = MathUtils.random(7.5f, 9f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                oneLaneBeforeCarsIndex++;

            } else if(twoCarsBeforeIndex < twoCarsBefore.length && i == twoCarsBefore[twoCarsBeforeIndex]) {
                // Ahead and behind cars share one 8.5 to 9 m draw, and only the car behind gets
                // the lane move.
                float oneBeforeDistance = MathUtils.random(8.5f, 9f);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY + oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair.getUpTexture(), randomPair.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                random = MathUtils.random(0, upLimit);
                TexturePair randomPair1 = Assets.nonPlayerCars.get(random);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY - oneBeforeDistance),
                        MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[randomLane], randomPair1.getUpTexture(), randomPair1.getDownTexture(), level.normalDensity);
                level.carCreatedCount++;
                car.setSelfMovementEnabled(true);
                int laneID = car.getLane().getId();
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
                // Same three outcomes as level 14: lane move, speed change of 1.25 to 2.25 times
                // normalLinear, or self movement with nothing queued.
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

            car.body.setFixedRotation(false);
            // Fallback coin 18 to 20 m past the first car, just before the second car 21 m on.
            int randomPosY = MathUtils.random(18, 20);
            float coinInitY = initY + randomPosY;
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
                if(thirdRandomDistance >= 0) {
                    isSecondCar = false;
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

            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            new Coin(world, 1f, 1f, new Vector2(lanes[lane.lane].getX(), lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Level 15's pattern with a car ahead and a car behind on almost every row, and a random
     * movement on every first car rather than a scheduled one.
     */
    private void createLevel16() {

        Level level = PlayScreen.currentLevel;

        int carDistance = 19;
        int maxThirdLaneCount = 25;
        // A plain row advances 38 m, and a three-car row 19 + 12 + 19 = 50 m.
        int additionalThirdLaneDist = 12;

        // 30 ascending entries under a cap of 25, so pair 60 is the last one that can get a third
        // car or speed change.
        int[] thirdLaneIndex = {2, 3, 5, 7, 11, 12, 15, 17, 21, 22, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52,
                54, 56, 57, 58, 60, 61, 63, 65, 68, 190};

        int[] speedMovements = {2, 3, 5, 7, 11, 12, 15, 17, 21, 22, 32, 34, 36, 38, 40, 44, 45, 47, 49, 52,
                54, 56, 57, 58, 60, 61, 63, 65, 68, 190};

        // Only row 100 gets a single car ahead; twoCarsBefore lists rows 2 to 101, so every row
        // from 2 on matches it in turn.
        int[] oneLaneBeforeCars = {100};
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

                // The single car ahead sits 6 to 7 m past the first car.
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

            // Every first car draws its own movement: 0 is a lane move, 1 a speed change of 1.25
            // to 2.25 times normalLinear, and 2 leaves it without self movement.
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

            // coin placed 18 to 20 meters after the car
            randomPosY = MathUtils.random(18, 20);
            coinInitY = initY + randomPosY;

            initY += carDistance;
            if (initY > maxDistance)
                break;

            random = MathUtils.random(0, upLimit);
            TexturePair pair2 = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI,
                    level.normalPower, 30, level.normalMaxSpeed, lanes[secondLane], pair2.getUpTexture(), pair2.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);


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
                // Both branches below assign coinLane again, so the final lane depends only on the
                // offset's sign.
                if (secondLane <= thirdLane)
                    coinLane = secondLane + 1;
                else
                    coinLane = thirdLane + 1;


                if (thirdRandomDistance >= 0) {
                    isSecondCar = false;
                    // Both sides of each ternary draw from the same range, so isSecondCar's
                    // earlier value does not affect the distance.
                    thirdDistance = initY + thirdRandomDistance;
                    thirdDistance += isSecondCar ? MathUtils.random(14, 15) : MathUtils.random(14, 15);
                    coinLane = thirdLane;

                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    for (int j = 0; j < 2; j++) {
                        coinLanes.add(new LaneDistance(coinLane, thirdDistance + j * 2));
                    }
                } else {
                    thirdDistance += isSecondCar ? MathUtils.random(13, 15) : MathUtils.random(13, 15);
                    coinLane = secondLane;

                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    // Set only after the end check passes, so a break leaves the value from the
                    // previous three-car row.
                    isSecondCar = true;

                    for (int j = 0; j < 2; j++) {
                        coinLanes.add(new LaneDistance(coinLane, thirdDistance + j * 2));
                    }
                }

                if (thirdRandomDistance + initY > maxDistance) {
                    break;
                }

                Car speedCar = car;
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[thirdLane], pair.getUpTexture(), pair.getDownTexture(), level.normalDensity);
                car.body.setFixedRotation(false);

                // A negative offset sets isSecondCar, so the speed change goes to the second-lane
                // car.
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

    /**
     * Level 16's every-row pattern, where the rows from 2 on also get a speeding car next to the
     * car ahead. Here coins appear only on three-car rows.
     */
    public void createLevel17() {

        Level level = PlayScreen.currentLevel;

        int carDistance = 20;
        int maxThirdLaneCount = 25;
        int additionalThirdLaneDist = 12;

        // 31 ascending entries under a cap of 25, so pair 58 is the last one that can get a third
        // car or speed change.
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
        // Holds the third-car entry read on the previous row. It starts at 0, so row 0 gets the
        // gap below.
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

                // The neighbour lane is taken from the car just placed ahead, using the 0/1 up,
                // 2/3 down rule.
                int laneID2 = car.getLane().getId();

                int newLane2;
                if (laneID2 == 0 || laneID2 == 1)
                    newLane2 = laneID2 + 1;
                else
                    newLane2 = laneID2 - 1;

                // The neighbour car starts 1 m below the car ahead, in the next lane, and gets a
                // speed change of 1.25 to 2.25 times normalLinear.
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[newLane2].getX(), initY + oneBeforeDistance - 1), MathUtils.PI,
                        level.normalPower, 30, level.normalMaxSpeed, lanes[newLane2], pair1.getUpTexture(), pair1.getDownTexture(), level.normalDensity);

                level.carCreatedCount++;

                car.setSelfMovementEnabled(true);
                car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));

                random = MathUtils.random(0, upLimit);
                pair1 = Assets.nonPlayerCars.get(random);

                // The car behind mirrors the ahead distance below the first car and gets a lane
                // move, so these rows hold three extra cars.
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


            // Compares with the entry read on the previous row, so the 3 m gap before the second
            // car applies on row 0 and on scheduled rows whose previous row had no third car.
            // Trace: rows 2 and 4 get the gap, but row 5, right after row 4's third car, does not.
            if (i == index && thirdCarCreated < maxThirdLaneCount) {
                initY += 3;
            }

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI,
                    level.normalPower, 30, level.normalMaxSpeed, lanes[secondLane], pair2.getUpTexture(), pair2.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);


            // Reading the entry here, after the gap test, is what carries it over to the next
            // row's gap test.
            index = thirdLaneIndex[thirdCarCreated];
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
                    isSecondCar = false;
                    thirdDistance = initY + thirdRandomDistance;
                    // Both ternary sides draw 14 to 15, so isSecondCar does not change the result.
                    thirdDistance += isSecondCar ? MathUtils.random(14, 15) : MathUtils.random(14, 15);
                    coinLane = thirdLane;

                    if (thirdDistance > maxDistance) {
                        break;
                    }

                    // Three coins 1.7 m apart, for example 100, 101.7 and 103.4.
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

                // Rows without a third car have no else branch, so they add no coin in this level.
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

	/*
	 * This function is for level 18.
	 */
	public void createLevel18() {
		// Level 17's layout with a larger third-car cap of 35 and a gap of 3 to 5 m added before
		// the second car, based on the current schedule entry.
		Level level = PlayScreen.currentLevel;
		// A plain row advances 40 m. A three-car row adds the 3 to 5 m gap and 12 m more, 55 to 57
		// m in total.
		int carDistance = 20, i, rand, thirdCarMax = 35, thirdLaneDist = 12, thirdCarCreateCount = 0, thirdCarIndex = 0;

		// 43 ascending entries under a cap of 35. The 35th entry, pair 56, is the last pair that
		// can get a third car or a speed change.
		int[] thirdCarIndexes = { 1, 2, 4, 5, 7, 9, 10, 11, 12, 13, 14, 16, 18, 19, 21, 22, 24, 26, 28, 30, 32, 34, 36, 37,
				38, 40, 42, 44, 45, 47, 49, 51, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190 };
		int[] speedMovements = { 1, 2, 4, 5, 7, 9, 10, 11, 12, 13, 14, 16, 18, 19, 21, 22, 24, 26, 28, 30, 32, 34, 36, 37,
				38, 40, 42, 44, 45, 47, 49, 51, 52, 54, 56, 57, 58, 60, 61, 63, 65, 68, 190 };

		int[] useOneLaneBeforeWall = { 100 };

		// Rows 2 to 101, so twin-car rows start at row 2 as in levels 16 and 17.
		// useOneLaneBeforeWall only fires at row 100.
		int[] twoCarBeforeWall = new int[100];
		for (i = 0; i < twoCarBeforeWall.length; i++)
			twoCarBeforeWall[i] = 2 + i;

		float distance = 20f;
		List<LaneDistance> coins = new ArrayList<LaneDistance>();
		i = 0;
		int maxDistance = level.distance - 14, speedIndex = 0, useUnBlockIndex = 0, twoCarBeforeIndex = 0;
		boolean isTwoCars = false;
		while (distance < maxDistance) {
			System.out.println(i);
			// Choose a texture randomly
			rand = MathUtils.random(0, upLimit);
			TexturePair tPair = Assets.nonPlayerCars.get(rand);

			// Select a random region for car to create
			int reg1 = MathUtils.random(0, 3), reg2 = remainingThreeLanes(reg1)[MathUtils.random(0, 2)], laneSpeedSelect = 0;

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

				// The neighbour lane follows the 0/1 up, 2/3 down rule from the car just placed
				// ahead. The speeding car there starts 1 m below it.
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

				// The car behind mirrors the ahead distance below the row's Y and later moves one
				// lane.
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
				if (newLane == 0 || newLane == 1)
					newLane++;
				else
					newLane--;
				car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLane));
			} else if (laneSpeedSelect == 1) {
				car.setSelfMovementEnabled(true);
				car.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.25f, 2.25f)));
			}

			car.body.setFixedRotation(false);

			distance += carDistance;

			if (distance > maxDistance)
				break;

			// Create second car
			rand = MathUtils.random(0, upLimit);
			tPair = Assets.nonPlayerCars.get(rand);

			// Adds a gap of 3–5 before the second car when a third car is due.
			if (i == thirdCarIndexes[thirdCarCreateCount] && thirdCarCreateCount < thirdCarMax)
				distance += MathUtils.random(3, 5);

			car = new Car(world, carWidth, carHeight, new Vector2(lanes[reg2].getX(), distance), MathUtils.PI,
					level.normalPower, 30f, level.normalMaxSpeed, lanes[reg2], tPair.getUpTexture(),
					tPair.getDownTexture(), level.normalDensity);

			car.body.setFixedRotation(false);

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
				// An offset of 0 or more puts the coins 14 to 15 m past the third car; a negative
				// one puts them 13 to 15 m past the second car. Both use the distance after the
				// extra gap.
				float selectedCoinDist = rand2 >= 0 ? distance + rand2 + MathUtils.random(14, 15) : distance
						+ MathUtils.random(13, 15);
				int coinLane = rand2 >= 0 ? thirdReg : reg2;

				// A third car behind the second one makes the second car the speeding one
				isTwoCars = rand2 < 0;

				if (selectedCoinDist > maxDistance)
					break;

				// Three coins 1.7 m apart in the lane chosen above.
				for (int k = 0; k < 3; k++)
					coins.add(new LaneDistance(coinLane, selectedCoinDist + k * 1.7f));
				if (rand2 + distance > maxDistance)
					break;
				
				// carSpeed starts as the second car and becomes the third car only while isTwoCars
				// is false, that is while this pass's third car is not behind the second.
				Car carSpeed = car;

				car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdReg].getX(), rand2 + distance),
						MathUtils.PI, level.normalPower, 30f, level.normalMaxSpeed, lanes[thirdReg], tPair.getUpTexture(),
						tPair.getDownTexture(), level.normalDensity);
				car.body.setFixedRotation(false);
				
				if (!isTwoCars)
					carSpeed = car;
				
				if (speedIndex < speedMovements.length && i == speedMovements[speedIndex]) {
					carSpeed.setSelfMovementEnabled(true);
					carSpeed.movements.add(new Movement(Car.Movements.SPEED, level.normalLinear * MathUtils.random(1.75f, 2.25f)));
					speedIndex++;
				}

				distance += thirdLaneDist;
			}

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

	/**
	 * Returns the settings slot for that id with no range check. Id 0 holds null, and ids past
	 * NUMBER_OF_LEVELS throw ArrayIndexOutOfBoundsException.
	 */
	public static Level getLevel(int id) {
		return levels[id];
	}

	/*
	 * Create information about all levels.
	 */
	private static void createLevelMetaData() {
		// One extra slot so that level ids can index the array directly. Slot 0 stays null.
		levels = new Level[GameData.NUMBER_OF_LEVELS + 1];

		for (int i = 1; i < levels.length; i++) {
			levels[i] = new Level();
			levels[i].id = i;
		}

		// Levels 1 to 18 are filled in below, so NUMBER_OF_LEVELS must be at least 18. Fields a
		// block leaves out keep whatever default Level gives them, and level 1 alone here sets
		// normalDensity 2 and normalLinear 2.
		levels[1].distance = 1250;
		levels[1].maxSpeed = 60;
		levels[1].power = 85;
		levels[1].normalDensity = 2f;
		levels[1].normalLinear = 2.0f;
		// Each block calls calculateTimeout as its last step, after all of that level's fields are
		// assigned.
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
		// From level 7 on, each block also sets crashPoint, normalDensity and timeoutFactor.
		// Levels 13 to 18 also set normalLinear 3, which scales the speed changes made in the
		// generators.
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
		// Lists every lane index except reg1, in ascending order, for example {0, 1, 3} for reg1
		// 2. The array holds three slots, so lanes has to contain exactly four lanes, as
		// createLanes builds.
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
		// Lists the two lane indices other than reg1 and reg2, for example {0, 2} for lanes 1 and
		// 3. Callers pass two different lanes, taking the second from remainingThreeLanes, so
		// exactly two remain out of four.
		int[] remain = new int[2];
		int k = 0;
		for (int j = 0; j < lanes.length; j++)
			if (j != reg1 && j != reg2)
				remain[k++] = j;

		return remain;
	}
}
