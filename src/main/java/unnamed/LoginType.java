/*
 * Three login types; getAll returns them in declaration order.
 */
package unnamed;

public enum LoginType {

    // 用户
    USER,
    WEB,
    // 第三方账号
    THIRD_ACCOUNT;

    public static LoginType[] getAll() {
        return new LoginType[]{USER, WEB, THIRD_ACCOUNT};
    }
}
