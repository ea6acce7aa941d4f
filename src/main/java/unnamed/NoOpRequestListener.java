package unnamed;

public class NoOpRequestListener<R> implements RequestListener<R> {
    public static final NoOpRequestListener<?> INSTANCE = new NoOpRequestListener<>();
    public static final RequestFactory<?> EMPTY_FACTORY = new NoOpFactory<>();

    public static <R> RequestFactory<R> emptyFactory() {
        // The unchecked cast holds because neither the factory nor the shared listener uses R.
        return (RequestFactory<R>) EMPTY_FACTORY;
    }

    public static class NoOpFactory<R> implements RequestFactory<R> {
        @Override
        public RequestListener<R> build(RequestError requestError, boolean flag) {
            return (RequestListener<R>) INSTANCE;
        }
    }

    @Override
    public boolean onLoadFailed(Object model, RequestListener.Target target) {
        return false;
    }

}
