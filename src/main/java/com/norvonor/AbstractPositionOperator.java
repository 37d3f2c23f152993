package com.norvonor;

import java.util.Comparator;

/**
 * The abstract interface <b><code>AbstractPositionOperator</code></b> represents a generic
 * position operator.
 * <p>
 * It contains methods that offer the zero position, the negation of a position, 
 * and the summation and subtraction of two positions.
 * <p>
 * The operator also implements the interface {@link Comparator} for the type 
 * <code>P</code> with the method <code>compare(P position1, P position2)</code> that 
 * compares its two arguments for order. Returns a negative integer, zero, or a 
 * positive integer as the first argument is less than, equal to, or greater than 
 * the second.
 * <p>
 * Examples of positions: TicTacToan, Chess, Go, Gomoku, Sudoku, 2D Vector, 2D
 * Matrix.
 * <ul>
 * <li><b>TicTacToan</b> is a grid 3x3 usually made of nine squares with its
 * index a triplet composed of vertical coordinates: left, middle, right, and
 * horizontal coordinates: top, middle, bottom as nine possible two simple
 * position values:
 * <p>
 * <ul type="square">
 * <li>left top: -1, -1</li>
 * <li>middle top: 0, -1</li>
 * <li>right top: 1, -1</li>
 * <li>left middle: -1, 0</li>
 * <li>middle middle: 0, 0</li>
 * <li>right middle: 1, 0</li>
 * <li>left bottom: -1, 1</li>
 * <li>middle bottom: 0, 1</li>
 * <li>right bottom: 1, 1</li>
 * </ul>
 * </li>
 * <li><b>Chess</b> is a grid 8x8 usually made of 64 squares with its index a
 * tuple composed of letter for vertical coordinate: (A) 1, (B) 2, (C) 3, (D) 4,
 * (E) 5, (F) 6, (G) 7, (H) 8, and row number for horizontal coordinate: row 1,
 * row 2, ..., row 8</li>
 * <li><b>Go</b> is a grid 19x19 usually made of ~361 points - intersections
 * (some use also 13x13 or 9x9)</li>
 * <li><b>Gomoku</b> is a grid 20x20 usually made of ~400 points -
 * intersections</li>
 * <li><b>Sudoku</b> is a grid 9x9 usually made of 81 squares grouped in nine
 * unique boxes and possibly (not always made) of 6 unique diagonals. The unique
 * boxes and diagonals are usually rendered in colors</li>
 * <li>Other varieties</li>
 * </ul>
 * <p>
 */
public interface AbstractPositionOperator<P extends AbstractPosition> extends Comparator<P> {

	P zero(); // returns the zero position

	public P negative(P position); // returns a negative value of the position

	public P plus(P position1, P position2); // returns a summed value of the two positions

	/**
	 * Built from negative and plus, so implementations only supply those two. For positions that
	 * add componentwise, minus((1, 1), (0, 1)) = plus((1, 1), (0, -1)) = (1, 0).
	 */
	public default P minus(final P position1, final P position2) { // returns the difference of the two positions
		return plus(position1, negative(position2));
	}

	/**
	 * Negative, zero or positive as position1 is before, equal to or after position2.
	 */
	@Override
	int compare(final P position1, final P position2);
}
