/*
 * Precomputes the wins of every possible five-symbol line, then uses that table to pay played
 * paylines. generatePaytable enumerates all n^reels lines and stores evaluateLine's result at
 * paytable[s0][s1][s2][s3][s4]. lineWins reads the five cells a payline selects from the window.
 * evaluate turns each stored win into a PaylineOutcome worth pays times the multiplier.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.ArrayList;
import java.util.List;

public class LinesEvaluation {
	public static EvalStruct[][][][][][] generatePaytable(int[] symbols, short[][] pays, int reels, int maxOfAKind) {
		int n = symbols.length;
		EvalStruct[][][][][][] paytable = new EvalStruct[n][n][n][n][n][];
		int[] line = new int[reels];
		// Decodes index in base n with the last reel as the lowest digit; with n = 8, index 10
		// gives 0,0,0,1,2. Five array dimensions mean reels must be 5.
		for (int index = 0; index < Math.pow(n, reels); ++index) {
			int rest = index;
			for (int reel = reels - 1; reel >= 0; --reel) {
				line[reel] = rest % n;
				rest /= n;
			}
			paytable[line[0]][line[1]][line[2]][line[3]][line[4]] = evaluateLine(line, symbols, pays);
		}
		return paytable;
	}

	// the wild (type 1) stands in for regular symbols (type 0) only; a line pays its better run, of the
	// first non-wild symbol or of its leading wilds
	private static EvalStruct[] evaluateLine(int[] line, int[] symbols, short[][] pays) {
		int wilds = 0;
		while (wilds < line.length && symbols[line[wilds]] == 1) {
			++wilds;
		}
		// On an all-wild line, min keeps the index in range and the symbol becomes the last wild.
		int symbol = line[Math.min(wilds, line.length - 1)];
		int count = 0;
		// The run starts at reel 0, and a cell extends it if it is the symbol itself or a wild
		// while the symbol is of type 0. With W of type 1 and A of type 0, the line W W A A B
		// gives wilds 2, symbol A and count 4.
		while (count < line.length && (line[count] == symbol || symbols[line[count]] == 1 && symbols[symbol] == 0)) {
			++count;
		}
		int symbolPay = count > 0 ? pays[symbol][count - 1] : 0;
		// Leading wilds are paid as their own symbol line[0]. The higher of the two pays is kept,
		// and a tie goes to the symbol run.
		int wildPay = wilds > 0 ? pays[line[0]][wilds - 1] : 0;
		if (wildPay > symbolPay) {
			return new EvalStruct[]{new EvalStruct(line[0], wilds)};
		}
		// A zero pay stores an empty array, so lookups loop over nothing.
		return symbolPay > 0 ? new EvalStruct[]{new EvalStruct(symbol, count)} : new EvalStruct[0];
	}

	public static EvalStruct[] lineWins(EvalStruct[][][][][][] paytable, byte[][] window, byte[] rows) {
		// rows holds one row index per reel, so a payline picks window[r][rows[r]] on each reel;
		// the cells are symbol indices.
		return paytable[window[0][rows[0]]][window[1][rows[1]]][window[2][rows[2]]][window[3][rows[3]]][window[4][rows[4]]];
	}

	public static List<Outcome> evaluate(byte[][] window, Bet bet, byte[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays) {
		List<Outcome> wins = new ArrayList<Outcome>();
		for (int payline = 0; payline < bet.getLinesPlayed(); ++payline) {
			for (EvalStruct win : lineWins(paytable, window, paylines[payline])) {
				Outcome outcome = new PaylineOutcome(payline, win.getWinningType(), win.getOfAKindCount());
				// pays is indexed by run length minus one, as hits is in LinesCalculation; the
				// short pay times the long multiplier gives a long.
				outcome.setCreditsValue(pays[win.getWinningType()][win.getOfAKindCount() - 1] * bet.getMultiplierAsLong());
				wins.add(outcome);
			}
		}
		return wins;
	}
}
