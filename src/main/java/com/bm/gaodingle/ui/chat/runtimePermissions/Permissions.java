package com.bm.gaodingle.ui.chat.runtimePermissions;

/**
 * Class hold information about permission
 */

enum Permissions {
    /**
     * Permission granted
     */
    GRANTED,

    /**
     * Permission denied
     */
    DENIED,

    /**
     * Third state alongside GRANTED and DENIED; no meaning is attached here.
     */
    NOT_FOUND

}
