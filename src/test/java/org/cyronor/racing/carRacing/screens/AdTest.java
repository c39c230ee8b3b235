/*
 * Resets the play counter and plays level 1 three times. It expects no ad request after two plays,
 * then a single interstitial after the third, with the counter back at zero.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.GameDriver.adRequests;
import static org.junit.Assert.assertEquals;

import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.data.GameData;
import org.junit.Test;

public class AdTest {
	@Test
	public void everyThirdPlayShowsAnInterstitial() {
		GameDriver.start();
		GameDriver.run(() -> GameData.setAdCountToZero());
		adRequests.clear();
		PlayTest.startLevel(1);
		PlayTest.startLevel(1);
		assertEquals(0, adRequests.size());
		PlayTest.startLevel(1);
		assertEquals("[interstitial]", adRequests.toString());
		assertEquals(0, GameData.getAdCount());
	}
}
