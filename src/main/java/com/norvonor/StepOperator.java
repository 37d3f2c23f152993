/*
 * Walks from a position in one fixed step direction, one position per recursive call, and collects
 * positions for moves or dangers as the flags select. The walk continues through empty valid
 * positions until limit reaches zero, and stops at the first occupied position, which is listed
 * only when the enemy or ally target flags allow it.
 */
package com.norvonor;

import java.util.ArrayList;
import java.util.List;

/*
 * P represents the type of the position.
 * S represents the type of the side.
 * E represents the type of the piece as any extension of the abstract piece.
 */
public class StepOperator<P extends AbstractPosition, S extends AbstractSide & Comparable<S>, E extends AbstractPiece<P, S, E>> {

	private AbstractPositionOperator<P> positionOperator;

	public List<P> step(P position, S side, P step, List<E> board, boolean canMove, boolean targetEnemy,
			boolean targetAlly, boolean returnMove, boolean returnDangerForEnemy, boolean returnDangerForAlly,
			int limit) {
		// limit counts the remaining steps, so with limit 1 only the adjacent position is
		// examined.
		if (limit <= 0) {
			return new ArrayList<>();
		}
		P newPosition = positionOperator.plus(position, step);
		if (newPosition == null || !newPosition.isValid()) {
			return new ArrayList<>();
		}
		E piece = board.stream().filter(p -> p.isAt(newPosition)).findFirst().orElse(null);
		if (piece == null) {
			List<P> list = step(newPosition, side, step, board, canMove, targetEnemy, targetAlly, returnMove,
					returnDangerForEnemy, returnDangerForAlly, limit - 1);
			// Positions are added after the recursive call returns, so the list is farthest-first;
			// steps reaching A and then B yield [B, A].
			if ((returnMove && canMove) || (returnDangerForEnemy && targetEnemy)
					|| (returnDangerForAlly && targetAlly)) {
				list.add(newPosition);
			}
			return list;
		}
		if (!piece.isSide(side)) {
			List<P> list = new ArrayList<>();
			if ((returnMove && targetEnemy) || (returnDangerForEnemy && targetEnemy)
					|| (returnDangerForAlly && targetAlly)) {
				list.add(newPosition);
			}
			return list;
		}
		if (piece.isSide(side)) {
			List<P> list = new ArrayList<>();
			if ((returnMove && targetAlly) || (returnDangerForEnemy && targetEnemy)
					|| (returnDangerForAlly && targetAlly)) {
				list.add(newPosition);
			}
			return list;
		}
		return null;
	}

	public StepOperator(AbstractPositionOperator<P> positionOperator) {
		this.positionOperator = positionOperator;
	}

}
