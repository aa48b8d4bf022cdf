/*
 * One line win: the symbol index that pays and the length of its run from the first reel, which
 * indexes pays at ofAKindCount - 1.
 */
package com.h5g.math.util.beans;

public class EvalStruct {
	private int winningType;
	private int ofAKindCount;

	public EvalStruct(int winningType, int ofAKindCount) {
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
