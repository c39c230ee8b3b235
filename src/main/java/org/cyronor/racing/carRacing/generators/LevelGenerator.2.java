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
 * Lays out non-player cars and coins along four lanes for a level, spacing rows by fixed distances
 * and adding an extra car on rows listed in per-level tables.
 */
public class LevelGenerator {

    private float carWidth = 1.35f;

    private float carHeight = 2.7f;

    private World world;

    private Car car;

    private Lane[] lanes;

    private int upLimit;

    /**
     * Places one car per row in a random lane, a second car on listed rows, and one coin per row
     * ahead of the cars.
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
        // Rows start at 20 and step by 22 (20, 42, 64, ...), stopping 8 short of the level
        // distance.
        for (int end = level.distance - 8; posY < end; ++i) {

            // MathUtils.random includes both bounds, so lanes must have at least four entries.
            int laneIndex = MathUtils.random(0, 3);

            // This acts on the car the field holds from the previous row, so the field must
            // already hold a car before the first row is laid.
            car.body.setFixedRotation(false);

            // Only the next table entry is compared with the row index i, so entries must ascend.
            // For example, thirdLane[0] = 2 puts the first extra car in row 2, at posY 64.
            int tempCount = thirdLane[currentCarCount];

            if (i == tempCount) {

                currentCarCount += 1;


                level.carCreatedCount ++;

                int[] lanes_ = remainingThreeLanes(laneIndex);

                int lane3 = MathUtils.random(0, 2);
                lane3 = lanes_[lane3];

                int distanceModifiedRandom = MathUtils.random(-2, 2);

                // upLimit is an inclusive bound and must be a valid index into
                // Assets.nonPlayerCars.
                int allCarTextureRandomIndex = MathUtils.random(0, upLimit);

                TexturePair texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

                float pos = 0;

                // A non-negative offset puts the coin 11 to 14 past the row, a negative one 13 to
                // 15 past it. For example, posY 64, offset 1 and a draw of 12 give 77.
                if (distanceModifiedRandom >= 0) {
                    pos = posY + distanceModifiedRandom + MathUtils.random(11, 12);
                } else {
                    pos = posY + MathUtils.random(13, 15);
                }

                // Leaving here ends the whole row loop, so this row's own car is not created
                // either.
                if (pos > end) {
                    break;
                }

                // This runs once, so k * 2 adds no offset to the coin.
                for (int k = 0; k < 1; ++k) {
                    // The coin lane chosen below is always 1 or 2. Cars in lanes 1 and 2 give 1 or
                    // 2 at random. A car in lane 3 gives 2. Lanes 0 and 1 give 2, and lane 0 with
                    // any other lane gives 1.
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

                // The extra car is placed 2 before to 2 past the row and turned by pi radians,
                // like the row's own car.
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane3].getX(), distanceModifiedRandom + posY),
                        3.1415927f, level.normalPower, 30, level.normalMaxSpeed, lanes[lane3], texturePair.getUpTexture(), texturePair.getDownTexture(), level.normalDensity);

                car.body.setFixedRotation(false);
            } else {

                int lane = -1;
                // Inner lanes shift to a random neighbour and edge lanes take 1 or 2, so the
                // coin's lane always differs from the car's lane.
                if (laneIndex > 0 && laneIndex < 3) {
                    boolean bool = MathUtils.randomBoolean();
                    if (bool) {
                        lane = laneIndex - 1;
                    } else {
                        lane = laneIndex + 1;
                    }
                } else {
                    lane = MathUtils.random(1, 2);
                }

                coin.add(new LaneDistance(lane, MathUtils.random(11, 13) + posY));
            }

            int randomTexture = MathUtils.random(0, upLimit);
            TexturePair randomTexturePair = Assets.nonPlayerCars.get(randomTexture);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneIndex].getX(), posY), 3.1415927f, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[laneIndex], randomTexturePair.getUpTexture(), randomTexturePair.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            level.carCreatedCount ++;

            posY += carDistance;
        }

        // The count is taken from the list, and each entry becomes exactly one coin below.
        level.coinCreatedCount = coin.size();
        System.out.println("Level 5 Coin Count : " + coin.size());

        for (int k = 0; k < coin.size(); ++k) {
            LaneDistance laneDistance = coin.get(k);

            new Coin(world, 1, 1, new Vector2(lanes[laneDistance.lane].getX(), laneDistance.posYMeter), Assets.coin, lanes[laneDistance.lane]);
        }


    }

    /**
     * Same layout as level 5, but the extra car's offset is drawn separately.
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
        for (int end = level.distance - 8; posY < end; ++i) {

            int laneIndex = MathUtils.random(0, 3);

            // This acts on the car left in the field by the previous row, so the field must
            // already hold a car here.
            car.body.setFixedRotation(false);

            // Only the next entry is compared with i, so the table must ascend.
            int tempCount = thirdLane[currentCarCount];

            if (i == tempCount) {

                currentCarCount += 1;


                level.carCreatedCount ++;

                int[] lanes_ = remainingThreeLanes(laneIndex);

                int lane3 = MathUtils.random(0, 2);
                lane3 = lanes_[lane3];

                int distanceModifiedRandom = MathUtils.random(-2, 2);

                int allCarTextureRandomIndex = MathUtils.random(0, upLimit);

                TexturePair texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

                float pos = 0;

                if (distanceModifiedRandom >= 0) {
                    pos = posY + distanceModifiedRandom + MathUtils.random(11, 12);
                } else {
                    pos = posY + MathUtils.random(13, 15);
                }

                // Leaving here ends the row loop before this row's own car is made.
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

                // This end check uses distanceModifiedRandom, while the car itself is placed by
                // the separate draw below.
                if (distanceModifiedRandom + posY > end) {
                    break;
                }

                // This draw is independent of distanceModifiedRandom, so the extra car can sit up
                // to 4 before or past the row regardless of where the coin went.
                int randomDist = MathUtils.random(-4, 4);
                System.out.println(randomDist);
                car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane3].getX(), randomDist + posY),
                        3.1415927f, level.normalPower, 30, level.normalMaxSpeed, lanes[lane3], texturePair.getUpTexture(), texturePair.getDownTexture(), level.normalDensity);

                car.body.setFixedRotation(false);
            } else {

                int lane = -1;
                if (laneIndex > 0 && laneIndex < 3) {
                    boolean bool = MathUtils.randomBoolean();
                    if (bool) {
                        lane = laneIndex - 1;
                    } else {
                        lane = laneIndex + 1;
                    }
                } else {
                    lane = MathUtils.random(1, 2);
                }

                coin.add(new LaneDistance(lane, MathUtils.random(11, 13) + posY));
            }

            int randomTexture = MathUtils.random(0, upLimit);
            TexturePair randomTexturePair = Assets.nonPlayerCars.get(randomTexture);
            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneIndex].getX(), posY), 3.1415927f, level.normalPower, 30, level.normalMaxSpeed,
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
     * Each row lays two cars in different lanes and optionally a third, with one coin, or two
     * coins in the rows that have a third car.
     */
    private void createLevel7() {
        Level level = PlayScreen.currentLevel;

        int carDistance = 16;

        // The thirdLane table below is sized by this count.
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
        // The loop stops 14 short of the level distance.
        int end = level.distance - 14;
        int oneLaneMovementIndex = 0;
        // Each pass places two cars 16 apart and then steps another 16, so rows are 32 apart, or
        // 39 after a third car. Starting at 20, the cars sit at 20 and 36 and the next row starts
        // at 52.
        while (posY < end) {

            int allCarTextureRandomIndex = MathUtils.random(0, upLimit);
            TexturePair texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

            int laneIndex = MathUtils.random(0, 3);
            int[] lanes_ = remainingThreeLanes(laneIndex);

            int lane2 = MathUtils.random(0, 2);
            lane2 = lanes_[lane2];

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[laneIndex].getX(), posY), 3.1415927f, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[laneIndex], texturePair.getUpTexture(),
                    texturePair.getDownTexture(), level.normalDensity);
            // The index is checked before reading, and entries must ascend because only the next
            // one is compared with i.
            if (oneLaneMovementIndex < oneLaneMovements.length &&  oneLaneMovements[oneLaneMovementIndex] == i) {
                car.setSelfMovementEnabled(true);

                int laneID = car.getLane().getId();
                int newLaneId = 0;

                // Ids 0 and 1 move up one and other ids move down one, so with ids 0 to 3 the
                // target stays within 0 to 3.
                if (laneID == 0 || laneID == 1) {
                    newLaneId = laneID + 1;
                } else {
                    newLaneId = laneID - 1;
                }

                car.movements.add(new Movement(Car.Movements.ONE_LANE_MOVEMENT, newLaneId));

                ++oneLaneMovementIndex;
            }
            car.body.setFixedRotation(false);

            int randomPosY = MathUtils.random(13, 15);

            // This is taken before posY advances, so the coin falls 13 to 15 past the first car,
            // short of the second car at 16, in the first car's lane.
            float coinInitY = posY + randomPosY;

            // The second car of the row goes 16 past the first.
            posY += carDistance;

            // Leaving here keeps the first car of the row but drops the second.
            if (posY > end) {
                break;
            }

            allCarTextureRandomIndex = MathUtils.random(0, upLimit);
            texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

            car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane2].getX(), posY), 3.1415927f, level.normalPower, 30, level.normalMaxSpeed,
                    lanes[lane2], texturePair.getUpTexture(),
                    texturePair.getDownTexture(), level.normalDensity);

            car.body.setFixedRotation(false);

            int tempCount = thirdLane[currentCarCount];

            // Comparing with i means the table must ascend.
            if (i == tempCount && currentCarCount < maxThirdLaneCount) {

                currentCarCount += 1;

                level.carCreatedCount ++;

                int[] twoLanes = remainingTwoLanes(laneIndex, lane2);

                int lane3 = MathUtils.random(0, 1);
                lane3 = twoLanes[lane3];

                int distanceModifiedRandom = MathUtils.random(-4, 4);

                allCarTextureRandomIndex = MathUtils.random(0, upLimit);
                texturePair = Assets.nonPlayerCars.get(allCarTextureRandomIndex);

                int coinLane = Math.min(lane2, lane3);
                coinLane += 1;

                float pos = 0;
                int lane = 0;

                // A non-negative offset puts the coins in lane3, 14 to 19 past the second car. A
                // negative one puts them in lane2, 13 to 15 past it.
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

                // This adds two coins 2 apart. For example, pos 52 gives coins at 52 and 54.
                for (int k = 0; k < 2; ++k) {
                    coin.add(new LaneDistance(lane, k * 2 + pos));
                }

                if (distanceModifiedRandom + posY > end) {
                    break;
                }

                car = new Car(world, carWidth, carHeight, new Vector2(lanes[lane3].getX(), distanceModifiedRandom + posY),
                        3.1415927f, level.normalPower, 30, level.normalMaxSpeed, lanes[lane3], texturePair.getUpTexture(), texturePair.getDownTexture(), level.normalDensity);

                car.body.setFixedRotation(false);

                // Rows with a third car leave 7 more before the next row.
                posY += additionalThirdLaneDist;
            } else {
                coin.add(new LaneDistance(laneIndex, coinInitY));
            }

            // This counts the two row cars. The third car is counted when it is chosen.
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

}
