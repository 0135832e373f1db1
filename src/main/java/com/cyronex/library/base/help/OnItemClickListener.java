/*
 * Gets the tapped row's holder and its adapter position at the time of the click.
 */
package com.cyronex.library.base.help;

public interface OnItemClickListener {
    void onItemClick(ViewHolder holder, int position);
}
