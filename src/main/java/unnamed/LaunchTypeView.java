/*
 * Adapts the adapter's callbacks to this screen's names. The default methods forward a picked menu
 * row to onMenuItemClick and a picked fund to onFundItemClick, so an implementing screen writes
 * only those and the two navigation methods.
 */
package unnamed;

import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

/**
 * Identity choice screen: the rows of LaunchTypeAdapter report here.
 */
public interface LaunchTypeView extends NetworkView, LaunchTypeAdapter.LaunchTypeCallback {
    void onFundItemClick(LoginByVerify.LoginByVerifyFundItem fundItem);

    void onMenuItemClick(LoginByVerify.LoginByVerifyMenuItem menuItem);

    void goToProduct();

    void goToFundInstitution(SetLoginUserType setLoginUserType);

    @Override
    default void onLaunchTypeSelected(LoginByVerify.LoginByVerifyMenuItem menuItem) {
        onMenuItemClick(menuItem);
    }

    @Override
    default void onFundItemSelected(LoginByVerify.LoginByVerifyFundItem fundItem) {
        onFundItemClick(fundItem);
    }
}
