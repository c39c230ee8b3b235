/*
 * Declares an empty class with no fields or methods.
 */
package org.cyronor.racing.carRacing.generators;

public class CarGenerator {
}
