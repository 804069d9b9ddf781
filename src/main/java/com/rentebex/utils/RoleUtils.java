/*
 * Tests a role id against a bit mask of allowed roles.
 */
package com.rentebex.utils;

public class RoleUtils {

    /**
     * True when the user's role is a bit of the mask roles: 400 (2^4 + 2^7 + 2^8) lets roles 4, 7
     * and 8 in.
     */
    public static boolean isRole(Integer roleId, int roles) {
        // For example, roleId 5 gives 400 >> 5 = 12 and 12 & 1 = 0, so the role is denied.
        return (roles >> roleId & 1) == 1;
    }
}
