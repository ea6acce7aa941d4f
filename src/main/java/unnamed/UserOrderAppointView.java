package unnamed;

/**
 * The appointment detail screen: which investor section the header shows.
 */
public interface UserOrderAppointView extends BaseView2 {
    void showDetail(boolean individual, boolean institution, boolean fund);
}
