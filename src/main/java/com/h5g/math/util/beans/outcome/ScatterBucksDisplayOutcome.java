/*
 * An outcome that carries a symbol, a credit amount and arrays of affected reels and stops; the
 * arrays are kept as passed, not copied.
 */
package com.h5g.math.util.beans.outcome;

public class ScatterBucksDisplayOutcome extends Outcome {
	private int symbol;
	private long credits;
	private int[] affectedReels;
	private int[] affectedStops;

	public ScatterBucksDisplayOutcome(int symbol, long credits, int[] affectedReels, int[] affectedStops) {
		this.symbol = symbol;
		this.credits = credits;
		this.affectedReels = affectedReels;
		this.affectedStops = affectedStops;
	}
}
