package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractPosition;

/**
 * A (rank, file) pair. Any pair may be built, e.g. a knight's offset (-2, -1), but only the ten
 * squares of the puzzle board are valid.
 */
public class Position implements AbstractPosition {

    private final int rank;
    private final int file;

    // Constructor
    public Position(int rank, int file) {
        this.rank = rank;
        this.file = file;
    }

    public int getRank() {
        return rank;
    }

    public int getFile() {
        return file;
    }

    /**
     * The board is the 4x4 grid less six squares: all of rank 1, files 2 to 4 of rank 2, files 2
     * and 3 of rank 3, and file 2 of rank 4.
     */
    @Override
    public boolean isValid() {
        switch (rank) {
            case 1: return file >= 1 && file <= 4;
            case 2: return file >= 2 && file <= 4;
            case 3: return file == 2 || file == 3;
            case 4: return file == 2;
            default: return false;
        }
    }

    // Positions are compared by value, e.g. in List.contains and Objects.equals.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Position)) return false;
        Position position = (Position) obj;
        return rank == position.rank && file == position.file;
    }

    @Override
    public int hashCode() {
        return 31 * rank + file;
    }
}
