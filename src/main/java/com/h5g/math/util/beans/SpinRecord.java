/*
 * Records one spin: its stops and replacement, the visible window once it is set, a bonus flag and
 * the outcomes it paid. Free spins won are summed from the outcomes, and any positive total counts
 * as a trigger.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class SpinRecord {
	private int[] stops;
	private byte[] replacement;
	private byte[][] visibleWindow;
	private boolean isBonus;
	private List<Outcome> outcomes = new ArrayList<Outcome>();

	public SpinRecord(int[] stops, byte[] replacement) {
		// The arrays are stored as given, so later changes by the caller show through here.
		this.stops = stops;
		this.replacement = replacement;
	}

	public void setVisibleWindow(byte[][] visibleWindow) {
		this.visibleWindow = visibleWindow;
	}

	public byte[][] getVisibleWindow() {
		return visibleWindow;
	}

	public void setIsBonus() {
		this.isBonus = true;
	}

	public void addOutcomes(List<Outcome> outcomes) {
		this.outcomes.addAll(outcomes);
	}

	public List<Outcome> getOutcomes() {
		return outcomes;
	}

	/**
	 * Sums spinsWon over all outcomes; an outcome whose spinsWon was never set adds its default of
	 * 0.
	 */
	public int getSpinsWon() {
		int spinsWon = 0;
		for (Outcome outcome : this.outcomes) {
			spinsWon += outcome.getSpinsWon();
		}
		return spinsWon;
	}

	public boolean bonusTriggered() {
		return this.getSpinsWon() > 0;
	}
}
