/*
 * Runs the launch screen's one request, the version check, from onStart. A reply goes to the view,
 * which may then report back through onUpdateMessage or onUpdateSkipped. A failed check still
 * opens the next screen after LAUNCH_DELAY, and the failure also passes through the base error
 * handling.
 */
package unnamed;

import com.dalvedor.phwr.product.launch.UpdatePathGet;

/**
 * Launch: asks the server for the newest version; the screen then offers the update or goes on to
 * the home screen (signed in) or the login screen. A failed check goes on too.
 */
public final class LaunchPresenter extends BaseNetworkPresenter<LaunchView> {
    /**
     * How long the launch screen shows before the next one opens.
     */
    public static final long LAUNCH_DELAY = 1000L;

    @Override
    public void onStart() {
        getProductPrefs().ensureOpenUdid();
        UpdatePathGet.Parameter parameter = new UpdatePathGet.Parameter();
        parameter.setName(UpdatePathGet.VERSION_UPDATE);
        new UpdatePathGet().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.UPDATE_PATH_GET) {
            getView().onUpdatePath((UpdatePathGet) result);
        }
    }

    @Override
    public int resolveErrorType(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.UPDATE_PATH_GET) {
            // Whether the user is signed in picks the next screen; the delay keeps the launch
            // screen up for one second.
            getView().openWithDelay(isCurrentProductActive(), LAUNCH_DELAY);
        }
        return super.resolveErrorType(requestType, result, requestCode);
    }

    public final void onUpdateMessage(String message) {
        // An empty message shows nothing.
        if (!message.isEmpty()) {
            getView().showMessage(message);
        }
    }

    public final void onUpdateSkipped() {
        getView().openWithDelay(isCurrentProductActive(), LAUNCH_DELAY);
    }
}
