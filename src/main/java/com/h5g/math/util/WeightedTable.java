/*
 * Draws weighted random picks; drawValue picks an entry of one reel's values using that reel's
 * weights, and drawIndex makes the weighted pick over any list of weights.
 */
package com.h5g.math.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WeightedTable {
	private int[][] values;
	private int[][] weights;

	public int drawValue(int reel, Random rng) {
		return this.values[reel][drawIndex(Arrays.stream(this.weights[reel]).boxed().toList(), rng)];
	}

	public static int drawIndex(List<Integer> weights, Random rng) {
		int total = 0;
		for (int weight : weights) {
			total += weight;
		}
		// nextInt needs a positive total, so an empty or all-zero weight list fails here. With
		// weights 10, 20, 70 and pick 25, the 10 leaves 15, and 15 is below 20, so index 1 is
		// returned.
		int pick = rng.nextInt(total);
		int index = 0;
		while (pick >= weights.get(index)) {
			pick -= weights.get(index);
			++index;
		}
		return index;
	}
}
