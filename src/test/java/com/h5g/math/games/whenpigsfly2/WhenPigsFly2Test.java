package com.h5g.math.games.whenpigsfly2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.ScatterBucksOutcome;
import com.h5g.math.util.evaluators.LinesEvaluation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import server.GameServer;

public class WhenPigsFly2Test {
	/**
	 * JUnit builds a new test instance per test, so each test gets its own engine and Random.
	 */
	private WhenPigsFly2 engine = GameServer.createEngine();

	private EngineResponse spin(String request) {
		return this.engine.doSpin(new Gson().fromJson(request, EngineRequest.class));
	}

	private static List<Long> credits(List<Outcome> outcomes, Class<?> type) {
		List<Long> credits = new ArrayList<Long>();
		for (Outcome outcome : outcomes) {
			if (type.isInstance(outcome)) {
				credits.add(outcome.getCreditsValue());
			}
		}
		return credits;
	}

	@Test
	public void randomSpinsPlayTheFreeSpinsThatTheyWin() {
		// The fixed seed makes the 200 spins repeatable; the test needs at least one of them to
		// trigger.
		this.engine.getRng().setSeed(7);
		boolean triggered = false;
		for (int spin = 0; spin < 200; ++spin) {
			List<SpinRecord> spins = this.spin("{\"bet\":{\"multiplierAsLong\":1,\"linesPlayed\":10}}").getSpins();
			// Every free spin won is played: one base record plus one per spin won.
			assertEquals(1 + spins.get(0).getSpinsWon(), spins.size());
			triggered |= spins.get(0).bonusTriggered();
		}
		assertTrue(triggered);
	}

	@Test
	public void gaffedBaseSpinPaysItsLinesAndTheWysiwygOnItsWilds() {
		// window [1,W,W] [1,3,3] [1,3,3] [W,5,4] [W,6,2]: 3x3 on line 0 and 1x5 on line 1, of the two lines played;
		// the option's credits on the four wilds, and the blanks' wild replacement shown on reel 0
		SpinRecord base = this.spin("{\"bet\":{\"multiplierAsLong\":2,\"linesPlayed\":2},\"gaffe\":{\"stops\":[0,1,2,9,8],"
				+ "\"replacement\":[0,3,3,3,3],\"option\":\"1,2,3,4,5\"}}").getSpins().get(0);
		assertEquals(List.of(40L, 1000L, 2L, 2L, 0L, 8L, 10L), credits(base.getOutcomes(), Outcome.class));
	}

	@Test
	public void gaffedTriggerFliesTheWildsLeftWithTheirCredits() {
		// three bonus symbols; the first free spin (stop 13 on reel 0 is stop 3 of its bonus strip) shows wilds
		// on reels 2 and 4 of row 1, worth 3 and 5, which fly left and add up from the right
		List<SpinRecord> spins = this.spin("{\"bet\":{\"multiplierAsLong\":1,\"linesPlayed\":10},\"gaffe\":{\"stops\":[6,4,6,0,0],"
				+ "\"bonusStops\":[[13,3,2,0,4]],\"bonusOption\":\"1,2,3,4,5\"}}").getSpins();
		assertEquals(1 + 5, spins.size());
		byte[][] window = spins.get(1).getVisibleWindow();
		assertArrayEquals(new byte[]{4, 0, 2}, window[0]);
		for (byte[] rows : window) {
			assertEquals(0, rows[1]);
		}
		// Credits add up from the right: reels 3 and 4 get 5, and reels 0 to 2 get 3+5.
		assertEquals(List.of(8L, 8L, 8L, 5L, 5L), credits(spins.get(1).getOutcomes(), ScatterBucksOutcome.class));
	}

	private static String wins(EvalStruct[] wins) {
		return wins.length == 0 ? "none" : wins[0].getWinningType() + "x" + wins[0].getOfAKindCount();
	}

	@Test
	public void paytableLetsTheWildStandInForRegularSymbolsOnly() {
		// clone is shallow, but row 6 is replaced rather than edited, so the engine's pays stay as
		// they were.
		short[][] pays = this.engine.getPays().clone();
		pays[6] = new short[]{0, 0, 5, 5, 5}; // a paying bonus symbol, so that a wild standing in for it would show
		EvalStruct[][][][][][] paytable = LinesEvaluation.generatePaytable(this.engine.getSymbols(), pays, 5, 5);
		// A leading wild joins the ones, so 0,1,1 pays 1x3.
		assertEquals("1x3", wins(paytable[0][1][1][2][3]));
		// Wilds never stand in for the bonus symbol, and two wilds alone pay nothing.
		assertEquals("none", wins(paytable[0][0][6][1][1]));
		// Three wilds pay more than the four of symbol 5 they complete.
		assertEquals("0x3", wins(paytable[0][0][0][5][3]));
		assertEquals("0x5", wins(paytable[0][0][0][0][0]));
		// Runs count from reel 0, so a single 1 before a 2 pays nothing.
		assertEquals("none", wins(paytable[1][2][1][1][1]));
	}

	@Test
	public void calculatePrintsTheBaseAndBonusHitTables() {
		// The base and bonus tables are separated by a blank line.
		String[] tables = this.engine.calculate().split("\n\n");
		String[] base = tables[0].split("\n");
		String[] bonus = tables[1].split("\n");
		assertEquals(8, base.length);
		assertEquals(8, bonus.length);
		// each base strip holds one 1, one wild and three blanks in 11 stops; schemas 0 (wilds) and 1 (ones) weigh 10 and 20 of 100
		double fiveOnes = 0.1 * (Math.pow(5 / 11.0, 5) - Math.pow(4 / 11.0, 5)) + 0.2 * (Math.pow(5 / 11.0, 5) - Math.pow(1 / 11.0, 5))
				+ 0.7 * (Math.pow(2 / 11.0, 5) - Math.pow(1 / 11.0, 5));
		// Column 0 holds the symbol, so column 5 is five of a kind.
		assertEquals(fiveOnes, Double.parseDouble(base[1].split("\t")[5]), 1e-12);
		// five wilds in the free spins: reel 4's wild, 3 stops of 10 in view, flies along its whole row
		assertEquals(0.3, Double.parseDouble(bonus[0].split("\t")[5]), 1e-12);
	}
}
