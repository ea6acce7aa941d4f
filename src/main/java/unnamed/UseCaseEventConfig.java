package unnamed;

public interface UseCaseEventConfig {
    /**
     * Config key under which the use case event callback is stored.
     */
    CameraConfig.Option<CameraUseCase.EventCallback> OPTION_USE_CASE_EVENT_CALLBACK = CameraConfig.Option.create("camerax.core.useCaseEventCallback", CameraUseCase.EventCallback.class);

    CameraUseCase.EventCallback applyEventCallback(CameraUseCase.EventCallback callback);
}
