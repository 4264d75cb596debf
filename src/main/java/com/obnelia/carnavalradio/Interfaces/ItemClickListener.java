/*
 * Callback for a row view click with its position and long-click flag.
 */
package com.obnelia.carnavalradio.Interfaces;

import android.view.View;

public interface ItemClickListener {
    public void onClick(View view, int position, boolean isLongClick);
}
