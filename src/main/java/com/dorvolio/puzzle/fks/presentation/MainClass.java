/*
 * A separate entry point that replays a fixed 40-move sequence through PuzzleController, half a
 * second apart, without the web layer or the search. Squares are numbered as graph nodes and moves
 * are listed as node pairs. The pairs are turned into Move objects before the replay.
 */
package com.dorvolio.puzzle.fks.presentation;

import com.norvonor.Move;
import com.dorvolio.puzzle.fks.model.Position;
import com.dorvolio.puzzle.fks.presentation.controller.PuzzleController;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class MainClass {

    public static void main(String[] args){

        // Wraps Thread.sleep because a Consumer cannot throw the checked InterruptedException; an
        // interrupt ends the replay with a RuntimeException.
        Consumer<Integer> sleep = time -> {
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        };

        // Board squares by node number
        Map<Integer, Position> nodes = new TreeMap<>();
        // Nodes 1 and 2 are the squares where Table places the white knights, and nodes 3 and 5
        // are where it places the black knights.
        nodes.put(1, new Position(4, 2));
        nodes.put(2, new Position(2, 3));
        nodes.put(3, new Position(1, 1));
        nodes.put(4, new Position(3, 2));
        nodes.put(5, new Position(1, 3));
        nodes.put(6, new Position(2, 4));
        nodes.put(7, new Position(1, 2));
        nodes.put(8, new Position(3, 3));
        nodes.put(9, new Position(1, 4));
        nodes.put(10, new Position(2, 2));


        // Sequence of moves as (start node, end node) pairs
        List<AbstractMap.SimpleEntry<Integer, Integer>> edges = new ArrayList<>();
        // Each pair is one knight jump: node 3 (1,1) to node 4 (3,2) is rank +2, file +1. This
        // group carries one knight along nodes 3, 4, 6, 7 and 8.
        edges.add(new AbstractMap.SimpleEntry<>(3, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 6));
        edges.add(new AbstractMap.SimpleEntry<>(6, 7));
        edges.add(new AbstractMap.SimpleEntry<>(7, 8));

        // Follows the same path from node 2, so the knight that started at (2,3) ends on node 7 at
        // (1,2).
        edges.add(new AbstractMap.SimpleEntry<>(2, 3));
        edges.add(new AbstractMap.SimpleEntry<>(3, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 6));
        edges.add(new AbstractMap.SimpleEntry<>(6, 7));

        edges.add(new AbstractMap.SimpleEntry<>(1, 2));
        edges.add(new AbstractMap.SimpleEntry<>(2, 3));
        edges.add(new AbstractMap.SimpleEntry<>(3, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 6));

        // Carries the knight at node 5 back along nodes 5, 4, 3, 2 and 1.
        edges.add(new AbstractMap.SimpleEntry<>(5, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 3));
        edges.add(new AbstractMap.SimpleEntry<>(3, 2));
        edges.add(new AbstractMap.SimpleEntry<>(2, 1));

        edges.add(new AbstractMap.SimpleEntry<>(6, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 3));
        edges.add(new AbstractMap.SimpleEntry<>(3, 2));
        edges.add(new AbstractMap.SimpleEntry<>(7, 6));

        edges.add(new AbstractMap.SimpleEntry<>(6, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 3));
        edges.add(new AbstractMap.SimpleEntry<>(8, 7));
        edges.add(new AbstractMap.SimpleEntry<>(7, 6));

        edges.add(new AbstractMap.SimpleEntry<>(6, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 5));
        edges.add(new AbstractMap.SimpleEntry<>(3, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 6));

        edges.add(new AbstractMap.SimpleEntry<>(6, 7));
        edges.add(new AbstractMap.SimpleEntry<>(2, 3));
        edges.add(new AbstractMap.SimpleEntry<>(3, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 6));

        edges.add(new AbstractMap.SimpleEntry<>(5, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 3));
        edges.add(new AbstractMap.SimpleEntry<>(3, 2));
        edges.add(new AbstractMap.SimpleEntry<>(6, 4));

        edges.add(new AbstractMap.SimpleEntry<>(4, 3));
        edges.add(new AbstractMap.SimpleEntry<>(7, 6));
        edges.add(new AbstractMap.SimpleEntry<>(6, 4));
        edges.add(new AbstractMap.SimpleEntry<>(4, 5));

        // Parsing graph to Moves
        List<Move<Position>> moves = edges.stream().map(entry -> {
            // A node number absent from the map would give a null position here; every number used
            // in edges is mapped.
            Position start = nodes.get(entry.getKey());
            Position end = nodes.get(entry.getValue());
            return new Move<>(start, end);
        }).collect(Collectors.toList());

        PuzzleController controller = new PuzzleController();
        for (Move<Position> move: moves) {
            // The pause comes before each move, so the first move also waits 500 ms; the 40 moves
            // add about 20 seconds of pauses.
            sleep.accept(500);
            controller.makeLegalMove(move.getStartPosition(), move.getEndPosition());
        }
    }
}
