package com.meldabex;

// packaged up manifest for GCM

public final class Manifest {
    /**
     * Name of the permission that GCM messages to this package need.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.meldabex.permission.C2D_MESSAGE";
    }
}
