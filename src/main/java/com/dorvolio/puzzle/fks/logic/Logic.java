/*
 * Runs a depth-first backtracking search on one Game, which the constructor builds and starts.
 * call() starts a thread that locks the game and calls recursive(). recursive() applies each
 * available move, recurses, then undoes the move by moving the knight back. A line of search stops
 * when the game is over or when it goes past depth 42.
 */
package com.dorvolio.puzzle.fks.logic;

import com.norvonor.AbstractPosition;
import com.norvonor.Move;
import com.dorvolio.puzzle.fks.model.Game;
import com.dorvolio.puzzle.fks.model.Position;

import java.util.List;
import java.util.Objects;

public class Logic {

    private Game game;

    public Logic() {
        this.game = new Game();
        this.game.startGame();
    }

    /**
     * True when move2 retraces move1, e.g. (1,1) to (3,2) followed by (3,2) to (1,1).
     */
    private static <P extends AbstractPosition> boolean opposite(Move<P> move1, Move<P> move2) {

        var eq1 = Objects.equals(move1.getStartPosition(), move2.getEndPosition());
        var eq2 = Objects.equals(move2.getStartPosition(), move1.getEndPosition());

        return eq1 && eq2;
    }

    private void recursive(Move<Position> lastMove, int depth) {

        if (game.isGameStateOver()) {
            System.out.println("Game Over! Moves: " + depth);
            return;
        }

        // Depths 0 through 42 still make a move, so one line of search holds at most 43 moves.
        if (depth > 42) {
            return;
        }

        List<Move<Position>> moves = game.allMoves();
        for (Move<Position> move : moves) {
            // Only the immediate reversal of the previous move is skipped; longer back-and-forth
            // paths are still explored.
            if (lastMove != null && opposite(lastMove, move)) {
                continue;
            }

            game.makeLegalMove(move.getStartPosition(), move.getEndPosition());
            recursive(move, depth + 1);

            // A solved board is left in place, and every caller level above returns as well
            // without undoing.
            if (game.isGameStateOver()) {
                return;
            }
            game.makeLegalMove(move.getEndPosition(), move.getStartPosition());
        }
    }

    public void call(){

        // Searches share one Game, so each waits for the one before it to finish.
        Runnable task = () -> {
            synchronized (game) {
                System.out.println("BACKTRACKING STARTED !!!");
                recursive(null, 0);
                System.out.println("BACKTRACKING DONE !!!");
            }
        };

        Thread thread = new Thread(task);
        thread.start();

    }
}
