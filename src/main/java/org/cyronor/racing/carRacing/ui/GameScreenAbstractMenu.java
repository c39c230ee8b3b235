/*
 * Base for in-screen menus. Each subclass builds its widgets once in setUpMenu, then slides them
 * in and out and reacts to touches, using translated text from the shared LanguagesManager
 * instance.
 */
package org.cyronor.racing.carRacing.ui;

import com.badlogic.gdx.math.Vector3;

import org.cyronor.racing.carRacing.data.LanguagesManager;
import org.cyronor.racing.carRacing.screens.AbstractScreen;

public abstract class GameScreenAbstractMenu
{
	public static enum Touch
	{
		UP, DOWN;
	}
	
	public LanguagesManager languageManager;
	
	public GameScreenAbstractMenu()
	{
		languageManager=LanguagesManager.getInstance();
	}
	
	abstract void setUpMenu(AbstractScreen screen);
	
	abstract void sendInMenu(AbstractScreen screen);
	
	abstract void sendAwayMenu(AbstractScreen screen);
	
	abstract void informTouchPoint(Touch touch, Vector3 touchPoint, AbstractScreen screen);
}
