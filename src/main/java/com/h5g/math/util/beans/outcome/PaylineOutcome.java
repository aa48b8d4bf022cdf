/*
 * A line win: the payline's index within the played lines, the paying symbol and its run length.
 * LinesEvaluation.evaluate sets its credit value to pays times the bet multiplier.
 */
package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome {
	private int payline;
	private int winningType;
	private int ofAKindCount;

	public PaylineOutcome(int payline, int winningType, int ofAKindCount) {
		this.payline = payline;
		this.winningType = winningType;
		this.ofAKindCount = ofAKindCount;
	}

	public int getWinningType() {
		return winningType;
	}

	public int getOfAKindCount() {
		return ofAKindCount;
	}
}
