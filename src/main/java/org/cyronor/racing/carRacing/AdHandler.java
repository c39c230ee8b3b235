package org.cyronor.racing.carRacing;

/**
 * The ad service of the platform: the interstitial shown between plays and the maker's other apps.
 */
public interface AdHandler {
	public void showInterstitial();

	public void showMoreApps();
}
