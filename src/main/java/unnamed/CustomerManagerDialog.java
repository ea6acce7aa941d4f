/*
 * Shows a dialog with a QR code image loaded from a URL. Long-pressing the image shows a toast and
 * passes the URL to the caller's save callback, and the close icon dismisses the dialog.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvedor.phwr.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 您的专属客户经理
 *
 */
public final class CustomerManagerDialog {

  public final Context context;
  public boolean dismissed;

  public CustomerManagerDialog(Context context) {
    this.context = context;
  }

  public final void showDialog(String url, Function1<? super String, Unit> saveImageToAlbum) {
    dismissed = false;
    // The dialog sits in a Kotlin ObjectRef, and the close listener reads it from there to dismiss
    // it.
    Ref.ObjectRef<Dialog> dialog = new Ref.ObjectRef<>();
    dialog.element = new Dialog(context, R.style.AppTheme_DialogStyle);
    dialog.element.setContentView(R.layout.dialog_customer_manager);
    // With both flags off, back presses and outside taps do nothing, so only the close icon
    // dismisses the dialog.
    dialog.element.setCancelable(false);
    dialog.element.setCanceledOnTouchOutside(false);

    ImageView qrCode = dialog.element.findViewById(R.id.iv_customer_manager);
    // last parameter left to its default value
    ImageLoader.loadImage$default(ImageLoader.INSTANCE, context, url, qrCode, false, 8, null);

    // Each long press triggers both the toast and the callback, so repeated presses call
    // saveImageToAlbum again with the same URL.
    qrCode.setOnLongClickListener(v -> {
      AppNavigator.INSTANCE.showToastRes(context, R.string.act_product_home_save_image_to_album);
      saveImageToAlbum.invoke(url);
      // Returning true consumes the long press, so no ordinary click follows it.
      return true;
    });

    ImageView close = dialog.element.findViewById(R.id.iv_close);
    close.setOnClickListener((View v) -> {
      dialog.element.dismiss();
    });

    dialog.element.show();
  }
}
