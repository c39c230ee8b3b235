package org.cyronor.racing.carRacing.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * One wheel of a car: a small box at (x, y) in the car's frame, held to the car body by a joint.
 * Revolving wheels turn with setAngle, the others stay fixed. The fixture is a sensor, since
 * crashes and coins are read from the car bodies.
 */
public class Wheel {
    public Body body;
    public boolean revolving;
    public boolean powered;
    private Car car;

    public Wheel(World world, Car car, float x, float y, float width, float length, boolean revolving,
            boolean powered) {
        this.car = car;
        this.revolving = revolving;
        this.powered = powered;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(car.body.getWorldPoint(new Vector2(x, y)));
        bodyDef.angle = car.body.getAngle();
        this.body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 1;
        fixtureDef.isSensor = true;
        PolygonShape wheelShape = new PolygonShape();
        wheelShape.setAsBox(width / 2, length / 2);
        fixtureDef.shape = wheelShape;
        this.body.createFixture(fixtureDef);
        wheelShape.dispose();

        if (revolving) {
            RevoluteJointDef jointDef = new RevoluteJointDef();
            jointDef.initialize(car.body, body, body.getWorldCenter());
            world.createJoint(jointDef);
        } else {
            PrismaticJointDef jointDef = new PrismaticJointDef();
            jointDef.initialize(car.body, body, body.getWorldCenter(), new Vector2(1, 0));
            jointDef.enableLimit = true;
            jointDef.lowerTranslation = 0;
            jointDef.upperTranslation = 0;
            world.createJoint(jointDef);
        }
    }

    /**
     * Turns the wheel to the car's angle plus the given one, in degrees (the car's steering unit);
     * Box2D takes radians.
     */
    public void setAngle(float angle) {
        body.setTransform(body.getPosition(), car.body.getAngle() + angle * MathUtils.degreesToRadians);
    }

    /**
     * Keeps only the velocity along the wheel's own forward axis (local y).
     */
    public void killSidewaysVelocity() {
        Vector2 forward = new Vector2(body.getWorldVector(new Vector2(0, 1)));
        float forwardSpeed = forward.dot(body.getLinearVelocity());
        body.setLinearVelocity(forward.scl(forwardSpeed));
    }
}
