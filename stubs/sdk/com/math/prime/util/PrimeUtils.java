package com.math.prime.util;

/**
 * Stand-in for the prime-number helper library: the first primes by trial division.
 */
public class PrimeUtils {
    /** The first count primes in ascending order, e.g. generate(4) = {2, 3, 5, 7}. */
    public static int[] generate(int count) {
        int[] primes = new int[Math.max(count, 0)];
        int found = 0;
        for (int n = 2; found < primes.length; n++) {
            boolean prime = true;
            for (int i = 0; i < found && primes[i] * primes[i] <= n; i++) {
                if (n % primes[i] == 0) {
                    prime = false;
                    break;
                }
            }
            if (prime) primes[found++] = n;
        }
        return primes;
    }
}
