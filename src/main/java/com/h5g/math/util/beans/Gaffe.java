/*
 * Optional forced outcome for a request: base stops, one stop array per free spin, replacements
 * for base and bonus, and option strings. ReelStops wraps each stop by its strip's length, and
 * free spins past bonusStops fall back to random stops.
 */
package com.h5g.math.util.beans;

public class Gaffe {
	private int[] stops;
	private int[][] bonusStops;
	private byte[] replacement;
	private byte[] bonusReplacement;
	private String option;
	private String bonusOption;

	public int[] getStops() {
		return stops;
	}

	public int[][] getBonusStops() {
		return bonusStops;
	}

	public byte[] getReplacement() {
		return replacement;
	}

	public byte[] getBonusReplacement() {
		return bonusReplacement;
	}

	public String getOption() {
		return option;
	}

	public String getBonusOption() {
		return bonusOption;
	}
}
