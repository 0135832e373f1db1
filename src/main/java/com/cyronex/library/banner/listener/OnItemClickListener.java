/*
 * Receives the list index of the tapped banner page.
 */
package com.cyronex.library.banner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
