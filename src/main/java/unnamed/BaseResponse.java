package unnamed;

/**
 * Base of the nested reply beans.
 */
public class BaseResponse extends Response {
}
