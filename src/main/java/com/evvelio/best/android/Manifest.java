/*
 * Declares the app's C2D_MESSAGE permission name as a string constant under the package name.
 */
package com.evvelio.best.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvelio.best.android.permission.C2D_MESSAGE";
    }
}
