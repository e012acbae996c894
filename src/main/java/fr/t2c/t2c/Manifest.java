/*
 * Holds the app's custom permission names as string constants inside a nested permission class.
 */
package fr.t2c.t2c;

public final class Manifest
{
  public static final class permission
  {
    public static final java.lang.String C2D_MESSAGE = "fr.t2c.t2c.permission.C2D_MESSAGE";
    public static final java.lang.String MAPS_RECEIVE = "fr.t2c.t2c.permission.MAPS_RECEIVE";
  }
}
