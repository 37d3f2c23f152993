package com.norvonor;

import java.util.List;
import java.util.Objects;

/**
 * The abstract class <b><code>AbstractPiece</code></b> represents a generic
 * piece. It has its own position of a type <code>P</code>, side of a type
 * <code>S</code>, a boolean flag of a move of this piece from its starting
 * position on a board.
 * <ul>
 * <li>its position <code>P</code></li>
 * <li>its side <code>S</code></li>
 * <li>a boolean flag <code>moved</code> indicating whether the piece has moved
 * on the board from its starting position</li>
 * </ul>
 * <p>
 * The abstract class <code>AbstractPiece</code> implements the methods of the
 * interface {@link Cloneable}.
 * <p>
 * The abstract class <code>AbstractPiece</code> has three type parameters:
 * <ul>
 * <li><code>P</code> represents a type of the position on the board</li>
 * <li><code>S</code> represents a type of the side on the board</li>
 * <li><code>E</code> represents a type of the piece used in the move of the
 * board's table</li>
 * </ul>
 * 
 * 
 * @param <P> a type of the position on the board
 * 
 * @param <S> a type of the side on the board
 * 
 * @param <E> a type of the piece used in the move
 */
public abstract class AbstractPiece
	<P extends AbstractPosition, S extends AbstractSide & Comparable<S>,
	 E extends AbstractPiece<P, S, E>>
		implements Cloneable
{
	
	// *** Attributes ***
	
	private P position; // the position of the piece on the board
	private S side; // the side the piece belongs to
	private boolean moved; // is a boolean flag whether the piece has been moved from its start position

	private List<P> movePositions; // all board positions available for a piece to be moved to
	private List<P> dangerForEnemyPositions; // all board positions as danger for other side's pieces
	private List<P> dangerForAllyPositions; // all board positions as danger for ally side's pieces

	// *** Getters and Setters ***
	
	
	public P getPosition() // returns the position of the piece
	{
		return this.position;
	}
	
	public S getSide() // returns the side of the piece
	{
		return this.side;
	}	
	
	public boolean hasMoved() // returns whether the piece has been moved from its start position
	{
		return this.moved;
	}
	
	private List<P> getMovePositions() // all the valid moves of the piece
	{		
		return this.movePositions;		
	}
	
	private List<P> getDangerForEnemyPositions() // all the valid dangers of the piece for enemy pieces
	{
		return this.dangerForEnemyPositions;
	}
	
	private List<P> getDangerForAllyPositions() // all the valid dangers of the piece for ally pieces
	{
		return this.dangerForAllyPositions;
	}
	
	public void setPosition(P position) // sets the position of the piece
	{
		this.position = position;
	}
	
	public void setSide(S side) // sets the side of the piece
	{
		this.side = side;
	}		

	public void setMoved()
	{
		moved = true;
	}	
	
	// interface
	
	/**
	 * Returns the symbol of the piece.
	 * 
	 * @return the symbol of the piece
	 */	
	public abstract String symbol();
	
	public boolean isAt(P position) // is the piece at a certain position?
	{		
		// The piece's own position must be non-null, or this throws NullPointerException.
		return this.position.equals(position);
	}		
	
	public boolean isSide(S side) // is the piece of a certain side?
	{		
		return this.side.equals(side);
	}		
	
	/**
	 * Returns all positions possible to move/capture/danger from the position of the piece.
	 * 
	 * @param board the board on which the piece moves
	 * @param move the flag of evaluating the moves
	 * @param dangerForEnemy the flag of evaluating the dangers for enemies
	 * @param dangerForAlly the flag of evaluating the dangers for allies
	 * @param limit a limit for all pieces of all sides on the current game board
	 * 
	 * @return a list of positions available to the piece
	 */
	public abstract List<P> steps(List<E> board, boolean move, boolean dangerForEnemy, boolean dangerForAlly, int limit);

	/**
	 * Recalculates and updates all his valid moves and dangers.
	 * 
	 * @param board the board for the piece
	 * 
	 * @param limit a limit for all pieces of all sides on the current game board
	 * 
	 * @see #allMoves()
	 */
	protected void updateMovesAndDangers(List<E> board, int limit) // recalculates and updates all his valid moves
	{
		// Each of the three calls enables exactly one flag, so each list holds one kind of result.
		// The lists are cached until the next update.
		this.movePositions = steps(board, true, false, false, limit);
		this.dangerForEnemyPositions = steps(board, false, true, false, limit);
		this.dangerForAllyPositions = steps(board, false, false, true, limit);
	}		

	/**
	 * Moves the piece from its current position to a new <code>position</code>.
	 * <p>
	 * The method only checks that the position is valid; whether the piece is 
	 * allowed to move there must be checked prior to the move by calling the 
	 * method <code>canMoveTo(Position)</code>.
	 * 
	 * @param position a new position to move the piece to
	 * 
	 * @return true if successful; otherwise false
	 * 
	 * @see #canMoveTo(AbstractPosition)
	 */
	public boolean makeMoveTo(P position)
	{		
		// Only null or invalid positions are refused. Whether the move is legal is the caller's
		// job, and the cached moves are not recalculated here.
		if(position == null || !position.isValid())
		{
			return false;
		}
		
		setPosition(position);
		// Once set, the moved flag stays true. This class has no way to clear it.
		setMoved();
		
		return true;
	}
	
	/**
	 * Checks if the piece can move to the position.
	 * <p>
	 * The method uses the list of all available moves of the piece.
	 * 
	 * @param position the destination position to be checked
	 *                 
	 * @return true if the piece can move to the <code>position</code>; otherwise false
	 */
	public boolean canMoveTo(P position)
	{
		if(position == null)
		{
			return false;
		}
		
		// Reads the cached list, so the answer reflects the board at the last
		// updateMovesAndDangers call. Before the first update the list is null and this throws
		// NullPointerException.
		return allMoves().contains(position);		
	}		
	
	/**
	 * Returns all valid moves of the piece after previous update.
	 *  
	 * @return a list of positions where the piece is able to move
	 * 
	 * @see #isAt(AbstractPosition)
	 * @see #isSide(AbstractSide)
	 * @see #steps(List, boolean, boolean, boolean, int)
	 * @see #makeMoveTo(AbstractPosition)
	 * @see #canMoveTo(AbstractPosition)
	 * @see #isDangerForEnemyAt(AbstractPosition)
	 * @see #allDangersForEnemy()
	 * @see #isDangerForAllyAt(AbstractPosition)
	 * @see #allDangersForAlly()
	 * @see #getMovePositions()
	 * @see #getDangerForEnemyPositions()
	 * @see #getDangerForAllyPositions()
	 * @see #updateMovesAndDangers(List, int)
	 */
	public List<P> allMoves()
	{
		return getMovePositions();		
	}		
	
	/**
	 * Checks if the piece is a danger for enemies at the position.
	 * <p>
	 * The method uses the list of all dangers for enemies of the piece.
	 * 
	 * @param position the position to be checked
	 *                 
	 * @return true if the piece is a danger for enemies at the <code>position</code>; otherwise false
	 */
	public boolean isDangerForEnemyAt(P position)
	{
		if(position == null)
		{
			return false;
		}
		
		// Same rule as canMoveTo: the cached danger list must have been filled by
		// updateMovesAndDangers first.
		return allDangersForEnemy().contains(position);		
	}	
	
	/**
	 * Returns all valid dangers for enemies of the piece after previous update.
	 *  
	 * @return a list of positions where the piece is a danger for enemies
	 * 
	 * @see #allDangersForAlly()
	 */
	public List<P> allDangersForEnemy()
	{
		return getDangerForEnemyPositions();		
	}		
	
	/**
	 * Checks if the piece is a danger for allies at the position.
	 * <p>
	 * The method uses the list of all dangers for allies of the piece.
	 * 
	 * @param position the position to be checked
	 *                 
	 * @return true if the piece is a danger for allies at the <code>position</code>; otherwise false
	 */
	public boolean isDangerForAllyAt(P position)
	{
		if(position == null)
		{
			return false;
		}
		
		// Same rule as canMoveTo: the cached danger list must have been filled by
		// updateMovesAndDangers first.
		return allDangersForAlly().contains(position);		
	}	
	
	/**
	 * Returns all valid dangers for allies of the piece after previous update.
	 *  
	 * @return a list of positions where the piece is a danger for allies
	 * 
	 * @see #allDangersForEnemy()
	 */
	public List<P> allDangersForAlly()
	{
		return getDangerForAllyPositions();		
	}		
	
	// *** Other methods ***
	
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
        
        if(!(obj instanceof AbstractPiece<?, ?, ?>))
        {
            return false;
        }

        AbstractPiece<P, S, E> piece = (AbstractPiece<P, S, E>) obj;
        
		// Compare objects
        
        if(Objects.equals(this.position, piece.position) &&
        		Objects.equals(this.side, piece.side))
        {
        	return true;
        }
   
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // Built from the same fields as equals, so equal pieces share a hash.
        return Objects.hash(this.position, this.side);
    }
    
    @Override
    protected AbstractPiece<P, S, E> clone()
    {
        try
        {
        	// Shallow copy: position, side and the cached lists are shared with the original until
        	// reassigned.
        	return (AbstractPiece<P, S, E>) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        	return null;
        }
    }
    
    @Override
    public String toString()
    {    	
        return String.format("AbstractPiece["
        		+ "position=%s,"
        		+ " side=%s]",
        		this.position,
        		this.side);
    }	
	
	// constructor
    
	protected AbstractPiece(P position, S side)
	{
		setPosition(position);
		setSide(side);
		
		// Every new piece starts as not moved, whatever its starting position.
		this.moved = false;
	}	
	
}
