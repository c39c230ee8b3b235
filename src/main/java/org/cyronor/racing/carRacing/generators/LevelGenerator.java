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
import org.cyronor.racing.carRacing.entities.TexturePair;
import org.cyronor.racing.carRacing.screens.PlayScreen;
import org.cyronor.racing.carRacing.settings.AppSettings;

/**
 * Fills the Box2D world with the non-player cars and coins for PlayScreen.currentLevel;
 * createLevel picks the layout from PlayScreen.currentLevelData.levelID.
 */
public class LevelGenerator {
    private Car car;
    private World world;
    private Lane[] lanes;
    private static Level[] levels;

    static {
        // Runs once when the class loads, so the level table is filled before any instance exists.
        createLevelMetaData();
    }

    private float carWidth = 1.35f;
    private float carHeight = 2.7f;
    private int upLimit;

    public LevelGenerator(World world, float totalLaneMeter, Car car, Lane[] lanes) {
        this.world = world;
        this.car = car;
        this.lanes = lanes;
        // MathUtils.random(int, int) includes both ends, so this is the last valid texture index;
        // Assets.nonPlayerCars must already hold at least one pair.
        upLimit = Assets.nonPlayerCars.size() - 1;
    }

    /**
     * Four lanes. The gaps alternate laneMeter - 0.1, + 0.1, - 0.1. For example, totalLaneMeter 8
     * gives laneMeter 2 and x values 5.05, 6.95, 9.05, 10.95.
     */
    public static Lane[] createLanes(float totalLaneMeter, float carWidth) {
        Lane[] lanes = new Lane[4];
        float laneMeter = totalLaneMeter / 4;

        float beginX = totalLaneMeter / 2;
        // The first lane starts 0.75 + 0.30 m right of totalLaneMeter / 2.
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
     * Level ids outside 1..18 match no case and place nothing.
     */
    public void createLevel() {
        int levelID = PlayScreen.currentLevelData.levelID;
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
     * Places pairs of cars in opposite lanes with a coin between each pair. Each pair moves 46 m
     * further up: 22 m to the second car, then 24 m to the next pair.
     */
    private void createLevel1() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 22;
        // This is an upper bound on the number of pairs; the break below usually ends the loop
        // first.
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
            // Lets Box2D rotate the body on impact instead of keeping its angle fixed.
            car.body.setFixedRotation(false);

            // Pairs lane 0 with 2 and lane 1 with 3.
            int secondLane = (randomLane + 2) % 4;
            // The coin lane is always 1 or 2, the inner lane next to the lower-indexed car. Pair
            // (0,2) gives 1 and pair (1,3) gives 2.
            coinLanes.add(Math.min(randomLane, secondLane) + 1);

            initY += carDistance;

            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[secondLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);
            level.carCreatedCount += 2;

            initY += 24;

            // Keeps the last pair at least one screen height below the level end.
            if (initY > level.distance - AppSettings.WORLD_HEIGHT_METER) {
                break;
            }
        }

        // Coins restart at 24 with the same 46 m step, so coin i falls 10–14 m above the first car
        // of pair i. With the first car at 24, the coin is at 34–38 and the second car at 46.
        initY = 24;
        // One coin per pair; the extra coins in createLevel2 are counted separately.
        level.coinCreatedCount = coinLanes.size();
        for (i = 0; i < coinLanes.size(); i++) {
            int randomLane = coinLanes.get(i);
            int randomPosY = MathUtils.random(10, 14);
            Coin coin = new Coin(world, 1, 1, new Vector2(lanes[randomLane].getX(),
                    randomPosY + initY), Assets.coin, lanes[randomLane]);
            initY += 46;
        }
    }

    /**
     * Same layout as createLevel1, but with an 18 m gap and an 18 m step, so each pair is 36 m.
     * Some pairs get a short column of extra coins.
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

            if (initY > level.distance - AppSettings.WORLD_HEIGHT_METER) {
                break;
            }
        }

        initY = 24;
        int[] randomCoins = new int[coinLanes.size()];
        // Extra coins per pair index. These entries add up to 12, which must match the + 12 below.
        // The indices assume at least 35 pairs were placed.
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

        // One main coin per pair plus the 12 extras listed above.
        level.coinCreatedCount = coinLanes.size() + 12;
        for (i = 0; i < coinLanes.size(); i++) {
            int randomLane = coinLanes.get(i);
            int randomPosY = MathUtils.random(9, 11);
            Coin coin = new Coin(world, 1, 1, new Vector2(lanes[randomLane].getX(),
                    randomPosY + initY), Assets.coin, lanes[randomLane]);

            float innerPosY = initY + randomPosY;
            // Extra coins stack in the same lane 2 m apart above the main coin, at +2 and +4.
            for (int j = 0; j < randomCoins[i]; j++) {
                coin = new Coin(world, 1, 1, new Vector2(lanes[randomLane].getX(),
                        (j + 1) * 2 + innerPosY), Assets.coin, lanes[randomLane]);
            }
            // Matches the 36 m pair step, so the coin lands 9–11 m above the first car of its
            // pair.
            initY += 36;
        }
    }

    /**
     * Places two cars 20 m apart, then steps 20 m to the next pair. Iterations listed in
     * thirdLaneIndex get a third car and an extra 10 m of spacing.
     */
    private void createLevel3() {
        Level level = PlayScreen.currentLevel;
        int carDistance = 20;
        int maxThirdLaneCount = 8;
        int additionalThirdLaneDist = 10;
        // Entries must be ascending. The pointer moves only after a match, so an entry not larger
        // than the one before it is never reached.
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
        while (initY < level.distance - 9) {
            System.out.println("I : " + i);
            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);
            int randomLane = MathUtils.random(0, 3);
            int[] remainingLane = remainingThreeLanes(randomLane);
            // The second car can share any lane relationship with the first, not only the opposite
            // lane.
            int secondLane = remainingLane[MathUtils.random(0, 2)];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[randomLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[randomLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            // The coin sits 14–16 m above the first car, just below the second car at +20.
            int randomPosY = MathUtils.random(14, 16);
            float coinInitY = initY + randomPosY;

            initY += carDistance;

            random = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(random);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[secondLane].getX(), initY), MathUtils.PI, level.normalPower, 30,
                    level.normalMaxSpeed, lanes[secondLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                    level.normalDensity);
            car.body.setFixedRotation(false);

            int thirdIndex = thirdLaneIndex[thirdCarCreated];
            // Only iterations listed in thirdLaneIndex add a third car, placed near the second
            // car's height.
            if (i == thirdIndex && thirdCarCreated < maxThirdLaneCount) {
                thirdCarCreated++;
                level.carCreatedCount++;
                int[] remainingTwoLanes = remainingTwoLanes(randomLane, secondLane);
                int thirdLane = remainingTwoLanes[MathUtils.random(0, 1)];
                // The third car sits within ±2 m of the second car.
                int thirdRandomDistance = MathUtils.random(-2, 2);

                random = MathUtils.random(0, upLimit);
                texturePair = Assets.nonPlayerCars.get(random);

                int i1 = Math.min(secondLane, thirdLane) + 1;
                float thirdCoinDistance;
                int thirdCoinLane;
                // When the third car is level with or above the second, coins follow the third
                // lane. Otherwise they follow the second lane, 13–15 m above the second car.
                if (thirdRandomDistance >= 0) {//thirdLane coinlar oluştur
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(16, 17);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                }
                for (int k = 0; k < 3; k++) {
                    // Three coins in a row, 1.5 m apart.
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + k * 1.5f));

                }

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[thirdLane].getX(), thirdRandomDistance + initY), MathUtils.PI, level.normalPower, 30,
                        level.normalMaxSpeed, lanes[thirdLane], texturePair.getUpTexture(), texturePair.getDownTexture(),
                        level.normalDensity);
                car.body.setFixedRotation(false);

                // Adds room after a three-car row, making the step 50 m instead of 40 m.
                initY += additionalThirdLaneDist;
            } else {
                // min + 1 can equal secondLane, for example with lanes 0 and 1; the coin then sits
                // below the second car in its lane.
                coinLanes.add(new LaneDistance(Math.min(randomLane, secondLane) + 1, coinInitY));
            }

            level.carCreatedCount += 2;
            initY += carDistance;
            i++;
        }

        // Coins are created only after every car is placed, from positions recorded during the
        // loop.
        level.coinCreatedCount = coinLanes.size();
        for (int j = 0; j < coinLanes.size(); j++) {
            LaneDistance lane = coinLanes.get(j);
            Coin coin = new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(),
                    lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

    /**
     * Denser version of createLevel3: 16 m gaps, a ±4 m third-car offset, 2 coins per third-car
     * row and an extra 7 m. Every placement is capped at maxDistance.
     */
    private void createLevel4() {
        Level level = PlayScreen.currentLevel;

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
        // Nothing is placed past 14 m below the level end.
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

            int randomPosY = MathUtils.random(9, 13);
            float coinInitY = initY + randomPosY;

            initY += carDistance;
            // The first car of this pair is already placed when this exits.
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

                int i1 = Math.min(secondLane, thirdLane) + 1;
                float thirdCoinDistance;
                int thirdCoinLane;
                if (thirdRandomDistance >= 0) {//thirdLane coinlar oluştur
                    thirdCoinDistance = thirdRandomDistance + initY + MathUtils.random(14, 15);
                    thirdCoinLane = thirdLane;
                } else {
                    thirdCoinDistance = initY + MathUtils.random(13, 15);
                    thirdCoinLane = secondLane;
                }
                // The row's coins must also fit below maxDistance.
                if (thirdCoinDistance > maxDistance) {
                    break;
                }
                for (int k = 0; k < 2; k++) {
                    // Two coins, 2 m apart.
                    coinLanes.add(new LaneDistance(thirdCoinLane, thirdCoinDistance + k * 2));

                }
                // Ends the level without a third car if it would fall past maxDistance.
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
            Coin coin = new Coin(world, 1, 1, new Vector2(lanes[lane.lane].getX(),
                    lane.posYMeter), Assets.coin, lanes[lane.lane]);
        }
    }

}
