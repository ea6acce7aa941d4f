package unnamed;

public interface UserOrderRiskView extends BaseView2 {
    void startSignActivity();
}
