/*
 * Holds the board and its starting setup: two white knights at (4,2) and (2,3), and two black
 * knights at (1,1) and (1,3). isTableValid checks that those four squares hold those colours, the
 * reverse of the check in Game.isDone.
 */
package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractTable;

import java.awt.Color;

public class Table extends AbstractTable<Position, Side, Knight> {

    // Constructor
    public Table() {
        super(4, new SideOperator());
    }

    @Override
    public boolean isTableValid() {
        var k1 = getBoardPiece(new Position(1, 1));
        var k2 = getBoardPiece(new Position(1, 3));
        var k3 = getBoardPiece(new Position(4, 2));
        var k4 = getBoardPiece(new Position(2, 3));

        try{
            var ok1 = Color.BLACK.equals(k1.getColor());
            var ok2 = Color.BLACK.equals(k2.getColor());
            var ok3 = Color.WHITE.equals(k3.getColor());
            var ok4 = Color.WHITE.equals(k4.getColor());
            if (ok1 && ok2 && ok3 && ok4) {
                return true;
            }
            return false;
        } catch (NullPointerException ex) {
            return false;
        }
    }

    @Override
    protected void setUpTable() {
        addPieceToBoard(new Knight(new Position(4, 2), Color.WHITE));
        addPieceToBoard(new Knight(new Position(2, 3), Color.WHITE));
        addPieceToBoard(new Knight(new Position(1, 1), Color.BLACK));
        addPieceToBoard(new Knight(new Position(1, 3), Color.BLACK));
    }
}
