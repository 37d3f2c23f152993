/*
 * Holds one move as a start position, an end position and a list of captured positions. The
 * constructors never leave that list null, so isCaptureMove can test it for emptiness directly.
 */
package com.norvonor;

import java.util.ArrayList;
import java.util.List;

public class Move<P extends AbstractPosition> {

	private P startPosition;
	private P endPosition;
	private List<P> capturedPositions;

	public P getStartPosition() {
		return startPosition;
	}

	public P getEndPosition() {
		return endPosition;
	}

	public List<P> getCapturedPositions() {
		return capturedPositions;
	}

	/**
	 * True only when at least one captured position is in the list; a move built with the
	 * two-argument constructor starts out false.
	 */
	public boolean isCaptureMove() {
		return !capturedPositions.isEmpty();
	}

	@Override
	public String toString() {
		return String.format("Move [startPosition=%s, endPosition=%s, capturedPositions=%s]", startPosition,
				endPosition, capturedPositions);
	}

	public Move(P startPosition, P endPosition, List<P> capturedPositions) {
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.capturedPositions = capturedPositions;
		if (this.capturedPositions == null) {
			this.capturedPositions = new ArrayList<>();
		}
	}

	public Move(P startPosition, P endPosition) {
		this(startPosition, endPosition, new ArrayList<>());
	}
}
