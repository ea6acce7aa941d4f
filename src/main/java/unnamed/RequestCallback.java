package unnamed;

public interface RequestCallback {
    void onNetworkResult(RequestType requestInfo, Response result, Request2 networkRequest, int requestCode);
}
