/*
 * Cuts the visible window from the strips: reel r shows reelMatrix[r] symbols in a row from its
 * stop, wrapping past the strip's end. Stop 9 of 10 with 3 rows shows positions 9, 0 and 1.
 */
package com.h5g.math.util.logic;

public class VisibleWindow {
	public static byte[][] generateVisibleWindow(int[] stops, byte[][] reelStrips, int reels, int[] reelMatrix) {
		byte[][] window = new byte[reels][];
		for (int reel = 0; reel < reels; ++reel) {
			window[reel] = new byte[reelMatrix[reel]];
			for (int row = 0; row < reelMatrix[reel]; ++row) {
				window[reel][row] = reelStrips[reel][(stops[reel] + row) % reelStrips[reel].length];
			}
		}
		return window;
	}
}
