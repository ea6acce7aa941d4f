/*
 * check reads the served update, compares its version with the app's, and looks up the stored
 * ignore-version. It then either calls onSkip or shows a non-cancelable dialog whose buttons lead
 * to onSkip or onUpdateUrl. download is a separate call taking a URL: it fetches the bytes through
 * NetworkClient, moves back through App.Companion.post, writes update.apk and starts the package
 * installer. Progress and failure reach the caller only as text through onUpdateNotice.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.launch.UpdatePathGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * The update gate of the launch screen. A served version newer than the app's shows the notice
 * with "update" and, unless the update is forced (flag UPDATE_FORCE), "skip"; a skipped version is
 * not offered again. No newer version, or one skipped before, goes straight to onSkip.
 */
public final class AppUpdater {
    private final Activity activity;
    /**
     * Used only by isShowing; it stays null until check shows a dialog.
     */
    private Dialog dialog;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public final void check(UpdatePathGet updatePath, Callback callback) {
        UpdatePathGet.Update update = updatePath == null ? null : updatePath.getData();
        String version = update == null ? null : update.getVersion();
        App app = App.getInstance();
        // A missing response, update or version counts as not newer, so an empty or failed lookup
        // passes straight to onSkip.
        boolean newer = version != null && DataFormatter.INSTANCE.isVersionOlder(version, app.getVersionName());
        boolean forced = update != null && update.getFlag() == UpdatePathGet.UPDATE_FORCE;
        // version cannot be null at equals, because a null version already made newer false; a
        // forced update skips the ignore check, so a version skipped once is shown again without
        // the skip button if it returns forced.
        if (!newer || (!forced && version.equals(app.getProductPrefs().getIgnoreVersion()))) {
            callback.onSkip();
            return;
        }
        // Not cancelable, so the back key and outside taps cannot close it; only the buttons lead
        // on.
        dialog = AppNavigator.INSTANCE.createDialog(activity, R.layout.dialog_update, false);
        ((TextView) dialog.findViewById(R.id.tv_update_version)).setText(
                AppNavigator.INSTANCE.getFormattedString(R.string.update_dialog_title, version));
        ((TextView) dialog.findViewById(R.id.tv_update_notice)).setText(update.getNotice());
        View skip = dialog.findViewById(R.id.btn_update_skip);
        skip.setVisibility(forced ? View.GONE : View.VISIBLE);
        skip.setOnClickListener(v -> {
            dialog.dismiss();
            // The skipped version is stored and later compared by equality, so only that exact
            // version is suppressed, and any other newer version is offered again.
            app.getProductPrefs().setIgnoreVersion(version);
            callback.onSkip();
        });
        dialog.findViewById(R.id.btn_update_confirm).setOnClickListener(v -> {
            // A forced update leaves the dialog open after the tap, so the user cannot get past it
            // and can tap update again.
            if (!forced) {
                dialog.dismiss();
            }
            callback.onUpdateUrl(update.getUrl());
        });
        dialog.show();
    }

    public final boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Downloads the package to the app's download folder and opens the installer; the progress
     * and failure are told through onUpdateNotice.
     */
    public final void download(String url, Callback callback) {
        callback.onUpdateNotice(activity.getString(R.string.update_downloading));
        NetworkClient.Companion.getInstance().get(url, Collections.emptyMap(), response -> {
            // Both outcomes go through App.Companion.post before they touch the activity or the
            // callback; each lambda returns Unit because it implements a Kotlin function type.
            App.Companion.post(() -> install(response.getBytes(), callback));
            return kotlin.Unit.INSTANCE;
        }, () -> {
            App.Companion.post(() -> callback.onUpdateNotice(activity.getString(R.string.update_download_failed)));
            return kotlin.Unit.INSTANCE;
        });
    }

    private void install(byte[] apk, Callback callback) {
        // A fixed file name in the app's own external files folder, so each download overwrites
        // the previous package.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // try-with-resources closes the stream; a write failure is logged and reported, and the
        // installer is not started.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        } catch (IOException e) {
            Logger.INSTANCE.error("AppUpdater", "download", e);
            callback.onUpdateNotice(activity.getString(R.string.update_download_failed));
            return;
        }
        // The authority must match a FileProvider declared under the package name plus
        // ".fileprovider", or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * onSkip serves both cases, no update to offer and the user's skip, so the caller continues
     * the same way after either.
     */
    public interface Callback {
        void onUpdateNotice(String notice);

        void onUpdateUrl(String url);

        void onSkip();
    }
}
