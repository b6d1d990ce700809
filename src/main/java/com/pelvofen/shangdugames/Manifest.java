/*
 * Holds the permission name that the activities' receivers require of senders.
 */
package com.pelvofen.shangdugames;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.pelvofen.shangdugames.permission.JPUSH_MESSAGE";
    }
}
