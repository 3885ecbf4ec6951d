/*
 * Holds the name of the app's C2D_MESSAGE permission, prefixed with the application id, as a
 * string constant.
 */
package com.selravik.picture.grid.art.frame;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.selravik.picture.grid.art.frame.permission.C2D_MESSAGE";
  }
}
