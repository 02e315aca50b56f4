/*
 * Stand-in for the ad SDK's banner sizes (stubs/): only the size the screens ask for.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
