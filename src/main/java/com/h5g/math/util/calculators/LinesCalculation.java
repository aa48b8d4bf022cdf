/*
 * Computes exact line-hit probabilities by visiting every combination of base stops, one row a
 * reel. For each combination and each replacement schema it builds the line and fills its blanks
 * from the schema. It then looks up the wins in the paytable and adds that combination's
 * probability, scaled by the schema's share of the weights, to hits[symbol][count - 1].
 */
package com.h5g.math.util.calculators;

import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.Arrays;
import java.util.List;

public class LinesCalculation {
	/**
	 * Advances the stops like an odometer with the last reel fastest. A reel that runs past its
	 * strip wraps to 0 and carries into the reel before it. Once every reel has wrapped, the stops
	 * are back to all zeros and it returns false. With strips of 3 and 2 stops, [0,1] becomes
	 * [1,0].
	 */
	public static boolean iterateStops(int[] stops, byte[][] reelStrips) {
		for (int reel = stops.length - 1; reel >= 0; --reel) {
			if (++stops[reel] < reelStrips[reel].length) {
				return true;
			}
			stops[reel] = 0;
		}
		return false;
	}

	public static double[][] calculateWithReplacement(int numberOfSymbols, int maxOfAKind, byte[][] reelStrips, byte[][] schemas,
			int blankSymbolIndex, EvalStruct[][][][][][] paytable, List<Integer> schemaWeights) {
		double[][] hits = new double[numberOfSymbols][maxOfAKind];
		double totalWeight = 0;
		for (int weight : schemaWeights) {
			totalWeight += weight;
		}
		double combinations = 1;
		for (byte[] reelStrip : reelStrips) {
			// A double holds the product of strip lengths without int overflow.
			combinations *= reelStrip.length;
		}
		// a line is one row of one stop a reel
		int[] stops = new int[reelStrips.length];
		int[] oneRow = new int[reelStrips.length];
		Arrays.fill(oneRow, 1);
		// All zeros, so lineWins reads row 0 of each one-row reel.
		byte[] rows = new byte[reelStrips.length];
		do {
			for (int schema = 0; schema < schemas.length; ++schema) {
				// The line is rebuilt for each schema because performReplacement changes it in
				// place.
				byte[][] line = VisibleWindow.generateVisibleWindow(stops, reelStrips, reelStrips.length, oneRow);
				Replacement.performReplacement(line, schemas[schema], blankSymbolIndex);
				for (EvalStruct win : LinesEvaluation.lineWins(paytable, line, rows)) {
					// Each stop combination has probability 1/combinations and each schema
					// weight/totalWeight; weights 10, 20 and 70 make schema 1 add 0.2/combinations
					// per win.
					hits[win.getWinningType()][win.getOfAKindCount() - 1] += schemaWeights.get(schema) / totalWeight / combinations;
				}
			}
		} while (iterateStops(stops, reelStrips));
		return hits;
	}
}
