/*
 * Holds a single permission-name string constant, grouped under a nested permission class for
 * lookup.
 */
package com.caltetec.lightning.speed.race.ultimate.runner.sport.run;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.lightning.speed.mcqueen.ultimate.runner.racing.race.permission.C2D_MESSAGE";
  }
}
