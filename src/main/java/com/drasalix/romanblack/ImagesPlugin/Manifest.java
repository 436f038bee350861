/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.drasalix.romanblack.ImagesPlugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.appbuilder.u12471p412007.permission.C2D_MESSAGE";
    }
}
