/*
 * A knight piece that always plays for Side.SOLO and carries its own black or white colour, which
 * the setup and finish checks read. steps() gives each of the eight (rank, file) jump offsets to a
 * StepOperator with one step per direction. It joins the resulting squares in the order the
 * offsets are listed.
 */
package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractPiece;
import com.norvonor.StepOperator;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Knight extends AbstractPiece<Position, Side, Knight> {

    /**
     * Marks which group this knight belongs to, separate from the grey colour of Side.SOLO.
     */
    private Color color;

    // Constructor
    public Knight(Position position, Color color) {
        super(position, Side.SOLO);
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public String symbol() {
        return "N";
    }

    @Override
    public List<Position> steps(List<Knight> board, boolean returnMove, boolean returnDangerForEnemy, boolean returnDangerForAlly, int limit) {

        // A new operator is built on every call, backed by this model's PositionOperator
        // arithmetic.
        StepOperator<Position, Side, Knight> stepOperator = new StepOperator<>(new PositionOperator());
        List<Position> directions = new ArrayList<>();

        directions.add(new Position(-2, -1));//down-down-left
        directions.add(new Position(-2, 1));//down-down-right
        directions.add(new Position(-1, -2));//left-left-down
        directions.add(new Position(-1, 2));//right-right-down
        directions.add(new Position(1, -2));//left-left-up
        directions.add(new Position(1, 2));//right-right-up
        directions.add(new Position(2, -1));//up-up-left
        directions.add(new Position(2, 1));//up-up-right

        // Each offset is a (rank, file) pair with one coordinate of size 1 and the other of size
        // 2.
        List<Position> list = new ArrayList<>();

        for (Position direction: directions) {
            list.addAll(stepOperator.step(getPosition(),
                    getSide(),
                    direction,
                    board,
                    true, false, false,
                    returnMove, returnDangerForEnemy, returnDangerForAlly, 1));
        }

        return list;
    }

    @Override
    public Knight clone() {
        // Narrows the inherited clone result to Knight.
        return (Knight) super.clone();
    }
}
