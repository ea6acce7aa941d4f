/*
 * Passes a grid item-change callback on to InstitutionMaterialAdapter's listener, putting the
 * stored section index (field position) first. The listener is fetched anew at each event, and a
 * null listener drops the event.
 */
package unnamed;

public final class ItemChangeForwarder implements MaterialAdapter.OnItemChangeListener {
    public final int position;
    public final InstitutionMaterialAdapter adapter;

    public ItemChangeForwarder(InstitutionMaterialAdapter adapter, int position) {
      super();
      this.adapter = adapter;
      this.position = position;
    }

    @Override
    public void onItemChanged(int i) {
      InstitutionMaterialAdapter.OnItemChangeListener listener = InstitutionMaterialAdapter.getListener(adapter);
      if (listener!=null) {
        listener.onItemChanged(position, i);
      }
    }
  }
