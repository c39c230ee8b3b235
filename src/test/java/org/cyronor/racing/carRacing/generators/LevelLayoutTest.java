/*
 * Builds every level with LevelGenerator in a throwaway Box2D world and inspects the bodies it
 * creates. Each level must have traffic cars and coins, and its coin count must match
 * coinCreatedCount. All levels together must use both speed and lane movements. In levels 8 to 12,
 * every car that speeds up must have a coin in its own lane 13 to 17 meters ahead.
 */
package org.cyronor.racing.carRacing.generators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.assets.Assets;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.entities.Car;
import org.cyronor.racing.carRacing.entities.Coin;
import org.cyronor.racing.carRacing.entities.Lane;
import org.cyronor.racing.carRacing.entities.Movement;
import org.cyronor.racing.carRacing.screens.PlayScreen;
import org.junit.Test;

public class LevelLayoutTest {
	/** Lays out the level in a new world, as PlayScreen does, and hands back the world's bodies but the player's car. */
	private static Array<Body> layOut(int id, World world) {
		// Eight lanes 1.35 meters wide; the player's car, 1.35 by 2.7 meters, starts at the origin
		// on lanes[2].
		Lane[] lanes = LevelGenerator.createLanes(8, 1.35f);
		Car player = new Car(world, 1.35f, 2.7f, new Vector2(0, 0), MathUtils.PI, 100, 55, 60, lanes[2],
				Assets.blueCarUp, Assets.blueCarDown, 1);
		player.setCarType(Car.CarType.PLAYER_CAR);
		// The static level fields are set first, as PlayScreen does before a play.
		PlayScreen.currentLevelData = GameData.levelData[id];
		PlayScreen.currentLevel = LevelGenerator.getLevel(id);

		new LevelGenerator(world, 8, player, lanes).createLevel();

		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		bodies.removeValue(player.body, true);
		return bodies;
	}

	private static boolean speedsUp(Object userData) {
		if (userData instanceof Car)
			for (Movement move : ((Car) userData).movements)
				if (move.getMove() == Car.Movements.SPEED)
					return true;
		return false;
	}

	@Test
	public void everyLayoutBuildsItsTrafficAndTheCoinsItCounts() {
		GameDriver.start();
		final int[] movements = new int[2];
		GameDriver.run(() -> {
			for (int id = 1; id <= GameData.NUMBER_OF_LEVELS; id++) {
				World world = new World(new Vector2(0, 0), true);
				int cars = 0, coins = 0;
				for (Body body : layOut(id, world)) {
					if (body.getUserData() instanceof Coin)
						coins++;
					if (body.getUserData() instanceof Car) {
						cars++;
						for (Movement move : ((Car) body.getUserData()).movements)
							movements[move.getMove() == Car.Movements.SPEED ? 1 : 0]++;
					}
				}
				// The world is disposed before the asserts, so a failing level still frees its
				// native world.
				world.dispose();
				assertTrue("level " + id, cars > 0 && coins > 0);
				// The stars are worked out from this count.
				assertEquals("level " + id, PlayScreen.currentLevel.coinCreatedCount, coins);
			}
		});
		assertTrue(movements[0] > 0 && movements[1] > 0);
	}

	/** In levels 8 to 12 only the car beside a third car speeds up: the one whose coins lie ahead in its lane. */
	@Test
	public void aSpedUpCarDrivesIntoItsOwnCoins() {
		GameDriver.start();
		GameDriver.run(() -> {
			// A fixed seed makes the random layouts the same on every run.
			MathUtils.random.setSeed(8);
			for (int id = 8; id <= 12; id++) {
				World world = new World(new Vector2(0, 0), true);
				Array<Body> bodies = layOut(id, world);
				for (Body car : bodies) {
					if (!speedsUp(car.getUserData()))
						continue;
					boolean coinsAhead = false;
					for (int j = 0; j < bodies.size; j++) {
						Body coin = bodies.get(j);
						float ahead = coin.getPosition().y - car.getPosition().y;
						// A coin counts when its x equals the car's exactly and it lies 13 to 17
						// meters ahead, so a car at y 20 needs one between 33 and 37.
						coinsAhead |= coin.getUserData() instanceof Coin && coin.getPosition().x == car.getPosition().x
								&& ahead >= 13 && ahead <= 17;
					}
					assertTrue("level " + id + ", car at " + car.getPosition(), coinsAhead);
				}
				world.dispose();
			}
		});
	}
}
