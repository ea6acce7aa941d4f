/*
 * Shows material sections as rows of a header/footer list, where each row's data index also serves
 * as its section type: 0, 1 and 2 get the upload, capital and other titles. Each row holds a
 * title, an optional subtitle and a grid; bind turns the row's string list into MaterialItem
 * entries for a grid adapter owned by that row. Grid change and click events pass through
 * ItemChangeForwarder and ItemClickForwarder, which add the section type and call the one listener
 * kept here, read through getListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvedor.library.widget.CGridView;
import com.dalvedor.phwr.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InstitutionMaterialAdapter extends HeaderFooterAdapter<List<String>> {
  /**
   * May be null, and then grid events are dropped. The forwarders read it when an event fires, so
   * setting it after bind still takes effect.
   */
  public OnItemChangeListener listener;

  public InstitutionMaterialAdapter(Context context) {
    super(context);
  }

  /**
   * Static accessor the forwarders use to reach the listener at event time.
   */
  public static final OnItemChangeListener getListener(InstitutionMaterialAdapter adapter) {
    return adapter.listener;
  }

  @Override
  public int getItemLayout() {
    return R.layout.list_item_auth_institution_material;
  }

  @Override
  public BaseViewHolder createViewHolder(View view) {
    return new MaterialViewHolder(view);
  }

  public final void setListener(OnItemChangeListener onItemChangeListener) {
    this.listener = onItemChangeListener;
  }

  /**
   * Redraws one section after its list (the same object given to setData) was refilled.
   */
  public final void refreshGroup(int type) {
    // Adapter positions count header rows first. For example, with one header, section 2 is
    // redrawn at position 3, and the rebind reads the refilled list again through getItem.
    notifyItemChanged(getHeaderCount() + type);
  }

  public final class MaterialViewHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public CGridView gridView;
    public MaterialAdapter gridAdapter;

    public MaterialViewHolder(View convertView) {
      super(convertView);
      titleView = ((TextView)convertView.findViewById(R.id.tv_title));
      subtitleView = ((TextView)convertView.findViewById(R.id.tv_subtitle));
      gridView = ((CGridView)convertView.findViewById(R.id.grid_view_material));
      // Each holder owns one grid adapter, kept across binds and refilled on every bind.
      gridAdapter = new MaterialAdapter(InstitutionMaterialAdapter.this.getContext());
    }

    @Override
    public void bind(int type) {
      // Holders are recycled, so the subtitle is hidden again on every bind and only type 2 shows
      // it. INVISIBLE keeps its space in the layout.
      subtitleView.setVisibility(View.INVISIBLE);
      if (type==0) {
        titleView.setText(R.string.act_auth_institution_material_upload);
      } else if (type == 1) {
        titleView.setText(R.string.act_auth_institution_material_capital);
      } else if (type==2) {
        titleView.setText(R.string.act_auth_institution_material_other);
        subtitleView.setText(R.string.act_auth_institution_material_other_subtitle);
        subtitleView.setVisibility(View.VISIBLE);
      }
      // bind uses its argument both as section type and as data index, so the data must hold
      // sections in order 0, 1, 2. A null list leaves the grid empty.
      List<String> list = (List<String>)getItem(type);
      ArrayList<MaterialItem> items = new ArrayList<>();
      if (list != null) {
        if (type==0) {
          // The upload section has fixed slots, each with its own tips text
          int length = list.size();
          int i = 0;
          while (i < length) {
            int next = i + 1;
            MaterialItem materialItem = new MaterialItem();
            materialItem.setImagePath(list.get(i));
            // Upload images are never deletable. Only indices 0 to 4 get a tips label, so a sixth
            // or later image has none.
            materialItem.setDeletable(false);
            AppNavigator themeColors;
            int tipsRes;
            if (i != 0) {
              if (i != 1) {
                if (i != 2) {
                  if (i != 3) {
                    if (i==4) {
                      themeColors = AppNavigator.INSTANCE;
                      tipsRes = R.string.act_auth_institution_material_business_license_tips;
                      materialItem.setLabel(themeColors.getString(tipsRes));
                    }
                  } else {
                    themeColors = AppNavigator.INSTANCE;
                    tipsRes = R.string.act_auth_institution_material_charge_back_tips;
                    materialItem.setLabel(themeColors.getString(tipsRes));
                  }
                } else {
                  themeColors = AppNavigator.INSTANCE;
                  tipsRes = R.string.act_auth_institution_material_charge_front_tips;
                  materialItem.setLabel(themeColors.getString(tipsRes));
                }
              } else {
                themeColors = AppNavigator.INSTANCE;
                tipsRes = R.string.act_auth_institution_material_handler_back_tips;
                materialItem.setLabel(themeColors.getString(tipsRes));
              }
            } else {
              themeColors = AppNavigator.INSTANCE;
              tipsRes = R.string.act_auth_institution_material_handler_front_tips;
              materialItem.setLabel(themeColors.getString(tipsRes));
            }

            items.add(materialItem);
            i = next;
          }
        } else {
          Iterator<String> iterator = list.iterator();
          while (iterator.hasNext()) {
            String str = iterator.next();
            MaterialItem materialItem = new MaterialItem();
            materialItem.setImagePath(str);
            // Capital and other images keep the default deletable setting and are labelled with
            // their section title. Any other type gets no label.
            if (type != 1) {
              if (type == 2) {
                materialItem.setLabel(AppNavigator.INSTANCE.getString(R.string.act_auth_institution_material_other));
              }
            } else {
              materialItem.setLabel(AppNavigator.INSTANCE.getString(R.string.act_auth_institution_material_capital));
            }

            items.add(materialItem);
          }
        }
      }

      // The listeners are replaced on every bind with forwarders carrying this row's type, so a
      // recycled holder reports the section it now shows.
      gridAdapter.setItems(items);
      gridView.setListAdapter(gridAdapter);
      gridAdapter.setOnItemChangeListener(new ItemChangeForwarder(InstitutionMaterialAdapter.this, type));
      gridAdapter.setListener(new ItemClickForwarder(InstitutionMaterialAdapter.this, type));
    }
  }

  /**
   * Both callbacks take the section type first, then the item's position inside that section's
   * grid.
   */
  public interface OnItemChangeListener {
    void onItemChanged(int type, int position);

    void onItemClicked(int type, int position);
  }
}
