/*
 * Passes a grid item click on to InstitutionMaterialAdapter's listener as onItemClicked, putting
 * the stored section index (field position) first. The clicked View is ignored, and a null
 * listener drops the event.
 */
package unnamed;

import android.view.View;

public final class ItemClickForwarder implements BaseListAdapter.OnItemClickListener {
    public final int position;
    public final InstitutionMaterialAdapter adapter;

    public ItemClickForwarder(InstitutionMaterialAdapter adapter, int position) {
      super();
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onItemClick(int i, View view) {
      InstitutionMaterialAdapter.OnItemChangeListener listener = InstitutionMaterialAdapter.getListener(adapter);
      if (listener!=null) {
        listener.onItemClicked(position, i);
      }
    }
  }
