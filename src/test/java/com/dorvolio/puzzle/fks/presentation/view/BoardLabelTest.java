/*
 * Paints a BoardLabel at ten pixels a square into a 40 by 40 image. It then samples the centre of
 * each of the sixteen grid cells. Cells off the board must show the white background, and board
 * squares must alternate gray and green by the parity of rank plus file.
 */
package com.dorvolio.puzzle.fks.presentation.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorvolio.puzzle.fks.model.Position;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BoardLabelTest {

    /**
     * The ten squares that Position.isValid accepts, listed by rank.
     */
    private static final Set<Position> BOARD = Set.of(
            new Position(1, 1), new Position(1, 2), new Position(1, 3), new Position(1, 4),
            new Position(2, 2), new Position(2, 3), new Position(2, 4),
            new Position(3, 2), new Position(3, 3),
            new Position(4, 2));

    @Test
    void onlyTheTenBoardSquaresAreFilledInAlternatingColours() {
        int unit = 10;
        BoardLabel label = new BoardLabel(unit, List.of());
        label.setBackground(Color.WHITE);
        label.setSize(4 * unit, 4 * unit);
        BufferedImage image = new BufferedImage(4 * unit, 4 * unit, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        label.paintComponent(g);
        g.dispose();

        for (int rank = 1; rank <= 4; ++rank) {
            for (int file = 1; file <= 4; ++file) {
                // Example: (1,1) sums to 2 and is gray, and (1,2) sums to 3 and is green.
                Color expected = !BOARD.contains(new Position(rank, file)) ? Color.WHITE
                        : (rank + file) % 2 == 0 ? Color.GRAY : Color.GREEN;
                // Rank 4 is the top row and file 1 the left column.
                int x = (file - 1) * unit + unit / 2;
                // Sampling at each cell's centre keeps clear of the edges between squares. For
                // (1,1) that is x = 5, y = 35, and for (4,2) it is x = 15, y = 5.
                int y = (4 - rank) * unit + unit / 2;
                assertEquals(expected, new Color(image.getRGB(x, y)), "square (" + rank + "," + file + ")");
            }
        }
    }
}
