/*
 * Called once the confirmed risk statements have been uploaded.
 */
package unnamed;

public interface UserOrderRiskView extends NetworkView {
    void startSignActivity();
}
