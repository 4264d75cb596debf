package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for androidx.recyclerview's RecyclerView (not served here): a vertical list that
 * rebuilds every row from its Adapter at the next pass after notifyDataSetChanged, without
 * recycling; until then the shown rows stay.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * No LayoutManager is needed here, whereas an androidx RecyclerView without one lays out no
     * rows.
     */
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    public void scrollToPosition(int position) {
        post(() -> {
            View row = rows.getChildAt(position);
            if (row != null) {
                scrollTo(0, row.getTop());
            }
        });
    }

    private void rebuild() {
        rows.removeAllViews();
        // Every item gets a fresh view on each rebuild and none is recycled, unlike androidx,
        // which binds only the rows on screen and reuses their holders.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.addView(adapter.createAndBind(rows, i).itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.post(recyclerView::rebuild);
            }
        }

        private ViewHolder createAndBind(ViewGroup parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.layoutPosition = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int layoutPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position as shown. */
        public final int getLayoutPosition() {
            return layoutPosition;
        }
    }
}
