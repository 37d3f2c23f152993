package com.norvonor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The abstract class <b><code>AbstractGame</code></b> represents a generic
 * board game. It contains an object of a class that extends the abstract class
 * {@link AbstractTable} that implements its board and provides all the board
 * related operations.
 * <p>
 * Its Stack data structure stores all made moves of the current game.
 * <p>
 * Its enum type <code>GameState</code> stores a game state that can be
 * preparing, playing, or over.
 * <p>
 * It contains an integer index of the current player and a list that stores the
 * playing order according of {@link AbstractSide} type <code>S</code>. A player
 * is represented by their side. It also contains objects of the type
 * <code>TreeMap</code> that maps each side to their properties (whether
 * currently active and score).
 * <p>
 * The abstract class <code>AbstractGame</code> represents the whole game that
 * has its own board and provides all game related operations. This includes
 * making a specific move that is an object of the class <code>Move</code> that
 * stores its start position<code>P</code>, end position <code>P</code>, and
 * captured position list <code>List<P></code>. Types of start and end position
 * of the move are the same as a type of position of the board.
 * <p>
 * The abstract class <code>AbstractGame</code> implements the methods of the
 * interface {@link Cloneable}.
 * <p>
 * The abstract class <code>AbstractGame</code> has three type parameters:
 * <ul>
 * <li><code>P</code> represent a type of the position on the board</li>
 * <li><code>S</code> represent a type of the side on the board</li>
 * <li><code>E</code> represent a type of the piece used in the move</li>
 * </ul>
 * 
 * 
 * @param <P> a type of the position on the board
 * 
 * @param <S> a type of the side on the board
 * 
 * @param <E> a type of the piece used in the move
 */
public abstract class AbstractGame
	<P extends AbstractPosition, S extends AbstractSide & Comparable<S>,
	 E extends AbstractPiece<P, S, E>>
		implements Cloneable
{
	
	// *** Attributes ***
	
	private enum GameState // represents a game state
	{
		/**
		 * Player selects a board, sets up the board and a number of players.
		 */
		PREPARING,
		
		/**
		 * Active players make legal moves and capture other players pieces.
		 */
		PLAYING,
		
		/**
		 * The game is over.
		 */
	    OVER;
	}

	private AbstractTable<P, S, E> table; // the table of the current game
	private Stack<Move<P>> moves; // all moves made in the current game
	private GameState gameState; // the current game state
	private int currentPlayerIndex; // the index of the current player
	private List<S> playingOrder; //  the playing order in the current game
	private Map<S, Boolean> activePlayers; // the active players
	private Map<S, Double> scores; // the scores of each player
	
	// *** Getters and Setters ***
	
	// The getters and setters for the attributes: 
	// - of the class AbstractTable (the table of the current game)
	// the getters are public, setters are protected
	
	protected AbstractTable<P, S, E> getTable() // a reference to the table
	{
		// Returns the live table, so subclasses act directly on the shared board state.
		return this.table;
	}
	
	/**
	 * Returns the game board.
	 * 
	 * @return the board of the current game
	 */
	public List<E> getBoard()
	{
		return this.table.getBoard();
	}
	
	/**
	 * Returns the game board pieces taken by each player.
	 * 
	 * @return a map of game board pieces taken by each player
	 * 
	 * @see #getBoard()
	 */
	public Map<S, List<E>> getTaken()
	{
		return this.table.getTaken();
	}
	
	/**
	 * Returns the number of piece repetitions in moves evaluation.
	 * 
	 * @return the number of piece repetitions in move evaluation
	 * 
	 * @see #getBoard()
	 * @see #getBoardPieces(AbstractSide)
	 */
	public int getLimit()
	{
		return this.table.getLimit();
	}	
	
	/**
	 * Returns the side operator of a current game board. 
	 * 
	 * @return a side operator specific for the current board
	 * 
	 * @see #getBoard()
	 * @see #getBoardPieces(AbstractSide)
	 */
	public AbstractSideOperator<S> getSideOperator()
	{
		return this.table.getSideOperator();
	}		
	
	protected void setBoard(List<E> board) // sets a game board
	{
		this.table.setBoard(board);
	}
	
	protected void setTaken(Map<S, List<E>> taken) // sets game board pieces taken
	{
		this.table.setTaken(taken);
	}
	
	protected void setLimit(int limit) // sets the number of piece repetitions
	{
		this.table.setLimit(limit);
	}
		
	/**
	 * Returns all board pieces of a certain side.
	 * 
	 * @param side the side of which the game board pieces are to be listed
	 * 
	 * @return a list of the game board pieces of the side
	 * 
	 * @see #getBoard()
	 * @see #getBoardPiece(AbstractPosition)
	 * @see #addPieceToBoard(AbstractPiece)
	 * @see #addAllPiecesToBoard(List)
	 * @see #removePieceFromBoard(AbstractPosition)
	 * @see #removeAllPiecesFromBoard(AbstractPosition)
	 * @see #updateAllMovesAndDangers()
	 * @see #resetTable()
	 * @see #isTableValid()
	 * @see #clearTable()
	 * @see #setUpTable()
	 * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #allMovesOfTo(AbstractSide, AbstractPosition)
	 * @see #allMovesTo(AbstractPosition)
	 * @see #allMovesFrom(AbstractPiece)
	 * @see #allMovesFrom(AbstractPosition)
	 * @see #allMovesOf(AbstractSide)
	 * @see #allMoves()
	 * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForEnemyTo(AbstractPosition)
	 * @see #allDangersForEnemyFrom(AbstractPiece)
	 * @see #allDangersForEnemyFrom(AbstractPosition)
	 * @see #allDangersForEnemyOf(AbstractSide)
	 * @see #allDangersForEnemy()
	 * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForAllyTo(AbstractPosition)
	 * @see #allDangersForAllyFrom(AbstractPiece)
	 * @see #allDangersForAllyFrom(AbstractPosition)
	 * @see #allDangersForAllyOf(AbstractSide)
	 * @see #allDangersForAlly()
	 * @see #getTable()
	 */	
	public List<E> getBoardPieces(S side)
	{
		return this.table.getBoardPieces(side);
	}
	
	/**
	 * Returns a piece at the given position on the game board.
	 * 
	 * @param position the game board position where the piece is sought
	 * 
	 * @return the game board piece at the position
	 * 
	 * @see #getBoard()
	 * @see #getBoardPieces(AbstractSide)
	 * @see #addPieceToBoard(AbstractPiece)
	 * @see #addAllPiecesToBoard(List)
	 * @see #removePieceFromBoard(AbstractPosition)
	 * @see #removeAllPiecesFromBoard(AbstractPosition)
	 * @see #updateAllMovesAndDangers()
	 * @see #resetTable()
	 * @see #isTableValid()
	 * @see #clearTable()
	 * @see #setUpTable()
	 * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #allMovesOfTo(AbstractSide, AbstractPosition)
	 * @see #allMovesTo(AbstractPosition)
	 * @see #allMovesFrom(AbstractPiece)
	 * @see #allMovesFrom(AbstractPosition)
	 * @see #allMovesOf(AbstractSide)
	 * @see #allMoves()
	 * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForEnemyTo(AbstractPosition)
	 * @see #allDangersForEnemyFrom(AbstractPiece)
	 * @see #allDangersForEnemyFrom(AbstractPosition)
	 * @see #allDangersForEnemyOf(AbstractSide)
	 * @see #allDangersForEnemy()
	 * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForAllyTo(AbstractPosition)
	 * @see #allDangersForAllyFrom(AbstractPiece)
	 * @see #allDangersForAllyFrom(AbstractPosition)
	 * @see #allDangersForAllyOf(AbstractSide)
	 * @see #allDangersForAlly()
	 * @see #getTable()
	 */	
	public E getBoardPiece(P position)
	{
		return this.table.getBoardPiece(position);
	}
	
	/**
	 * Returns all game board pieces at the given position.
	 * 
	 * @param position the game board position from which the game board 
	 *                  pieces are to be listed
	 *                   
	 * @return a list of the game board pieces at the position
	 * 
	 * @see #getBoard()
	 * @see #getBoardPieces(AbstractSide)
	 * @see #getBoardPiece(AbstractPosition)
	 * @see #addPieceToBoard(AbstractPiece)
	 * @see #addAllPiecesToBoard(List)
	 * @see #removePieceFromBoard(AbstractPosition)
	 * @see #removeAllPiecesFromBoard(AbstractPosition)
	 * @see #updateAllMovesAndDangers()
	 * @see #resetTable()
	 * @see #isTableValid()
	 * @see #clearTable()
	 * @see #setUpTable()
	 * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #allMovesOfTo(AbstractSide, AbstractPosition)
	 * @see #allMovesTo(AbstractPosition)
	 * @see #allMovesFrom(AbstractPiece)
	 * @see #allMovesFrom(AbstractPosition)
	 * @see #allMovesOf(AbstractSide)
	 * @see #allMoves()
	 * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForEnemyTo(AbstractPosition)
	 * @see #allDangersForEnemyFrom(AbstractPiece)
	 * @see #allDangersForEnemyFrom(AbstractPosition)
	 * @see #allDangersForEnemyOf(AbstractSide)
	 * @see #allDangersForEnemy()
	 * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForAllyTo(AbstractPosition)
	 * @see #allDangersForAllyFrom(AbstractPiece)
	 * @see #allDangersForAllyFrom(AbstractPosition)
	 * @see #allDangersForAllyOf(AbstractSide)
	 * @see #allDangersForAlly()
	 * @see #getTable()
	 */	
	public List<E> getBoardPieces(P position)
	{
		return this.table.getBoardPieces(position);
	}
	
	public void addPieceToBoard(E piece) // adds a piece onto a game board
	{
		this.table.addPieceToBoard(piece);
	}
	
	public void addAllPiecesToBoard(List<E> pieces) // adds all pieces onto a game board
	{
		this.table.addAllPiecesToBoard(pieces);
	}
	
	public E removePieceFromBoard(P position) // takes off a piece from the game board
	{
		return this.table.removePieceFromBoard(position);
	}
	
	public List<E> removeAllPiecesFromBoard(P position) // takes off all pieces from the game board
	{
		return this.table.removeAllPiecesFromBoard(position);
	}
	
	/**
	 * Returns pieces of the given side that have been taken.
	 * 
	 * @param side the side the taken pieces of which are sought
	 * 
	 * @return a list of taken pieces of the side
	 * 
	 * @see #getBoard()
	 * @see #getBoardPieces(AbstractSide)
	 * @see #getBoardPiece(AbstractPosition)
	 * @see #getBoardPieces(AbstractPosition)
	 * @see #addPieceToBoard(AbstractPiece)
	 * @see #addAllPiecesToBoard(List)
	 * @see #removePieceFromBoard(AbstractPosition)
	 * @see #removeAllPiecesFromBoard(AbstractPosition)
	 * @see #addPieceToTaken(AbstractSide, AbstractPiece)
	 * @see #addAllPiecesToTaken(AbstractSide, List)
	 * @see #removePieceFromTaken(AbstractSide, int)
	 * @see #removeAllPiecesFromTaken(AbstractSide)
	 * @see #updateAllMovesAndDangers()
	 * @see #resetTable()
	 * @see #isTableValid()
	 * @see #clearTable()
	 * @see #setUpTable()
	 * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #captureAtBy(AbstractPosition, AbstractSide)
	 * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #allMovesOfTo(AbstractSide, AbstractPosition)
	 * @see #allMovesTo(AbstractPosition)
	 * @see #allMovesFrom(AbstractPiece)
	 * @see #allMovesFrom(AbstractPosition)
	 * @see #allMovesOf(AbstractSide)
	 * @see #allMoves()
	 * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForEnemyTo(AbstractPosition)
	 * @see #allDangersForEnemyFrom(AbstractPiece)
	 * @see #allDangersForEnemyFrom(AbstractPosition)
	 * @see #allDangersForEnemyOf(AbstractSide)
	 * @see #allDangersForEnemy()
	 * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForAllyTo(AbstractPosition)
	 * @see #allDangersForAllyFrom(AbstractPiece)
	 * @see #allDangersForAllyFrom(AbstractPosition)
	 * @see #allDangersForAllyOf(AbstractSide)
	 * @see #allDangersForAlly()
	 * @see #getTable()
	 */	
	public List<E> getTakenPieces(S side)
	{
		return this.table.getTakenPieces(side);
	}
	
	/**
	 * Returns the piece of the given side and of the given index that has been taken.
	 * 
	 * @param side the side the piece of which is sought
	 * @param index the index of the piece in the set of all taken pieces of the side
	 * 
	 * @return the piece taken at a certain index
	 * 
	 * @see #getBoard()
	 * @see #getBoardPieces(AbstractSide)
	 * @see #getBoardPiece(AbstractPosition)
	 * @see #getBoardPieces(AbstractPosition)
	 * @see #addPieceToBoard(AbstractPiece)
	 * @see #addAllPiecesToBoard(List)
	 * @see #removePieceFromBoard(AbstractPosition)
	 * @see #removeAllPiecesFromBoard(AbstractPosition)
	 * @see #getTakenPieces(AbstractSide)
	 * @see #addPieceToTaken(AbstractSide, AbstractPiece)
	 * @see #addAllPiecesToTaken(AbstractSide, List)
	 * @see #removePieceFromTaken(AbstractSide, int)
	 * @see #removeAllPiecesFromTaken(AbstractSide)
	 * @see #updateAllMovesAndDangers()
	 * @see #resetTable()
	 * @see #isTableValid()
	 * @see #clearTable()
	 * @see #setUpTable()
	 * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #captureAtBy(AbstractPosition, AbstractSide)
	 * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
	 * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #allMovesOfTo(AbstractSide, AbstractPosition)
	 * @see #allMovesTo(AbstractPosition)
	 * @see #allMovesFrom(AbstractPiece)
	 * @see #allMovesFrom(AbstractPosition)
	 * @see #allMovesOf(AbstractSide)
	 * @see #allMoves()
	 * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForEnemyTo(AbstractPosition)
	 * @see #allDangersForEnemyFrom(AbstractPiece)
	 * @see #allDangersForEnemyFrom(AbstractPosition)
	 * @see #allDangersForEnemyOf(AbstractSide)
	 * @see #allDangersForEnemy()
	 * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
	 * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
	 * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
	 * @see #allDangersForAllyTo(AbstractPosition)
	 * @see #allDangersForAllyFrom(AbstractPiece)
	 * @see #allDangersForAllyFrom(AbstractPosition)
	 * @see #allDangersForAllyOf(AbstractSide)
	 * @see #allDangersForAlly()
	 * @see #getTable()
	 */	
	public E getTakenPiece(S side, int index)
	{
		return this.table.getTakenPiece(side, index);
	}
	
	public void addPieceToTaken(S side, E piece) // adds a side piece to the taken pieces of the side
	{
		this.table.addPieceToTaken(side, piece);
	}
	
    /**
     * Adds the given pieces to the taken pieces of the given side.
     *
     * @param side the side the taken pieces of which are extended
     * @param pieces a list of pieces to be added to the taken pieces
     * 
     * @see #getBoard()
     * @see #getBoardPieces(AbstractSide)
     * @see #getBoardPiece(AbstractPosition)
     * @see #getBoardPieces(AbstractPosition)
     * @see #addPieceToBoard(AbstractPiece)
     * @see #addAllPiecesToBoard(List)
     * @see #removePieceFromBoard(AbstractPosition)
     * @see #removeAllPiecesFromBoard(AbstractPosition)
     * @see #getTakenPieces(AbstractSide)
     * @see #getTakenPiece(AbstractSide, int)
     * @see #addPieceToTaken(AbstractSide, AbstractPiece)
     * @see #addAllPiecesToTaken(AbstractSide, List)
     * @see #removePieceFromTaken(AbstractSide, int)
     * @see #removeAllPiecesFromTaken(AbstractSide)
     * @see #updateAllMovesAndDangers()
     * @see #resetTable()
     * @see #isTableValid()
     * @see #clearTable()
     * @see #setUpTable()
     * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
     * @see #captureAtBy(AbstractPosition, AbstractSide)
     * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
     * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
     * @see #allMovesOfTo(AbstractSide, AbstractPosition)
     * @see #allMovesTo(AbstractPosition)
     * @see #allMovesFrom(AbstractPiece)
     * @see #allMovesFrom(AbstractPosition)
     * @see #allMovesOf(AbstractSide)
     * @see #allMoves()
     * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
     * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
     * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
     * @see #allDangersForEnemyTo(AbstractPosition)
     * @see #allDangersForEnemyFrom(AbstractPiece)
     * @see #allDangersForEnemyFrom(AbstractPosition)
     * @see #allDangersForEnemyOf(AbstractSide)
     * @see #allDangersForEnemy()
     * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
     * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
     * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
     * @see #allDangersForAllyTo(AbstractPosition)
     * @see #allDangersForAllyFrom(AbstractPiece)
     * @see #allDangersForAllyFrom(AbstractPosition)
     * @see #allDangersForAllyOf(AbstractSide)
     * @see #allDangersForAlly()
     * @see #getTable()
     */
	public void addAllPiecesToTaken(S side, List<E> pieces)
	{
		this.table.addAllPiecesToTaken(side, pieces);
	}
	
    /**
     * Removes the piece of the given side and of the given index from the taken pieces.
     *
     * @param side the side the taken piece of which is removed
     * @param index the index of the piece in the taken pieces of the side
     * 
     * @return the removed piece
     * 
     * @see #getBoard()
     * @see #getBoardPieces(AbstractSide)
     * @see #getBoardPiece(AbstractPosition)
     * @see #getBoardPieces(AbstractPosition)
     * @see #addPieceToBoard(AbstractPiece)
     * @see #addAllPiecesToBoard(List)
     * @see #removePieceFromBoard(AbstractPosition)
     * @see #removeAllPiecesFromBoard(AbstractPosition)
     * @see #getTakenPieces(AbstractSide)
     * @see #getTakenPiece(AbstractSide, int)
     * @see #addPieceToTaken(AbstractSide, AbstractPiece)
     * @see #addAllPiecesToTaken(AbstractSide, List)
     * @see #removePieceFromTaken(AbstractSide, int)
     * @see #removeAllPiecesFromTaken(AbstractSide)
     * @see #updateAllMovesAndDangers()
     * @see #resetTable()
     * @see #isTableValid()
     * @see #clearTable()
     * @see #setUpTable()
     * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
     * @see #captureAtBy(AbstractPosition, AbstractSide)
     * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
     * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
     * @see #allMovesOfTo(AbstractSide, AbstractPosition)
     * @see #allMovesTo(AbstractPosition)
     * @see #allMovesFrom(AbstractPiece)
     * @see #allMovesFrom(AbstractPosition)
     * @see #allMovesOf(AbstractSide)
     * @see #allMoves()
     * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
     * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
     * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
     * @see #allDangersForEnemyTo(AbstractPosition)
     * @see #allDangersForEnemyFrom(AbstractPiece)
     * @see #allDangersForEnemyFrom(AbstractPosition)
     * @see #allDangersForEnemyOf(AbstractSide)
     * @see #allDangersForEnemy()
     * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
     * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
     * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
     * @see #allDangersForAllyTo(AbstractPosition)
     * @see #allDangersForAllyFrom(AbstractPiece)
     * @see #allDangersForAllyFrom(AbstractPosition)
     * @see #allDangersForAllyOf(AbstractSide)
     * @see #allDangersForAlly()
     * @see #getTable()
     */
	public E removePieceFromTaken(S side, int index)
	{
		return this.table.removePieceFromTaken(side, index);
	}
	
    /**
     * Removes all taken pieces of the given side.
     *
     * @param side the side the taken pieces of which are removed
     * 
     * @return a list of the removed pieces
     * 
     * @see #getBoard()
     * @see #getBoardPieces(AbstractSide)
     * @see #getBoardPiece(AbstractPosition)
     * @see #getBoardPieces(AbstractPosition)
     * @see #addPieceToBoard(AbstractPiece)
     * @see #addAllPiecesToBoard(List)
     * @see #removePieceFromBoard(AbstractPosition)
     * @see #removeAllPiecesFromBoard(AbstractPosition)
     * @see #getTakenPieces(AbstractSide)
     * @see #getTakenPiece(AbstractSide, int)
     * @see #addPieceToTaken(AbstractSide, AbstractPiece)
     * @see #addAllPiecesToTaken(AbstractSide, List)
     * @see #removePieceFromTaken(AbstractSide, int)
     * @see #removeAllPiecesFromTaken(AbstractSide)
     * @see #updateAllMovesAndDangers()
     * @see #resetTable()
     * @see #isTableValid()
     * @see #clearTable()
     * @see #setUpTable()
     * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
     * @see #captureAtBy(AbstractPosition, AbstractSide)
     * @see #canMoveFromTo(AbstractPiece, AbstractPosition)
     * @see #canMoveFromTo(AbstractPosition, AbstractPosition)
     * @see #allMovesOfTo(AbstractSide, AbstractPosition)
     * @see #allMovesTo(AbstractPosition)
     * @see #allMovesFrom(AbstractPiece)
     * @see #allMovesFrom(AbstractPosition)
     * @see #allMovesOf(AbstractSide)
     * @see #allMoves()
     * @see #isDangerForEnemyFromTo(AbstractPiece, AbstractPosition)
     * @see #isDangerForEnemyFromTo(AbstractPosition, AbstractPosition)
     * @see #allDangersForEnemyOfTo(AbstractSide, AbstractPosition)
     * @see #allDangersForEnemyTo(AbstractPosition)
     * @see #allDangersForEnemyFrom(AbstractPiece)
     * @see #allDangersForEnemyFrom(AbstractPosition)
     * @see #allDangersForEnemyOf(AbstractSide)
     * @see #allDangersForEnemy()
     * @see #isDangerForAllyFromTo(AbstractPiece, AbstractPosition)
     * @see #isDangerForAllyFromTo(AbstractPosition, AbstractPosition)
     * @see #allDangersForAllyOfTo(AbstractSide, AbstractPosition)
     * @see #allDangersForAllyTo(AbstractPosition)
     * @see #allDangersForAllyFrom(AbstractPiece)
     * @see #allDangersForAllyFrom(AbstractPosition)
     * @see #allDangersForAllyOf(AbstractSide)
     * @see #allDangersForAlly()
     * @see #getTable()
     */
	public List<E> removeAllPiecesFromTaken(S side)
	{
		return this.table.removeAllPiecesFromTaken(side);
	}

	/**
	 * Recomputes the cached moves and dangers that canMoveFromTo and the allMoves and allDangers
	 * queries read.
	 */
	protected void updateAllMovesAndDangers()
	{
		this.table.updateAllMovesAndDangers();
	}
	
	public void resetTable() // resets the current game table
	{
		this.table.reset();
	}
	
	public boolean isTableValid() // is the current game table valid?
	{
		return this.table.isTableValid();
	}

	public void clearTable() // clears the current game table
	{
		this.table.clearTable();
	}

	public void setUpTable() // sets up the current game table
	{
		this.table.setUpTable();
	}	

	/**
	 * The boolean result tells whether the table carried out the move.
	 */
	protected boolean makeMoveFromTo(P startPosition, P endPosition)
	{
		return this.table.makeMoveFromTo(startPosition, endPosition);
	}
	
	/**
	 * Captures the pieces at the <code>position</code> for the <code>side</code>.
	 * <p>
	 * The pieces are removed from the board and added to the taken pieces of the side.
	 * 
	 * @param position the board position of the pieces to be removed
	 * @param side the side for which the pieces have been captured
	 * 
	 * @return a list of captured positions or null if the <code>position</code> or the <code>side</code> is null
	 * 
	 * @see #makeMoveFromTo(AbstractPosition, AbstractPosition)
	 * @see #makeLegalMove(AbstractPosition, AbstractPosition)
	 */	
	protected List<P> captureAtBy(P position, S side)
	{
		// checks
		if(position == null || side == null)
		{
			// A null argument returns null instead of an empty list, so callers must tell "not
			// attempted" apart from "nothing captured".
			return null;	
		}
		
		// The removed pieces are handed to the side's taken list unchanged. The board loses them
		// first, so no piece is counted on both the board and the taken list.
		List<E> takens = removeAllPiecesFromBoard(position);		
		addAllPiecesToTaken(side, takens);
		
		// Each removed piece still holds its position, so the result has one entry per captured
		// piece, all equal to the capture position.
		return takens.stream().map(AbstractPiece::getPosition).collect(Collectors.toList());
	}	
	
	public boolean canMoveFromTo(E piece, P endPosition)
	{
		return this.table.canMoveFromTo(piece, endPosition);
	}	

	public boolean canMoveFromTo(P startPosition, P endPosition)
	{
		return this.table.canMoveFromTo(startPosition, endPosition);
	}	
	
	public List<P> allMovesOfTo(S side, P endPosition)
	{
		return this.table.allMovesOfTo(side, endPosition);
	}	

	public List<P> allMovesTo(P endPosition)
	{
		return this.table.allMovesTo(endPosition);
	}	

	public List<P> allMovesFrom(E piece)
	{
		return this.table.allMovesFrom(piece);
	}		

	public List<P> allMovesFrom(P startPosition)
	{
		return this.table.allMovesFrom(startPosition);
	}		
	
	public List<Move<P>> allMovesOf(S side)
	{
		return this.table.allMovesOf(side);
	}

	public List<Move<P>> allMoves()
	{
		return this.table.allMoves();
	}	

	public boolean isDangerForEnemyFromTo(E piece, P endPosition)
	{
		return this.table.isDangerForEnemyFromTo(piece, endPosition);
	}	

	public boolean isDangerForEnemyFromTo(P startPosition, P endPosition)
	{
		return this.table.isDangerForEnemyFromTo(startPosition, endPosition);
	}	
	
	public List<P> allDangersForEnemyOfTo(S side, P endPosition)
	{
		return this.table.allDangersForEnemyOfTo(side, endPosition);
	}

	public List<P> allDangersForEnemyTo(P endPosition)
	{
		return this.table.allDangersForEnemyTo(endPosition);
	}	
	

	public List<P> allDangersForEnemyFrom(E piece)
	{
		return this.table.allDangersForEnemyFrom(piece);
	}		

	public List<P> allDangersForEnemyFrom(P startPosition)
	{
		return this.table.allDangersForEnemyFrom(startPosition);
	}		
	
	public List<Move<P>> allDangersForEnemyOf(S side)
	{
		return this.table.allDangersForEnemyOf(side);
	}

	public List<Move<P>> allDangersForEnemy()
	{
		return this.table.allDangersForEnemy();
	}	
	
	public boolean isDangerForAllyFromTo(E piece, P endPosition)
	{
		return this.table.isDangerForAllyFromTo(piece, endPosition);
	}	

	public boolean isDangerForAllyFromTo(P startPosition, P endPosition)
	{
		return this.table.isDangerForAllyFromTo(startPosition, endPosition);
	}	
	
	public List<P> allDangersForAllyOfTo(S side, P endPosition)
	{
		return this.table.allDangersForAllyOfTo(side, endPosition);
	}

	public List<P> allDangersForAllyTo(P endPosition)
	{
		return this.table.allDangersForAllyTo(endPosition);
	}	
	

	public List<P> allDangersForAllyFrom(E piece)
	{
		return this.table.allDangersForAllyFrom(piece);
	}		

	public List<P> allDangersForAllyFrom(P startPosition)
	{
		return this.table.allDangersForAllyFrom(startPosition);
	}		
	
	public List<Move<P>> allDangersForAllyOf(S side)
	{
		return this.table.allDangersForAllyOf(side);
	}

	public List<Move<P>> allDangersForAlly()
	{
		return this.table.allDangersForAlly();
	}		
	
	// move

	/**
	 * Returns a list of all moves made in the current game.
	 * 
	 * @return a copy of the list of the moves made
	 * 
	 * @see #getLastMove()
	 */
	public List<Move<P>> getMoves()
	{
		// The copy lists moves oldest first, in push order, so the last element equals
		// getLastMove(). Changing the copy does not touch the stack.
		return new ArrayList<>(this.moves);
	}
	
	/**
	 * Returns the last played move.
	 * 
	 * @return the last made move in the current game or null if there is none
	 * 
	 * @see #getMoves()
	 */
	public Move<P> getLastMove()
	{
		if(this.moves.empty())
		{
			return null;
		}
		
		// peek leaves the move on the stack.
		return this.moves.peek();
	}
	
	/**
	 * Records the given move to the current game moves.
	 * 
	 * @param move a move to add to the current game moves
	 * 
	 * @return true if successful, otherwise false
	 * 
	 * @see #getMoves()
	 * @see #popMove(Move)
	 */
	boolean pushMove(Move<P> move)
	{
		if(move == null)
		{
			return false;
		}
		
		// Null moves are rejected above, so the stack never holds null. A null from getLastMove or
		// popMove therefore always means the stack is empty.
		this.moves.push(move);
		
        return true;
	}
	
	/**
	 * Removes the last move from the current game moves.
	 * 
	 * @param move not used; the last move is always removed
	 * 
	 * @return the popped move or null if there is none
	 * 
	 * @see #getMoves()
	 * @see #pushMove(Move)
	 */
	Move<P> popMove(Move<P> move)
	{
		if(this.moves.empty())
		{
			return null;
		}
		
		// The parameter is overwritten, which has no effect on the caller's reference. The most
		// recent move is removed whatever was passed in.
		move = this.moves.pop();
		
        return move;
	}	
	
	// game
	
	/**
	 * Is it set to the <code>PREPARING</code> game state?
	 * 
	 * @return true if it is set as a game state; otherwise false
	 * 
	 * @see #getCurrentPlayer()
	 * @see #isPlayerActive(AbstractSide)
	 */
	public boolean isGameStatePreparing()
	{
        // Calling equals on the constant gives false rather than throwing if gameState were null.
        return GameState.PREPARING.equals(this.gameState);
    }
	
	/**
	 * Is it set to the <code>PLAYING</code> game state?
	 * 
	 * @return true if it is set as a game state; otherwise false
	 * 
	 * @see #getCurrentPlayer()
	 * @see #isPlayerActive(AbstractSide)
	 */
	public boolean isGameStatePlaying()
	{
        return GameState.PLAYING.equals(this.gameState);
    }
	
	/**
	 * Is it set to the <code>OVER</code> game state?
	 * 
	 * @return true if it is set as a game state; otherwise false
	 * 
	 * @see #getCurrentPlayer()
	 * @see #isPlayerActive(AbstractSide)
	 */
	public boolean isGameStateOver()
	{
        return GameState.OVER.equals(this.gameState);
    }	
	
	private void setGameState(GameState gameState) // sets a current game state
	{
		this.gameState = gameState;
	}
	
	protected void setGameStatePreparing() // sets a game state to <code>PREPARING</code>
	{
		setGameState(GameState.PREPARING);
	}
	
	protected void setGameStatePlaying() // sets a game state to <code>PLAYING</code>
	{
		setGameState(GameState.PLAYING);
	}
	
	protected void setGameStateOver() // sets a game state to <code>OVER</code>
	{
		setGameState(GameState.OVER);
	}	
	
	public S getCurrentPlayer() // returns the current player
	{
		// Throws IndexOutOfBoundsException if the playing order is empty. After initialize, index
		// 0 is the first side returned by the side operator's playingOrder().
		return this.playingOrder.get(this.currentPlayerIndex);
	}
	
	protected void goToNextPlayer() // goes to the next player in the playing order
	{
		int n = this.playingOrder.size();
		
		// Wraps around to the start of the order. For example, with n = 2, index 1 goes to (1 + 1)
		// % 2 = 0. An empty playing order gives n = 0, and the modulo then throws
		// ArithmeticException.
		this.currentPlayerIndex = (this.currentPlayerIndex + 1) % n;
	}
	
	protected void goToNextActivePlayer() // goes to the next active player in the playing order
	{
        // Advances once before checking, so the current player is never picked again while any
        // other side in the order is active.
        goToNextPlayer();
        
        // Precondition: at least one side in the playing order must be active, or this loop does
        // not end. Every side in the order must also be a key in activePlayers, because
        // isPlayerActive unboxes the stored value.
        while(!isPlayerActive(getCurrentPlayer()))
        {            	
        	goToNextPlayer();
        }
    }
	
	public Map<S, Boolean> getActivePlayers() // returns the active players
	{
		// Returns the live map, not a copy. Changes made by the caller alter who this game treats
		// as active.
		return this.activePlayers;
	}	
	
	public boolean isPlayerActive(S side) // is the player active?
	{
		// Unboxing a missing entry throws NullPointerException. The side must be one of the side
		// operator's allValues(), which initialize puts in this map.
		return this.activePlayers.get(side);
	}	

	protected void setPlayerActive(S side, boolean active) // sets the player active or passive
	{
        this.activePlayers.put(side, active);
    }
	
	public Map<S, Double> getScores() // returns the scores of all players
	{
		// Returns the live map, so changes made by the caller alter the game's scores.
		return this.scores;
	}		
	
	public double getScore(S side) // the score of the player
	{
		// Same rule as isPlayerActive: a side without a score entry throws NullPointerException on
		// unboxing.
		return this.scores.get(side);
	}
	
	protected void setScore(S side, double score) // sets the score of the player
	{
		this.scores.put(side, score);
	}	
	
	// apis	
	
	/**
	 * Starts the game if the table has been set up as valid.
	 * <p>
	 * The method sets the <code>PLAYING</code> game state.
	 * 
	 * @return true if successful, otherwise false
	 * 
	 * @see #isTableValid()
	 * @see #validateGame()
	 * @see #makeLegalMove(AbstractPosition, AbstractPosition)
	 */
	public boolean startGame()
	{
		// checks
		if(!isTableValid())
		{
			return false;
		}
		
		// Only table validity is checked here. The current game state is not looked at before it
		// is set to PLAYING.
		setGameState(GameState.PLAYING);
		
		return true;
	}	
	
    /**
     * Sets up a new game.
     * <p>
     * The method also resets the table for the new game.
     * <p>
     * The method finally initializes all the internal game settings.
     * 
     * @see #resetTable()
     * @see #initialize()
     * @see #startGame()
     */
	public void newGame()
	{
		// The table is reset first because initialize reads the side operator from the table to
		// build the playing order, active flags and scores.
		resetTable();		
		
		initialize();
	}	
	
	/**
	 * Validates a game state on a current game table.
	 * <p>
	 * The method is called after each legal move.
	 * 
	 * @see #isTableValid()
	 * @see #makeLegalMove(AbstractPosition, AbstractPosition)
	 * @see #startGame()
	 */	
		public abstract void validateGame();	
	
	/**
	 * Checks and makes a legal move on the game board from the start position and to the end position.
	 * <p>
	 * The method checks whether the start position and the end position are not null. 
	 * The game state is to be <code>PLAYING</code>.
	 * <p>
	 * The method checks whether there exists a board piece at the start position and returns false if not. 
	 * This piece has to be of the current player's side; otherwise the method returns false.
	 * <p>
	 * The method checks a possibility of the move to the end position by calling the method 
	 * <code>canMoveFromTo(AbstractPiece, AbstractPosition)</code>.
	 * <p>
	 * The method captures the pieces at the end position for the current player 
	 * and then makes the move.
	 * <p>
	 * The method records the move in the list of moves made.
	 * <p>
	 * The method goes to the next active player.
	 * <p>
	 * The method calls the method <code>validateGame()</code> for game validation.
	 * 
	 * @param startPosition the start position of the move
	 * @param endPosition the end position of the move
	 * 
	 * @return true if the move has been made, otherwise false
	 */
	public boolean makeLegalMove(P startPosition, P endPosition)
	{
		// checks
		if(startPosition == null || endPosition == null)
		{
			return false;
		}		
		
		// check playing side
		if(!isGameStatePlaying())
		{
			return false;
		}
		
		E piece = getBoardPiece(startPosition);
		// A piece of another side, or an empty start position, rejects the move before anything on
		// the board changes.
		if(piece == null || !piece.isSide(getCurrentPlayer()))
		{
			return false;
		}
		
		// Legality comes from the table's precomputed moves. Nothing is captured or moved if the
		// check fails.
		if(!canMoveFromTo(piece, endPosition))
		{
			return false;
		}

		// Capturing must come before the move. Capturing clears everything at the end position,
		// and doing it after the move would remove the moving piece as well. The captured pieces
		// go to the current player's taken list.
		List<P> capturedPositions = captureAtBy(endPosition, getCurrentPlayer());		
	
		// The moving piece was checked with canMoveFromTo above, so the move is made directly on
		// the table.
		makeMoveFromTo(startPosition, endPosition);	
		
		// undoable move
		Move<P> move = new Move<>(startPosition, endPosition, capturedPositions);
		pushMove(move);
				
		// The turn passes before validateGame runs, so validateGame sees the player who moves next
		// as the current player.
		goToNextActivePlayer();
		
		validateGame();
		
		return true;
	}
	
    /**
     * Initializes the game and all the internal attributes.
     * <p>
     * The method clears all the moves made in the current game.
     * <p>
     * The method also sets the preparing game state.
     * <p>
     * The method finally initializes the playing order of the players, 
     * marks all sides as active and sets their scores to zero.
     * 
     * @see #resetTable()
     * @see #startGame()
     */
	protected void initialize()
	{
        // A fresh stack drops all recorded moves. Copies returned earlier by getMoves are not
        // affected.
        this.moves = new Stack<>();
		
        setGameState(GameState.PREPARING);
        
        // Always restarts with the first side in the playing order.
        this.currentPlayerIndex = 0;
        
        this.playingOrder = new ArrayList<>();
        
        // TreeMap orders its keys with S's compareTo, which the Comparable<S> bound guarantees.
        // Map equality in equals depends on these entries.
        this.activePlayers = new TreeMap<>();
        
        this.scores = new TreeMap<>();
        
		// The playing order can be a subset or reordering of allValues(). Active flags and scores
		// below cover every side in allValues(), whether or not it plays.
		for(S side: getSideOperator().playingOrder())
		{
			this.playingOrder.add(side);
		}
		
		for(S side: getSideOperator().allValues())
		{
			// Every side starts active with a score of 0.0, so isPlayerActive and getScore work
			// for all of them right after initialization.
			setPlayerActive(side, true);
			
            setScore(side, 0.0);
		}
	}	
	
	// core object methods

    @Override
    public boolean equals(Object obj)
    { 
        if(obj == null)
        {
            return false;
        }
        
        if(this == obj)
        {
            return true;
        }
        
        if(!(obj instanceof AbstractGame<?, ?, ?>))
        {
            return false;
        }
        
        // The cast cannot be checked because of type erasure. A game with different type arguments
        // passes the instanceof test and is compared field by field.
        AbstractGame<P, S, E> game = (AbstractGame<P, S, E>) obj;

        // Compare objects
        
        if(!this.table.equals(game.table))
        {
        	return false;
        }
    	
        // Stack equality compares moves element by element in order, so two games match only with
        // the same move history.
        if(!this.moves.equals(game.moves))
        {
        	return false;
        }
            
        if(!this.gameState.equals(game.gameState))
        {
        	return false;
        }
    		
        // The index is compared as a number, so equal games also have the same player to move.
        if(this.currentPlayerIndex != game.currentPlayerIndex)
        {
        	return false;
        }
    	
        if(!this.playingOrder.equals(game.playingOrder))
        {
        	return false;
        }
    	
        if(!this.activePlayers.equals(game.activePlayers))
        {
        	return false;
        }
    	
        if(!this.scores.equals(game.scores))
        {
        	return false;
        }	
        
        return true;
    }

    @Override
    protected AbstractGame<P, S, E> clone()
    {
        try
        {
        	AbstractGame<P, S, E> game = (AbstractGame<P, S, E>) super.clone();
            
            // The table is cloned, so board changes in the clone stay separate from this game.
            game.table = this.table.clone();
            
    		// Stack.clone copies the stack but not its elements, so both games share the same Move
    		// objects.
    		game.moves = (Stack<Move<P>>) this.moves.clone();
            
            // New TreeMaps let the clone change active flags and scores on its own. The playing
            // order list is shared; this class only replaces it in initialize and never changes it
            // in place.
            game.activePlayers = new TreeMap<>(this.activePlayers);
            
            game.scores = new TreeMap<>(this.scores);
 
            return game;
        }
        catch(CloneNotSupportedException e)
        {
        	// Not reached in practice, since this class implements Cloneable and Object.clone does
        	// not throw for it.
        	return null;
        }
    }
    
    @Override
    public String toString()
    {    	
        // Prints every field, including the whole table and move history, so the output grows with
        // the game.
        return String.format("AbstractGame[table=%s,"
        		              + " moves=%s,"
        		              + " gameState=%s,"
        		              + " currentPlayerIndex=%s,"
        		              + " playingOrder=%s,"
        		              + " activePlayers=%s,"
        		              + " scores=%s]",
        		              this.table,
        		              this.moves,
        		              this.gameState,
        		              this.currentPlayerIndex,
        		              this.playingOrder,
        		              this.activePlayers,        		              
        		              this.scores);
    }	
	
	// constructor
	
	protected AbstractGame(AbstractTable<P, S, E> table)
	{
		// The table must be assigned before initialize, which reads the side operator from it. A
		// null table throws NullPointerException there.
		this.table = table;
		
		initialize();
	}	
}
