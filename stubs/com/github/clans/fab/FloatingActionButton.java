package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for Clans' FloatingActionButton (not served here): a plain Button that shows its label. */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
