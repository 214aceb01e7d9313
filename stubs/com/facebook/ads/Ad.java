package com.facebook.ads;

/**
 * Stand-in for the ad service's SDK, whose served build can't load its code on a JVM: an ad that
 * listeners are told about.
 */
public interface Ad {
}
