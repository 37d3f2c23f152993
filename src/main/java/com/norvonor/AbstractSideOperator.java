package com.norvonor;

/**
 * The abstract interface <b><code>AbstractSideOperator</code></b> represents a
 * generic side operator.
 * <p>
 * It contains one method that offers all side values and one that suggests the
 * playing order of the game's sides.
 * <p>
 * It defines all method(s) that represent operations to be specified
 * (implemented) in each particular subclass which represents a board (of
 * particular board and piece).
 * <p>
 * Examples of sides: TicTacToan, Chess, Go, Gomoku, ...
 * <ul>
 * <li><b>TicTacToan</b> has two sides with symbols X (cross) and O (round)</li>
 * <li><b>Chess</b> has two sides - white and black</li>
 * <li><b>Go</b> has two sides - black and white</li>
 * <li><b>Gomoku</b> has two sides - black and white</li>
 * <li><b>Hnefatafl</b> has two sides - black and white</li>
 * </ul>
 * <p>
 * <p>
 * 
 * @param <T> a type of valid value
 */
public interface AbstractSideOperator<T extends AbstractSide> {

    /**
     * The game gives every value here an active flag and a score of 0.0.
     */
    T[] allValues(); // an array of all obtainable values

    /**
     * Must be non-empty and contain only values from allValues(), or turn handling in the game
     * fails on lookup.
     */
    T[] playingOrder(); // an array of all playing values sorted according to playing order
}
