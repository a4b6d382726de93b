/*
 * Exposes one permission name string as a compile-time constant inside a nested class.
 */
package app.config;

public final class PermissionNames {
  public static final class MipushPermission {
    public static final String PERMISSION = "com.lanretra.tao.permission.MIPUSH_RECEIVE";
  }
}
