/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.selravik.photo.grid.art.frame;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selravik.photo.collage.art.permission.C2D_MESSAGE";
  }
}
