/*
 * Defines the puzzle's finish test on the Table's board. validateGame ends the game and scores the
 * single side 1.0 once isDone sees the white knights on the black knights' starting squares and
 * the black knights on the white ones.
 */
package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractGame;

import java.awt.Color;

public class Game extends AbstractGame<Position, Side, Knight> {

    // Constructor
    public Game() {
        super(new Table());
    }

    @Override
    protected Table getTable() {
        // Narrows the type; the cast holds because the constructor passes a Table.
        return (Table) super.getTable();
    }

    public boolean isDone() {

        var k1 = getBoardPiece(new Position(1, 1));
        var k2 = getBoardPiece(new Position(1, 3));
        var k3 = getBoardPiece(new Position(4, 2));
        var k4 = getBoardPiece(new Position(2, 3));

        try{
            var ok1 = Color.WHITE.equals(k1.getColor());
            var ok2 = Color.WHITE.equals(k2.getColor());
            var ok3 = Color.BLACK.equals(k3.getColor());
            var ok4 = Color.BLACK.equals(k4.getColor());
            if (ok1 && ok2 && ok3 && ok4) {
                return true;
            }
            return false;
        } catch (NullPointerException ex) {
            return false;
        }
    }

    @Override
    public void validateGame() {
        if (isDone()) {
            setPlayerActive(Side.SOLO, false);
            setScore(Side.SOLO, 1.0);
            setGameStateOver();
        }
    }
}
