/*
 * Holds a wager: the multiplier that pay values are scaled by, how many paylines are played, and a
 * total bet that can be set.
 */
package com.h5g.math.util.beans;

public class Bet {
	private long multiplierAsLong;
	/**
	 * evaluate scores paylines 0 to linesPlayed - 1, so this must not exceed the number of
	 * paylines.
	 */
	private int linesPlayed;
	private long totalBet;

	public long getMultiplierAsLong() {
		return multiplierAsLong;
	}

	public void setMultiplierAsLong(long multiplierAsLong) {
		this.multiplierAsLong = multiplierAsLong;
	}

	public int getLinesPlayed() {
		return linesPlayed;
	}

	public void setLinesPlayed(int linesPlayed) {
		this.linesPlayed = linesPlayed;
	}

	public void setTotalBet(long totalBet) {
		this.totalBet = totalBet;
	}
}
