package com.dorvolio.puzzle.fks.presentation.view;

import com.dorvolio.puzzle.fks.model.Knight;
import com.dorvolio.puzzle.fks.model.Position;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.List;

import javax.swing.JLabel;

/**
  * A Swing JLabel that displays a checkered 4x4 board.
  */
public class BoardLabel extends JLabel {
    private static final long serialVersionUID = -2123869525454221156L;

    private int unit;
    private Color lightColor;
    private Color darkColor;

    private List<Knight> pieces;
    private ImageLoader imageLoader;

    public int getUnit() {
        return unit;
    }

    public void setPieces(List<Knight> pieces) {
        this.pieces = pieces;
    }

    /**
      * Return the position associated with point (x, y) in this label's coordinate system in a standard
      * chess coordinate system.
      *
      * @param x the x value of the coordinate.
      * @param y the y value of the coordinate.
      * @param unit the length of the side of a square.
      * @return the board position containing the coordinate.
      */
    private static Position positionFromCoords(int x, int y, int unit) {
        // Row 0 is at the top, so it maps to rank 4. With unit 128, (300, 130) gives file 3, rank
        // 3.
        int rank = 4 - (y / unit);
        int file = (x / unit) + 1;

        return new Position(rank, file);
    }

    private void drawPiece(Graphics g, Knight piece, int x, int y) {
        Image image = imageLoader.load(piece);

        if (image == null) {
            // Without an image, a text label is drawn instead. It starts 35 px left of the
            // square's centre, with its baseline at mid-height.
            int offsetX = (unit / 2) - 35;
            int offsetY = unit / 2;
            String text = (Color.WHITE.equals(piece.getColor()) ? "white" : "black") + " knight";

            g.setColor(Color.BLACK);
            g.drawString(text, x + offsetX, y + offsetY);
        } else {
            g.drawImage(image, x, y, unit, unit, null);
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        for (int i = 1; i < 5; ++i) {
            for (int h = 1; h < 5; ++h) {
                int x = unit * (h - 1);
                int y = unit * (i - 1);

                // Squares whose position is not valid are left unfilled and show the label
                // background.
                boolean validSquare = positionFromCoords(x, y, unit).isValid();

                if (validSquare) {
                    // When (i + h) is even the square is light, so the top-left square is light.
                    Color color = (((i + h) % 2) == 0) ? lightColor : darkColor;
                    g.setColor(color);
                    g.fillRect(x, y, unit, unit);
                }
            }
        }

        // pieces must not be null, or painting throws.
        for(Knight piece : pieces) {
            Position position = piece.getPosition();

            // Convert from chess coordinates to Java Swing coordinates.
            int x = unit * (position.getFile() - 1);
            // Rank 4 maps to y = 0 and rank 1 maps to y = 3 * unit.
            int y = unit * (5 - position.getRank() - 1);

            drawPiece(g, piece, x, y);
        }
    }

    public BoardLabel(int unit, List<Knight> pieces) {
        this.unit = unit;
        this.lightColor = Color.GREEN;
        this.darkColor = Color.GRAY;
        this.pieces = pieces;
        this.imageLoader = new ImageLoader();

        // Four squares per side: unit 128 gives a 512 x 512 label.
        int size = unit * 4;

        // Opaque, so the background is filled under the unpainted squares.
        setOpaque(true);
        setPreferredSize(new Dimension(size, size));
    }
}
