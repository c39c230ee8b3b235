/*
 * Opens the level selection screen on default progress and checks it. It checks which level
 * buttons are locked, what a tap on a level does, and what the cancel and continue buttons of the
 * confirmation menu do. The setup builds the screen directly, runs two frames and keeps the
 * current screen for the tests. tapLevel maps level numbers starting at 1 onto the zero-based
 * button list.
 */
package org.cyronor.racing.carRacing.screens;

import static org.cyronor.racing.carRacing.GameDriver.field;
import static org.cyronor.racing.carRacing.GameDriver.frames;
import static org.cyronor.racing.carRacing.GameDriver.run;
import static org.cyronor.racing.carRacing.GameDriver.screen;
import static org.cyronor.racing.carRacing.GameDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cyronor.racing.carRacing.CarRacingGame;
import org.cyronor.racing.carRacing.GameDriver;
import org.cyronor.racing.carRacing.data.GameData;
import org.cyronor.racing.carRacing.entities.Button;
import org.cyronor.racing.carRacing.entities.LevelButton;
import org.junit.Before;
import org.junit.Test;

public class LevelSelectionTest {
	private LevelSelectionScreen selection;

	@Before
	public void openLevelSelection() {
		final CarRacingGame game = GameDriver.start();
		run(() -> {
			GameData.defaultValues();
			game.setScreen(new LevelSelectionScreen(game, "LevelSelection Screen"));
		});
		frames(2);
		selection = (LevelSelectionScreen) screen();
	}

	private void tapLevel(int level) {
		List<Button> buttons = field(selection, "buttons");
		// Level n is button n - 1, e.g. level 5 is index 4.
		tap(selection.getCamera(), buttons.get(level - 1));
	}

	private void tapMenuButton(String name) {
		tap(selection.getCamera(), (Button) field(field(selection, "levelSelectionMenu"), name));
	}

	@Test
	public void showsEighteenLevelsWithTheFirstThreeOpen() {
		List<Button> buttons = field(selection, "buttons");
		assertEquals(18, buttons.size());
		for (int level = 1; level <= 18; level++)
			assertEquals(level > 3, ((LevelButton) buttons.get(level - 1)).isLocked());
	}

	@Test
	public void aLockedLevelSaysSo() {
		tapLevel(5);
		// A tap on a locked level selects nothing and only changes the message.
		assertFalse(selection.levelSelected);
		assertEquals("Level 5 is locked", field(selection, "levelSelectionMsg"));
	}

	@Test
	public void cancelTakesTheConfirmationBack() {
		tapLevel(2);
		assertTrue(selection.levelSelected);
		assertEquals("Level 2 selected", field(selection, "levelSelectionMsg"));
		// Two frames run before the menu labels are read.
		frames(2);
		Object menu = field(selection, "levelSelectionMenu");
		assertEquals("Distance: 1300 m", field(field(menu, "distanceLabel"), "text"));
		// 1300 m at 60 km/h, counted as 16 m/s, times 1.4 is 113.75 s.
		assertEquals("Time limit: 01:53", field(field(menu, "timeLabel"), "text"));
		tapMenuButton("cancelButton");
		// Cancel clears the selection and restores the prompt message.
		assertFalse(selection.levelSelected);
		assertEquals("Choose a level", field(selection, "levelSelectionMsg"));
	}

	@Test
	public void continueStartsTheChosenLevel() {
		tapLevel(3);
		tapMenuButton("continueButton");
		assertTrue(screen() instanceof PlayScreen);
		// The level data and the generated level must both carry the chosen id.
		assertEquals(3, PlayScreen.currentLevelData.levelID);
		assertEquals(3, PlayScreen.currentLevel.id);
	}
}
