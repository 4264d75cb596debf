package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for Clans' FloatingActionMenu (not served here): the buttons declared inside it show
 * only while it is open, and its own "Menú" button opens and closes it.
 */
public class FloatingActionMenu extends LinearLayout {
    private final LinearLayout items;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View item = getChildAt(0);
            removeViewAt(0);
            items.addView(item);
        }
        addView(items);
        FloatingActionButton menuButton = new FloatingActionButton(getContext());
        menuButton.setText("Menú");
        menuButton.setOnClickListener(v -> setOpened(!opened));
        addView(menuButton);
    }

    public boolean isOpened() {
        return opened;
    }

    public void close(boolean animate) {
        setOpened(false);
    }

    private void setOpened(boolean opened) {
        this.opened = opened;
        items.setVisibility(opened ? VISIBLE : GONE);
    }
}
