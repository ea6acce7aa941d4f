package unnamed;

/**
 * Receives request outcomes. onResult carries resource, error and cached flag together.
 */
public interface Requester {

  Object getTag();

  void onResult(Resource<?> resource, RequestError error, boolean cached);

  void onFailure(ApiError exception);
}
