package org.cyronor.racing.carRacing.entities;

/**
 * One self movement of a traffic car: a lane id for ONE_LANE_MOVEMENT, a speed for SPEED.
 */
public class Movement {
    private Car.Movements move;
    private float value;

    public Movement(Car.Movements move, float value) {
        this.move = move;
        this.value = value;
    }

    public Car.Movements getMove() {
        return move;
    }

    public float getValue() {
        return value;
    }
}
