/*
 * Base RecyclerView adapter whose rows are headers, then data items, then footers, all addressed
 * by one flat adapter position. Header and footer rows are ready-made Views held in lists plus one
 * optional extra view each. Data rows are inflated from the subclass's item layout and built by
 * its createViewHolder. getItemViewType encodes each header or footer index in the view type so
 * onCreateViewHolder can pick that View back out. onBindViewHolder turns the flat position into a
 * section-relative index before binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalvedor.library.widget.CRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
   public static final Companion Companion = new Companion();
   public static final int HEADER_TYPE_BASE = 100;
   public static final int FOOTER_TYPE_BASE = 200;
   public Context context;
   public LayoutInflater layoutInflater;
   public CRecyclerView.AdapterListener observer;
   public List<View> headerViews;
   public List<View> footerViews;
   public View firstHeaderView;
   public List<T> dataList;
   public View footerView;
   public OnItemClickListener itemClickListener;

   public HeaderFooterAdapter(Context context) {
      this.context = context;
      LayoutInflater from = LayoutInflater.from(context);
      this.layoutInflater = from;
      this.setHasStableIds(false);
      this.headerViews = new ArrayList<>();
      this.footerViews = new ArrayList<>();
      this.dataList = new ArrayList<>();
   }

   public final Context getContext() {
      return this.context;
   }

   public final boolean isHeader(int position) {
      return position < this.getHeaderCount();
   }

   public final boolean isFooter(int position) {
      return position >= this.getHeaderCount() + this.getDataCount();
   }

   /**
    * The view from setHeaderView counts as one extra header and sits at position 0, ahead of
    * headerViews.
    */
   public final int getHeaderCount() {
      if (this.firstHeaderView != null) {
         return this.headerViews.size() + 1;
      }
      return this.headerViews.size();
   }

   /**
    * The view from setFooterView counts as one extra footer and comes after all headerViews'
    * footer counterparts in footerViews.
    */
   public final int getFooterCount() {
      if (this.footerView != null) {
         return this.footerViews.size() + 1;
      }
      return this.footerViews.size();
   }

   public int getDataCount() {
      return this.dataList.size();
   }

   @Override
   public int getItemCount() {
      return this.getHeaderCount() + this.getDataCount() + this.getFooterCount();
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public int getItemViewType(int position) {
      if (this.isHeader(position)) {
         return HEADER_TYPE_BASE + position;
      }
      if (this.isFooter(position)) {
         return FOOTER_TYPE_BASE + position - this.getHeaderCount() - this.getDataCount();
      }
      return 0;
   }

   public boolean shouldFullSpan() {
      return false;
   }

   public abstract BaseViewHolder createViewHolder(View view);

   public abstract int getItemLayout();

   @Override
   public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Footer types map back to footerViews by index; an index past that list means the
      // setFooterView view.
      if (viewType >= FOOTER_TYPE_BASE) {
         if (viewType - FOOTER_TYPE_BASE < this.footerViews.size()) {
            return new WrappedViewHolder(this.footerViews.get(viewType - FOOTER_TYPE_BASE));
         }

         if (this.footerView != null) {
            return new WrappedViewHolder(this.footerView);
         }
      } else if (viewType >= HEADER_TYPE_BASE) {
         // When the setHeaderView view exists it takes type 100, so headerViews indices are
         // shifted down by one.
         if (this.firstHeaderView != null) {
            if (viewType == HEADER_TYPE_BASE) {
               return new WrappedViewHolder(this.firstHeaderView);
            }

            return new WrappedViewHolder(this.headerViews.get(viewType - HEADER_TYPE_BASE - 1));
         }

         return new WrappedViewHolder(this.headerViews.get(viewType - HEADER_TYPE_BASE));
      }

      View view = this.layoutInflater.inflate(this.getItemLayout(), parent, false);
      return this.createViewHolder(view);
   }

   /**
    * Takes an index into dataList, not an adapter position; an index at or past the data count
    * gives null.
    */
   public T getItem(int position) {
      if (position < this.getDataCount()) {
         return this.dataList.get(position);
      }
      return null;
   }

   @Override
   public void onBindViewHolder(BaseViewHolder holder, int position) {
      // Headers keep the raw position, which already equals their header index. Data rows get
      // their dataList index and footers their footer index. With 2 headers and 3 items, position
      // 4 binds as data index 2 and position 5 as footer 0.
      if (!this.isHeader(position)) {
         if (this.isFooter(position)) {
            position -= this.getHeaderCount();
            position -= this.getDataCount();
         } else {
            position -= this.getHeaderCount();
         }
      }

      holder.bind(position);
   }

   // Lets header and footer rows span all columns of a staggered grid.
   @Override
   public void onViewAttachedToWindow(BaseViewHolder holder) {
      super.onViewAttachedToWindow(holder);
      // Subclasses opt in by overriding shouldFullSpan; the instanceof check leaves non-staggered
      // layouts untouched.
      if (this.shouldFullSpan()) {
         int position = holder.getLayoutPosition();
         if (this.isHeader(position) || this.isFooter(position)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
               ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
         }
      }

   }

   public final boolean isEmpty() {
      return this.getDataCount() == 0;
   }

   public final void setObserver(CRecyclerView.AdapterListener observer) {
      this.observer = observer;
   }

   public final void removeObserver(CRecyclerView.AdapterListener observer) {
      // Clears the observer only if it is the one given, so a stale listener cannot unregister a
      // newer one.
      if (Objects.equals(this.observer, observer)) {
         this.observer = null;
      }

   }

   public void setData(List<T> newDataList) {
      // The adapter's own list is cleared and refilled in place; null leaves it empty. The
      // observer is told afterwards.
      List<T> list = this.dataList;
      list.clear();
      if (newDataList != null) {
         list.addAll(newDataList);
      }

      this.notifyObserver();
   }

   public final void notifyObserver() {
      CRecyclerView.AdapterListener listener = this.observer;
      if (listener != null) {
         listener.onAdapterChanged(this);
      }

   }

   public final void setFooterView(View footerView) {
      this.footerView = footerView;
   }

   public final void setClickListener(final int position, final View view) {
      // The listener is read at click time, so one set later via setItemClickListener still
      // applies; the position is fixed when the handler is attached.
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View it) {
            OnItemClickListener listener = HeaderFooterAdapter.this.itemClickListener;
            if (listener != null) {
               listener.onItemClick(position, view);
            }

         }
      });
   }

   public final void setItemClickListener(OnItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   public final void setHeaderView(View headerView) {
      this.firstHeaderView = headerView;
   }

   public final void addHeaderView(View headerView) {
      // A view already in headerViews is not added again.
      if (!this.headerViews.contains(headerView)) {
         this.headerViews.add(headerView);
      }

   }

   public static final class Companion {
      public Companion() {
      }
   }

   /**
    * Holder for header and footer Views; binding does nothing because the views arrive ready-made.
    */
   public final class WrappedViewHolder extends BaseViewHolder {
      public WrappedViewHolder(View convertView) {
         super(convertView);
      }

      @Override
      public void bind(int position) {
      }
   }

   public interface OnItemClickListener {
      void onItemClick(int position, View view);
   }
}
