package com.crashlytics.android;

/**
 * Stand-in for the Crashlytics crash-report kit, whose service can't be had here; Fabric.with
 * takes it and reports nothing.
 */
public class Crashlytics {
}
