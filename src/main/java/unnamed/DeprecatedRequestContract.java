package unnamed;

@Deprecated
public interface DeprecatedRequestContract extends BaseContract, SupportContract {

}
