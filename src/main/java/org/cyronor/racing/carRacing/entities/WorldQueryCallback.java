/*
 * Gathers, during a Box2D area query, the bodies whose user data is a Car other than the player
 * car, and hands back their Car objects.
 */
package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

import java.util.ArrayList;
import java.util.List;

public class WorldQueryCallback implements QueryCallback {
    private List<Body> bodies = new ArrayList<Body>();

    @Override
    public boolean reportFixture(Fixture fixture) {
        Object userData = fixture.getBody().getUserData();
        // contains skips bodies already added, since a body with several fixtures is reported once
        // per fixture; the list is never cleared, so reusing an instance keeps earlier results.
        if (!bodies.contains(fixture.getBody()) && userData != null && userData instanceof Car) {
            if(((Car) userData).getCarType() != Car.CarType.PLAYER_CAR) {
                bodies.add(fixture.getBody());
            }
        }
        return true;
    }

    public List<Car> getCars(){
        List<Car> cars = new ArrayList<Car>();
        for(Body body : bodies){
            cars.add((Car) body.getUserData());
        }
        return cars;
    }

}
