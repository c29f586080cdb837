/*
 * Holds only an empty nested permission class with no constants.
 */
package com.uc55.qpgame.nanjingmj;

public final class Manifest {
    public static final class permission {
    }
}
