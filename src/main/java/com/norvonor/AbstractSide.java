package com.norvonor;

import java.awt.Color;

/**
 * The abstract interface <b><code>AbstractSide</code></b> represents a generic
 * playing side.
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
 */
public interface AbstractSide
{

    /**
     * Returns a particular color of a particular side.
     * 
     * @return the color of the side.
     */
    public Color color();
}
