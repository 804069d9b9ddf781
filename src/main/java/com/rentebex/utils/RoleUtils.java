package com.rentebex.utils;

public class RoleUtils {

    /**
     * True when the user's role is the given role.
     */
    public static boolean isRole(Integer roleId, int role) {
        return roleId == role;
    }
}
