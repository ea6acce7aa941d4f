/*
 * Binds each cell from its MaterialItem and loads its picture through showPicture, which picks one
 * of three sources. Values containing a slash go to ImageLoader, ids fetched before come from the
 * in-memory map, and all others send a DOWNLOAD_PICTURE_FILE request. The reply's base64 content
 * is decoded into a bitmap, then cached and shown through App.Companion.post. The ImageView's tag
 * holds the id the cell wants, so a late reply draws only if the cell still wants that id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.mode.DownloadPicFile;

import java.util.HashMap;
import java.util.Map;

/**
 * Grid of picture cells (MaterialItem). A cell with a file shows the picture, fetched by its file
 * id (DOWNLOAD_PICTURE_FILE; a URL or local path goes through ImageLoader), and a delete button
 * when the item is deletable; a cell without a file shows the add icon. Tapping a cell goes to
 * the BaseListAdapter listener, deleting to the OnItemChangeListener.
 */
public final class MaterialAdapter extends BaseListAdapter<MaterialItem> {
    /** Pictures already fetched, by file id, so a refreshed grid does not ask again. */
    public final Map<String, Bitmap> pictures = new HashMap<>();
    /**
     * May be null; the delete click checks it before use.
     */
    public OnItemChangeListener onItemChangeListener;

    public MaterialAdapter(Context context) {
        super(context);
    }

    /**
     * position is the index of the cell whose picture the user removed.
     */
    public interface OnItemChangeListener {
        void onItemChanged(int position);
    }

    public final void setOnItemChangeListener(OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_material;
    }

    @Override
    public BaseListViewHolder createViewHolder(View convertView) {
        return new MaterialViewHolder(convertView);
    }

    public final class MaterialViewHolder extends BaseListViewHolder {
        public final ImageView pictureView;
        public final ImageView deleteView;
        public final TextView tipsView;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_picture);
            deleteView = itemView.findViewById(R.id.iv_delete);
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(final int position) {
            // A null item is treated like an empty cell: no tip, the add icon and no delete
            // button.
            MaterialItem item = getItemAt(position);
            String fileId = item == null ? null : item.getFileId();
            tipsView.setText(item == null ? null : item.getTips());
            boolean empty = fileId == null || fileId.isEmpty();
            // The tag is set on every bind, including to null, so a reply for the cell's previous
            // id no longer matches.
            pictureView.setTag(fileId);
            if (empty) {
                pictureView.setImageResource(R.drawable.ic_material_add);
            } else {
                showPicture(fileId, pictureView);
            }
            // item is non-null here, because empty is true for a null item; the delete button
            // shows only for a filled, deletable item.
            deleteView.setVisibility(!empty && item.isDeletable() ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChangeListener != null) {
                        // Reports the position this bind captured, not a file id; the listener
                        // edits its own list.
                        onItemChangeListener.onItemChanged(position);
                    }
                }
            });
            // Cell taps go through the base class to the BaseListAdapter listener.
            attachClickListener(position, getView());
        }
    }

    public final void showPicture(final String fileId, final ImageView imageView) {
        // Values with a slash skip both the cache and the download request.
        if (fileId.contains("/")) {
            ImageLoader.loadImage$default(ImageLoader.INSTANCE, getContext(), fileId, imageView, false, 8, null);
            return;
        }
        // Cache hit: the picture shows at once and no request is sent.
        Bitmap bitmap = pictures.get(fileId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // A placeholder shows until the reply arrives. Only finished downloads are cached, so each
        // bind of an uncached id sends a new request.
        imageView.setImageResource(R.drawable.ic_material_loading);
        DownloadPicFile.Parameter parameter = new DownloadPicFile.Parameter();
        parameter.setFileId(fileId);
        new DownloadPicFile().sendWithParameter(parameter, new RequestCallback() {
            @Override
            public void onNetworkResult(RequestType requestInfo, Response result, Request networkRequest, int requestCode) {
                // A reply that is not a DownloadPicFile, or that has no data, counts as a failure.
                DownloadPicFile.PicFileData data = result instanceof DownloadPicFile ? ((DownloadPicFile) result).getData() : null;
                // Content is read only when the code is 0.
                String content = result.getCode() == 0 && data != null ? data.getFileContent() : null;
                Bitmap decoded = null;
                if (content != null) {
                    byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that are not an image, which leads to
                    // the broken-picture icon.
                    decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
                final Bitmap picture = decoded;
                // Decoding runs in the callback; the cache and view updates are posted through
                // App.Companion.post.
                App.Companion.post(new Runnable() {
                    @Override
                    public void run() {
                        if (picture != null) {
                            // Only decoded pictures are cached, so a failed id is requested again
                            // on the next bind.
                            pictures.put(fileId, picture);
                        }
                        // The view may show another cell by now.
                        if (fileId.equals(imageView.getTag())) {
                            if (picture != null) {
                                imageView.setImageBitmap(picture);
                            } else {
                                imageView.setImageResource(R.drawable.ic_material_broken);
                            }
                        }
                    }
                });
            }
        });
    }
}
