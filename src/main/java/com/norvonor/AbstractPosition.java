package com.norvonor;

/**
 * The interface <b><code>AbstractPosition</code></b> represents a generic
 * position.
 * <p>
 * It defines all method(s) that represent operations to be specified
 * (implemented) in each particular subclass which represents a board and a
 * piece or piece type (of particular board and piece).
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

public interface AbstractPosition
{
	// interface
	
	/**
	 * Returns the positions's validity.
	 * 
	 * @return true if the position is valid; otherwise false
	 */
	public boolean isValid();
}
