/*
 * Plays one slot round, a base spin plus any bonus spins it triggers, and builds hit-frequency
 * tables for the base and bonus reels. A base spin takes reel stops and a per-reel replacement
 * schema, from the request's gaffe when one is given and from the RNG otherwise. It builds the
 * visible window, fills blanks from the schema, and then scores lines, per-reel credit awards on
 * wild cells and the bonus scatter. Each bonus spin works the same way on the bonus strips, but
 * its wilds first expand leftwards and build up credits before lines are scored. The static
 * paytable must be built by initializeEngine before doSpin or calculate runs.
 */
package com.h5g.math.games.whenpigsfly2;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.beans.outcome.ScatterBucksDisplayOutcome;
import com.h5g.math.util.beans.outcome.ScatterBucksOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhenPigsFly2 extends SlotEngine {
	private short[][] pays;
	private byte[][] schemas;
	private ArrayList<Integer> schemaWeights;
	
	private ArrayList<Integer> bonusSchemaWeights;
	private WeightedTable wysiwygWT;
	private WeightedTable bonusWysiwygWT;
	private int bonusSymbolType;
	private int[] reelMatrix;
	private int blankSymbolIndex;
	private int[] bonusSpinAwards;
	
	/**
	 * Static, so every instance shares the table built by the most recent initializeEngine call.
	 */
	private static EvalStruct[][][][][][] paytable;
	/**
	 * Every wild check, wild expansion and wild display outcome compares against or writes this
	 * symbol index.
	 */
	private static int wildSymbol = 0;
	
	/**
	 * Bonus-spin reel range: credit draws run from the right limit down to this one, and leftward
	 * wild expansion stops here.
	 */
	private int leftReelLimit;
	private int rightReelLimit;
	
	/**
	 * Until this runs, paytable is null, which both line evaluation in doSpin and calculate depend
	 * on.
	 */
	public void initializeEngine() {
		paytable = LinesEvaluation.generatePaytable(this.getSymbols(), this.getPays(), getNumberOfReels(), getMaxOfAKind());
	}

	@Override
	public EngineResponse doSpin(EngineRequest request) {
		EngineResponse response = new EngineResponse();
		
		// base game series
		// ===============================================
		int[] stops = request.getGaffe() != null ? ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips()) : 
					  ReelStops.randomStops(getRng(), this.getNumberOfReels(), this.getReelStrips());
		// A gaffe's own replacement is used only if it has one; otherwise a schema is drawn using
		// the base schema weights.
		byte[] replacement = request.getGaffe() != null && request.getGaffe().getReplacement() != null ?
							request.getGaffe().getReplacement() : Replacement.randomReplacement(this.getRng(), this.getNumberOfReels(), this.getSchemas(), this.getSchemaWeights());

		byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getReelStrips(), this.getNumberOfReels(), this.getReelMatrix());

		// Replacement runs after the window is built, so every evaluation below sees the
		// substituted symbols rather than blanks.
		Replacement.performReplacement(visibleWindow, replacement, this.getBlankSymbolIndex());
		
		SpinRecord baseSpin = new SpinRecord(stops, replacement);
		baseSpin.setVisibleWindow(visibleWindow);

		baseSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), this.getPaylines(), paytable, this.getPays()));
		// The replacement is passed in so reels whose replacement symbol is the wild also get a
		// display outcome.
		baseSpin.addOutcomes(evaluateWysiwyg(visibleWindow, request.getBet(), request.getGaffe(), replacement));
		
		baseSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, this.getSymbols(), this.getBonusSymbolType(), this.getBonusSpinAwards()));
		response.addSpin(baseSpin);
		
		// play the bonus spins, if triggered

		if(baseSpin.bonusTriggered()) {
			for(int spin = 0; spin < baseSpin.getSpinsWon(); spin ++) {
				// Gaffed bonus stops are looked up by spin index, and the RNG is passed along with
				// them.
				stops = request.getGaffe() != null ? ReelStops.gaffeBonusStops(request.getGaffe(), this.getBonusReelStrips(), spin, this.getRng(), this.getNumberOfReels()) : 
					ReelStops.randomStops(this.getRng(), this.getNumberOfReels(), this.getBonusReelStrips());
				// Uses the same schemas as the base game but draws them with the bonus weights.
				replacement = request.getGaffe() != null && request.getGaffe().getBonusReplacement() != null ?
						request.getGaffe().getBonusReplacement() : Replacement.randomReplacement(this.getRng(), this.getNumberOfReels(), this.getSchemas(), this.getBonusSchemaWeights());
				
				visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getReelMatrix());
				Replacement.performReplacement(visibleWindow, replacement, this.getBlankSymbolIndex());
				
				SpinRecord bonusSpin = new SpinRecord(stops, replacement);
				bonusSpin.setIsBonus();
				bonusSpin.setVisibleWindow(visibleWindow);
				
				// Expansion changes visibleWindow in place, so it must run before line evaluation
				// for lines to pay on the expanded wilds.
				bonusSpin.addOutcomes(this.evaluateBonusWysiwygAndExpandWilds(visibleWindow, wildSymbol, request.getBet(), request.getGaffe()));
				bonusSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), this.getPaylines(), paytable, this.getPays()));
				bonusSpin.setVisibleWindow(visibleWindow);
				
				response.addSpin(bonusSpin);
			}
		}
		
		return response;
	}
	
	/**
	 * The gaffe option is a comma-separated list holding one credit value per reel, indexed by
	 * reel, so it needs at least as many entries as there are reels. For example, "5, 0, 10"
	 * becomes [5, 0, 10] once whitespace is stripped.
	 */
	private List<Outcome> evaluateWysiwyg(byte[][] visibleWindow, Bet bet, Gaffe gaffe, byte[] replacement) {
		List<Outcome> wins = new ArrayList<Outcome>();
		List<Integer> wysiwygs = new ArrayList<Integer>();
		
		if (gaffe != null && gaffe.getOption() != null) {
			String [] gaffes = gaffe.getOption().replaceAll("\\s", "").split(",");
			
			wysiwygs = new ArrayList<Integer>();
			for (String s : gaffes) {
				wysiwygs.add(Integer.parseInt(s));
			}			
		}
		
		for (int reel = 0; reel < this.getNumberOfReels(); ++ reel) {
			// Example: a drawn value of 5 with a bet multiplier of 2 gives 10 credits for each
			// wild on that reel. A zero value skips the reel entirely.
			long wysiwygCred = (!wysiwygs.isEmpty() ? wysiwygs.get(reel) : this.getWysiwygWT().drawValue(reel, this.getRng()))
					* bet.getMultiplierAsLong();
			
			if (wysiwygCred > 0) {
				for (int stop = 0; stop < visibleWindow[reel].length; ++stop) {
					if (visibleWindow[reel][stop] == wildSymbol) {
						Outcome wysiwygWin = new ScatterBucksOutcome(reel, stop);
						wysiwygWin.setCreditsValue(wysiwygCred);
						wins.add(wysiwygWin);
					}
				}
				
				if (replacement[reel] == wildSymbol) {
					wins.add(this.generateWysiwygDisplayOutcome(reel, wysiwygCred));
				}
			}
		}
		return wins;
	}
	
	/**
	 * The display outcome lists one start stop for each blank on the base strip of this reel.
	 */
	private Outcome generateWysiwygDisplayOutcome(int reel, long winCred) {
		int[] affectedReels = new int[]{reel};
		
		// stack start stops are taken one position above each blank on the strip
		List<Integer> affectedStopsList = this.getSymbolStackStops(this.getReelStrips()[reel], this.getBlankSymbolIndex());
		
		return new ScatterBucksDisplayOutcome(wildSymbol, winCred, affectedReels, this.getAffectedStops(affectedStopsList));
	}
	
	/**
	 * Returns the position just before each match, in strip order. A strip of [3, 7, S, 4, S]
	 * gives [1, 3], and a match at index 0 gives -1.
	 */
	private List<Integer> getSymbolStackStops(byte[] reelStrip, int symbol) {
		List<Integer> stopList = new ArrayList<Integer>();
		for (int index = 0; index < reelStrip.length; ++index) {
			if (reelStrip[index] == symbol) {
				stopList.add(index - 1);
			}
		}
		return stopList;
	}
	
	private int[] getAffectedStops(List<Integer> affectedStopsList) {
		int[] affectedStops = new int[affectedStopsList.size()];
		for (int index = 0; index < affectedStopsList.size(); ++index) {
			affectedStops[index] = affectedStopsList.get(index);
		}
		return affectedStops;
	}
	
	/**
	 * The window is copied first so that only wilds that landed trigger expansion and credits, not
	 * cells turned wild by expansion from reels to their right. Credits come from the gaffe bonus
	 * option, parsed like the base option, or from the bonus weighted table.
	 */
	private List<Outcome> evaluateBonusWysiwygAndExpandWilds(byte[][] visibleWindow, int wildSymbol, Bet bet, Gaffe gaffe) {
		byte[][] initialVisibleWindow = ArrayHelper.deepCopyByteMatrix(visibleWindow);
		List<Outcome> wins = new ArrayList<Outcome>();
		List<Integer> bonusWysiwygs = new ArrayList<Integer>();
		
		if (gaffe != null && gaffe.getBonusOption() != null) {
			String [] gaffes = gaffe.getBonusOption().replaceAll("\\s", "").split(",");
			
			bonusWysiwygs = new ArrayList<Integer>();
			for (String s : gaffes) {
				bonusWysiwygs.add(Integer.parseInt(s));
			}
			
		}
		long[][] copiedWysiCredits = initializeLongMatrix(this.getNumberOfReels(), this.getReelMatrix());
		// The loop runs right to left because each reel's running credit reads the already-filled
		// value of reel + 1. Reels outside the limits keep 0 credit.
		for (int reel = this.getRightReelLimit(); reel >= this.getLeftReelLimit(); -- reel) {
			long wysiCredit = (!bonusWysiwygs.isEmpty() ? bonusWysiwygs.get(reel) : this.getBonusWysiwygWT().drawValue(reel, this.getRng()))
					* bet.getMultiplierAsLong();
			wildExpandFeature(visibleWindow, wildSymbol, initialVisibleWindow[reel], wins, copiedWysiCredits, reel, wysiCredit);
		}
		addExpandedWysiWins(wins, copiedWysiCredits, visibleWindow);
		return wins;
	}
	
	/**
	 * For each row, an original wild expands leftwards and adds a display outcome, and the row's
	 * running credit becomes the right neighbour's credit plus this reel's. A non-wild row just
	 * carries the right neighbour's credit along. This needs reel + 1 to have at least as many
	 * rows as reel.
	 */
	private void wildExpandFeature(byte[][] visibleWindow, int wildSymbol, byte[] visibleRows, List<Outcome> wins,
			long[][] copiedWysiCredits, int reel, long wysiCredit) {
		for (int row = 0; row < visibleRows.length; ++row) {
			if (visibleRows[row] == wildSymbol) {
				this.wildExpandToLeft(reel, row, visibleWindow);
				
				Outcome win = new ScatterBucksDisplayOutcome(wildSymbol, wysiCredit, new int[]{reel}, new int[]{row});
				wins.add(win);
				
				if (reel == this.getRightReelLimit()) {
					copiedWysiCredits[reel][row] = wysiCredit;
				} else {
					// Example with limits 0..4: wilds on row 1 of reels 4 and 2 with credits 3 and
					// 5 give running credits of 3, 3, 8, 8, 8 for reels 4 down to 0.
					copiedWysiCredits[reel][row] = copiedWysiCredits[reel + 1][row] + wysiCredit;
				}
			} else {
				if (reel == this.getRightReelLimit()) {
					copiedWysiCredits[reel][row] = 0;
				} else {
					copiedWysiCredits[reel][row] = copiedWysiCredits[reel + 1][row];
				}
			}
		}
	}

	/**
	 * Writes the wild into the same row index on every reel from this one down to the left limit,
	 * this reel included.
	 */
	private void wildExpandToLeft(int reel, int row, byte[][] visibleWindow) {
		for (int reelIndex = reel; reelIndex >= this.getLeftReelLimit(); -- reelIndex) {
			visibleWindow[reelIndex][row] = (byte) wildSymbol;
		}
	}
	
	/**
	 * Builds a jagged matrix with one zero-filled row array per reel, sized by reelMatrix.
	 */
	private long[][] initializeLongMatrix(int reels, int[] reelMatrix) {
		long [][] lm = new long[reels][];
		
		for (int reel = 0; reel < lm.length; ++reel) {
			lm[reel] = new long[reelMatrix[reel]];
		}
		
		return lm;
	}

	/**
	 * Pays each cell that is wild after expansion and has a positive running credit. In the
	 * example above, row 1 pays 8, 8, 8, 3 and 3 on reels 0 through 4.
	 */
	private void addExpandedWysiWins(List<Outcome> wins,
			long[][] copiedWysiCredits, byte[][] visibleWindow) {
		for (int reel = 0; reel < copiedWysiCredits.length; ++reel) {
			for (int row = 0; row < copiedWysiCredits[reel].length; ++row) {
				if (visibleWindow[reel][row] == wildSymbol && copiedWysiCredits[reel][row] > 0) {
					Outcome awards = new ScatterBucksOutcome(reel, row);
					awards.setCreditsValue(copiedWysiCredits[reel][row]);
					wins.add(awards);
				}
			}
		}
	}

	/**
	 * The first table comes from the base strips with replacement. The second comes from
	 * enumerating every stop combination of the bonus strips, with no replacement and no credit
	 * draws.
	 */
	@Override
	public String calculate() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(ArrayHelper.prettyPrintHitsTable(
				LinesCalculation.calculateWithReplacement(this.getNumberOfSymbols(), this.getMaxOfAKind(), this.getReelStrips(), this.getSchemas(),
						this.getBlankSymbolIndex(), paytable, this.getSchemaWeights()))
						).append("\n");
		
		Bet bet = this.createBet();
		
		// cycle through the whole bonus games
		int[] stops = new int[this.getNumberOfReels()];
		// The enumeration starts from all-zero stops, and iterateStops steps to the next
		// combination until it returns false.
		Arrays.fill(stops, 0);
		long iterateCycles = 0;
		double[][] bonusHitTable = new double[this.getNumberOfSymbols()][this.getMaxOfAKind()];
		
		do {
			byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, this.getBonusReelStrips(), this.getNumberOfReels(), this.getReelMatrix());

			// Expansion is applied before scoring so the bonus table reflects expanded wilds.
			wildFliesInBonus(visibleWindow);
			
			List<Outcome> wins = LinesEvaluation.evaluate(visibleWindow, bet, this.getPaylines(), paytable, this.getPays());
			
			// Tracks which symbol and count pairs have already been counted in this combination,
			// so a three-of-a-kind of one symbol on two paylines adds 1, not 2.
			boolean[][] winBools = new boolean[this.getNumberOfSymbols()][this.getMaxOfAKind() + 1];
			
			for (Outcome win : wins) {
				PaylineOutcome linesWin = (PaylineOutcome)win;
				if (!winBools[linesWin.getWinningType()][linesWin.getOfAKindCount()]) {
					winBools[linesWin.getWinningType()][linesWin.getOfAKindCount()] = true;
					// The count is 1-based, so it is shifted down to index the hit table.
					++ bonusHitTable[linesWin.getWinningType()][linesWin.getOfAKindCount() - 1];
				}
			}
			
			++ iterateCycles;
		} while (LinesCalculation.iterateStops(stops, this.getBonusReelStrips()));
		
		this.updateHitTable(bonusHitTable, iterateCycles);
		sb.append(ArrayHelper.prettyPrintHitsTable(bonusHitTable));
		return sb.toString();
	}
	
	/**
	 * Uses a multiplier of 1, every payline and the maximum total bet, so hit counts are not
	 * scaled by stake.
	 */
	private Bet createBet() {
		Bet bet = new Bet();
		bet.setMultiplierAsLong(1);
		bet.setLinesPlayed(this.getPaylines().length);
		bet.setTotalBet(this.getMaxBet());
		return bet;
	}
	
	/**
	 * Unlike the bonus spin, this ignores the right reel limit and works on the window directly.
	 * Because expansion only goes left while the loop goes right, wilds it creates land on reels
	 * already visited and never expand again.
	 */
	private void wildFliesInBonus(byte[][] visibleWindow) {
		for (int reel = 1; reel < visibleWindow.length; ++ reel) {
			for (int row = 0; row < visibleWindow[reel].length; ++ row) {
				if (visibleWindow[reel][row] == wildSymbol) {
					this.wildExpandToLeft(reel, row, visibleWindow);
				}
			}
		}
	}
	
	/**
	 * Divides in place, turning counts into per-combination frequencies. The do-while above runs
	 * at least once, so the divisor is never zero.
	 */
	private void updateHitTable(double[][] hitTable, long iterateCycles) {
		for (int symbol = 0; symbol < hitTable.length; ++symbol) {
			for (int winKind = 0; winKind < hitTable[symbol].length; ++winKind) {
				hitTable[symbol][winKind] /= iterateCycles;
			}
		}
	}

	public short[][] getPays() {
		return pays;
	}

	public byte[][] getSchemas() {
		return schemas;
	}

	public int getBonusSymbolType() {
		return bonusSymbolType;
	}

	public int[] getBonusSpinAwards() {
		return bonusSpinAwards;
	}

	public ArrayList<Integer> getSchemaWeights() {
		return schemaWeights;
	}

	public WeightedTable getWysiwygWT() {
		return wysiwygWT;
	}

	public WeightedTable getBonusWysiwygWT() {
		return bonusWysiwygWT;
	}

	public int[] getReelMatrix() {
		return reelMatrix;
	}

	public int getBlankSymbolIndex() {
		return blankSymbolIndex;
	}

	public int getLeftReelLimit() {
		return leftReelLimit;
	}

	public int getRightReelLimit() {
		return rightReelLimit;
	}

	public ArrayList<Integer> getBonusSchemaWeights() {
		return bonusSchemaWeights;
	}

	public void setLeftReelLimit(int leftReelLimit) {
		this.leftReelLimit = leftReelLimit;
	}

	public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
		this.bonusSchemaWeights = bonusSchemaWeights;
	}

	public void setRightReelLimit(int rightReelLimit) {
		this.rightReelLimit = rightReelLimit;
	}

	public void setBlankSymbolIndex(int blankSymbolIndex) {
		this.blankSymbolIndex = blankSymbolIndex;
	}

	public void setPays(short[][] pays) {
		this.pays = pays;
	}

	public void setSchemas(byte[][] schemas) {
		this.schemas = schemas;
	}

	public void setBonusSymbolType(int bonusSymbolType) {
		this.bonusSymbolType = bonusSymbolType;
	}

	public void setBonusSpinAwards(int[] bonusSpinAwards) {
		this.bonusSpinAwards = bonusSpinAwards;
	}

	public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
		this.schemaWeights = schemaWeights;
	}

	public void setBonusWysiwygWT(WeightedTable bonusWysiwygWT) {
		this.bonusWysiwygWT = bonusWysiwygWT;
	}

	public void setReelMatrix(int[] reelMatrix) {
		this.reelMatrix = reelMatrix;
	}

	public void setWysiwygWT(WeightedTable wysiwygWT) {
		this.wysiwygWT = wysiwygWT;
	}
}
