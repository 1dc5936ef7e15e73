/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse.internal.entity;

/** Why an item can't be chosen: the message is shown as a toast. */
public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
