/*
 * Chooses reel stops: uniformly at random per reel, or taken from a gaffe and reduced modulo each
 * strip's length.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.Random;

public class ReelStops {
	public static int[] randomStops(Random rng, int reels, byte[][] reelStrips) {
		int[] stops = new int[reels];
		for (int reel = 0; reel < reels; ++reel) {
			stops[reel] = rng.nextInt(reelStrips[reel].length);
		}
		return stops;
	}

	public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] reelStrips) {
		return stopsOnStrips(gaffe.getStops(), reelStrips);
	}

	public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] reelStrips, int spin, Random rng, int reels) {
		// Free spins past the listed bonus stops, or with none listed, use random stops, so a
		// gaffe may fix only the first few.
		if (gaffe.getBonusStops() == null || spin >= gaffe.getBonusStops().length) {
			return randomStops(rng, reels, reelStrips);
		}
		return stopsOnStrips(gaffe.getBonusStops()[spin], reelStrips);
	}

	private static int[] stopsOnStrips(int[] gaffeStops, byte[][] reelStrips) {
		int[] stops = new int[gaffeStops.length];
		for (int reel = 0; reel < stops.length; ++reel) {
			// Stop 13 on a 10-stop strip becomes 3.
			stops[reel] = gaffeStops[reel] % reelStrips[reel].length;
		}
		return stops;
	}
}
