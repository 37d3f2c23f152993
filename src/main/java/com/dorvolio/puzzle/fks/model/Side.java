/*
 * A single side, SOLO, shown grey; the knights' black or white colours are held on Knight.
 */
package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractSide;

import java.awt.Color;

public enum Side implements AbstractSide {

    SOLO{
        @Override
        public Color color() {
            return Color.GRAY;
        }
    };
}
