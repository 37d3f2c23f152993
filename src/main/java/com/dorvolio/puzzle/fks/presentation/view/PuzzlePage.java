/*
 * Opens a window showing two 4x4 boards with a spacer between them: the left one draws clones of
 * the pieces made at construction, and the right one draws the given list itself.
 */
package com.dorvolio.puzzle.fks.presentation.view;

import com.dorvolio.puzzle.fks.model.Knight;

import java.awt.Dimension;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
  * The puzzle page.
  */
public class PuzzlePage extends JFrame {
    private static final long serialVersionUID = -5430534865713189234L;

    private BoardLabel original;
    private BoardLabel boardLabel;

    /**
     * Repaints only the right board, which is the one that shares the caller's list.
     */
    public void refresh() {
        boardLabel.repaint();
    }

    public PuzzlePage(List<Knight> pieces) {
        super("Four Knights Switch Chess Puzzle");

        List<Knight> originals = pieces.stream()
                                       .map(knight -> knight.clone())
                                       .collect(Collectors.toList());

        original = new BoardLabel(128, originals);
        boardLabel = new BoardLabel(128, pieces);
        JLabel gap = new JLabel("", SwingConstants.CENTER);
        // An empty label that only spaces the two boards apart.
        gap.setPreferredSize(new Dimension(75, 75));

        JPanel mainPanel = new JPanel();
        mainPanel.add(original);
        mainPanel.add(gap);
        mainPanel.add(boardLabel);

        setContentPane(mainPanel);

        setSize(1200, 650);
        // Closing disposes this frame rather than exiting the JVM.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
