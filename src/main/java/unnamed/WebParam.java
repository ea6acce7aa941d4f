/*
 * Carries what WebActivity shows from the code that opens it. A Builder fills title and URL,
 * setFinishOnBack sets the back-key flag, and start puts the whole object into an Intent under
 * EXTRA. The object reaches the screen as a Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same field order: title, url, then the flag as an int.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalvedor.phwr.product.web.WebActivity;

/**
 * What WebActivity shows: a title (none: a full-screen page) and a URL. finishOnBack makes the
 * back key close the screen instead of walking the page history.
 */
public final class WebParam implements Parcelable {
    public static final String EXTRA = "com.dalvedor.phwr.extra.PARAM";

    private String title;
    private String url;
    private boolean finishOnBack;

    public WebParam() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; any nonzero int makes finishOnBack
     * true.
     */
    WebParam(Parcel in) {
        title = in.readString();
        url = in.readString();
        finishOnBack = in.readInt() != 0;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isFinishOnBack() {
        return finishOnBack;
    }

    public final void setFinishOnBack(boolean finishOnBack) {
        this.finishOnBack = finishOnBack;
    }

    public final void start(Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA, this);
        // A Context that is not an Activity has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start a screen from it, for example from the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(finishOnBack ? 1 : 0);
    }

    public static final Creator<WebParam> CREATOR = new Creator<WebParam>() {
        @Override
        public WebParam createFromParcel(Parcel in) {
            return new WebParam(in);
        }

        @Override
        public WebParam[] newArray(int size) {
            return new WebParam[size];
        }
    };

    public static final class Builder {
        /**
         * build returns this same instance, so setters called after build still change the object
         * already returned.
         */
        private final WebParam param = new WebParam();

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            param.url = url;
            return this;
        }

        public WebParam build() {
            return param;
        }
    }
}
