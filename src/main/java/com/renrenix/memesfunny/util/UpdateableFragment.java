/*
 * Callback for a fragment that can be refreshed with a string argument.
 */
package com.renrenix.memesfunny.util;

public interface UpdateableFragment {
    public void update(String for_who);
}
