package com.dorvolio.puzzle.fks.presentation.view;

import com.dorvolio.puzzle.fks.model.Knight;

import java.awt.Color;
import java.awt.Image;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
  * An image loader for loading chess piece images.
  */
public class ImageLoader {
	public Image load(Knight piece) {
        // Any color other than WHITE loads the black image.
        String color = (Color.WHITE.equals(piece.getColor()) ? "white" : "black");
        String name = "knight";

        String fileName = color + "-" + name;
        fileName = "/resources/pieces/" + fileName + ".png";

        // For example "/resources/pieces/white-knight.png".
        // A missing resource or unreadable image yields null, so the caller falls back to text.
        // ImageIO.read leaves the stream open, so the try closes it.
        try (InputStream stream = getClass().getResourceAsStream(fileName)) {
            return ImageIO.read(stream);
        } catch(Exception e) {
        }

        return null;
	}
}
