/*
 * An outcome tied to one reel position, given by reel index and stop.
 */
package com.h5g.math.util.beans.outcome;

public class ScatterBucksOutcome extends Outcome {
	private int reel;
	private int stop;

	public ScatterBucksOutcome(int reel, int stop) {
		this.reel = reel;
		this.stop = stop;
	}
}
