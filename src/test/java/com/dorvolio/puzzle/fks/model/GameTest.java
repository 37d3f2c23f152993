/*
 * Unit tests for Game's rules on the ten-square board. They cover start and reset, which jumps are
 * allowed, moves being recorded, and the game ending once the knights reach the swapped layout. A
 * Game needs startGame before it accepts any move. Other tests change the board directly through
 * addPieceToBoard and removePieceFromBoard, and one calls Knight.steps directly to test a knight's
 * reach.
 */
package com.dorvolio.puzzle.fks.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvonor.Move;

import java.awt.Color;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class GameTest {

    private static Position at(int rank, int file) {
        return new Position(rank, file);
    }

    /**
     * Gives null for an empty square, so tests can compare a square's colour and check it is empty
     * with the same helper.
     */
    private static Color colorAt(Game game, int rank, int file) {
        Knight knight = game.getBoardPiece(at(rank, file));
        return knight == null ? null : knight.getColor();
    }

    /**
     * Start layout: black knights on (1,1) and (1,3), white knights on (4,2) and (2,3), and no
     * other pieces.
     */
    private static void assertStartLayout(Game game) {
        assertEquals(4, game.getBoard().size());
        assertEquals(Color.BLACK, colorAt(game, 1, 1));
        assertEquals(Color.BLACK, colorAt(game, 1, 3));
        assertEquals(Color.WHITE, colorAt(game, 4, 2));
        assertEquals(Color.WHITE, colorAt(game, 2, 3));
    }

    @Test
    void noMoveIsMadeBeforeTheGameStarts() {
        Game game = new Game();

        // (1,1) to (3,2) is a real jump of two ranks and one file, so the refusal comes only from
        // the game not being started.
        assertFalse(game.makeLegalMove(at(1, 1), at(3, 2)));
        assertNull(game.getBoardPiece(at(3, 2)));
    }

    @Test
    void aKnightJumpToAFreeSquareIsMadeAndRecorded() {
        Game game = new Game();
        assertTrue(game.startGame());

        assertTrue(game.makeLegalMove(at(1, 1), at(3, 2)));

        assertEquals(Color.BLACK, colorAt(game, 3, 2));
        assertNull(game.getBoardPiece(at(1, 1)));
        Move<Position> last = game.getLastMove();
        assertEquals(at(1, 1), last.getStartPosition());
        assertEquals(at(3, 2), last.getEndPosition());
        assertTrue(game.isGameStatePlaying());
    }

    @Test
    void illegalMovesAreRefusedAndLeaveTheBoard() {
        Game game = new Game();
        game.startGame();

        // Each move fails for one reason only. (3,2) is empty. (2,3) holds a white knight. (3,1)
        // is a jump of one rank and two files, but Position.isValid accepts only files 2 and 3 on
        // rank 3. (1,1) to (1,2) is one file across.
        assertFalse(game.makeLegalMove(at(3, 2), at(1, 1)), "from an empty square");
        assertFalse(game.makeLegalMove(at(1, 1), at(2, 3)), "onto an occupied square");
        assertFalse(game.makeLegalMove(at(2, 3), at(3, 1)), "onto a cut square");
        assertFalse(game.makeLegalMove(at(1, 1), at(1, 2)), "a step that is no knight jump");

        assertStartLayout(game);
        // A refused move leaves no trace, so no last move is recorded.
        assertNull(game.getLastMove());
    }

    @Test
    void newGameBringsBackTheStartLayout() {
        Game game = new Game();
        game.startGame();
        game.makeLegalMove(at(1, 1), at(3, 2));

        game.newGame();

        assertStartLayout(game);
        assertTrue(game.getMoves().isEmpty());
        // newGame puts the game back in the preparing state, so it has to be started again before
        // it takes a move.
        assertTrue(game.isGameStatePreparing());
    }

    @Test
    void reachingTheSwappedLayoutEndsTheGame() {
        Game game = new Game();
        game.startGame();
        // One jump short of the goal: the white knight on (3,2) still has to reach (1,3).
        List.of(at(1, 1), at(1, 3), at(4, 2), at(2, 3)).forEach(game::removePieceFromBoard);
        game.addPieceToBoard(new Knight(at(1, 1), Color.WHITE));
        game.addPieceToBoard(new Knight(at(3, 2), Color.WHITE));
        game.addPieceToBoard(new Knight(at(4, 2), Color.BLACK));
        game.addPieceToBoard(new Knight(at(2, 3), Color.BLACK));

        // (3,2) to (1,3) is two ranks down and one file right, which completes white on (1,1) and
        // (1,3) and black on (4,2) and (2,3).
        assertTrue(game.makeLegalMove(at(3, 2), at(1, 3)));

        assertTrue(game.isGameStateOver());
        assertEquals(1.0, game.getScore(Side.SOLO));
        assertFalse(game.isPlayerActive(Side.SOLO));
        // Once the game is over, even a legal jump back is refused.
        assertFalse(game.makeLegalMove(at(1, 3), at(3, 2)));
    }

    @Test
    void aKnightStillMovesAfterItsSidesTakenListIsRemoved() {
        Game game = new Game();
        game.startGame();
        game.removeAllPiecesFromTaken(Side.SOLO);

        assertTrue(game.makeLegalMove(at(1, 1), at(3, 2)));
        assertEquals(Color.BLACK, colorAt(game, 3, 2));
    }

    @Test
    void aGameWithoutATakenListForASideDiffersFromOneWithIt() {
        Game full = new Game();
        Game withoutTaken = new Game();
        // Only this game loses its taken list, so the pair differs in that alone and equals is
        // checked both ways.
        withoutTaken.removeAllPiecesFromTaken(Side.SOLO);

        assertFalse(full.equals(withoutTaken));
        assertFalse(withoutTaken.equals(full));
    }

    @Test
    void aKnightReachesTheBoardSquaresAJumpAwayThatAreFree() {
        // The jumps from (3,2) land on (1,1), (1,3), (2,4) and (4,4) on the grid, and on four
        // squares off it. Of these only the first three pass Position.isValid.
        Knight knight = new Knight(at(3, 2), Color.WHITE);
        // (4,4) is a jump away but cut from the board.
        assertEquals(Set.of(at(1, 1), at(1, 3), at(2, 4)), reach(knight, List.of(knight)));

        // Any knight blocks a square, whatever its colour.
        Knight blocker = new Knight(at(1, 3), Color.WHITE);
        // Blocking (1,3) with a knight of the same colour as the mover shows that a piece of
        // either colour blocks a square.
        assertEquals(Set.of(at(1, 1), at(2, 4)), reach(knight, List.of(knight, blocker)));
    }

    private static Set<Position> reach(Knight knight, List<Knight> board) {
        // The list is turned into a set, so neither the order nor duplicates in the result affect
        // the test.
        return knight.steps(board, true, false, false, 4).stream().collect(Collectors.toSet());
    }
}
