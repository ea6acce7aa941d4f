/*
 * Declares the callbacks the institution info presenter uses: launching the face SDK with the
 * issued face id, and closing the screen.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.TencentCloudRequest;

/**
 * The institution info screen (InstitutionInfoActivity): the institution, its person in charge and
 * its agent, confirmed before the agent's face check.
 */
public interface InstitutionInfoView extends NetworkView {
    /** Runs the face SDK with the face id the server issued. */
    void startFaceVerify(String faceId, TencentCloudRequest tencentCloudRequest);

    void close();
}
