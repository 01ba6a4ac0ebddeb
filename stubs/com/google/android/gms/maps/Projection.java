// Stand-in for Google Maps' Projection: nothing is drawn, so there is nothing to project.
package com.google.android.gms.maps;

public class Projection {
}
