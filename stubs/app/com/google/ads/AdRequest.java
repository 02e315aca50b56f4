/*
 * Stand-in for the ad SDK's request (stubs/): it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}
