/*
 * Static helpers: a row-by-row copy of a byte matrix that can be changed without touching the
 * source, and a tab-separated text dump of a hits table with one line per symbol, led by its
 * index.
 */
package com.h5g.math.util;

public class ArrayHelper {
	public static byte[][] deepCopyByteMatrix(byte[][] matrix) {
		byte[][] copy = new byte[matrix.length][];
		for (int index = 0; index < matrix.length; ++index) {
			copy[index] = matrix[index].clone();
		}
		return copy;
	}

	public static String prettyPrintHitsTable(double[][] hitsTable) {
		StringBuilder sb = new StringBuilder();
		for (int symbol = 0; symbol < hitsTable.length; ++symbol) {
			sb.append(symbol);
			for (double hits : hitsTable[symbol]) {
				sb.append('\t').append(hits);
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
