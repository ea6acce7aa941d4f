/*
 * Gives a recycler row the index of its item, counted within the row's own section, and leaves
 * binding that item to each subclass.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of HeaderFooterAdapter: bind receives the index within the row's own section.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
