/*
 * Builds a PuzzleController, which opens a PuzzlePage window. It then checks that window's title
 * and visibility, and that moves sent through the controller reach its Game only when legal. The
 * window is found through Window.getWindows rather than through the controller. A display is
 * needed.
 */
package com.dorvolio.puzzle.fks.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvolio.puzzle.fks.model.Position;
import com.dorvolio.puzzle.fks.presentation.controller.PuzzleController;
import com.dorvolio.puzzle.fks.presentation.view.PuzzlePage;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Needs a display: run under xvfb-run on a machine without one.
 */
class PuzzleControllerTest {

    @Test
    void theControllerOpensThePuzzlePageAndPlaysOnlyLegalMoves() {
        PuzzleController controller = new PuzzleController();
        try {
            // orElseThrow makes the test fail with NoSuchElementException if no displayable
            // PuzzlePage is open.
            PuzzlePage page = (PuzzlePage) Arrays.stream(Window.getWindows())
                    .filter(window -> window instanceof PuzzlePage && window.isDisplayable())
                    .findFirst().orElseThrow();
            assertEquals("Four Knights Switch Chess Puzzle", page.getTitle());
            assertTrue(page.isVisible());

            assertTrue(controller.makeLegalMove(new Position(1, 1), new Position(3, 2)));
            assertEquals(Color.BLACK, controller.getGame().getBoardPiece(new Position(3, 2)).getColor());
            assertNull(controller.getGame().getBoardPiece(new Position(1, 1)));

            // (1,3) to (3,4) is a real jump, but (3,4) is cut from the board, so the move count
            // stays at the one earlier move.
            assertFalse(controller.makeLegalMove(new Position(1, 3), new Position(3, 4)));
            assertEquals(1, controller.getGame().getMoves().size());
        } finally {
            // Disposing every window, even when an assertion fails, keeps this page from being
            // found by a later test in the same JVM.
            Arrays.stream(Window.getWindows()).forEach(Window::dispose);
        }
    }
}
