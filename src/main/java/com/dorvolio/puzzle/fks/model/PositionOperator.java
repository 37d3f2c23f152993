/*
 * Supplies vector arithmetic on (rank, file) positions: component-wise negation, addition and
 * subtraction, plus an ordering by rank and then by file.
 */
package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractPositionOperator;

public class PositionOperator implements AbstractPositionOperator<Position> {

    /**
     * One shared origin instance is returned on every zero() call.
     */
    private static final Position ZERO = new Position(0,0);
    @Override
    public Position zero() {
        return ZERO;
    }

    @Override
    public Position negative(Position position) {
        return new Position(-position.getRank(), -position.getFile());
    }

    @Override
    public Position plus(Position position1, Position position2) {
        var rank = position1.getRank() + position2.getRank();
        var file = position1.getFile() + position2.getFile();
        // E.g. (1,1) plus (2,1) gives (3,2), which is one knight jump.
        return new Position(rank, file);
    }

    @Override
    public Position minus(Position position1, Position position2) {
        var rank = position1.getRank() - position2.getRank();
        var file = position1.getFile() - position2.getFile();
        return new Position(rank, file);
    }

    @Override
    public int compare(Position position1, Position position2) {
        var compare = Integer.compare(position1.getRank(), position2.getRank());
        // File only breaks ties: comparing (1,3) with (2,1) is negative on rank alone.
        if (compare != 0) return compare;
        return Integer.compare(position1.getFile(), position2.getFile());
    }
}
