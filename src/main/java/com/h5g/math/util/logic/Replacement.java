/*
 * Picks a replacement schema by weight, one symbol per reel, and writes it in place over every
 * blank cell of a window. randomReplacement returns a copy, zero-padded if the schema is shorter
 * than reels, so changing it leaves schemas intact.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.WeightedTable;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Replacement {
	public static byte[] randomReplacement(Random rng, int reels, byte[][] schemas, List<Integer> weights) {
		return Arrays.copyOf(schemas[WeightedTable.drawIndex(weights, rng)], reels);
	}

	public static void performReplacement(byte[][] window, byte[] replacement, int blankSymbolIndex) {
		for (int reel = 0; reel < window.length; ++reel) {
			for (int row = 0; row < window[reel].length; ++row) {
				if (window[reel][row] == blankSymbolIndex) {
					window[reel][row] = replacement[reel];
				}
			}
		}
	}
}
