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
	@Test
	public void everyLayoutBuildsItsTrafficAndTheCoinsItCounts() {
		GameDriver.start();
		final int[] movements = new int[2];
		GameDriver.run(() -> {
			for (int id = 1; id <= GameData.NUMBER_OF_LEVELS; id++) {
				World world = new World(new Vector2(0, 0), true);
				Lane[] lanes = LevelGenerator.createLanes(8, 1.35f);
				Car player = new Car(world, 1.35f, 2.7f, new Vector2(0, 0), MathUtils.PI, 100, 55, 60, lanes[2],
						Assets.blueCarUp, Assets.blueCarDown, 1);
				player.setCarType(Car.CarType.PLAYER_CAR);
				PlayScreen.currentLevelData = GameData.levelData[id];
				PlayScreen.currentLevel = LevelGenerator.getLevel(id);
				Level level = PlayScreen.currentLevel;

				new LevelGenerator(world, 8, player, lanes).createLevel();

				int cars = 0, coins = 0, laneChanges = 0, speeds = 0;
				Array<Body> bodies = new Array<Body>();
				world.getBodies(bodies);
				for (Body body : bodies) {
					if (body.getUserData() instanceof Coin)
						coins++;
					if (body.getUserData() instanceof Car && body.getUserData() != player) {
						cars++;
						for (Movement move : ((Car) body.getUserData()).movements)
							if (move.getMove() == Car.Movements.SPEED)
								speeds++;
							else
								laneChanges++;
					}
				}
				world.dispose();
				assertTrue("level " + id, cars > 0 && coins > 0);
				// The stars are worked out from this count.
				assertEquals("level " + id, level.coinCreatedCount, coins);
				movements[0] += laneChanges;
				movements[1] += speeds;
			}
		});
		assertTrue(movements[0] > 0 && movements[1] > 0);
	}
}
