package com.norvonor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;

/*
 * P represents the type of the position.
 * S represents the type of the side.
 * E represents the type of the piece as any extension of the abstract piece.
 */
public abstract class AbstractTable<P extends AbstractPosition, S extends AbstractSide & Comparable<S>, E extends AbstractPiece<P, S, E>>
		implements Cloneable {

	/*
	 * Represent an state of the board during a game at a specific moment.
	 */
	private List<E> board;
	/**
	 * Keyed by side and kept as a TreeMap, so iteration follows S's compareTo order; initialize
	 * gives every side an empty list.
	 */
	private Map<S, List<E>> taken;
	private int limit;
	private AbstractSideOperator<S> sideOperator;

	/*
	 * Return the limit which is used to make computations such as sliding.
	 */
	public int getLimit() {
		return limit;
	}

	/*
	 * Return an instance of AbstractSideOperator.
	 */
	public AbstractSideOperator<S> getSideOperator() {
		return sideOperator;
	}

	/*
	 * Update the limit which is used to make computations such as sliding.
	 */
	protected void setLimit(int limit) {
		this.limit = limit;
	}

	/*
	 * Return the pieces of the board.
	 */
	public List<E> getBoard() {
		return board;
	}

	/*
	 * Return the pieces of a specific side.
	 */
	public List<E> getBoardPieces(S side) {
		if (side == null) {
			return null;
		}
		// Builds a new list on each call, so changing it leaves the board untouched.
		return board.stream().filter(piece -> piece.isSide(side)).collect(Collectors.toList());
	}

	/*
	 * Return the piece at a specific position.
	 */
	public E getBoardPiece(P position) {
		if (position == null) {
			return null;
		}
		// Several pieces can share a position; this returns only the first one in board order.
		return board.stream().filter(piece -> piece.isAt(position)).findFirst().orElse(null);
	}

	/*
	 * Return the pieces at a specific position.
	 */
	public List<E> getBoardPieces(P position) {
		if (position == null) {
			return null;
		}
		return board.stream().filter(piece -> piece.isAt(position)).collect(Collectors.toList());
	}

	/*
	 * Set a list of pieces to the board.
	 */
	protected void setBoard(List<E> board) {
		// Stores the given list itself, without copying, and recomputes every piece's moves and
		// dangers against it.
		this.board = board;
		updateAllMovesAndDangers();
	}

	/*
	 * Add a piece to the board.
	 */
	protected void addPieceToBoard(E piece) {
		if (piece == null) {
			return;
		}
		board.add(piece);
		updateAllMovesAndDangers();
	}

	/*
	 * Add a list of pieces to the board.
	 */
	protected void addAllPiecesToBoard(List<E> pieces) {
		if (pieces == null) {
			return;
		}
		board.addAll(pieces);
		updateAllMovesAndDangers();
	}

	/*
	 * Remove a piece at a specific position from the board.
	 */
	protected E removePieceFromBoard(P position) {
		if (position == null) {
			return null;
		}
		// Only the first piece at the position is removed; any others stay on the board.
		E removed = getBoardPiece(position);
		if (removed == null) {
			return null;
		}
		board.remove(removed);
		updateAllMovesAndDangers();
		return removed;
	}

	/*
	 * Remove all pieces at a specific position from the board.
	 */
	protected List<E> removeAllPiecesFromBoard(P position) {
		if (position == null) {
			return null;
		}
		List<E> list = new ArrayList<>();
		// Removes through the iterator so the board can shrink while it is being scanned. Moves
		// and dangers are still recomputed when nothing matched, and an empty list is returned.
		Iterator<E> iterator = board.iterator();
		while (iterator.hasNext()) {
			E piece = iterator.next();
			if (piece.isAt(position)) {
				list.add(piece);
				iterator.remove();
			}
		}
		updateAllMovesAndDangers();
		return list;
	}

	/*
	 * Return the taken pieces of all sides.
	 */
	public Map<S, List<E>> getTaken() {
		return taken;
	}

	/*
	 * Return the taken pieces of a specific side.
	 */
	public List<E> getTakenPieces(S side) {
		if (side == null) {
			return null;
		}
		// Returns the table's own list, so callers mutate the taken state directly. Returns null
		// for a side whose entry was removed.
		return taken.get(side);
	}

	/*
	 * Return the piece at a specific side and index from the past taken pieces.
	 */
	public E getTakenPiece(S side, int index) {
		if (side == null) {
			return null;
		}
		List<E> pieces = getTakenPieces(side);
		if (pieces == null) {
			return null;
		}
		int n = pieces.size();
		if (index < 0 || index >= n) {
			return null;
		}
		return pieces.get(index);
	}

	/*
	 * Set a list of pieces to the taken.
	 */
	protected void setTaken(Map<S, List<E>> taken) {
		this.taken = taken;
	}

	/*
	 * Add a piece to the taken based on the piece's side.
	 */
	protected void addPieceToTaken(S side, E piece) {
		if (side == null || piece == null) {
			return;
		}
		List<E> pieces = getTakenPieces(side);
		// A side without a list silently drops the piece.
		if (pieces == null) {
			return;
		}
		pieces.add(piece);
	}

	/*
	 * Add a list of pieces to the taken based on the piece's side.
	 */
	protected void addAllPiecesToTaken(S side, List<E> pieces) {
		if (side == null || pieces == null) {
			return;
		}
		List<E> list = getTakenPieces(side);
		// A side without a list silently drops the pieces, as in addPieceToTaken.
		if (list == null) {
			return;
		}
		list.addAll(pieces);
	}

	/*
	 * Remove a piece at a specific side and index from the taken.
	 */
	protected E removePieceFromTaken(S side, int index) {
		if (side == null) {
			return null;
		}
		List<E> pieces = getTakenPieces(side);
		if (pieces == null) {
			return null;
		}
		int n = pieces.size();
		if (side == null || index < 0 || index >= n) {
			return null;
		}
		return pieces.remove(index);
	}

	/*
	 * Remove all pieces at a specific side from the taken.
	 */
	protected List<E> removeAllPiecesFromTaken(S side) {
		if (side == null) {
			return null;
		}
		// Drops the side's key entirely, not just its pieces. Until initialize runs again,
		// getTakenPieces returns null for it and addPieceToTaken ignores it.
		return taken.remove(side);
	}

	/*
	 * Update all pieces' moves and dangers of the current state of the table.
	 */
	protected void updateAllMovesAndDangers() {
		// Each piece is recomputed against the whole board with the current limit. Every board
		// mutation calls this, so the cost grows with the number of pieces per change.
		board.forEach(piece -> piece.updateMovesAndDangers(board, limit));
	}

	/*
	 * Used to clear the previous state and set up a new beginning state.
	 */
	public void reset() {
		// The order matters: initialize needs the side operator and empties the state, then
		// setUpTable places pieces. The final pass also covers pieces placed straight into the
		// board list without going through the add methods.
		initialize();
		setUpTable();
		updateAllMovesAndDangers();
	}

	/*
	 * Used to check if the current table is complying with the rules specified.
	 */
	public abstract boolean isTableValid();

	/*
	 * Used to clear the instance variables of the class.
	 */
	protected void initialize() {
		setBoard(new ArrayList<>());
		setTaken(new TreeMap<>());
		// One empty list per side, so getTakenPieces never returns null right after a reset.
		for (S side : getSideOperator().allValues()) {
			taken.put(side, new ArrayList<>());
		}
	}

	/*
	 * Used to clear the board and the taken pieces.
	 */
	protected void clearTable() {
		// Leaves the board empty; unlike reset, it does not call setUpTable.
		initialize();
	}

	/*
	 * Used to set up a new beginning state.
	 */
	protected abstract void setUpTable();

	/*
	 * Used to make the move by updating the position of a piece from a starting
	 * position to an ending position.
	 */
	protected boolean makeMoveFromTo(P startPosition, P endPosition) {
		if (startPosition == null || endPosition == null) {
			return false;
		}
		// The piece is taken off the board and added back even when makeMoveTo returns false. It
		// then sits at the end of the board list, which can change which piece getBoardPiece finds
		// first at a shared position.
		E piece = removePieceFromBoard(startPosition);
		if (piece == null) {
			return false;
		}
		boolean moved = piece.makeMoveTo(endPosition);
		addPieceToBoard(piece);
		updateAllMovesAndDangers();
		return moved;
	}

	/*
	 * Used to check if the piece can move from a position to an ending position.
	 */
	protected boolean canMoveFromTo(E piece, P position) {
		if (piece == null || position == null) {
			return false;
		}
		return piece.canMoveTo(position);
	}

	/*
	 * Used to check if the piece can move from a position to an ending position.
	 */
	public final boolean canMoveFromTo(P startPosition, P endPosition) {
		if (startPosition == null || endPosition == null) {
			return false;
		}
		E piece = getBoardPiece(startPosition);
		// An empty start position gives a null piece, which the overload answers with false.
		return canMoveFromTo(piece, endPosition);
	}

	/*
	 * Used to get the pieces of a specific side that can move to a position.
	 */
	public List<P> allMovesOfTo(S side, P position) {
		if (side == null || position == null) {
			return null;
		}
		List<E> pieces = getBoardPieces(side);
		if (pieces == null) {
			return null;
		}
		// Returns where the capable pieces stand, not where they would land.
		return pieces.stream().filter(piece -> canMoveFromTo(piece, position)).map(AbstractPiece::getPosition)
				.collect(Collectors.toList());
	}

	/*
	 * Used to get the pieces of both sides that can move to a position.
	 */
	public List<P> allMovesTo(P position) {
		if (position == null) {
			return null;
		}
		return board.stream().filter(piece -> canMoveFromTo(piece, position)).map(AbstractPiece::getPosition)
				.collect(Collectors.toList());
	}

	/*
	 * Used to get the positions where it can move to.
	 */
	protected List<P> allMovesFrom(E piece) {
		if (piece == null) {
			return null;
		}
		return piece.allMoves();
	}

	/*
	 * Used to get the positions where it can move to.
	 */
	public final List<P> allMovesFrom(P position) {
		if (position == null) {
			return null;
		}
		E piece = getBoardPiece(position);
		// Returns null when no piece stands at the position.
		return allMovesFrom(piece);
	}

	/*
	 * Used to get the moves of the pieces of a specific side.
	 */
	public List<Move<P>> allMovesOf(S side) {
		if (side == null) {
			return null;
		}
		List<E> pieces = getBoardPieces(side);
		if (pieces == null) {
			return null;
		}
		// Flattens each piece's targets into moves with no captured positions. For example, a
		// piece at A with targets B and C yields A to B and A to C.
		return pieces.stream()
				.map(piece -> allMovesFrom(piece).stream().map(position -> new Move<P>(piece.getPosition(), position))
						.collect(Collectors.toList()))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}

	/*
	 * Used to get the moves of all pieces on the board.
	 */
	public List<Move<P>> allMoves() {
		return board.stream()
				.map(piece -> allMovesFrom(piece).stream().map(position -> new Move<P>(piece.getPosition(), position))
						.collect(Collectors.toList()))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}

	/*
	 * Used to check if the piece at a specific position threatens enemy opponents
	 */
	protected boolean isDangerForEnemyFromTo(E piece, P position) {
		if (piece == null || position == null) {
			return false;
		}
		return piece.isDangerForEnemyAt(position);
	}

	/*
	 * Used to check if the piece at a specific position threatens enemy opponents
	 */
	public final boolean isDangerForEnemyFromTo(P startPosition, P endPosition) {
		if (startPosition == null || endPosition == null) {
			return false;
		}
		E piece = getBoardPiece(startPosition);
		return isDangerForEnemyFromTo(piece, endPosition);
	}

	/*
	 * Used to get the positions of the pieces of a specific side that are a
	 * danger for enemies at a position.
	 */
	public List<P> allDangersForEnemyOfTo(S side, P position) {
		if (side == null || position == null) {
			return null;
		}
		List<E> pieces = getBoardPieces(side);
		if (pieces == null) {
			return null;
		}
		return pieces.stream().filter(piece -> isDangerForEnemyFromTo(piece, position))
				.map(AbstractPiece::getPosition).collect(Collectors.toList());
	}

	/*
	 * Used to get the positions of the pieces of both sides that are a danger
	 * for enemies at a position.
	 */
	public List<P> allDangersForEnemyTo(P position) {
		if (position == null) {
			return null;
		}
		return board.stream().filter(piece -> isDangerForEnemyFromTo(piece, position))
				.map(AbstractPiece::getPosition).collect(Collectors.toList());
	}

	/*
	 * Used to get the positions where it is dangerous for any enemy opponents.
	 */
	protected List<P> allDangersForEnemyFrom(E piece) {
		if (piece == null) {
			return null;
		}
		return piece.allDangersForEnemy();
	}

	/*
	 * Used to get the positions where it is dangerous for any enemy opponents.
	 */
	public final List<P> allDangersForEnemyFrom(P position) {
		if (position == null) {
			return null;
		}
		E piece = getBoardPiece(position);
		return allDangersForEnemyFrom(piece);
	}

	/*
	 * Used to get the pieces of a specific side that can threaten enemies from any
	 * positions.
	 */
	public List<Move<P>> allDangersForEnemyOf(S side) {
		if (side == null) {
			return null;
		}
		List<E> pieces = getBoardPieces(side);
		if (pieces == null) {
			return null;
		}
		return pieces.stream()
				.map(piece -> allDangersForEnemyFrom(piece).stream()
						.map(position -> new Move<P>(piece.getPosition(), position)).collect(Collectors.toList()))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}

	/*
	 * Used to get any piece that can threaten enemies from any positions.
	 */
	public List<Move<P>> allDangersForEnemy() {
		return board.stream()
				.map(piece -> allDangersForEnemyFrom(piece).stream()
						.map(position -> new Move<P>(piece.getPosition(), position)).collect(Collectors.toList()))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}

	/*
	 * Used to check if the piece at a specific position is a danger for allies
	 * at a position
	 */
	protected boolean isDangerForAllyFromTo(E piece, P position) {
		if (piece == null || position == null) {
			return false;
		}
		return piece.isDangerForAllyAt(position);
	}

	/*
	 * Used to check if the piece at a specific position is a danger for allies
	 * at a position
	 */
	public final boolean isDangerForAllyFromTo(P startPosition, P endPosition) {
		if (startPosition == null || endPosition == null) {
			return false;
		}
		E piece = getBoardPiece(startPosition);
		return isDangerForAllyFromTo(piece, endPosition);
	}

	/*
	 * Used to get the positions of the pieces of a specific side that are a
	 * danger for allies at a position.
	 */
	public List<P> allDangersForAllyOfTo(S side, P position) {
		if (side == null || position == null) {
			return null;
		}
		List<E> pieces = getBoardPieces(side);
		if (pieces == null) {
			return null;
		}
		return pieces.stream().filter(piece -> isDangerForAllyFromTo(piece, position))
				.map(AbstractPiece::getPosition).collect(Collectors.toList());
	}

	/*
	 * Used to get the positions of the pieces of both sides that are a danger
	 * for allies at a position.
	 */
	public List<P> allDangersForAllyTo(P position) {
		if (position == null) {
			return null;
		}
		return board.stream().filter(piece -> isDangerForAllyFromTo(piece, position)).map(AbstractPiece::getPosition)
				.collect(Collectors.toList());
	}

	/*
	 * Used to get the positions where it is dangerous for allies of the same side.
	 */
	protected List<P> allDangersForAllyFrom(E piece) {
		if (piece == null) {
			return null;
		}
		return piece.allDangersForAlly();
	}

	/*
	 * Used to get the positions where it is dangerous for allies of the same side.
	 */
	public final List<P> allDangersForAllyFrom(P position) {
		if (position == null) {
			return null;
		}
		E piece = getBoardPiece(position);
		return allDangersForAllyFrom(piece);
	}

	/*
	 * Used to get the pieces of a specific side that represent some vulnerability
	 * to the allies.
	 */
	public List<Move<P>> allDangersForAllyOf(S side) {
		if (side == null) {
			return null;
		}
		List<E> pieces = getBoardPieces(side);
		if (pieces == null) {
			return null;
		}
		return pieces.stream()
				.map(piece -> allDangersForAllyFrom(piece).stream()
						.map(position -> new Move<P>(piece.getPosition(), position)).collect(Collectors.toList()))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}

	/*
	 * Used to get any piece that represent some kind of vulnerability to the
	 * allies.
	 */
	public List<Move<P>> allDangersForAlly() {
		return board.stream()
				.map(piece -> allDangersForAllyFrom(piece).stream()
						.map(position -> new Move<P>(piece.getPosition(), position)).collect(Collectors.toList()))
				.flatMap(Collection::stream).collect(Collectors.toList());
	}

	/*
	 * Override the equals contract by comparing its instance variables.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AbstractTable)) {
			return false;
		}
		@SuppressWarnings("unchecked")
		AbstractTable<P, S, E> table = (AbstractTable<P, S, E>) obj;
		// Set-like comparison that ignores order and multiplicity: a list [a, a, b] equals [a, b].
		// Pieces are compared with their own equals.
		BiPredicate<List<E>, List<E>> listEquality = (list1, list2) -> list1.containsAll(list2)
				&& list2.containsAll(list1);
		boolean boardEquals = listEquality.test(board, table.board);
		if (!boardEquals) {
			return false;
		}
		// Checked both ways, so a side present in only one of the maps makes the tables unequal.
		BiPredicate<Map<S, List<E>>, Map<S, List<E>>> mapEquality = (map1, map2) -> {
			for (Map.Entry<S, List<E>> entry : map1.entrySet()) {
				S key = entry.getKey();
				List<E> value = entry.getValue();
				// A null list matches only a null value that is actually stored under the same key
				// in the other map.
				if (value == null) {
					if (map2.get(key) == null && map2.containsKey(key)) {
						continue;
					}
					return false;
				}
				if (map2.get(key) == null || !listEquality.test(value, map2.get(key))) {
					return false;
				}
			}
			return true;
		};
		boolean takenEquals = mapEquality.test(taken, table.taken) && mapEquality.test(table.taken, taken);
		if (!takenEquals) {
			return false;
		}
		// The side operator is not part of equality.
		if (limit != table.limit) {
			return false;
		}
		return true;
	}

	/*
	 * Override the clone contract by deep copying all instance variables to a new
	 * object.
	 */
	@Override
	protected AbstractTable<P, S, E> clone() {
		try {
			@SuppressWarnings("unchecked")
			AbstractTable<P, S, E> table = (AbstractTable<P, S, E>) super.clone();
			// Pieces are cloned, so moving pieces on the copy leaves this table unchanged. The
			// side operator is shared.
			table.board = board.stream().map(piece -> (E) piece.clone()).collect(Collectors.toList());
			table.taken = new TreeMap<>(taken);
			// Replaces every copied entry with a list of cloned pieces, so the two tables share no
			// taken lists.
			taken.entrySet().stream().forEach(entry -> {
				List<E> list = entry.getValue().stream().map(piece -> (E) piece.clone()).collect(Collectors.toList());
				table.taken.put(entry.getKey(), list);
			});
			return table;
		} catch (CloneNotSupportedException e) {
			// AbstractTable implements Cloneable, so super.clone does not throw here.
			return null;
		}
	}

	/*
	 * Override the toString contract by mixing the class with its instance
	 * variables' names.
	 */
	@Override
	public String toString() {
		// The name is fixed as AbstractTable, whatever the subclass.
		return "AbstractTable[board=" + board + ", taken=" + taken + ", limit=" + limit + "]";
	}

	/**
	 * The limit and side operator must be set before reset, because initialize and the updates
	 * read them. Because reset runs here, setUpTable executes before any subclass constructor
	 * body.
	 */
	protected AbstractTable(int limit, AbstractSideOperator<S> sideOperator) {
		setLimit(limit);
		this.sideOperator = sideOperator;
		reset();
	}

}
