/*
 * Computes n! by multiplying 2 through n; any n below 2 gives 1.
 */
package org.cyronor.racing.carRacing.utility;

public class MathUtility {
	public static int factorial(int n) {
		int result = 1;
		for (int i = 2; i <= n; i++)
			result *= i;
		return result;
	}
}
