/*
 * Holds the custom permission name C2D_MESSAGE as a string constant.
 */
package com.aldato;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.aldato.permission.C2D_MESSAGE";
    }
}
