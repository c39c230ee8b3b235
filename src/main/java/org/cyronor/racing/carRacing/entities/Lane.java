package org.cyronor.racing.carRacing.entities;

/**
 * Describes one lane: an id, its x position and whether traffic in it runs UP or DOWN, all fixed
 * at construction.
 */
public class Lane {
    public enum Direction {
        UP,
        DOWN
    };
    private int id;
    private float x;
    private Direction direction;

    public Lane(int id, float x,Direction direction) {
        this.id = id;
        this.x = x;
        this.direction = direction;
    }

    public float getX() {
        return x;
    }

    public Direction getDirection() {
        return direction;
    }

    public int getId() {
        return id;
    }
}
