/*
 * Counts bonus-type symbols anywhere in the window and looks up free spins in bonusSpinAwards by
 * that count, capped at the last entry. A positive award becomes one plain Outcome with spinsWon
 * set. With awards 0,0,0,5 and a count of 4, the spin wins 5.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class ScattersEvaluation {
	public static List<Outcome> evaluateBonus(byte[][] window, int[] symbols, int bonusSymbolType, int[] bonusSpinAwards) {
		List<Outcome> wins = new ArrayList<Outcome>();
		int count = 0;
		for (byte[] rows : window) {
			for (byte symbol : rows) {
				if (symbols[symbol] == bonusSymbolType) {
					++count;
				}
			}
		}
		int spinsWon = bonusSpinAwards[Math.min(count, bonusSpinAwards.length - 1)];
		if (spinsWon > 0) {
			Outcome trigger = new Outcome();
			trigger.setSpinsWon(spinsWon);
			wins.add(trigger);
		}
		return wins;
	}
}
