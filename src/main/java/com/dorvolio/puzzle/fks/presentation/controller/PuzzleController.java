/*
 * Wires a Game to a PuzzlePage: the constructor opens the page over the game's board and starts
 * the game, and each move is passed to the game, with the page repainted only when the move
 * succeeds.
 */
package com.dorvolio.puzzle.fks.presentation.controller;

import com.dorvolio.puzzle.fks.model.Game;
import com.dorvolio.puzzle.fks.model.Position;
import com.dorvolio.puzzle.fks.presentation.view.PuzzlePage;

/**
  * A controller for a chess puzzle.
  */
public class PuzzleController {
    private Game game;
    private PuzzlePage page;

    public Game getGame() {
        return game;
    }

    public boolean startGame() {
        return game.startGame();
    }

    public boolean makeLegalMove(Position startPosition, Position endPosition) {
        boolean moved = game.makeLegalMove(startPosition, endPosition);
        if (moved) {
            page.refresh();
        }

        return moved;
    }

    public PuzzleController() {
        this(new Game());
    }

    public PuzzleController(Game game) {
        this.game = game;
        // Must come after the game is assigned, because the page is built from the game's board.
        this.page = new PuzzlePage(this.game.getBoard());
        startGame();
    }
}
