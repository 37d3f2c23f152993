/*
 * Both the full side list and the playing order consist only of SOLO.
 */
package com.dorvolio.puzzle.fks.model;

import com.norvonor.AbstractSideOperator;

public class SideOperator implements AbstractSideOperator<Side> {
    @Override
    public Side[] allValues() {
        return Side.values();
    }

    @Override
    public Side[] playingOrder() {
        return Side.values();
    }
}
