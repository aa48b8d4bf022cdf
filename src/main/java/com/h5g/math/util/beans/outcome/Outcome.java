/*
 * Base for every award: a credit value and a count of free spins won, both zero until set.
 * ScattersEvaluation uses a plain Outcome for a free-spin trigger.
 */
package com.h5g.math.util.beans.outcome;

public class Outcome {
	private long creditsValue;
	private int spinsWon;

	public long getCreditsValue() {
		return creditsValue;
	}

	public void setCreditsValue(long creditsValue) {
		this.creditsValue = creditsValue;
	}

	public int getSpinsWon() {
		return spinsWon;
	}

	public void setSpinsWon(int spinsWon) {
		this.spinsWon = spinsWon;
	}
}
