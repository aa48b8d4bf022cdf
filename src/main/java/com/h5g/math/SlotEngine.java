/*
 * Abstract base for a slot game: subclasses answer a request with doSpin and return a text result
 * from calculate. This class holds the configuration they share: symbol types, base and bonus reel
 * strips, paylines, the maximum of-a-kind and the maximum bet. It also holds one Random that spins
 * draw from.
 */
package com.h5g.math;

import java.util.Random;

public abstract class SlotEngine {
	private int[] symbols;
	private byte[][] reelStrips;
	private byte[][] bonusReelStrips;
	private byte[][] paylines;
	private int maxOfAKind;
	private long maxBet;
	/**
	 * transient keeps the generator out of Java serialization and, by default, out of Gson's
	 * reading and writing.
	 */
	private transient Random rng = new Random();

	public abstract EngineResponse doSpin(EngineRequest request);

	public abstract String calculate();

	public int[] getSymbols() {
		return symbols;
	}

	public int getNumberOfSymbols() {
		return symbols.length;
	}

	public byte[][] getReelStrips() {
		return reelStrips;
	}

	public byte[][] getBonusReelStrips() {
		return bonusReelStrips;
	}

	public int getNumberOfReels() {
		// Counts reels by the base strips, so the bonus strips and paylines are expected to cover
		// the same number of reels.
		return reelStrips.length;
	}

	public byte[][] getPaylines() {
		return paylines;
	}

	public int getMaxOfAKind() {
		return maxOfAKind;
	}

	public long getMaxBet() {
		return maxBet;
	}

	public Random getRng() {
		return rng;
	}
}
