/*
 * Declares one compile-time string constant, a permission name scoped to this package.
 */
package com.dornenex.projectfreelancer;

public final class Manifest
{
    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.dornenex.projectfreelancer.permission.C2D_MESSAGE";

    }

}
