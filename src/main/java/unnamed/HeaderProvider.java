package unnamed;

import java.util.Collections;
import java.util.Map;

public interface HeaderProvider {

    @Deprecated
    HeaderProvider EMPTY_HEADERS = new HeaderProvider() {

        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }

    };

    HeaderProvider DEFAULT_HEADERS = new x10.a().a();


    Map<String, String> getHeaders();
}
