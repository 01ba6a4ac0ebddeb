/*
 * Holds the package's custom Maps receive permission name as a string constant.
 */
package com.dorverel.mydesertspring;

public final class Manifest
{
  public static final class permission
  {
    public static final String MAPS_RECEIVE = "com.dorverel.mydesertspring.permission.MAPS_RECEIVE";
  }
}
