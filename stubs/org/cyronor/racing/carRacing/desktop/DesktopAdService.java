package org.cyronor.racing.carRacing.desktop;

import org.cyronor.racing.carRacing.AdHandler;

/**
 * Stand-in for the ad service: no ad network runs on the desktop, so each request is printed on
 * standard output instead.
 */
public class DesktopAdService implements AdHandler {
	@Override
	public void showInterstitial() {
		System.out.println("Ad service stand-in: interstitial ad requested");
	}

	@Override
	public void showMoreApps() {
		System.out.println("Ad service stand-in: more apps requested");
	}
}
