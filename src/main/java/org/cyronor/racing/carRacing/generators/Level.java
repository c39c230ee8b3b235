/*
 * Holds the tunable numbers for one level and derives a time limit from distance and top speed.
 */
package org.cyronor.racing.carRacing.generators;

public class Level {
    public int id;
    public int distance=1500;
    public int maxSpeed=60; //km/h
    public int power=100;

    public int normalMaxSpeed=60; //km/h
    public int normalPower=20;
    public float normalDensity=2;
    public float normalLinear=2;


    public int coinPoint=20;
    public int crashPoint=10;
    public int timeSecondPoint=100;

    public int carCreatedCount;
    public int coinCreatedCount;
    public float timeoutFactor=1.4f;
    public float timeout;

    public Level(){
        // Only the default values feed this; changing distance, maxSpeed or timeoutFactor later
        // needs another calculateTimeout call.
        calculateTimeout();
    }

    public void calculateTimeout(){
        // Integer arithmetic: 60 km/h gives 60000 / 3600 = 16, so the defaults yield 1500 / 16 =
        // 93.75 s and a timeout of 131.25 s.
        float meterPerSecond = (maxSpeed * 1000) / 3600;
        float totalSecond = distance / meterPerSecond;
        totalSecond*=timeoutFactor;
        timeout=totalSecond;
    }
}
