package unnamed;

import androidx.camera.core.impl.Config;

public interface UseCaseEventConfig {
    /**
     * Config key that stores a CameraUseCase.EventCallback under a fixed camerax option id.
     */
    Config.Option<CameraUseCase.EventCallback> OPTION_USE_CASE_EVENT_CALLBACK = Config.Option.create("camerax.core.useCaseEventCallback", CameraUseCase.EventCallback.class);

    CameraUseCase.EventCallback applyEventCallback(CameraUseCase.EventCallback callback);
}
