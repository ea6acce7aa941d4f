package unnamed;

public interface ResultListener extends BaseView2 {

    void onFinish();
}
