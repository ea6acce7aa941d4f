/*
 * Serves the release and grey-switch replies from seed/launch.json, changed only through
 * setLatestVersion and setGray; the download url always points at this server's own files path.
 */
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Launch area of the stand-in server: the published app release (UPDATE_PATH_GET) and the grey
 * display switch (APP_IS_GRAY). Starting values: seed/launch.json.
 */
public final class LaunchApi implements Api {
    /** Latest release per platform name (the app asks for "version_android"). */
    private final Map<String, Map<String, Object>> releases = new LinkedHashMap<>();
    private String gray;
    private Server server;

    @Override
    @SuppressWarnings("unchecked")
    public void register(Server server) {
        this.server = server;
        Map<String, Object> seed = Server.seedMap("launch.json");
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed.get("releases")).entrySet()) {
            releases.put(e.getKey(), new LinkedHashMap<>((Map<String, Object>) e.getValue()));
        }
        gray = (String) seed.get("is_gray");

        server.api("api/launch/update_path", this::updatePath);
        server.api("api/launch/is_gray", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_gray", gray);
            return data;
        });
    }

    private Object updatePath(Call call) throws ApiException {
        String name = call.require("name");
        Map<String, Object> release = releases.get(name);
        if (release == null) {
            throw new ApiException(ApiException.BAD_PARAMETER, "未知的平台：" + name);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", server.getUrl() + "files/phwr-" + release.get("version") + ".apk");
        data.put("notice", release.get("notice"));
        data.put("version", release.get("version"));
        data.put("flag", Boolean.TRUE.equals(release.get("force")) ? 1 : 0);
        return data;
    }

    void setLatestVersion(String version, boolean force, String notice) {
        Map<String, Object> release = releases.get("version_android");
        release.put("version", version);
        release.put("force", force);
        release.put("notice", notice);
    }

    void setGray(boolean on) {
        gray = on ? "1" : "0";
    }
}
