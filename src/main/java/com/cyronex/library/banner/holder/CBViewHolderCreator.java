/*
 * Factory the banner calls once for each page it builds.
 */
package com.cyronex.library.banner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
